/*
 * Draws one achievement as a shelf strip with the achievement image resting on it, plus a short
 * title and a wrapped description as child labels placed by fractions of the panel size. The shelf
 * and image are painted directly in draw before the children, so the labels appear on top.
 * setActive switches the image between full colour and a black silhouette.
 */
package com.albevio.chips.screen.achievement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.albevio.chips.Chips;

public class AchievementPanel extends Table {

	private Label longDescription;
	private Label shortDescription;
	
	private TextureRegion shelfRegion;
	private float shelfHeight;
	
	private TextureRegion achievementRegion;
	private float achievementY;
	private float achievementX;
	private float achievementHeight;
	private float achievementWidth;
	private boolean achievementActive;
	
	public AchievementPanel(Achievement achievement, boolean alignAchievementCenter) {
		// Size must be set first, because both label initializers position and size themselves
		// from getWidth and getHeight.
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.35f);
		
		initShortDescriptionPanel(achievement);
		initLongDescription(achievement);
		shelfRegion = Chips.game().res().textures()
				.get("achieve-screen.pack", "shelf");
		shelfHeight = Gdx.graphics.getHeight()*0.2541f;
		
		achievementRegion = Chips.game().res().textures()
				.get("achieve-screen.pack", achievement.toString());
		achievementWidth = Gdx.graphics.getWidth()*0.4604f;
		achievementHeight = Gdx.graphics.getWidth()*0.3812f;
		if(alignAchievementCenter){
			// The image is either centred or flush right. On a 480-pixel-wide screen it is about
			// 221 wide, so x is about 129.5 when centred or 259 when right-aligned.
			achievementX = (getWidth()-achievementWidth)/2;
		}else{
			achievementX = getWidth()-achievementWidth;
		}
		// Sinks the image slightly below mid-shelf. A 480x800 screen gives 203.3/2 - 18.3, about
		// 83.3.
		achievementY = (shelfHeight/2)-achievementHeight*0.1f;
		
		// Starts in full colour; calling setActive(false) afterwards gives the silhouette.
		setActive(true);
		
	}
	
	private void initShortDescriptionPanel(Achievement achievement){
		LabelStyle style = new LabelStyle(Chips.game().res().fonts()
						.getFont("Roboto-Black", Gdx.graphics.getHeight()/25), Color.WHITE);
		
		shortDescription = new Label(achievement.getShortName(), style);
		shortDescription.setWrap(true);
		shortDescription.setAlignment(Align.left);
		shortDescription.setWidth(Gdx.graphics.getWidth()*0.6f);
		shortDescription.setPosition(getWidth()*0.0583f, getHeight()*0.7352f);
		addActor(shortDescription);
	}
	
	private void initLongDescription(Achievement achievement){
		LabelStyle style = new LabelStyle(Chips.game().res().fonts()
				.getFont("Roboto-Black", Gdx.graphics.getWidth()/30), Color.WHITE);
		
		longDescription = new Label(achievement.getDescription(), style);
		longDescription.setWrap(true);
		longDescription.setAlignment(Align.left);
		longDescription.setWidth(getWidth()*0.5f);
		longDescription.setPosition(getWidth()*0.0583f, getHeight()*0.6f);
		addActor(longDescription);
	}
	
	public void setActive(boolean active){
		this.achievementActive = active;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The shelf is tinted by the panel's colour, including its alpha. The next setColor
		// replaces that colour for the image.
		batch.setColor(getColor());
		batch.draw(shelfRegion, getX(), getY(), getWidth(), shelfHeight);
		// locked achievements are drawn as a black silhouette
		batch.setColor(achievementActive ? Color.WHITE : Color.BLACK);
		batch.draw(achievementRegion, getX()+achievementX, getY()+achievementY, achievementWidth, achievementHeight);
		
		super.draw(batch, parentAlpha);
	}
}
