/*
 * Caches one screen instance per class and switches the Game to it. loadScreen() and loadNext()
 * let screens be created ahead of time, one per call, while getLoadPercent() reports how far the
 * queue has got.
 */
package ua.com.lorletia.sgf.screen.manager;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.Array;

/**
 * Holds one instance per screen class, made on first use. Queued screens are built one per
 * loading step of the ResourceManager.
 */
public class ScreenManager
{
	private Game												game;
	private Map<Class<? extends AbstractScreen>, AbstractScreen>	screens	= new HashMap<Class<? extends AbstractScreen>, AbstractScreen>();
	private Array<Class<? extends AbstractScreen>>				queue	= new Array<Class<? extends AbstractScreen>>();
	private int													loaded;

	public ScreenManager(Game game)
	{
		this.game = game;
	}

	@SuppressWarnings("unchecked")
	public <T extends AbstractScreen> T getScreen(Class<T> type)
	{
		AbstractScreen screen = screens.get(type);
		if (screen == null)
		{
			try
			{
				// The class needs a public no-argument constructor; reflection failures are
				// rethrown unchecked.
				screen = type.newInstance();
			}
			catch (InstantiationException e)
			{
				throw new RuntimeException(e);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
			screens.put(type, screen);
		}
		// The cast holds because each instance is stored under its own class.
		return (T) screen;
	}

	public void showScreen(Class<? extends AbstractScreen> type)
	{
		// Game.setScreen hides the current screen and shows this one, so its show() runs here.
		game.setScreen(getScreen(type));
	}

	/**
	 * Only queues the class; loadNext() builds it.
	 */
	public void loadScreen(Class<? extends AbstractScreen> type)
	{
		queue.add(type);
	}

	/**
	 * Builds the next queued screen, skipping one already made. Returns true once the queue is
	 * empty.
	 */
	public boolean loadNext()
	{
		if (queue.size == 0)
		{
			return true;
		}
		// The oldest queued class is taken first; loaded counts it even when its instance already
		// existed.
		getScreen(queue.removeIndex(0));
		loaded++;
		return false;
	}

	/**
	 * Share of the queued screens built so far, 0 to 1.
	 */
	public float getLoadPercent()
	{
		// E.g. 2 built with 3 still queued gives 2 / 5 = 0.4; an empty queue always reports 1.
		return queue.size == 0 ? 1 : (float) loaded / (loaded + queue.size);
	}
}
