/*
 * Builds and runs the screen that lists network games, where the user can select a game, search
 * for one by name, join it or go on to create a new one. The constructor stacks the UI rows top to
 * bottom in one table and registers this screen's network command handlers. `performUpdate`
 * empties the list and asks the server for a new one. `insertGameItem` and `removeGameItem` keep
 * `gameItems` in step with the children of `gameList`. The wait panel's visibility doubles as the
 * waiting flag, and dialogs recorded in `usedDialogs` are hidden on the next update.
 */
package com.albevio.chips.screen.network.gamelist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.GoToScreenListener;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.create.CreateGameScreen;
import com.albevio.chips.screen.network.gamelist.cmd.closegame.CloseGameAnswer;
import com.albevio.chips.screen.network.gamelist.cmd.gamelist.GameListAnswer;
import com.albevio.chips.screen.network.gamelist.cmd.join.JoinNoHandler;
import com.albevio.chips.screen.network.gamelist.cmd.join.JoinToGameAnswer;
import com.albevio.chips.screen.network.gamelist.cmd.newgame.NewGameAnswer;
import com.albevio.chips.screen.network.gamelist.cmd.update.UpdateGameHandler;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;
import com.albevio.chips.screen.network.gamelist.ui.GameList;
import com.albevio.chips.screen.network.gamelist.ui.WaitPanel;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class GameListScreen extends AbstractScreen {
	private Table contentTable;
	private Array<GameItem> gameItems;
	private GameList gameList;
	private ScrollPane gameListScroll;
	private Actor bottomArrow;
	private Actor topArrow;
	private Actor connectButton;
	private Actor searchButton;
	private Actor createNewGameButton;
	private WaitPanel waitPanel;

	/**
	 * Runs every 0.1 seconds through the scroll pane's endless action, to show or hide the scroll
	 * arrows.
	 */
	private UpdateArrowVisibilityRunnable updateArrowVisibilityRunnable = new UpdateArrowVisibilityRunnable();
	/**
	 * Dialogs recorded here are hidden and forgotten by `performUpdate`, so they do not stay open
	 * over a refreshed list.
	 */
	private Array<Dialog> usedDialogs = new Array<Dialog>();

	public GameListScreen() {
		super("game-list-screen");
		setupBackground();
		// The order of these calls matters: each init method appends a row to `contentTable`, so
		// the call order fixes the vertical layout. The wait panel is added to the stage after the
		// content table, which places it above the content table.
		initContentTable();
		initTopUiButtonPanel();
		initGameListPanel();
		initConnectAndSearchButtons();
		initCreateGameButton();
		initWaitPanel();
		registerNetworkListeners();
		setNeedUpdate(true);
	}

	/**
	 * Each handler is tied to the server command name it answers.
	 */
	private void registerNetworkListeners() {
		Network.getInstance().addCommandHandler("new_game",
				new NewGameAnswer());
		Network.getInstance().addCommandHandler("games_list",
				new GameListAnswer());
		Network.getInstance().addCommandHandler("game_closed",
				new CloseGameAnswer());
		Network.getInstance().addCommandHandler("join_to_game",
				new JoinToGameAnswer());
		Network.getInstance().addCommandHandler("join_no", new JoinNoHandler());
		Network.getInstance().addCommandHandler("update_game",
				new UpdateGameHandler());
	}

	private void setupBackground() {
		setBackground(Chips
				.game()
				.res().textures().get("background.pack", "wood-background"));
		getConfig().needDrawBackgroundImage = true;
	}

	private void initContentTable() {
		contentTable = new Table();
		contentTable.setFillParent(true);
		contentTable.top();
		addActor(contentTable);
	}

	private void initTopUiButtonPanel() {
		UiPanelConfig config = new UiPanelConfig();
		config.goBackListener = new GoBackClickListener();
		config.needFaq = false;
		config.needSettings = false;
		config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips
				.game()
				.lc().translate("Список доступных игр"), Gdx.graphics.getWidth() / 20, Color.WHITE);
		UiButtonPanel panel = new UiButtonPanel(config);
		contentTable.add(panel).expandX().fillX();
	}

	/**
	 * Создание игровой панели где хранятся игровые элементы
	 */
	private void initGameListPanel() {
		gameItems = new Array<GameItem>();
		gameList = new GameList();
		gameListScroll = new ScrollPane(gameList);
		// The width matches one game item, and the height is 52.14% of the screen; on an 800 px
		// tall screen that is about 417 px.
		gameListScroll.setSize(GameItem.WIDTH, 0.5214f * Gdx.graphics.getHeight());
		gameListScroll.setFadeScrollBars(false);
		// Only vertical scrolling is allowed.
		gameListScroll.setScrollingDisabled(true, false);
		// Waits 0.1 s and then refreshes the arrows, repeating for as long as the scroll pane has
		// this action.
		gameListScroll.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f),
				Actions.run(updateArrowVisibilityRunnable))));

		topArrow = Actors.createRegionActor("network.pack", "top-arrow").actor();
        Positioner.forActor(topArrow).sizeByHeight(0.1035f, 0.0625f);
        DefActions.forActor(topArrow).decIncOnClick(-0.1f);
		bottomArrow = Actors.createRegionActor("network.pack", "bottom-arrow").actor();
        Positioner.forActor(bottomArrow).sizeByHeight(0.1035f, 0.0625f);
        DefActions.forActor(bottomArrow).decIncOnClick(-0.1f);

		contentTable.row();
		contentTable.add(topArrow)
				.padTop(Value.percentHeight(-0.01f));
		contentTable.row();
		contentTable.add(gameListScroll)
				.size(gameListScroll.getWidth(), gameListScroll.getHeight())
				.padTop(Value.percentHeight(-0.01f));
		contentTable.row();
		contentTable.add(bottomArrow)
				.padTop(Value.percentHeight(-0.01f));		

		// Moves the top arrow to the end of the table's children, so it is drawn after its sibling
		// rows.
		topArrow.toFront();
	}

	private void initConnectAndSearchButtons() {
		TextureRegion greenButton = Chips.game().res().textures().get("network.pack", "green-button-short");

		// The font scales with screen width; a 720 px wide screen gives 42.
		int fontSize = Gdx.graphics.getWidth() / 17;
		float buttonWidth = Gdx.graphics.getWidth() * 0.4083f;
		float buttonHeight = Gdx.graphics.getHeight() * 0.0908f;

		connectButton = UiUtils.createTextButton(greenButton, Chips.game()
				.lc().translate("Подключиться"), fontSize, buttonWidth,
				buttonHeight);
		connectButton.addListener(new ConnectListener());

		searchButton = UiUtils.createTextButton(greenButton, Chips.game()
				.lc().translate("Поиск игры"), fontSize, buttonWidth,
				buttonHeight);
		searchButton.addListener(new SearchListener());

		Table connectAndSearchTable = new Table();
		// Expanding both cells and aligning them left and right pushes the two buttons to opposite
		// edges.
		connectAndSearchTable.add(connectButton).expandX().left();
		connectAndSearchTable.add(searchButton).expandX().right();

		contentTable.row();
		contentTable.add(connectAndSearchTable)
				.width(Value.percentWidth(0.9179f))
				.height(Value.percentHeight(0.11f))
				.padTop(Value.percentHeight(-0.03f));
	}

	private void initCreateGameButton() {
		TextureRegion redButton = Chips.game().res().textures().get("network.pack", "red-button-long");

		int fontSize = Gdx.graphics.getWidth() / 17;
		float buttonWidth = Gdx.graphics.getWidth() * 0.9179f;
		float buttonHeight = Gdx.graphics.getHeight() * 0.0878f;
		String text = Chips.game()
				.lc().translate("Создать новую игру");
		createNewGameButton = UiUtils.createTextButton(redButton, text,
				fontSize, buttonWidth, buttonHeight);
		createNewGameButton.addListener(new GoToScreenListener(
				CreateGameScreen.class));
		contentTable.row();
		contentTable.add(createNewGameButton);
	}

	private void initWaitPanel() {
		waitPanel = new WaitPanel();
		waitPanel.setVisible(false);
		addActor(waitPanel);
	}

	/**
	 * An item whose game id is already listed is ignored. The item and its strut are added as a
	 * pair, and `removeGameItem` removes them as a pair.
	 */
	public void insertGameItem(GameItem gameItem) {
		if (getItemById(gameItem.getGameId()) == null) {
			gameItem.addListener(new GameItemSelectListener(gameItem));
			gameList.addActor(gameItem);
			gameList.addActor(gameItem.getStrut());
			gameItems.add(gameItem);
		}
	}

	@Override
	public void performUpdate() {
		clearUsedDialogs();
		setWaiting(false);
		// Children are detached before the items go back to the pool, and the array is then
		// cleared so no pooled item is still referenced. Only after that is a fresh list
		// requested.
		gameList.clearChildren();
		Pools.freeAll(gameItems);
		gameItems.clear();
		Commands.getInstance().gameList();
	}

	private void clearUsedDialogs() {
		for (Dialog dlg : usedDialogs) {
			dlg.hide();
		}
		usedDialogs.clear();
	}

	@Override
	public void onBackOrEscapePressed() {
		// When a wait is showing, Back only dismisses the wait panel; a second press closes the
		// connection and returns to the game mode screen.
		if (isWaiting()) {
			setWaiting(false);
		} else {
			Network.getInstance().close();
			Chips.game().sm().showScreen(GameModeScreen.class);
		}
	}

	/**
	 * Removes only the first item with this id; an unknown id changes nothing. The `break` ends
	 * the loop right after the array has been modified.
	 */
	public void removeGameItem(int gameId) {
		for (GameItem item : gameItems) {
			if (item.getGameId() == gameId) {
				gameList.removeActor(item);
				gameList.removeActor(item.getStrut());
				gameItems.removeValue(item, true);
				break;
			}
		}
	}

	/**
	 * Waiting has no state of its own: it is just whether the wait panel is visible.
	 */
	public void setWaiting(boolean isWaiting) {
		waitPanel.setVisible(isWaiting);
	}

	public boolean isWaiting() {
		return waitPanel.isVisible();
	}

	/**
	 * A linear scan by id that returns null when no item matches.
	 */
	public GameItem getItemById(int gameId) {
		for (GameItem item : gameItems) {
			if (item.getGameId() == gameId) {
				return item;
			}
		}
		return null;
	}

	public void addDialogToUsed(Dialog dlg) {
		usedDialogs.add(dlg);
	}

	class GoBackClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			onBackOrEscapePressed();
		}
	}

	class GameItemSelectListener extends ClickListener {
		private GameItem item;

		public GameItemSelectListener(GameItem item) {
			this.item = item;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Keeps a single selection: the clicked item is selected and every other item is
			// deselected.
			for (GameItem gameItem : gameItems) {
				gameItem.setSelected(gameItem == item);
			}
		}
	}

	class ConnectListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Acts on the first selected item. For example, a player with 3 chips and a game with
			// a bid count of 5 gets the "not enough chips" dialog. Otherwise the game is stored in
			// `Network`, a join command is sent and the wait panel is shown.
			for (GameItem gameItem : gameItems) {
				if (gameItem.isSelected()) {
					Player myPlayer = GameSettings.getInstance()
							.loadMyPlayer();
					if (myPlayer.getChips().size < gameItem.getBidCount()) {
						Dialog dlg = new MessageDialog(Chips
								.game()
								.lc()
								.translate(
										"У вас не хватает фишек!"));
						usedDialogs.add(dlg);
						dlg.show(getStage());
					} else {
						Network.getInstance().setGameItem(gameItem);
						Network.getInstance().setGameId(
								gameItem.getGameId());
						Commands.getInstance().joinToGame();
						setWaiting(true);
					}
					return;
				}
			}
			// This point is reached only when no item is selected.
			new MessageDialog(Chips.game().lc().translate(
					"Выберите игру!")).show(getStage());
		}
	}

	class SearchListener extends ClickListener implements Input.TextInputListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Opens the platform text input with an empty initial value; the result arrives in
			// `input` or `canceled`.
			Gdx.input.getTextInput(this, Chips.game()
					.lc().translate("Введите название игры"), "");
		}

		@Override
		public void input(String text) {
			// The selection is cleared first, so a failed search leaves nothing selected.
			for (GameItem item : gameItems) {
				item.setSelected(false);
			}

			for (GameItem item : gameItems) {
				// Asterisks in the name are read as spaces, and the match is a case-sensitive
				// prefix check. The first match is centred and selected. Empty text matches the
				// first item.
				if (item.getGameName().replace("*", " ").startsWith(text)) {
					gameListScroll.scrollToCenter(item.getX(), item.getY(),
							item.getWidth(), item.getHeight());
					item.setSelected(true);
					return;
				}
			}

			new MessageDialog(Chips
					.game()
					.lc()
					.translate(
							"Игры не найдены!"))
			.show(getStage());

		}

		@Override
		public void canceled() {
		}
	}

	class UpdateArrowVisibilityRunnable implements Runnable {

		@Override
		public void run() {
			// At a scroll percent of 0 only the bottom arrow shows, at 1 only the top arrow shows,
			// and at 0.5 both show.
			topArrow.setVisible(gameListScroll.getScrollPercentY() > 0);
			bottomArrow.setVisible(gameListScroll.getScrollPercentY() < 1);

			// With fewer than 6 items, both arrows are hidden whatever the scroll position.
			if(gameItems.size < 6){
				topArrow.setVisible(false);
				bottomArrow.setVisible(false);
			}
		}
	}
}
