/*
 * Horizontal table showing the player's coin balance: an optional title label, a spinning coin,
 * the count label and an optional plus button, added left to right in that order. The count comes
 * from the player loaded through GameSettings, both when the panel is built and on each update
 * call. The value shown is also cached, so getMoneyCount returns the last displayed count, not a
 * fresh load. Tapping plus plays a click and sends a command to the game.
 */
package com.albevio.chips.common.detail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.player.Player;

public class MoneyPanel extends Table {
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.5703f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.0488f;

    private Label moneyCountLabel;
    /**
     * Copy of the last count written to the label; it changes only through updateFromPlayer.
     */
    private int moneyCount;


    public MoneyPanel() {
        this(true);
    }

    public MoneyPanel(boolean needMoneyTitle) {
        setSize(WIDTH, HEIGHT);
        left();
        // The same flag also decides whether the plus button is added, so a panel without a title
        // has only the coin and the count.
        if (needMoneyTitle) {
            createLabel();
        }
        Coin coin = new Coin();
        DefActions.forActor(coin).addRotate(true, 1);
        // The coin cell is a square whose side is the panel height.
        add(coin).size(HEIGHT, HEIGHT).padLeft(5).fill();
        createMoneyCountLabel();
        if (needMoneyTitle) {
            createPlusButton();
        }
        // Must run after createMoneyCountLabel, because updateFromPlayer writes to that label.
        update();
    }

    private void createLabel() {
        String text = Chips.game().lc().translate("Монеток:");
        Label label = new Label(text, createLabelStyle());
        add(label);
    }

    private Label.LabelStyle createLabelStyle() {
        Label.LabelStyle lStyle = new Label.LabelStyle();
        // Font size is a twentieth of screen width; a 720 px wide screen gives 36.
        lStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 20);
        lStyle.fontColor = Color.WHITE;
        return lStyle;
    }

    private void createMoneyCountLabel() {
        moneyCountLabel = new Label("", createLabelStyle());
        moneyCountLabel.setScale(1.2f);
        add(moneyCountLabel).padLeft(5f).padRight(5);
    }

    private void createPlusButton() {
        Actor plusButton = Actors.createRegionActor("common.pack", "plus").actor();
        // The button is a square with a side of 70% of the panel height.
        plusButton.setSize(HEIGHT * 0.7f, HEIGHT * 0.7f);
        DefActions.forActor(plusButton).decIncOnClick(-0.2f);
        plusButton.addListener(new PlusClickListener());
        add(plusButton);
    }

    public void update() {
        updateFromPlayer(GameSettings.getInstance().loadMyPlayer());
    }

    public void updateFromPlayer(Player player) {
        moneyCountLabel.setText("" + player.getMoneyCount());
        this.moneyCount = player.getMoneyCount();
    }

    public int getMoneyCount() {
        return moneyCount;
    }

    class PlusClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().playClick();
            Chips.game().sendCommand(Command.SHOW_TAPJOY_OFFERS);
        }
    }
}
