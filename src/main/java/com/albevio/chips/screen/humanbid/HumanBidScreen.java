/*
 * Shown between rounds of a game with friends. On each show it drops players left without chips,
 * and once fewer than two remain it announces the winner in a dialog that leads to the menu.
 * Otherwise a tap on a number from 1 to 4 takes that many random chips from every player as the
 * round's stake and opens the round screen. Back returns to player setup.
 */
package com.albevio.chips.screen.humanbid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.humansetup.CountPanel;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.menu.MenuScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.localize.Localize;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Stake of a game with friends: the number of chips every player puts into this round.
 */
public class HumanBidScreen extends AbstractScreen {
    private Table contentTable;
    private CountPanel countPanel;
    /**
     * Kept so the next show can take the old dialog off the stage.
     */
    private Dialog winnerDialog;

    public HumanBidScreen() {
        super("human-bid-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initTopLabel();
        initCountPanel();
    }

    private void initBackground() {
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);
        addActor(contentTable);
        contentTable.top();
    }

    private void initTopUiButtonPanel() {
        UiPanelConfig config = new UiPanelConfig();
        config.screen = this;
        config.goBackListener = new GoBackClickedListener();
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Ставка"), Gdx.graphics.getWidth() / 20, Color.WHITE);
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    private void initTopLabel() {
        contentTable.row();
        Localize lc = Chips.game().lc();
        int fontSize = Gdx.graphics.getWidth() / 15;
        contentTable.add(UiUtils.createRobotoBlackLabel(lc.translate("Выберите количество"), fontSize, Color.WHITE)).padTop(Value.percentHeight(0.1f));
        contentTable.row();
        contentTable.add(UiUtils.createRobotoBlackLabel(lc.translate("фишек"), fontSize, Color.WHITE));
    }

    private void initCountPanel() {
        // From 1 to 4 chips, as in a game against the computer.
        countPanel = new CountPanel(Gdx.graphics.getWidth() * 0.9218f, Gdx.graphics.getHeight() * 0.0791f, 1, 2, 3, 4);
        // Each listener carries the same number the panel shows, so tapping 3 stakes three chips.
        for (int i = 1; i <= 4; i++) {
            countPanel.addNumberClickListener(i, new NumberClickedListener(i));
        }
        contentTable.row();
        contentTable.add(countPanel).padTop(Value.percentHeight(0.0503f));
    }

    /**
     * Players who lost all their chips are out. With one player left the tournament is over.
     */
    @Override
    public void show() {
        // Removes a dialog left from an earlier show, so dialogs do not pile up.
        if (winnerDialog != null) {
            winnerDialog.remove();
            winnerDialog = null;
        }
        Array<Player> players = UefaSettings.getInstance().getPlayers();
        // Walks backwards because removeIndex shifts later players down; going forwards with two
        // chipless players side by side, the second would move into the freed index and be
        // skipped.
        for (int i = players.size - 1; i >= 0; i--) {
            if (players.get(i).getChipNames().size == 0) {
                players.removeIndex(i);
            }
        }
        super.show();
        // With exactly one player left, first is the winner, and the dialog stays over the screen
        // until okay is pressed.
        if (players.size < 2) {
            Localize lc = Chips.game().lc();
            winnerDialog = new MessageDialog(lc.translate("Игрок") + " " + players.first().getName() + " " + lc.translate(" выиграл турнир!")) {
                @Override
                public void okayPressed() {
                    Chips.game().sm().showScreen(MenuScreen.class);
                }
            }.show(getStage());
        }
    }

    class NumberClickedListener extends ClickListener {
        private int number;

        public NumberClickedListener(int number) {
            this.number = number;
        }

        /**
         * Every player stakes number random chips of his own, or all of them when he has fewer.
         */
        @Override
        public void clicked(InputEvent event, float x, float y) {
            for (Player player : UefaSettings.getInstance().getPlayers()) {
                // Works on a new Array, so shuffling and cutting it leave the player's list alone
                // until removeChipNames.
                Array<String> bid = new Array<String>(player.getChipNames());
                bid.shuffle();
                // Cut to at most number chips: with 4 chosen and 3 owned all 3 go in, and with 2
                // chosen two random ones do.
                bid.truncate(Math.min(number, bid.size));
                // The staked chips are taken out of the player's own chips and held as his chips
                // for this game.
                player.removeChipNames(bid);
                player.setChipsForCurrentGame(bid);
            }
            // Marked for update before showing, so the round screen starts from the new stakes.
            Chips.game().sm().getScreen(UEFAScreen.class).setNeedUpdate(true);
            Chips.game().sm().showScreen(UEFAScreen.class);
        }
    }

    class GoBackClickedListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    @Override
    public void onBackOrEscapePressed() {
        // Back, by key or by panel button, returns to player setup without staking.
        Chips.game().sm().showScreen(HumanSetupScreen.class);
    }
}
