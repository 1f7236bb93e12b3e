/*
 * Plain per-screen data: the name given at construction, whether to draw the background, and the
 * background region.
 */
package ua.com.lorletia.sgf.screen.manager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Per-screen settings that the screens write directly.
 */
public class ScreenConfig
{
	public String			screenName;
	public boolean			needDrawBackgroundImage;
	public TextureRegion	background;
}
