/*
 * Builds the bid screen: a top bar, a four-slot bid panel, a swipeable row of the player's chips
 * with page arrows, a Play button, and chooser icons for background, album and beat. Clicking a
 * shown chip puts one copy on the bid panel and records its full name in myBidChips. Clicking a
 * bid chip sends it back to the row. performUpdate rebuilds the row from the saved player and
 * empties the bid. The needUpdate flag guards a bid in progress: listeners that open a chooser
 * screen clear it, and hide wipes chips only while it is set.
 */
package com.albevio.chips.screen.bid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.chip.ChipViewer;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.actors.GroupTextureRegionActor;
import com.albevio.chips.common.ui.actors.TextureRegionActor;
import com.albevio.chips.screen.background.Backgrounds;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.gamemode.GameModeScreen;

import ua.com.lorletia.sgf.localize.Localize;
import ua.com.lorletia.sgf.resource.TextureManager;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Экран, на котором игрок формирует ставку
 *
 */
public class BidScreen extends AbstractScreen {
	
	/** Таблица с контентом */
	private Table contentTable;
	
	/** Левая стрелка */
	private Actor leftArrow;
	
	/** Правая стрелка */
	private Actor rightArrow;
	
	/** Отображаемые на экране фишки */
	private TableChipViewer myChips;
	
	/** Делает так, что фишки можно свайпить */
	private ScrollPane myChipsScroll;
	
	/** Диалог ошибки */
	private Dialog msgDialog;
	
	/**
	 * Панель, на которой игрок размещает фишки для ставки
	 */
	private BidPanel bidPanel;
	
	/**
	 * Иконка, обозначающая игровой фон
	 */
	private TextureRegionActor backgroundChooser;
	
	/**
	 * Иконка, обозначающая игровой альбом
	 */
	private TextureRegionActor albumChooser;
	
	/**
	 * Иконка, обозначающая биту, которой будет играться игра
	 */
	private GroupTextureRegionActor beatChooser;
	
	/**
	 * Крестик для иконки, обозначающей биту
	 */
	private TextureRegionActor noBeatActor;
	
	/**
	 * Имена фишек, которые выбрал игрок для ставки на текущем экране
	 */
	private Array<String> myBidChips;
	
	/**
	 * Each init adds a new row to the content table, so the content table must be built first and
	 * the rows appear in call order.
	 */
	public BidScreen() {
		super("bid-screen");
		initBackground();
		initContentTable();
		initTopUiButtonPanel();
		initBidPanel();
		initChipViewer();
		initPlayButton();
		initChooseButtons();
		// The flag starts set, so until performUpdate clears it, hide will clear both the chip row
		// and the bid panel.
		setNeedUpdate(true);
		myBidChips = new Array<String>();
	}

	/**
	 * Установить фон
	 */
	private void initBackground() {
		setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
		getConfig().needDrawBackgroundImage = true;
	}
	
	/**
	 * Инициализировать таблицу, которая будет хранить контент экрана
	 */
	private void initContentTable() {
		contentTable = new Table();
		addActor(contentTable);
		contentTable.setFillParent(true);
		contentTable.top();
	}
	
	/**
	 * Установить верхние кнопки экрана
	 */
	private void initTopUiButtonPanel(){
		UiPanelConfig config 			= new UiPanelConfig();
		config.screen 		  			= this;
		config.goBackListener 			= new GoBackClickListener();
		config.betweenButtonsActor      = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Ставка"), Gdx.graphics.getWidth()/20, Color.WHITE);
		final UiButtonPanel panel 		= new UiButtonPanel(config);
		contentTable.add(panel).expandX().fillX();
	}

	/**
	 * Установить панель, на котрой размещаются фишки для ставки
	 */
	private void initBidPanel() {
		bidPanel = new BidPanel();
		contentTable.row();
		contentTable.add(bidPanel).width(bidPanel.getWidth())
				.expandX().fillX()
				.padTop(Value.percentHeight(0.0175f));
	}
	
	/**
	 * Инициализировать View для отображения фишек игрока
	 */
	private void initChipViewer() {
		Table myChipsTable = new Table();
		myChipsTable.left();
		
		leftArrow = Actors.createRegionActor("common.pack", "left-arrow").actor();
		leftArrow.addListener(new PrevPageArrowListener());
		leftArrow.setSize(Gdx.graphics.getWidth()*0.0729f, Gdx.graphics.getWidth()*0.1263f);
		DefActions.forActor(leftArrow).decIncOnClick(-0.05f).blink(0.3f);
		myChipsTable.add(leftArrow).expandX();
		
		myChips = new TableChipViewer();
		
		myChipsScroll = new ScrollPane(myChips);
		// The viewport is fixed at about 73% of screen width and the row's height; a wider row
		// scrolls.
		myChipsScroll.setSize(Gdx.graphics.getWidth()*0.7279f, myChips.getHeight());
		// Only horizontal scrolling is allowed, and overscroll is off, so the row cannot be
		// dragged past its ends.
		myChipsScroll.setScrollingDisabled(false,true);
		myChipsScroll.setOverscroll(false, false);
		// Every 0.3 seconds the arrows are refreshed and the row is snapped to the nearest chip.
		myChipsScroll.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f), Actions.run(new UpdateArrowsVisibilityRunnable()))));
		myChipsTable.add(myChipsScroll).width(myChipsScroll.getWidth()).height(myChipsScroll.getHeight());
		
		rightArrow = Actors.createRegionActor("common.pack", "right-arrow").actor();
		rightArrow.addListener(new NextPageArrowListener());
		rightArrow.setSize(Gdx.graphics.getWidth()*0.0729f, Gdx.graphics.getWidth()*0.1263f);
		DefActions.forActor(rightArrow).decIncOnClick(-0.05f).blink(0.3f);
		myChipsTable.add(rightArrow).expandX();
		
		contentTable.row();
		contentTable.add(myChipsTable)
				.padTop(Value.percentHeight(0.0361f))
				.expandX().fillX();
	}

	/**
	 * Установить кнопку "Играть"
	 */
	private void initPlayButton() {
		TextureRegion region = Chips.game().res().textures().get("common.pack", "small-button");
		String text = Chips.game().lc().translate("Играть");
		int fontSize = Gdx.graphics.getWidth()/10;
		float width = Gdx.graphics.getWidth() * 0.5260f;
		float height = Gdx.graphics.getHeight() * 0.1093f;
		Actor playButton = UiUtils.createTextButton(region, text, fontSize, width, height);
		playButton.addListener(new PlayClickListener());
		
		contentTable.row();
		contentTable.add(playButton).padTop(Value.percentHeight(0.0332f));
	}
	
	/**
	 * Builds a table with the three chooser icons in one row and their captions in the next, each
	 * cell expanded so the icons spread across the screen width.
	 */
	private void initChooseButtons(){
		Table chooseButtonsTable = new Table();
		
		backgroundChooser = (TextureRegionActor) Actors.createRegionActor("bid-screen.pack", "back-preview-1").actor();
		backgroundChooser.addListener(new BackgroundClickListener());
		backgroundChooser.setSize(Gdx.graphics.getHeight()*0.1045f, Gdx.graphics.getHeight()*0.1045f);
		DefActions.forActor(backgroundChooser).decIncOnClick(-0.05f);
		// The background icon pulses forever: it grows to 1.1 scale over one second and shrinks
		// back over the next.
		backgroundChooser.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 1),
				Actions.scaleTo(1, 1, 1)
				)));
		
		albumChooser = (TextureRegionActor) Actors.createRegionActor("1box.pack", "back").actor();
		albumChooser.addListener(new AlbumClickListener());
		albumChooser.setSize(Gdx.graphics.getHeight()*0.1045f, Gdx.graphics.getHeight()*0.1045f);
		DefActions.forActor(albumChooser).decIncOnClick(-0.05f);
		
		beatChooser = (GroupTextureRegionActor) Actors.createRegionGroupActor("beats.pack", "1").actor();
		beatChooser.addListener(new BeatClickedListener());
		beatChooser.setSize(Gdx.graphics.getHeight()*0.1045f, Gdx.graphics.getHeight()*0.1045f);
		DefActions.forActor(beatChooser).decIncOnClick(-0.05f).addRotate(true,1);
		// The origin is set after setSize, so it is the centre of the final size and the icon
		// rotates in place.
		beatChooser.setOrigin(beatChooser.getWidth()/2, beatChooser.getHeight()/2);
		
		noBeatActor = (TextureRegionActor) Actors.createRegionActor("beats.pack", "cross").actor();
		noBeatActor.setNeedRotate(false);
		noBeatActor.setSize(beatChooser.getWidth(), beatChooser.getWidth());
		// The cross is a child of the beat icon, sized square to its width; updateChooserButtons
		// shows it only for the "no-beat" choice.
		beatChooser.addActor(noBeatActor);
		
		
		
		
		contentTable.row();
		contentTable.add(chooseButtonsTable).width(Gdx.graphics.getWidth()).padTop(Value.percentHeight(0.01f));
		chooseButtonsTable.add(backgroundChooser).expandX();
		chooseButtonsTable.add(albumChooser).expandX();
		chooseButtonsTable.add(beatChooser).expandX();
		
		chooseButtonsTable.row();
		
		Localize lc = Chips.game().lc();
		int fontSize = Gdx.graphics.getWidth()/20;
		
		Label back = UiUtils.createRobotoBlackLabel(lc.translate("Фон"), fontSize, Color.WHITE);
		chooseButtonsTable.add(back).top().padTop(Value.percentHeight(0.05f)).expandX();
		
		Label album = UiUtils.createRobotoBlackLabel(lc.translate("Альбом") +"\n"+lc.translate("для игры"), fontSize, Color.WHITE);
		// Top alignment, so the two-line album label lines up with the one-line labels.
		album.setAlignment(Align.top);
		chooseButtonsTable.add(album).top().padTop(Value.percentHeight(0.05f)).expandX();
		
		Label beat = UiUtils.createRobotoBlackLabel(lc.translate("Бита"), fontSize, Color.WHITE);
		chooseButtonsTable.add(beat).top().padTop(Value.percentHeight(0.05f)).expandX();
		
		
	}
	
	/**
	 * Returns the live field; PlayClickListener reads it to decide whether to play and which names
	 * to take from the player.
	 */
	public Array<String> getMyBidChipNames(){
		return myBidChips;
	}

	@Override
	public void	show() {
		// A dialog left open from an earlier visit is closed first.
		if(msgDialog!=null){
			msgDialog.hide();
			msgDialog = null;
		}
		
		// The saved player is loaded and its top-up routine gets this stage before the icons are
		// refreshed.
		GameSettings.getInstance().loadMyPlayer().addMoneyAndChipsForMyPlayerIfItNeeds(getStage());
		updateChooserButtons();
		
		// The base show runs last, after the icons reflect the current choices.
		super.show();
	}
	
	private void updateChooserButtons(){
		TextureManager tm = Chips.game().res().textures();
		// The region name is built from the background name, e.g. background "2" gives
		// "back-preview-2", the same pattern as the initial "back-preview-1".
		backgroundChooser.setRegion(tm.get("bid-screen.pack", "back-preview-"+Backgrounds.getInstance().getCurrentBackgroundName()));
		
		// In selected-box mode the box number picks the atlas, e.g. box 3 reads "back" from
		// "3box.pack"; any other mode shows the all-boxes icon.
		if(BoxStorage.getInstance().getGameMode() == BoxStorage.MODE_SELECTED_BOX){
			int boxNumber = BoxStorage.getInstance().getCurrentBoxNumber();
			albumChooser.setRegion(tm.get(boxNumber + "box.pack", "back"));
		}else{
			albumChooser.setRegion(tm.get("bid-screen.pack", "all-boxes"));
		}
		beatChooser.setRegion(tm.get("beats.pack", Beats.getInstance().getCurrentBeat()));
		noBeatActor.setVisible(Beats.getInstance().getCurrentBeat().equals("no-beat"));
	}
	
	@Override
	public void performUpdate() {
		// The bid is cleared before the row is rebuilt, so its chips go back to the pool and
		// myBidChips matches the empty panel.
		clearMyBidChips();
		setupMyChips();
		// Clearing the flag keeps hide from wiping the freshly built row.
		setNeedUpdate(false);
	}

	/**
	 * Установить отображаемые в данный момент фишки игрока
	 */
	private void setupMyChips() {
		myChips.clearAllChips();
		Array<String> resultChips;
		
		Array<String> playerChips = GameSettings.getInstance().loadMyPlayer().getChipNames();
		// Any mode other than all opened boxes keeps only player chips whose full name is in the
		// current box, in player order and with duplicates, e.g. player [a, b, a] against box [a]
		// gives [a, a].
		if(BoxStorage.getInstance().getGameMode() != BoxStorage.MODE_ALL_OPENED_BOXES){
			final Array<String> currentBoxChips = BoxStorage.getInstance().getCurrentBox().getFullChipNames();
			resultChips = new Array<String>();
			for(String playerChip : playerChips){
				if(currentBoxChips.contains(playerChip, false)){
					resultChips.add(playerChip);
				}
			}
		}else{
			// In all-boxes mode the player's own array is passed on unfiltered.
			resultChips = playerChips;
		}
		
		myChips.setChipNames(resultChips);
		
		// Every new chip becomes selectable and gets a listener that bids it on click.
		for (Chip chip : myChips.getChips()) {
			chip.setSelectable(true);
			chip.addListener(new MoveChipToBidListener(chip));
		}
		myChipsScroll.setWidget(myChips);
		// The row starts scrolled fully left, so at 0% only the right arrow shows.
		myChipsScroll.setScrollPercentX(0);
		myChipsScroll.setFadeScrollBars(false);
	}
	
	/**
	 * BidPanel returns its chips to the chip pool; the names are then forgotten.
	 */
	private void clearMyBidChips(){
		bidPanel.clearBidPanel();
		myBidChips.clear();
	}
	
	/**
	 * Only one dialog is open at a time: an open one is hidden before the translated message is
	 * shown on this stage.
	 */
	public void showMessage(String msg){
		if(msgDialog!=null){
			msgDialog.hide();
			msgDialog = null;
		}
		msgDialog = new MessageDialog(Chips.game().lc().translate(msg)).show(getStage());
	}
	
	@Override
	public void hide() {
		if(msgDialog!=null){
			msgDialog.hide();
			msgDialog = null;
		}
		
		// Chips are wiped only while an update is pending; the chooser listeners clear the flag
		// beforehand, so a bid survives a visit to the background, album or beat screen.
		if(isNeedUpdate()){
			myChips.clearAllChips();
			bidPanel.clearBidPanel();
		}
		super.hide();
	}
	
	@Override
	public void pause() {
		// Clearing the flag here means a later hide does not wipe the row or the bid.
		setNeedUpdate(false);
		super.pause();
	}
	
	@Override
	public void onBackOrEscapePressed() {
		Chips.game().res().screens().showScreen(GameModeScreen.class);
	}

	/**
	 * Слушатель нажатия кнопки "Вернуться"
	 */
	class  GoBackClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The back button reuses the back/escape handler, so both lead to the game mode
			// screen.
			onBackOrEscapePressed();
		}
		
	}
	
	/**
	 * Слушатель нажатия стрелки "влево"
	 */
	class PrevPageArrowListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Scrolls left by one viewport width, one page of chips; the right arrow below does
			// the same in the other direction.
			myChipsScroll.setScrollX(myChipsScroll.getScrollX()
					- myChipsScroll.getWidth());
		}
	}

	/**
	 * Слушатель нажатия стрелки "вправо"
	 */
	class NextPageArrowListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			myChipsScroll.setScrollX(myChipsScroll.getScrollX()
					+ myChipsScroll.getWidth());
		}
	}

	/**
	 * Показывает или скрывает стрелки управления 
	 */
	class UpdateArrowsVisibilityRunnable implements Runnable {

		@Override
		public void run() {
			// The right arrow shows below 99% scroll and the left from 1%, so at the start only
			// the right one is visible and at the end only the left one.
			BidScreen.this.rightArrow.setVisible(BidScreen.this.myChipsScroll.getScrollPercentX() < 0.99f);
			BidScreen.this.leftArrow.setVisible(myChipsScroll.getScrollPercentX() >= 0.01f);
			float scrollX = myChipsScroll.getScrollX();
			float nearestX = myChips.getNearestChip(scrollX);
			// Snaps only when the user is not dragging, the fling has stopped, and the offset from
			// the nearest chip position is at least a tenth of CHIP_SIZE. With a CHIP_SIZE of 100,
			// an offset of 4 stays and 30 snaps.
			if(!myChipsScroll.isPanning() && Math.abs(myChipsScroll.getVelocityX())<=0f && Math.abs(scrollX-nearestX)>=ChipViewer.CHIP_SIZE/10f)
				myChipsScroll.setScrollX(nearestX);
		}

	}
	
	/**
	 * Слушатель, который перекладывает фишку с экрана на "верстак"
	 *
	 */
	class MoveChipToBidListener extends ClickListener{

		private Chip chip;

		public MoveChipToBidListener(Chip chip) {
			this.chip = chip;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The bid holds at most four names, matching the four panel slots; further clicks do
			// nothing.
			if(myBidChips.size<4){
				// A last copy is moved itself, and its listener is swapped so the next click
				// returns it from the panel.
				if(chip.getCount() <= 1){
					chip.removeListener(this);
					myChips.removeChip(chip);
					bidPanel.addChip(chip);
					chip.addListener(new MoveChipToMyChipsListener(chip));
				}else{

					// With several copies, a new chip of the same full name is taken from
					// ChipStorage for the panel and the shown count drops by one, e.g. 3 becomes 2
					// and the shown chip stays in the row.
					Chip chipToAdd = ChipStorage.getInstance().getChip(chip.getFullName());
					chipToAdd.addListener(new MoveChipToMyChipsListener(chipToAdd));
					bidPanel.addChip(chipToAdd);
					
					chip.setCount(chip.getCount()-1);
				}
				
				// The name is recorded in both branches; PlayClickListener later removes these
				// names from the saved player.
				myBidChips.add(chip.getFullName());
				myChipsScroll.invalidate();
			}
		}
		
	}
	
	/**
	 * Слушатель, который перекладывает фишку с "верстака" на экран
	 * 
	 */
	class MoveChipToMyChipsListener extends ClickListener{
		private Chip chip;
		public MoveChipToMyChipsListener(Chip chip) {
			this.chip = chip;
		}
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// BidPanel closes the gap left by the chip. Only the first matching name is removed,
			// so with two equal names one stays.
			bidPanel.removeChip(chip);
			myBidChips.removeValue(chip.getFullName(), false);
			// The listener is swapped back before the chip rejoins the row, so a further click
			// bids it again.
			chip.removeListener(this);
			chip.addListener(new MoveChipToBidListener(chip));
			myChips.addChip(chip);
			myChipsScroll.invalidate();
		}
	}
	
	/**
	 * Opens the box screen in selected-box mode and records this screen as the one to return to.
	 */
	class AlbumClickListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Clearing the flag first keeps the current bid when hide runs on leaving.
			setNeedUpdate(false);
			BoxStorage.getInstance().setGameMode(BoxStorage.MODE_SELECTED_BOX);
			GameSettings.getInstance().lastScreenIsBidScreen();
			GameSettings.getInstance().setReturnScreen(BidScreen.class);
			Chips.game().sm().showScreen(BoxesScreen.class);
		}
	}

}
