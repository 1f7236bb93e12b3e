/*
 * Lays out box tiles in a two-row grid that grows one column for every two boxes. Box numbers are
 * taken as 1-based positions in boxes, so getBox and update expect addBox to be called for 1, 2, 3
 * and so on, in order. update loads the player and refreshes every tile's cost and counts.
 * Clicking an open box shows AlbumScreen, or, when the player came from the bid screen, selects
 * that box for bidding.
 */
package com.albevio.chips.screen.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.lock.LockListener;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.album.AlbumScreen;
import com.albevio.chips.screen.bid.BidScreen;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class BoxPanel extends WidgetGroup {

	public static final float HORIZONTAL_BOX_DIST =  Gdx.graphics.getWidth() * 0.02f;
	/**
	 * Two boxes at y 0.05 and 1.1 box heights leave a gap of 0.05 box heights between them and fit
	 * within 2.1 box heights.
	 */
	public static final float HEIGHT = BoxActor.HEIGHT * 2.1f;
	
	private Array<BoxActor> boxes;
	
	public BoxPanel(){
		boxes = new Array<BoxActor>();
		setHeight(HEIGHT);
	}
	
	/**
	 * Snaps scrollX to the left gap edge of the first box within one box width of it, or returns
	 * scrollX if there is none.
	 */
	public float getNearestChip(float scrollX){
		for(Actor actor : boxes){
			if(Math.abs(actor.getX() - scrollX) <= BoxActor.WIDTH){
				return actor.getX() - HORIZONTAL_BOX_DIST / 2;
			}
		}
		return scrollX;
	}
	
	public void addBox(int boxNumber){
		BoxActor box = new BoxActor(boxNumber);
		box.addListener(new BoxClickedListener(boxNumber));
		box.setPosition(getNextBoxX(), getNextBoxY());
		boxes.add(box);
		addActor(box);
		updateWidth();
	}
	
	public BoxActor getBox(int boxNumber){
		return boxes.get(boxNumber - 1);
	}

	public void update() {
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		myPlayer.updateBoxChipCount();
		int endBoxNumber = boxes.size;
		for(int boxNumber = 1; boxNumber <= endBoxNumber; boxNumber ++){
			BoxConfig config = BoxStorage.getInstance().getConfig(boxNumber);
			BoxActor boxActor = boxes.get(boxNumber - 1);
			boxActor.setCostVisible(!config.free);
			boxActor.setCost(config.cost);
			boxActor.update(myPlayer);
		}
	}
	
	private void updateWidth(){
		// Rounds up to whole columns: 3 boxes need 2 columns, giving width 2 * (WIDTH + DIST) +
		// DIST.
		int columnCount = (boxes.size + 1) / 2;
		setWidth(columnCount * (BoxActor.WIDTH + HORIZONTAL_BOX_DIST) + HORIZONTAL_BOX_DIST);
	}
	
	private float getNextBoxX(){
		// The column is taken from the current count, e.g. with 3 boxes the next box goes in
		// column 1 at x = WIDTH + DIST + DIST / 2.
		return getBoxColumnCount() * BoxActor.WIDTH + Math.max(0, getBoxColumnCount()) * HORIZONTAL_BOX_DIST + (HORIZONTAL_BOX_DIST) / 2;
	}
	
	private int getBoxColumnCount(){
		return boxes.size / 2;
	}
	
	private float getNextBoxY(){
		boolean needNextColumn = boxes.size % 2 == 0;
		// An even count starts a new column at the top slot, and an odd count fills the bottom
		// slot of the current column.
		return needNextColumn ? (getHeight() - BoxActor.HEIGHT) : BoxActor.HEIGHT * 0.05f;
	}
	
	/**
	 * All size hints report the current size, so an enclosing layout keeps the size set by
	 * updateWidth and HEIGHT.
	 */
	@Override
	public float getMinWidth() {
		return getWidth();
	}
	
	@Override
	public float getMinHeight() {
		return getHeight();
	}
	
	@Override
	public float getPrefWidth() {
		return getWidth();
	}
	
	@Override
	public float getPrefHeight() {
		return getHeight();
	}
	
	@Override
	public float getMaxWidth() {
		return getWidth();
	}
	
	@Override
	public float getMaxHeight() {
		return getHeight();
	}
	
	class BoxClickedListener extends ClickListener{
		
		private int boxNumber;
		public BoxClickedListener(int boxNumber){
			this.boxNumber = boxNumber;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!BoxStorage.getInstance().isBoxLocked(boxNumber)){
				Class<? extends AbstractScreen> nextScreen = AlbumScreen.class;
				// The pop consumes the bid-screen flag, so later clicks go to the album unless the
				// flag is set again.
				if(GameSettings.getInstance().popIsLastScreenIsBidScreen()){
					Player myPlayer = GameSettings.getInstance().loadMyPlayer();
					myPlayer.updateBoxChipCount();
					GameSettings.getInstance().saveMyPlayer(myPlayer);
					// Without a chip from this box there is nothing to bid, so the flag is
					// restored and the user stays on this screen.
					if(myPlayer.getChipCountForBox(boxNumber) == 0){
						GameSettings.getInstance().lastScreenIsBidScreen();
						new MessageDialog(Chips.game().lc().translate("У вас нет ни одного кепса из этого альбома!")).show(getStage());
						return;
					}
					BoxStorage.getInstance().setCurrentBoxNumber(boxNumber);
					BoxStorage.getInstance().setGameMode(BoxStorage.MODE_SELECTED_BOX);
					// The bid screen stored itself as the return screen for Back; this route returns
					// there, so it is dropped.
					GameSettings.getInstance().popNextScreen();
					nextScreen = BidScreen.class;
				}
				BoxStorage.getInstance().setCurrentBoxNumber(boxNumber);
				// The target screen is flagged for refresh before it is shown, so it rebuilds for
				// the newly chosen box.
				Chips.game().res().screens().getScreen(nextScreen).setNeedUpdate(true);
				Chips.game().res().screens().showScreen(nextScreen);
			}
		}
		
	}

	class LockVisibleListener implements LockListener{
		
		private SimpleActor boxLock;
		
		public LockVisibleListener(SimpleActor boxLock){
			this.boxLock = boxLock;
		}
		
		@Override
		public void unlocked() {
			boxLock.setVisible(false);
			boxLock.setRegion("background-screen.pack", "lock");
		}
	}
}
