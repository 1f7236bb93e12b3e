/*
 * Plays an achievement reveal. A group that starts as a 1x1 point at screen centre grows to twice
 * the panel image size, shrinks back and then removes itself, drawing the achievement texture
 * stretched to its current bounds. Unless disabled, it also launches ten coins and a +200 label
 * upward on the given stage, and it saves 200 extra money to the stored player. Each such
 * construction pays out once.
 */
package com.albevio.chips.screen.achievement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;

public class AchievementPopup extends Group {

	public static final int USER_REWARD = 200;
	
	private Stage stage;
	
	private TextureRegion achieveRegion;
	
	/**
	 * Shows the coins and pays the reward by default.
	 */
	public AchievementPopup(Achievement rewardType, Stage stage){
		this(rewardType, stage, true);
	}
	
	public AchievementPopup(Achievement rewardType, Stage stage, boolean moneyVisible) {
		this.stage = stage;
		achieveRegion = Chips.game().res().textures()
				.get("achieve-screen.pack", rewardType.toString());
		float width = 1;
		float height = 1;
		float x = Gdx.graphics.getWidth()/2;
		float y = Gdx.graphics.getHeight()/2;
		
		// Position is set before the coin code runs, because coin and label placement read getX
		// and getY.
		setPosition(x, y);
		setSize(width, height);
		
		addAchieveAction();
		if(moneyVisible){
			addCoins();
		}
	}
	
	private void addCoins(){
		int monetsCount = 10;
		float unfocusTime = 2f;
		
		for(int i = 0; i < monetsCount; i++){
			SimpleActor coin = new SimpleActor("common.pack", "coin");
			coin.setSize(Gdx.graphics.getWidth()*0.05f, Gdx.graphics.getWidth()*0.05f);
			// Coins step by half a coin width, so they overlap. On a 480-wide screen (coin 24, x
			// 240) they span x from about 168.5 to 276.5.
			coin.setPosition(getX()+-monetsCount*coin.getWidth()/4+(getWidth()-coin.getWidth())/2+i*coin.getWidth()/2, getY());
			// Each coin rises until its bottom edge reaches the top of the screen, at its own
			// random duration of 0.5 to 1 second, then leaves the stage.
			coin.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(coin.getX(), Gdx.graphics.getHeight(), MathUtils.random(0.5f, 1f))), Actions.removeActor()));
			// Coins and label go on the stage rather than in this group, so the popup's size
			// animation does not move them.
			stage.addActor(coin);
		}
		Label.LabelStyle style = new Label.LabelStyle(Chips.game().res().fonts()
				.getFont("Roboto-Black", (int)(Gdx.graphics.getHeight()/40)), Color.YELLOW);
		Label userReward = new Label("+"+USER_REWARD, style);
		userReward.setPosition(getX()+(getWidth()-userReward.getWidth())/2, getY());
		userReward.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(userReward.getX(), Gdx.graphics.getHeight(), unfocusTime))
				, Actions.removeActor()));
		stage.addActor(userReward);
		
		add200CoinsToPlayer();
	}
	
	private void add200CoinsToPlayer(){
		// Reads the stored player, adds the reward and writes it back right away, not when the
		// animation ends.
		Player player = GameSettings.getInstance().loadMyPlayer();
		player.addMoney(USER_REWARD);
		GameSettings.getInstance().saveMyPlayer(player);
	}
	
	private void addAchieveAction(){
		// Growth is the target size minus the starting 1x1 size. At width 480 that is about 441 by
		// 365.
		float growWidth = Gdx.graphics.getWidth()*0.4604f*2-getWidth();
		float growHeight = Gdx.graphics.getWidth()*0.3812f*2-getHeight();
		float time = 1f;
		Action sizeToUp = Actions.sizeBy(growWidth, growHeight, time);
		// Moving by half the growth while resizing keeps the image centred on its starting point.
		Action compensateSizeToUp = Actions.moveBy(-growWidth/2, -growHeight/2, time);
		Action sizeToDown = Actions.sizeBy(-growWidth, -growHeight, time);
		Action compensateSizeToDown = Actions.moveBy(growWidth/2, growHeight/2, time);
		Action completeAction = Actions.sequence(Actions.parallel(sizeToUp, compensateSizeToUp),
				 Actions.parallel(sizeToDown, compensateSizeToDown), Actions.removeActor());
		addAction(completeAction);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		batch.draw(achieveRegion, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}

}
