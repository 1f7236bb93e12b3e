/*
 * Queues every .mp3 under the sounds folder into the AssetManager it is given, and looks sounds up
 * by bare file name once they are loaded.
 */
package ua.com.lorletia.sgf.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * The sounds under data/sounds/, keyed by file name.
 */
public class SoundManager
{
	private static final String	DIR	= "data/sounds/";
	private AssetManager		assets;

	public SoundManager(AssetManager assets)
	{
		this.assets = assets;
	}

	public void loadAll()
	{
		// Each file is only queued; getSound() keeps returning null until update() on this
		// AssetManager has loaded it.
		for (FileHandle file : Gdx.files.internal(DIR).list(".mp3"))
		{
			assets.load(DIR + file.name(), Sound.class);
		}
	}

	/**
	 * Null until loaded.
	 */
	public Sound getSound(String name)
	{
		// name is the bare file name with its extension; the lookup rebuilds the same DIR-prefixed
		// path that was used when queueing.
		return assets.isLoaded(DIR + name) ? assets.get(DIR + name, Sound.class) : null;
	}
}
