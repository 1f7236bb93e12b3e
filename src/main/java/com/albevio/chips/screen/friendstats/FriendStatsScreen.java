/*
 * Shows a round summary with one StatPanel per player, listing the name, total chips, chips won
 * this round and chip previews, between a top button panel and a continue button. Each update
 * refills the panels from the players in UefaSettings and then starts two delayed checks through
 * stage actions. One second later a dialog opens for each player holding no chip names. Once the
 * last of those dialogs is closed, another second passes before the tournament-winner check runs.
 * The open-dialog counter links the two steps, and only the winner dialog leads to MenuScreen.
 */
package com.albevio.chips.screen.friendstats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.humanbid.HumanBidScreen;
import com.albevio.chips.screen.menu.MenuScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class FriendStatsScreen extends AbstractScreen {

	private Table contentTable;
	private Array<StatPanel> statPanels;
	/**
	 * The runnables are kept as fields, so every delayed action built by runAsAction reuses the
	 * same instance.
	 */
	private CheckGameOverRunnable checkGameOverRunnable = new CheckGameOverRunnable();
	private WithoutChipsPlayerCheckedRunnable withoutChipsPlayerCheckedRunnable = new WithoutChipsPlayerCheckedRunnable();
	/**
	 * Counts the no-chips dialogs still open; the game-over check is scheduled only when this
	 * drops back to zero.
	 */
	private int openDialogCount;

	/**
	 * The content table has to exist before anything is added to it, and rows stack in call order:
	 * top panel, four stat panels, continue button.
	 */
	public FriendStatsScreen() {
		super("friend-stats-screen");
		initBackground();
		initContentTable();
		initTopUiButtonPanel();
		initStatPanels();
		addContinueButton();
		setNeedUpdate(true);
	}

	private void initBackground() {
		setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
		getConfig().needDrawBackgroundImage = true;
	}

	private void initContentTable() {
		contentTable = new Table();
		// Filling the parent and aligning to the top makes rows stack down from the top edge of
		// the screen.
		contentTable.setFillParent(true);
		contentTable.top();
		addActor(contentTable);
	}


	private void initTopUiButtonPanel() {
		UiPanelConfig config = new UiPanelConfig();
		config.screen = this;
		config.goBackListener = new GoBackClickListener();
		// The round label's font size is the screen width over 20, so a 720 px wide screen gives
		// 36.
		config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(
				Chips.game().lc().translate("Раунд"),
				Gdx.graphics.getWidth() / 20,
				Color.WHITE
		);
		UiButtonPanel panel = new UiButtonPanel(config);
		contentTable.add(panel).expandX().fillX();
	}


	private void initStatPanels() {
		statPanels = new Array<>();
		// Four panels are built once and reused; the first has a top gap of 1.75 percent, the
		// other three 0.97 percent.
		addStatPanel(Value.percentHeight(0.0175f));
		for (int i = 0; i < 3; i++) addStatPanel(Value.percentHeight(0.0097f));
	}

	private void addStatPanel(Value padTop) {
		contentTable.row();
		StatPanel statPanel = new StatPanel();
		// Each panel has a fixed size, and expandX centres it in its row.
		contentTable.add(statPanel).expandX().width(StatPanel.WIDTH).height(StatPanel.HEIGHT).padTop(padTop);
		statPanels.add(statPanel);
	}

	private void addContinueButton() {
		TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "medium-button");
		String text = Chips.game().lc().translate("Продолжить");
		// With integer division, a 720 px wide screen gives font size 72; the width factor matches
		// StatPanel.WIDTH, so the button lines up with the panels.
		int fontSize = Gdx.graphics.getWidth() / 10;
		float width = Gdx.graphics.getWidth() * 0.9218f;
		float height = Gdx.graphics.getHeight() * 0.1f;
		Actor continueButton = UiUtils.createTextButton(buttonRegion, text, fontSize, width, height);
		contentTable.row();
		contentTable.add(continueButton).padTop(Value.percentHeight(0.02f));
		// The continue button acts exactly like back and goes to HumanBidScreen.
		continueButton.addListener(new GoBackClickListener());
	}

	/**
	 * Opens one dialog per player with no chip names. The OK of the last one open schedules a
	 * game-over check one second later; with none the check is never scheduled from here.
	 */
	private void checkForPlayersWithoutChips() {
		for (Player player : UefaSettings.getInstance().getPlayers()) {
			if (player.getChipNames().size == 0) {
				// Every dialog is counted in this loop before any OK can decrement the counter;
				// with two such players it reaches 2, the first OK leaves 1, and the second OK
				// reaches 0 and schedules the check.
				openDialogCount++;
				new MessageDialog(Chips.game().lc().translate("Игрок") + " "+ player.getName() + " " + Chips.game().lc().translate("проиграл все кепсы!")) {
					@Override
					public void okayPressed() {
						if (--openDialogCount == 0) FriendStatsScreen.this.runAsAction(FriendStatsScreen.this.checkGameOverRunnable, 1f);
					}
				}.show(getStage());
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// OVERRIDDEN
	// /////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void performUpdate() {
		// Checks still pending from the previous showing are dropped, so they cannot fire on this
		// round. Panels are filled first, so the dialogs appear over the current totals. The chip
		// check then waits one second.
		getStage().getRoot().clearActions();
		setupVisiblePanels();
		runAsAction(withoutChipsPlayerCheckedRunnable, 1f);
	}

	private void checkForGameOver() {
		// The check acts only when exactly one player holds chip names; with zero or several such
		// players no dialog opens.
		if (getPlayerCountWithChips() == 1) {
			for (Player player : UefaSettings.getInstance().getPlayers()) {
				// Opens a winner dialog for each player whose getChips list is non-empty; its OK
				// leaves for MenuScreen.
				if (player.getChips().size > 0) {
					new MessageDialog(Chips.game().lc().translate("Игрок") + " " + player.getName() + " " + Chips.game().lc().translate(" выиграл турнир!")) {
						@Override
						public void okayPressed() {
							Chips.game().sm().showScreen(MenuScreen.class);
						}
					}.show(getStage());
				}
			}
		}
	}

	/**
	 * Counts players with a non-empty chip-name list, so sizes 3, 0 and 5 give 2.
	 */
	private int getPlayerCountWithChips() {
		int result = 0;
		for (Player player : UefaSettings.getInstance().getPlayers()) {
			if (player.getChipNames().size > 0) result ++;
		}
		return result;
	}

	private void setupVisiblePanels() {
		// All panels are hidden first, so with two players panels 2 and 3 stay hidden.
		for (StatPanel panel : statPanels) {
			panel.setVisible(false);
		}
		Array<Player> players = UefaSettings.getInstance().getPlayers();
		// Player i fills panel i, which needs no more players than the four panels built.
		for (int i = 0; i < UefaSettings.getInstance().getPlayers().size; i++) {
			StatPanel panel = statPanels.get(i);
			panel.setVisible(true);
			panel.setPlayerName(players.get(i).getName());
			// The total shown is the size of the chip-name list, not a separate counter.
			panel.setTotalChipCount(players.get(i).getChipNames().size);
			panel.setWonByRoundChipCount(players.get(i).getWonByRound());
			panel.setChipRegions(ChipStorage.getInstance().getChipRegions(players.get(i).getChipNames()));
		}
	}

	@Override
	public void onBackOrEscapePressed() {
		Chips.game().sm().showScreen(HumanBidScreen.class);
	}
	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE
	// /////////////////////////////////////////////////////////////////////////////////////////

	private void runAsAction(Runnable runnable, float delay) {
		// Stage.addAction puts the action on the root actor, which is why performUpdate's
		// clearActions on the root cancels pending checks.
		getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(runnable)));
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// INNER
	// /////////////////////////////////////////////////////////////////////////////////////////

	class GoBackClickListener extends ClickListener {
		/**
		 * Shared by the continue button and the top panel's go-back listener.
		 */
		@Override
		public void clicked(InputEvent event, float x, float y) {
			onBackOrEscapePressed();
		}
	}
	
	class CheckGameOverRunnable implements Runnable {
		/**
		 * Wraps checkForGameOver so it can be passed to Actions.run.
		 */
		@Override
		public void run() {
			checkForGameOver();			
		}		
	}
	
	class WithoutChipsPlayerCheckedRunnable implements Runnable {
		/**
		 * Wraps checkForPlayersWithoutChips so it can be passed to Actions.run.
		 */
		@Override
		public void run() {
			checkForPlayersWithoutChips();			
		}
	}
}
