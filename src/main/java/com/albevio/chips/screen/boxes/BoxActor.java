/*
 * Draws one box tile for the boxes screen: a square chip picture with frame and optional lock on
 * top, and a bottom cell below it. When the box is locked, that cell shows the price panel; when
 * it is open, it shows an opened/total chip count. Clicking a locked box checks the player's money
 * and asks for confirmation. It then takes the cost, saves the player and plays a Lock animation.
 * When the animation ends, unlocked() marks the box open in BoxStorage and refreshes the screen.
 * The boolean "open-action" in the "boxes" DataKeepers store is true from confirmation until
 * unlocked() ends, and while it is set any further purchase click is ignored.
 */
package com.albevio.chips.screen.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.tablelayout.Cell;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.PricePanel;
import com.albevio.chips.common.lock.Lock;
import com.albevio.chips.common.lock.LockListener;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.player.Player;

import ua.com.lorletia.sgf.GraphicUtils;

public class BoxActor extends Table implements LockListener {
	public static final float WIDTH = Gdx.graphics.getWidth() * 0.3125f;
	public static final float HEIGHT = Gdx.graphics.getHeight() * 0.2841f;
	
	/**
	 * The single lower cell whose widget update swaps between pricePanel and openedLockedPanel.
	 */
	private Cell<Actor> bottomCell;
	private Table openedLockedPanel;
	private Label openedCount;
	private Label totalCount;
	private PricePanel pricePanel;
	private BoxChipActor boxChipActor;
	
	
	private int boxNumber;
	/**
	 * The player loaded at purchase click time, which unlocked() later uses for saving and counts.
	 */
	private Player myPlayer;

	public BoxActor(int boxNumber) {

		this.boxNumber = boxNumber;
		setSize(WIDTH, HEIGHT);
		setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("boxes-screen.pack", "chip-lining")));
		top();
		initTopTable();
		initPricePanel();
		initCountPanel();
	}

	private void initTopTable(){
		boxChipActor = new BoxChipActor();
		boxChipActor.setChipRegion(Chips.game().res().textures().get(boxNumber + "box.pack", "back"));
		add(boxChipActor)
		.size(boxChipActor.getWidth(), boxChipActor.getHeight())
		.padTop(Gdx.graphics.getHeight() * 0.0048f);
	}
	
	private void initPricePanel(){
		pricePanel = new PricePanel(false);
		pricePanel.setTextColor(Color.WHITE);
		row();
		bottomCell = add(pricePanel).expand();
	}
	
	/**
	 * Built up front but only placed in bottomCell by update once the box is open.
	 */
	private void initCountPanel(){
		openedLockedPanel = new Table();
		openedCount = UiUtils.createRobotoBlackLabel("0/", Gdx.graphics.getWidth() / 30, Color.WHITE);
		totalCount = UiUtils.createRobotoBlackLabel("10", Gdx.graphics.getWidth() / 30, Color.WHITE);
		openedLockedPanel.add(openedCount).expand().left();
		openedLockedPanel.add(totalCount).expand().right();
	}
	
	/**
	 * Locked boxes show their price; open boxes show how many of their chips the player owns out
	 * of the total.
	 */
	public void update(Player myPlayer){
		boolean isLocked =  BoxStorage.getInstance().isBoxLocked(boxNumber);
		if(isLocked){
			bottomCell.setWidget(pricePanel);
			boxChipActor.setLocked(isLocked);
		}
		else{
			bottomCell.setWidget(openedLockedPanel);
			int totalChipCount = BoxStorage.getInstance().getBox(boxNumber).getChipCount();
			int openedChipCount = myPlayer.getChipCountForBox(boxNumber);
			totalCount.setText(totalChipCount + "");
			openedCount.setText(openedChipCount + "/");
			// The count turns green only when the set is complete, e.g. 10/10, and stays white for
			// 7/10.
			Color color = totalChipCount == openedChipCount ? Color.GREEN : Color.WHITE;
			totalCount.getStyle().fontColor = color;
			openedCount.getStyle().fontColor = color;
		}
	}
	

	public void setCostVisible(boolean visible) {
		pricePanel.setVisible(visible);
	}

	public void setCost(int cost) {
		pricePanel.setCost(cost);
	}

	class BuyBoxListener extends ClickListener{
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(boxChipActor.isLocked() && !DataKeepers.getInstance().get("boxes").getBoolean("open-action", false)){
				myPlayer = GameSettings.getInstance().loadMyPlayer();
				// Equal money and cost is allowed, e.g. 80 against 80 gives 0, but 50 against 80
				// gives -30 and shows the message.
				boolean notEnoghtMoney = myPlayer.getMoneyCount() -  BoxStorage.getInstance().getConfig(boxNumber).cost < 0;
				if(notEnoghtMoney){
					new MessageDialog(Chips.game().lc().translate("У вас недостаточно денег!")).show(getStage());
				}
				else{
					new AnswerDialog(Chips.game().lc().translate("Вы хотите купить этот альбом?")){

						@Override
						public void okayPressed() {
							// Set before the animation starts so that clicks during it are ignored
							// until unlocked() clears it.
							DataKeepers.getInstance().get("boxes").setBoolean("open-action", true);
							myPlayer.removeMoney(BoxStorage.getInstance().getConfig(boxNumber).cost);
							GameSettings.getInstance().saveMyPlayerWithoutFlush(myPlayer);
							startUnlockAction();
						}

						private void startUnlockAction() {
							Lock unlocker = Pools.get(Lock.class).obtain();
							unlocker.setLockListener(BoxActor.this);
							// chipWidth is passed as both width and height because the chip
							// picture is drawn square.
							unlocker.unlockForActor(boxChipActor, boxChipActor.chipWidth, boxChipActor.chipWidth);
						}}.show(getStage());
				}
			}
		}
	}

	@Override
	public void unlocked() {
		// The box is marked open in storage before the screen refresh, so the refresh already sees
		// it as unlocked.
		BoxStorage.getInstance().setBoxLocked(boxNumber, false, true, myPlayer);
		Chips.game().sm().getScreen(BoxesScreen.class).performUpdate();
		boxChipActor.setLocked(false);
		// Chip counts are recomputed before update(myPlayer) so the new opened/total label is
		// current.
		myPlayer.updateBoxChipCount();
		update(myPlayer);
		AchieveSettings.getInstance().checkForAllBoxesCollected();
		DataKeepers.getInstance().get("boxes").setBoolean("open-action", false);
		
	}
	
	class BoxChipActor extends Group{
		public float width = Gdx.graphics.getWidth() * 0.302f;
		public float height = Gdx.graphics.getHeight() * 0.2236f;
		public float chipWidth = Gdx.graphics.getWidth() * 0.2682f;
		/**
		 * Centres a square chip of side chipWidth in the group; this relies on width, height and
		 * chipWidth being initialised above it.
		 */
		public float chipX = (width - chipWidth) / 2;
		public float chipY = (height - chipWidth) / 2;
		
		private TextureRegion background;
		private TextureRegion chipRegion;
		private TextureRegion lockRegion;
		private boolean locked;
		
		public BoxChipActor(){
			this.background = Chips.game().res().textures().get("boxes-screen.pack", "chip-top");
			this.lockRegion = Chips.game().res().textures().get("common.pack", "lock-1");
			setSize(width, height);
			addListener(new BuyBoxListener());
		}
		
		public void setChipRegion(TextureRegion chipRegion){
			this.chipRegion = chipRegion;
		}
		
		public void setLocked(boolean locked){
			this.locked = locked;
		}
		
		public boolean isLocked(){
			return locked;
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(getColor());
			if(chipRegion != null){
				// The chip picture is drawn first, so the background frame is drawn over it and
				// the lock, when set, over both.
				batch.draw(chipRegion, chipX + getX(), chipY + getY(), chipWidth, chipWidth);
			}
			batch.draw(background, getX(), getY(), getWidth(), getHeight());
			if(locked){
				batch.draw(lockRegion, chipX + getX(), chipY + getY(), chipWidth, chipWidth);
			}
			super.draw(batch, parentAlpha);
		}
	}
}
