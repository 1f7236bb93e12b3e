/*
 * Desktop entry point: opens a 480 by 800 GL20 window titled Chips, with a stub listener receiving
 * the game's platform commands.
 */
package com.albevio.chips.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.albevio.chips.Chips;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Chips";
		cfg.width = 480;
		cfg.height = 800;
		cfg.useGL20 = true;
		new LwjglApplication(new Chips(new stubs.PlatformCommandListener()), cfg);
	}
}
