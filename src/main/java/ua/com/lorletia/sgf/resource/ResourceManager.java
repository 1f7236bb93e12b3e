/*
 * Drives loading in two phases: loadStep() is called repeatedly until it returns true, and
 * getLoadPercent() reports the progress of both phases. The texture manager is only held here and
 * takes no part in the step loop.
 */
package ua.com.lorletia.sgf.resource;

import com.badlogic.gdx.assets.AssetManager;

import ua.com.lorletia.sgf.screen.manager.ScreenManager;

/**
 * Steps through what has been queued: first the music and sounds, then the queued screens, one
 * per step.
 */
public class ResourceManager
{
	private AssetManager	assets		= new AssetManager();
	private TextureManager	textures	= new TextureManager();
	private ScreenManager	screens;

	public ResourceManager(ScreenManager screens)
	{
		this.screens = screens;
	}

	/**
	 * Returns false while work remains, true once everything is loaded.
	 */
	public boolean loadStep()
	{
		// Screens are built only after AssetManager.update() reports every queued asset loaded.
		if (!assets.update())
		{
			return false;
		}
		return screens.loadNext();
	}

	public float getLoadPercent()
	{
		// A plain average of the two phases, e.g. assets at 1.0 and screens at 0.5 give 0.75.
		return (assets.getProgress() + screens.getLoadPercent()) / 2;
	}

	public TextureManager textures()
	{
		return textures;
	}

	public AssetManager assets()
	{
		return assets;
	}
}
