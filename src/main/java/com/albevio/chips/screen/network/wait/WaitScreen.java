/*
 * Shows the lobby where networked players gather before a round: a top bar, a panel of player
 * entries, a chat, a start button and a hidden chip-view overlay. The public per-player setters
 * are the entry points for updates, and each goes through getPanelByFullName, so a player entry is
 * created the first time a name is mentioned. A repeating timer re-checks readiness every 0.1 s
 * while this screen is current. performUpdate resets the lobby to only the local player before
 * fresh nicknames are requested.
 */
package com.albevio.chips.screen.network.wait;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.wait.cmd.chat.ChatCmdHandler;
import com.albevio.chips.screen.network.wait.cmd.uefa.ShowUefaHandler;
import com.albevio.chips.screen.network.wait.cmd.update.UpdateNicknamesHandler;
import com.albevio.chips.screen.network.wait.ui.Chat;
import com.albevio.chips.screen.network.wait.ui.ChipViewPanel;
import com.albevio.chips.screen.network.wait.ui.PlayerWaitPanel;
import com.albevio.chips.screen.network.wait.ui.PlayersPanel;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class WaitScreen extends AbstractScreen {

	/**
	 * Becomes visible only through checkForGameStart, so only the server with a full, ready lobby
	 * can start the game.
	 */
	private Actor startButton;
	private PlayersPanel playersPanel;
	/**
	 * Keyed by full player name and filled by setSex; kept apart from the panels, so clearing
	 * panels does not drop it.
	 */
	private ObjectMap<String, Boolean> sexes = new ObjectMap<String, Boolean>();
	private Table contentTable;
	private Chat chat;
	private ChipViewPanel chipViewPanel;
	/**
	 * Dialogs registered through addDialogToClear; performUpdate hides and forgets them so none
	 * linger from an earlier session.
	 */
	private Array<Dialog> usedDialogs = new Array<Dialog>();

	public WaitScreen() {
		super("wait-players-screen");
		initBackground();
		initContentTable();
		initTopUiButtonPanel();
		initPlayersPanel();
		initChat();
		initStartButton();
		initChipViewPanel();

		startCheckStartGameUpdater();

		// Routes incoming commands by name to handlers; ChatCmdHandler, for one, forwards its text
		// to this screen's chatMessage.
		Network.getInstance().addCommandHandler("update-nicknames",
				new UpdateNicknamesHandler());
		Network.getInstance().addCommandHandler("chat-message",
				new ChatCmdHandler());
		Network.getInstance().addCommandHandler("show-uefa-screen",
				new ShowUefaHandler());

		setNeedUpdate(true);
	}

	/**
	 * Like the other per-player setters, this adds a new entry when the name is unknown, so any
	 * name passed here appears as a player.
	 */
	public void setId(String player, int id) {
		getPanelByFullName(player).setPlayerId(id);
	}

	public void setNickname(String player, String nickname) {
		getPanelByFullName(player).setNickname(nickname);
	}

	public String getNickname(String player) {
		return getPanelByFullName(player).getNickname();
	}

	public void setReady(String player, boolean ready) {
		getPanelByFullName(player).setReady(ready);
	}

	/**
	 * Hides the button first, then shows it only when the panel count equals the game's total
	 * player count, this device is the server and every panel is ready; one unready panel returns
	 * with it hidden. With 4 expected players and 3 panels it stays hidden.
	 */
	private void checkForGameStart() {
		startButton.setVisible(false);

		boolean correctPlayerCount = playersPanel.getPanels().size == Network
				.getInstance().getGame().getTotalPlayerCount();
		boolean amIServer = Network.getInstance().amIServer();

		if (correctPlayerCount && amIServer && !startButton.isVisible()) {
			for (PlayerWaitPanel panel : playersPanel.getPanels()) {
				if (!panel.isReady()) {
					startButton.setVisible(false);
					return;
				}
			}
			startButton.setVisible(true);
		}
	}

	private void initBackground() {
		setBackground(Chips.game().res().textures()
				.get("background.pack", "wood-background"));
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
				.game().lc().translate("Ожидание игроков"),
				Gdx.graphics.getWidth() / 20, Color.WHITE);
		UiButtonPanel panel = new UiButtonPanel(config);
		contentTable.add(panel).expandX().fillX();
	}

	private void initPlayersPanel() {
		playersPanel = new PlayersPanel();
		contentTable.row();
		contentTable.add(playersPanel)
				.padTop(Value.percentHeight(0.0273F))
				.height(PlayersPanel.HEIGHT);
	}

	private void initChat() {
		chat = new Chat();
		contentTable.row();
		contentTable.add(chat).padTop(Value.percentHeight(0.0195F));
	}

	private void initStartButton() {
		TextureRegion button = Chips.game().res().textures()
				.get("network.pack", "red-button-long");
		String capture = Chips.game().lc().translate("Запуск");
		int fontSize = Gdx.graphics.getWidth() / 10;
		float width = Gdx.graphics.getWidth() * 0.9179F;
		float height = Gdx.graphics.getHeight() * 0.0898F;
		startButton = UiUtils.createTextButton(button, capture, fontSize,
				width, height);
		startButton.addListener(new StartButtonClickListener());
		contentTable.row();
		contentTable.add(startButton).padTop(Value.percentHeight(0.02F));
	}

	private void initChipViewPanel() {
		chipViewPanel = new ChipViewPanel();
		chipViewPanel.setVisible(false);
		chipViewPanel.addListener(new HideChipViewPanel());
		addActor(chipViewPanel);
	}

	/**
	 * Scheduled once at construction and runs every 0.1 s, but does work only while this screen is
	 * current. The tick that finds count at 40 requests nicknames and resets it, so requests go
	 * out on every 41st tick, about every 4.1 s.
	 */
	private void startCheckStartGameUpdater() {
		Timer.schedule(new Timer.Task() {

			private int count = 0;

			@Override
			public void run() {
				if (Chips.game().getScreen() == WaitScreen.this) {
					checkForGameStart();
					if (count++ >= 40) {
						Commands.getInstance().updateNicknames();
						count = 0;
					}
				}
			}
		}, 0, 0.1F);
	}

	public void chatMessage(int id, String message) {
		chat.insertMessage(id, message);
	}

	@Override
	public void onBackOrEscapePressed() {
		if (chipViewPanel.isVisible()) {
			chipViewPanel.setVisible(false);
		} else {
			if (Network.getInstance().amIServer()) {
				Commands.getInstance().closeGame();
			} else {
				Commands.getInstance().leftGame();
			}
			Chips.game().sm().showScreen(GameListScreen.class);
		}
	}

	@Override
	public void performUpdate() {
		clearUsedDialogs();
		playersPanel.clearWaitPanels();
		setMeReady();
		Commands.getInstance().updateNicknames();
		startButton.setVisible(false);
		chat.clearChat();
		chipViewPanel.setVisible(false);
	}

	private void clearUsedDialogs() {
		for (Dialog dlg : usedDialogs) {
			dlg.hide();
		}
		usedDialogs.clear();
	}
	
	public void addDialogToClear(Dialog dlg) {
		usedDialogs.add(dlg);
	}

	/**
	 * The local entry is keyed by the network player name and gets the network id and the saved
	 * player's name as nickname.
	 */
	private void setMeReady() {
		String myName = Network.getInstance().getPlayerName();
		getPanelByFullName(myName).setReady(true);
		getPanelByFullName(myName).setPlayerId(Network.getInstance().getNetworkId());
		getPanelByFullName(myName).setNickname(
				GameSettings.getInstance().loadMyPlayer().getName());
	}

	/**
	 * Linear search keeping the last panel whose full name matches; with no match it builds a
	 * panel, wires its click to the chip view and inserts it, so the result is never null.
	 */
	public PlayerWaitPanel getPanelByFullName(String fullName) {
		PlayerWaitPanel panel = null;
		for (PlayerWaitPanel p : playersPanel.getPanels()) {
			if (p.getFullPlayerName().equals(fullName)) {
				panel = p;
			}
		}
		if (panel == null) {
			panel = PlayerWaitPanel.createPanel();
			panel.setClickListener(new ChipViewClickListener(panel));
			playersPanel.insertPlayerWaitPanel(panel);
		}
		// Required for a newly created panel; for a found one it rewrites the same name.
		panel.setFullPlayerName(fullName);
		return panel;
	}

	public void setSex(String player, boolean sex) {
		sexes.put(player, sex);
	}

	/**
	 * The player must have gone through setSex first: ObjectMap.get returns null for an unknown
	 * key, and unboxing that null throws NullPointerException.
	 */
	public boolean getSex(String player) {
		return sexes.get(player);
	}

	/**
	 * Removes at most one panel with this id and re-runs the start check so the button hides when
	 * the count drops; the break ends iteration right after the collection changes.
	 */
	public void removePlayer(int playerId) {
		for (PlayerWaitPanel p : playersPanel.getPanels()) {
			if (p.getPlayerId() == playerId) {
				playersPanel.removePanel(p);
				checkForGameStart();
				break;
			}
		}
	}
	
	@Override
	public void show() {
		super.show();
		// Ads are turned off while the lobby is on screen and turned back on in hide.
		Chips.game().sendCommand(Command.DISABLE_ADMOB);
	}
	
	@Override
	public void hide() {
		super.hide();
		Chips.game().sendCommand(Command.ENABLE_ADMOB);
	}

	/**
	 * Opens the chip overlay for the clicked player, reading that player's chips from the bid
	 * screen by full name; the maximum z-index draws the overlay above the lobby table.
	 */
	class ChipViewClickListener extends ClickListener {

		private PlayerWaitPanel playerWaitPanel;

		public ChipViewClickListener(PlayerWaitPanel playerWaitPanel) {
			this.playerWaitPanel = playerWaitPanel;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			NetworkBidScreen bidScreen = Chips.game().sm()
					.getScreen(NetworkBidScreen.class);
			String[] chipNames = bidScreen.getPlayerChips(playerWaitPanel
					.getFullPlayerName());
			chipViewPanel.setChips(chipNames);
			chipViewPanel.setZIndex(Integer.MAX_VALUE);
			chipViewPanel.setVisible(true);
		}

	}

	class GoBackClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			onBackOrEscapePressed();
		}
	}

	/**
	 * Tells the other players to show the UEFA screen, then switches to it locally.
	 */
	class StartButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Commands.getInstance().showUefa();
			Chips.game().sm().showScreen(UEFAScreen.class);
		}
	}

	/**
	 * A click anywhere on the overlay closes it.
	 */
	class HideChipViewPanel extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			chipViewPanel.setVisible(false);
		}
	}

}
