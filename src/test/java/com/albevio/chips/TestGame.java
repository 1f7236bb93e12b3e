/*
 * Starts the game once per test JVM in a desktop window and lets tests run code on its render
 * thread. start() redirects user.home before launch and waits for create(); call() and run() hand
 * steps to the render thread and wait for them, and the other helpers are built on those two.
 * start() has to run before anything else here, since every other method needs Gdx.app and the
 * render thread.
 */
package com.albevio.chips;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.junit.Assume;

import com.albevio.chips.common.GameSettings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Runs the real game once per test JVM in an LwjglApplication (on the display the run provides),
 * with its own user.home under the build directory, and runs test steps on the render thread.
 */
public final class TestGame
{
	private static LwjglApplication	app;
	private static volatile Thread	renderThread;
	private static volatile Throwable	createError;

	private TestGame()
	{
	}

	/** Starts the game once per JVM and waits until create() is done. */
	public static synchronized void start()
	{
		try
		{
			// If the native libraries cannot load, Assume marks the test as skipped rather than
			// failed.
			LwjglNativesLoader.load();
		}
		catch (Throwable t)
		{
			Assume.assumeNoException("libGDX 0.9.9 desktop natives can't load here", t);
		}
		if (app != null)
		{
			// Later calls return at once, but they still fail if the first create() threw.
			Assert.assertNull("the game failed to start", createError);
			return;
		}
		// target/test-classes -> target/test-home, so a player's own saved game is untouched.
		File classes = new File(TestGame.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		File home = new File(classes.getParentFile(), "test-home");
		// Deleting the preferences file before launch makes each JVM start with no saved game.
		new File(home, ".prefs/" + GameSettings.PREFERENCES_NAME).delete();
		home.mkdirs();
		System.setProperty("user.home", home.getAbsolutePath());

		final CountDownLatch created = new CountDownLatch(1);
		Chips game = new Chips(new stubs.PlatformCommandListener())
		{
			@Override
			public void create()
			{
				// Recorded so that call() can tell when it is already running on the render
				// thread.
				renderThread = Thread.currentThread();
				try
				{
					super.create();
				}
				catch (RuntimeException e)
				{
					createError = e;
					throw e;
				}
				catch (Error e)
				{
					createError = e;
					throw e;
				}
				finally
				{
					// Counted down in finally, so start() stops waiting as soon as create() ends,
					// even when it threw.
					created.countDown();
				}
			}
		};
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.width = 480;
		cfg.height = 800;
		cfg.useGL20 = true;
		cfg.title = "Chips (test)";
		// forceExit false keeps the backend from exiting the JVM when the application closes.
		cfg.forceExit = false;
		app = new LwjglApplication(game, cfg);
		await(created, 60, "create()");
		if (createError != null)
		{
			throw new AssertionError("the game failed to start", createError);
		}
		frames(1);
	}

	/** Clears the game's Preferences (caps-prefs) and flushes them. */
	public static void resetPrefs()
	{
		run(new Runnable()
		{
			@Override
			public void run()
			{
				Preferences prefs = Gdx.app.getPreferences(GameSettings.PREFERENCES_NAME);
				prefs.clear();
				prefs.flush();
			}
		});
	}

	/** Runs the step on the render thread, waits for it and rethrows what it threw. */
	@SuppressWarnings("unchecked")
	public static <T> T call(final Callable<T> step)
	{
		// On the render thread the step runs inline; posting it and waiting would make that thread
		// block on itself until the timeout.
		if (Thread.currentThread() == renderThread)
		{
			try
			{
				return step.call();
			}
			catch (RuntimeException e)
			{
				throw e;
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		// One-element arrays carry the result and the error out of the anonymous Runnable.
		final Object[] result = new Object[1];
		final Throwable[] error = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					result[0] = step.call();
				}
				catch (Throwable t)
				{
					error[0] = t;
				}
				finally
				{
					done.countDown();
				}
			}
		});
		// Fails after 60 s if the render thread never runs the step.
		await(done, 60, "a step on the render thread");
		// Unchecked throwables are rethrown as they are, and checked ones are wrapped.
		if (error[0] instanceof RuntimeException)
			throw (RuntimeException) error[0];
		if (error[0] instanceof Error)
			throw (Error) error[0];
		if (error[0] != null)
			throw new RuntimeException(error[0]);
		return (T) result[0];
	}

	public static void run(final Runnable step)
	{
		call(new Callable<Object>()
		{
			@Override
			public Object call()
			{
				step.run();
				return null;
			}
		});
	}

	/** Lets n frames render. */
	public static void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// An empty runnable returns only once the render loop has run the posted runnables,
			// which it does once per frame.
			run(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
		}
	}

	/** Polls cond on the render thread, once a frame, and fails when it isn't true in time. */
	public static void waitFor(Callable<Boolean> cond, long timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (!Boolean.TRUE.equals(call(cond)))
		{
			// The condition is checked before the deadline is, so a condition that is already true
			// passes even with a zero timeout.
			if (System.currentTimeMillis() > end)
			{
				Assert.fail("condition not met within " + timeoutMs + " ms (screen: " + screen() + ")");
			}
			frames(1);
		}
	}

	/** The shown screen. */
	public static AbstractScreen screen()
	{
		return call(new Callable<AbstractScreen>()
		{
			@Override
			public AbstractScreen call()
			{
				return (AbstractScreen) Chips.game().getScreen();
			}
		});
	}

	/** touchDown and touchUp through the shown screen's Stage at the actor's centre. */
	public static void click(final Actor actor)
	{
		run(new Runnable()
		{
			@Override
			public void run()
			{
				Stage stage = ((AbstractScreen) Chips.game().getScreen()).getStage();
				// The centre is taken in actor space, moved into stage space and then into screen
				// space, because Stage.touchDown expects screen coordinates.
				Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
				stage.stageToScreenCoordinates(p);
				// Pointer 0 with the left button, pressed and released within the same runnable.
				stage.touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
				stage.touchUp((int) p.x, (int) p.y, 0, Buttons.LEFT);
			}
		});
	}

	public static void show(final Class<? extends AbstractScreen> type)
	{
		run(new Runnable()
		{
			@Override
			public void run()
			{
				Chips.game().sm().showScreen(type);
			}
		});
	}

	private static void await(CountDownLatch latch, int seconds, String what)
	{
		try
		{
			if (!latch.await(seconds, TimeUnit.SECONDS))
			{
				Assert.fail(what + " did not finish within " + seconds + " s");
			}
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
