/*
 * The game's entry object. Its constructor stores itself as the static instance that screens reach
 * through game(), along with the platform command listener. create builds the localizer, one
 * screen manager, the resource manager and the resources around it, then shows the language
 * screen. The accessors only hand out these objects, so res, sm and rm are valid only after
 * create, and sm reads through resources.
 */
package com.albevio.chips;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.albevio.chips.android.Command;
import com.albevio.chips.android.CommandListener;
import com.albevio.chips.screen.preload.LangScreen;

import ua.com.lorletia.sgf.kernel.Resources;
import ua.com.lorletia.sgf.localize.Localize;
import ua.com.lorletia.sgf.resource.ResourceManager;
import ua.com.lorletia.sgf.screen.manager.ScreenManager;

/**
 * The game: holds the resources, the screen manager and the texts, and hands each Command to the
 * platform layer.
 */
public class Chips extends Game
{
	/**
	 * Overwritten by every constructor call, so game() returns the last game built.
	 */
	private static Chips	game;

	private CommandListener	commandListener;
	private Localize		localize;
	private ResourceManager	resourceManager;
	private Resources		resources;

	public Chips(CommandListener commandListener)
	{
		game = this;
		this.commandListener = commandListener;
	}

	public static Chips game()
	{
		return game;
	}

	@Override
	public void create()
	{
		// Android's Back has to reach the screens' onBackOrEscapePressed.
		Gdx.input.setCatchBackKey(true);
		localize = new Localize();
		ScreenManager screens = new ScreenManager(this);
		resourceManager = new ResourceManager(screens);
		resources = new Resources(resourceManager, screens);
		sm().showScreen(LangScreen.class);
	}

	public Resources res()
	{
		return resources;
	}

	public ScreenManager sm()
	{
		return resources.screens();
	}

	public Localize lc()
	{
		return localize;
	}

	public ResourceManager rm()
	{
		return resourceManager;
	}

	public void sendCommand(Command command)
	{
		commandListener.commandReceived(command);
	}
}
