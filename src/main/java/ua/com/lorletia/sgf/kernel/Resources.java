/*
 * Gathers the game's managers behind one object. Textures, music and sounds come from or are built
 * on the given ResourceManager, and the screen manager is passed in. Fonts, actors and actions are
 * created here, so their caches live as long as this object. Callers reach each manager through
 * its accessor.
 */
package ua.com.lorletia.sgf.kernel;

import ua.com.lorletia.sgf.action.ActionManager;
import ua.com.lorletia.sgf.actor.ActorManager;
import ua.com.lorletia.sgf.fontmanager.TTFFontManager;
import ua.com.lorletia.sgf.resource.MusicManager;
import ua.com.lorletia.sgf.resource.ResourceManager;
import ua.com.lorletia.sgf.resource.SoundManager;
import ua.com.lorletia.sgf.resource.TextureManager;
import ua.com.lorletia.sgf.screen.manager.ScreenManager;

/**
 * The game's managers in one place. Textures, music and sounds are those of the ResourceManager.
 */
public class Resources
{
	private TextureManager	textures;
	private TTFFontManager	fonts	= new TTFFontManager();
	private ScreenManager	screens;
	private ActorManager	actors	= new ActorManager();
	private ActionManager	actions	= new ActionManager();
	private MusicManager	music;
	private SoundManager	sounds;

	public Resources(ResourceManager rm, ScreenManager screens)
	{
		this.screens = screens;
		textures = rm.textures();
		// Music and sounds are both built over the same rm.assets() object.
		music = new MusicManager(rm.assets());
		sounds = new SoundManager(rm.assets());
	}

	public TextureManager textures()
	{
		return textures;
	}

	public TTFFontManager fonts()
	{
		return fonts;
	}

	public ScreenManager screens()
	{
		return screens;
	}

	public ActorManager actors()
	{
		return actors;
	}

	public ActionManager actions()
	{
		return actions;
	}

	public MusicManager music()
	{
		return music;
	}

	public SoundManager sounds()
	{
		return sounds;
	}
}
