/*
 * Queues every .mp3 under the music folder into the AssetManager it is given, and looks tracks up
 * by bare file name once they are loaded.
 */
package ua.com.lorletia.sgf.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * The music under data/music/, keyed by file name.
 */
public class MusicManager
{
	private static final String	DIR	= "data/music/";
	private AssetManager		assets;

	public MusicManager(AssetManager assets)
	{
		this.assets = assets;
	}

	public void loadAll()
	{
		// Only queues the files; they become available after update() calls on the same
		// AssetManager have finished loading them.
		for (FileHandle file : Gdx.files.internal(DIR).list(".mp3"))
		{
			assets.load(DIR + file.name(), Music.class);
		}
	}

	/**
	 * Null until loaded.
	 */
	public Music getMusic(String name)
	{
		// The name must include the extension, because loadAll() registered each track under DIR
		// plus the listed file name.
		return assets.isLoaded(DIR + name) ? assets.get(DIR + name, Music.class) : null;
	}
}
