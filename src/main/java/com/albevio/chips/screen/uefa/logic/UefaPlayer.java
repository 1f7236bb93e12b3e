/*
 * Ties one participant's three screen actors to a Player and a shape. The hands actor shows the
 * name and blinks while highlighted, the icon shows the shape, and the place actor holds a
 * Roman-numeral finishing place. The place text stays empty while the participant is still in the
 * game. play runs the "uefa-hand" animation on a neutral hand and sets the shape only when it
 * ends, so getType still returns the previous shape while the animation runs.
 */
package com.albevio.chips.screen.uefa.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.uefa.RomeNumberUtils;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.action.ActionManager;
import ua.com.lorletia.sgf.actor.simple.SimpleActor;

public class UefaPlayer {

	private SimpleActor playerHands;
	private SimpleActor playerIcon;
	private SimpleActor playerPlace;
	private Player player;
	private boolean isMy;
	private Type type;
	private float iconWidth, iconHeight;
	private Action highlightAction;
	
	public UefaPlayer(SimpleActor playerHands, SimpleActor playerIcon,
			SimpleActor playerPlace) {
		this.playerHands = playerHands;
		this.playerIcon = playerIcon;
		// Icon size is captured before any action runs, so reset can restore it after animations
		// have changed it.
		this.iconWidth = this.playerIcon.getWidth();
		this.iconHeight = this.playerIcon.getHeight();
		this.playerPlace = playerPlace;
		// An empty place text is what isInGame treats as "not yet placed".
		this.playerPlace.setText("");
		setEmpty();
		createHighlightAction();
	}
	
	private void createHighlightAction(){
		// Blink cycle: 0.5 s fade out, then 0.5 s fade in, repeated with no end.
		highlightAction = Actions.forever(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f)));
	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public void setMy() {
		isMy = true;
	}
	
	public boolean isInGame(){
		// In game means no place has been assigned and the participant is shown.
		return (playerPlace.getText().equals("") && playerHands.isVisible());
	}
	
	public void setVisible(boolean visibility) {
		playerHands.setVisible(visibility);
		playerIcon.setVisible(visibility);
		playerPlace.setVisible(visibility);
	}

	public void setEmpty() {
		playerIcon.setRegion("uefa-screen.pack", "hand");
	}
	
	public void setType(Type type) {
		// Region name is the shape plus "-hand", e.g. rock gives "rock-hand"; the shape field
		// changes only after the icon does.
		playerIcon.setRegion("uefa-screen.pack", type + "-hand");
		this.type = type;
	}
	
	public Type getType(){
		return type;
	}
	
	public void play(){
		play(Type.random());
	}
	
	public void play(Type type){
		// The neutral hand is shown while the animation runs; the chosen shape appears only after
		// it ends, through SetTypeForHandRunnable.
		setEmpty();
		ActionManager am = Chips.game().res().actions();
		playerIcon.addAction(Actions.sequence(am.getAction("uefa-hand"), Actions.run(new SetTypeForHandRunnable(type))));
	}
	
	public boolean isMy(){
		return isMy;
	}
	
	public void win(){
		UEFAScreen screen = Chips.game().sm().getScreen(UEFAScreen.class);
		// The place number comes from the screen's win counter; loose uses its loose counter.
		playerPlace.setText(RomeNumberUtils.toRomeNumber(screen.getWinNumber()));
	}
	
	public void loose(){
		UEFAScreen screen = Chips.game().sm().getScreen(UEFAScreen.class);
		playerPlace.setText(RomeNumberUtils.toRomeNumber(screen.getLooseNumber()));
	}
	
	public void setPlaceNumber(int place){
		playerPlace.setText(RomeNumberUtils.toRomeNumber(place));
	}
	
	public void reset() {
		// Stopping running actions before restoring size keeps an unfinished animation from
		// resizing the icon again.
		playerIcon.clearActions();
		playerIcon.setSize(iconWidth, iconHeight);
		playerIcon.updatePosition();
	}

	public void refresh() {
		// The own participant reloads its Player from settings on every refresh; others keep
		// whatever setPlayer stored.
		if (isMy){
			this.player = GameSettings.getInstance().loadMyPlayer();
		}
		if (player!=null){
			playerHands.setText(player.getName());
		}
	}
	
	public int getPlace(){
		// Converts the Roman-numeral place text back to an int.
		return RomeNumberUtils.fromRomeNumber(playerPlace.getText());
	}

	public boolean isVisible() {
		return playerHands.isVisible();
	}

	public void setHighlighted(boolean isHighlighted) {
		// The old blink is removed and the color reset to white, so a blink stopped halfway does
		// not leave the actor faded. A fresh action is then built so the new blink starts from its
		// first step.
		playerHands.removeAction(highlightAction);
		playerHands.setColor(Color.WHITE);
		if (isHighlighted){
			createHighlightAction();
			playerHands.addAction(highlightAction);
		}
	}

	public void setNoMy() {
		isMy = false;
	}
	
	/**
	 * Deferred shape update, run as the last step of the hand animation.
	 */
	class SetTypeForHandRunnable implements Runnable{
		private Type type;
		
		public SetTypeForHandRunnable(Type type) {
			this.type = type;
		}
		
		@Override
		public void run() {
			setType(type);
		}
	}
}
