/*
 * Base for game screens: it owns a Stage that takes all input while the screen is shown, draws an
 * optional background beneath the stage's actors, and routes Back and Escape to
 * onBackOrEscapePressed() unless a visible actor holds keyboard focus. show() and hide() maintain
 * the active flag, and while the need-update flag is set, show() calls performUpdate() every time
 * the screen comes up.
 */
package ua.com.lorletia.sgf.screen.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A screen with its own Stage (in pixels), an optional background stretched over the whole
 * screen, and Back/Escape handed to onBackOrEscapePressed().
 */
public class AbstractScreen implements Screen
{
	private ScreenConfig	config	= new ScreenConfig();
	private Stage			stage;
	private boolean			needUpdate;
	private boolean			active;

	public AbstractScreen(String screenName)
	{
		config.screenName = screenName;
		// The keys are handled inside the Stage, so they still arrive when a screen puts the stage
		// into its own InputMultiplexer.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true)
		{
			@Override
			public boolean keyDown(int keyCode)
			{
				// A shown actor holding the keyboard focus (the FAQ panel) takes the key instead.
				Actor focus = getKeyboardFocus();
				// toScreen is true when nothing but the root holds focus, or when the focused
				// actor has been removed from the stage or hidden.
				boolean toScreen = focus == null || focus == getRoot() || focus.getStage() == null || !focus.isVisible();
				// The stage handles the key first, so its listeners see it even when it is then
				// also treated as Back.
				boolean handled = super.keyDown(keyCode);
				if (toScreen && (keyCode == Keys.BACK || keyCode == Keys.ESCAPE))
				{
					onBackOrEscapePressed();
					return true;
				}
				return handled;
			}
		};
	}

	public Stage getStage()
	{
		return stage;
	}

	public void addActor(Actor actor)
	{
		stage.addActor(actor);
	}

	public void addActorToCenter(Actor actor)
	{
		stage.addActor(actor);
		// Centres the actor using its size at this moment; a later change of size does not
		// re-centre it.
		actor.setPosition((stage.getWidth() - actor.getWidth()) / 2, (stage.getHeight() - actor.getHeight()) / 2);
	}

	public Actor findByName(String name)
	{
		return stage.getRoot().findActor(name);
	}

	public ScreenConfig getConfig()
	{
		return config;
	}

	public void setBackground(TextureRegion background)
	{
		config.background = background;
	}

	public void setNeedUpdate(boolean needUpdate)
	{
		this.needUpdate = needUpdate;
	}

	public boolean isNeedUpdate()
	{
		return needUpdate;
	}

	/**
	 * Called from show() while the need-update flag is set. The flag stays set: screens that want
	 * a single update clear it themselves.
	 */
	public void performUpdate()
	{
	}

	public void onBackOrEscapePressed()
	{
	}

	/**
	 * True while this screen is the shown one.
	 */
	public boolean isActive()
	{
		return active;
	}

	public void clearScreen()
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void render(float delta)
	{
		clearScreen();
		if (config.needDrawBackgroundImage && config.background != null)
		{
			SpriteBatch batch = stage.getSpriteBatch();
			// The camera is updated and its matrix set on the batch here because this drawing
			// happens before stage.draw(), which sets them up only for its own actors.
			stage.getCamera().update();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.draw(config.background, 0, 0, stage.getWidth(), stage.getHeight());
			batch.end();
		}
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height)
	{
		stage.setViewport(width, height, true);
	}

	@Override
	public void show()
	{
		// The shown screen takes over all input, replacing the processor of the previous screen.
		Gdx.input.setInputProcessor(stage);
		active = true;
		// active is already true when performUpdate() runs, so an update sees the screen as shown.
		if (isNeedUpdate())
		{
			performUpdate();
		}
	}

	@Override
	public void hide()
	{
		active = false;
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		stage.dispose();
	}
}
