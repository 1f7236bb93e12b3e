package com.albevio.chips.screen.network.wait.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.actors.TextureRegionActor;

import ua.com.lorletia.sgf.GraphicUtils;

public class PlayerWaitPanel extends Table {

    /**
     * Computed once when the class loads from the screen size. getPrefWidth and getPrefHeight
     * return these values so parent layouts always size the panel the same.
     */
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.9205f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.0898f;

    /**
     * Loaded when the class loads, so game resources must already be available. isReady compares
     * by identity against these shared instances.
     */
    private static TextureRegion readyRegion = Chips.game().res().textures().get("network.pack", "ready");
    private static TextureRegion noReadyRegion = Chips.game().res().textures().get("network.pack", "no-ready");

    private Label nicknameLabel;
    private TextureRegionActor readyActor;
    private Actor chipsButton;

    private ClickListener delegateClickListener;

    private int playerId;
    /**
     * Stored separately from the label text; setNickname does not change it.
     */
    private String fullPlayerName = "";

    public PlayerWaitPanel() {
        setSize(WIDTH, HEIGHT);
        left();
        initNickname();
        initChipsButton();
    }

    /**
     * Sets id of player.
     *
     * @param playerId id to set
     */
    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getPlayerId() {
        return playerId;
    }

    /**
     * Sets full player name.
     *
     * @param fullPlayerName full name to set
     */
    public void setFullPlayerName(String fullPlayerName) {
        this.fullPlayerName = fullPlayerName;
    }

    public String getFullPlayerName() {
        return fullPlayerName;
    }

    private void initNickname() {
        Table nicknameTable = new Table();
        nicknameTable.left();
        Drawable backgroundDrawable = GraphicUtils.toDrawable(Chips.game().res().textures().
                get("network.pack", "nickname-panel"));
        backgroundDrawable.setMinWidth(Gdx.graphics.getWidth() * 0.4409f);
        backgroundDrawable.setMinHeight(HEIGHT);
        nicknameTable.setBackground(backgroundDrawable);
        // Relies on createRegionActor producing a TextureRegionActor, because setRegion and
        // getRegion are needed later.
        readyActor = (TextureRegionActor) Actors.createRegionActor(noReadyRegion).actor();
        // Both sides are taken from the screen width, so the indicator stays square.
        readyActor.setSize(Gdx.graphics.getWidth() * 0.0325f, Gdx.graphics.getWidth() * 0.0325f);
        nicknameTable.add(readyActor).padLeft(Gdx.graphics.getWidth() * 0.026f);
        nicknameLabel = UiUtils.createRobotoBlackLabel("Nick", Gdx.graphics.getWidth() / 20, Color.BLACK);
        nicknameTable.add(nicknameLabel).padLeft(Gdx.graphics.getWidth() * 0.026f);
        add(nicknameTable);
    }

    private void initChipsButton() {
        TextureRegion greenRegion = Chips.game().res().textures().get("network.pack", "green-button-short");
        String text = Chips.game().lc().translate("Кепсы");
        int fontSize = Gdx.graphics.getWidth() / 20;
        float width = Gdx.graphics.getWidth() * 0.4409f;
        float height = HEIGHT;
        chipsButton = UiUtils.createTextButton(greenRegion, text, fontSize, width, height);
        chipsButton.addListener(new ChipClickListener());
        add(chipsButton).expandX().right();
    }

    /**
     * Sets nickname text to label.
     *
     * @param nickname nickname to set to panel. It's displayed on UI.
     */
    public void setNickname(String nickname) {
        nicknameLabel.setText(nickname);
    }

    /**
     * Get nickname text of the panel.
     *
     * @return nickname text
     */
    public String getNickname() {
        // Reads back the label itself: the last setNickname value, or "Nick" before any call.
        return nicknameLabel.getText().toString();
    }

    /**
     * Sets UI images based on parameter.
     *
     * @param ready determines, whether player ready flag is set.
     */
    public void setReady(boolean ready) {
        // The chips button is shown only while the player is ready.
        chipsButton.setVisible(ready);
        if (ready) {
            readyActor.setRegion(readyRegion);
        } else {
            readyActor.setRegion(noReadyRegion);
        }
    }

    /**
     * Returns UI state of the panel.
     *
     * @return true, if player is ready, otherwise - false.
     */
    public boolean isReady() {
        // Works because setReady only ever assigns one of the two static regions.
        return readyActor.getRegion() == readyRegion;
    }

    /**
     * Sets click listener for the chips button.
     *
     * @param clickListener listener to delegate clicks to
     */
    public void setClickListener(ClickListener clickListener) {
        // Replaces any previous delegate. With null, clicks on the chips button are ignored.
        delegateClickListener = clickListener;
    }

    /**
     * Obtains a panel from the pool and resets its ready state, full name and click listener.
     *
     * @return panel ready for use
     */
    public static PlayerWaitPanel createPanel() {
        // Pooled panels can be reused instances. Ready state, full name and listener are reset
        // here; nickname and playerId keep their old values until the caller sets them.
        PlayerWaitPanel result = Pools.obtain(PlayerWaitPanel.class);
        result.setReady(false);
        result.setFullPlayerName("");
        result.delegateClickListener = null;
        return result;
    }

    /**
     * The button gets this listener once in the constructor. Swapping the delegate lets a reused
     * panel change behaviour without adding listeners.
     */
    class ChipClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (delegateClickListener != null) {
                delegateClickListener.clicked(event, x, y);
            }
        }
    }

    @Override
    public float getPrefWidth() {
        return WIDTH;
    }

    @Override
    public float getPrefHeight() {
        return HEIGHT;
    }
}
