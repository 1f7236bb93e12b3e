/*
 * One row of the game list: a scene2d table with a background panel, the game name on the left and
 * a connected/total counter on the right, plus data fields that the setters keep in step with the
 * labels. Rows come from the libGDX pool through createGameItem, which resets only selection and
 * listeners. A row reused from the pool keeps its old id, name and counts until the setters
 * overwrite them. Each row creates its own VerticalStrut.
 */
package com.albevio.chips.screen.network.gamelist.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;

import ua.com.lorletia.sgf.GraphicUtils;

public class GameItem extends Table {

    /**
     * Sizes are fixed once from the screen size when the class loads; on a 1080x1920 display a row
     * is about 993 by 169 pixels.
     */
    public final static float WIDTH = Gdx.graphics.getWidth() * 0.9192f;
    public final static float HEIGHT = Gdx.graphics.getHeight() * 0.0878f;

    private Label gameNameLabel;
    private Label totalPlayerCountLabel;
    private Label connectedPlayerCountLabel;
    private VerticalStrut strut;

    private String gameName;
    private int bidCount;
    private int totalPlayerCount;
    private int connectedPlayerCount;
    private int gameId;

    /**
     * Rows are built by the pool through this no-argument constructor and are meant to be obtained
     * via createGameItem.
     */
    private GameItem() {
        setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("network.pack", "game-panel")));
        setSize(WIDTH, HEIGHT);
        initLabels();
        left();
        setTouchable(Touchable.enabled);

        strut = VerticalStrut.createStrut();
    }

    /**
     * Selection is stored only in the name label's font color: green means selected, and a
     * selected row is drawn slightly translucent.
     */
    public void setSelected(boolean selected) {
        if(selected) {
            gameNameLabel.getStyle().fontColor = Color.GREEN;
            setColor(1f, 1f, 1f, 0.9f);
        } else {
            gameNameLabel.getStyle().fontColor = Color.BLACK;
            setColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Removes every listener, so callers must attach their own touch handling to each row they
     * obtain.
     */
    public static GameItem createGameItem() {
        GameItem result = Pools.obtain(GameItem.class);
        result.setSelected(false);
        result.clearListeners();
        return result;
    }

    private void initLabels() {
        initGameNameLabel();
        initPlayerLabels();
    }

    private void initGameNameLabel() {
        gameNameLabel = UiUtils.createRobotoBlackLabel("", Gdx.graphics.getWidth() / 20, Color.BLACK);
        add(gameNameLabel).padLeft(Gdx.graphics.getWidth() * 0.0481f);
    }

    private void initPlayerLabels() {
        // The placeholders 1 and 4 show until the count setters run; expandX pushes the counter to
        // the right edge.
        connectedPlayerCountLabel = UiUtils.createRobotoBlackLabel("1", Gdx.graphics.getWidth() / 25, Color.RED);
        add(connectedPlayerCountLabel).expandX().right();

        add(UiUtils.createRobotoBlackLabel("/", Gdx.graphics.getWidth() / 25, Color.BLACK));

        totalPlayerCountLabel = UiUtils.createRobotoBlackLabel("4", Gdx.graphics.getWidth() / 25, Color.GREEN);
        add(totalPlayerCountLabel).padRight(Gdx.graphics.getWidth() * 0.0455f);
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
        // Asterisks are shown as spaces, while getGameName returns the raw text. The list parsers
        // split on spaces and underscores, so names cannot carry those characters.
        gameNameLabel.setText(gameName.replace("*", " "));
    }

    public String getGameName() {
        return gameName;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setTotalPlayerCount(int totalPlayerCount) {
        this.totalPlayerCount = totalPlayerCount;
        totalPlayerCountLabel.setText(totalPlayerCount + "");
    }

    public int getTotalPlayerCount() {
        return totalPlayerCount;
    }

    public void setConnectedPlayerCount(int connectedPlayerCount) {
        this.connectedPlayerCount = connectedPlayerCount;
        connectedPlayerCountLabel.setText(connectedPlayerCount + "");
    }

    public int getConnectedPlayerCount() {
        return connectedPlayerCount;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Layout parents read these preferred sizes, so the row keeps its fixed size inside the list.
     */
    @Override
    public float getPrefWidth() {
        return WIDTH;
    }

    @Override
    public float getPrefHeight() {
        return HEIGHT;
    }

    public VerticalStrut getStrut() {
        return strut;
    }

    /**
     * Compares by reference against Color.GREEN, which is the exact object setSelected assigns.
     */
    public boolean isSelected() {
        return gameNameLabel.getStyle().fontColor == Color.GREEN;
    }
}
