/*
 * An actor that draws a loading bar whose filled part grows with progress, and that sends the
 * player onward when loading ends. As a loading listener, loadProgress stores values up to 1 and
 * ignores larger ones, and draw clips the foreground region to that fraction. loadingFinished
 * opens NameScreen when the saved player's name is null or "empty", and MenuScreen otherwise.
 */
package com.albevio.chips.screen.preload;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.menu.MenuScreen;
import com.albevio.chips.screen.name.NameScreen;

import ua.com.lorletia.sgf.kernel.screen.loading.LoadingListener;

public class ProgressBar extends Actor implements LoadingListener
{

	private float					progress	= 0;
	private TextureRegion	background;
	private TextureRegion	foreground;
	private Texture				foregroundTexture;

	public ProgressBar()
	{
		// The bar's size is relative to the screen: 77.73% wide and 5.27% high, centred
		// horizontally.
		Positioner.forActor(this).width(0.7773f).height(0.0527f).centerX();
		// This no-argument form takes both regions from the texture manager's loading.pack instead
		// of receiving them as arguments.
		initRegions();
	}

	public ProgressBar(TextureRegion loadBar, TextureRegion loadBarBackground)
	{
		Positioner.forActor(this).width(0.7773f).height(0.0527f).centerX();
		foreground = loadBar;
		foregroundTexture = foreground.getTexture();
		background = loadBarBackground;
	}
	
	private void initRegions()
	{
		foreground = Chips.game().res().textures().get("loading.pack", "load-bar");
		foregroundTexture = foreground.getTexture();
		background = Chips.game().res().textures().get("loading.pack", "load-bar-background");
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// Both the source width and the drawn width scale with progress. At 0.5 with a 200-pixel
		// region, 100 source pixels are stretched over 49.5% of the actor's width.
		batch.draw(
				foregroundTexture,
				getX() * 1.03f,
				getY() * 1.005f,
				getWidth() * progress * 0.99f,
				getHeight() * 0.88f,
				foreground.getRegionX(),
				foreground.getRegionY(),
				(int) (foreground.getRegionWidth() * progress),
				foreground.getRegionHeight(),
				false,
				false);
		// The background is drawn after the foreground, so it lies on top of it.
		batch.draw(background, getX(), getY(), getWidth(), getHeight());
	}

	public void setProgress(float progress)
	{
		this.progress = progress;
	}

	public float getProgress()
	{
		return progress;
	}

	@Override
	public void loadDescription(String loadDescription)
	{
	}

	@Override
	public void loadProgress(float percent)
	{
		// Values above 1 are dropped, so the last valid fraction stays in place.
		if (percent <= 1)
		{
			setProgress(percent);
		}
	}

	@Override
	public void loadingFinished()
	{
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		if (myPlayer.getName() == null || myPlayer.getName().equals("empty"))
		{
			Chips.game().res().screens().showScreen(NameScreen.class);
		}
		else
		{
			Chips.game().res().screens().showScreen(MenuScreen.class);
		}
	}

}
