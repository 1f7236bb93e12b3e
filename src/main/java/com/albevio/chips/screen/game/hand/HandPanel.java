/*
 * Lays out a player's hands above a name label in a Table and places the table by the hands'
 * orientation. Panels and hands come from libGDX Pools. createHandPanel fills a pooled panel and
 * rebuilds its cells, and returnToPool hands both back. applyChanges reads hands, so the hands
 * must be set before it runs.
 */
package com.albevio.chips.screen.game.hand;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.tablelayout.Cell;
import com.albevio.chips.common.ui.UiUtils;

public class HandPanel extends Table {

    private HumanHands hands;
    private Label playerNameLabel;
    private Cell<Actor> labelCell;
    
    /**
     * The constructor is private, so panels come through createHandPanel and the pool. The label
     * is built once per pooled instance and reused for later names.
     */
    private HandPanel() {
        super();
        this.playerNameLabel = UiUtils.createRobotoBlackLabel("", Gdx.graphics.getWidth() / 20, Color.WHITE);
    }

    public HumanHands getHands() {
        return hands;
    }

    public void setHumanHands(HumanHands hands) {
        this.hands = hands;
    }

    public void setPlayerName(String name) {
        this.playerNameLabel.setText(name);
        
    }

    private void applyChanges() {
        // reset clears the cells of an earlier use, so a reused panel does not gain a second row.
        this.reset();
        // The cell uses the hands' unrotated width and height, even for left and right seats where
        // the image is turned.
        this.add(hands).width(hands.getWidth()).height(hands.getHeight());
        this.row();
        this.labelCell = add(playerNameLabel);
        setupLabel();
        setupPosition();
    }

    /**
     * The label leans toward the screen edge for left and right seats and is centred for top and
     * bottom.
     */
    private void setupLabel() {
        switch (hands.getOrientation()) {
        case BOTTOM:
            labelCell.center();
            break;
        case LEFT:
            labelCell.left();
            break;
        case RIGHT:
            labelCell.right();
            break;
        case TOP:
            labelCell.center();
            break;
        default:
            break;
        }
    }

    private void setupPosition() {
        switch (hands.getOrientation()) {
        case BOTTOM:
            // The x term reduces to half the screen width, e.g. (1280 - 308) / 2 + 154 = 640.
            this.setPosition((Gdx.graphics.getWidth() - this.hands.getWidth()) / 2f + hands.getWidth() / 2f, Gdx.graphics.getHeight() * 0.1215f + hands.getHeight() / 2f);
            break;
        case LEFT:
            this.setPosition(hands.getWidth() / 2f, Gdx.graphics.getHeight() * 0.5283f);
            break;
        case RIGHT:
            this.setPosition(Gdx.graphics.getWidth() - hands.getWidth() / 2f, Gdx.graphics.getHeight() * 0.5283f);
            break;
        case TOP:
            this.setPosition((Gdx.graphics.getWidth() - this.hands.getWidth()) / 2f + hands.getWidth() / 2f, Gdx.graphics.getHeight() - hands.getHeight() / 2f);
            break;
        default:
            break;
        }
    }

    public static HandPanel createHandPanel(HumanHands hands, String name) {
        HandPanel result = Pools.obtain(HandPanel.class);
        result.setHumanHands(hands);
        result.setPlayerName(name);
        result.applyChanges();
        result.setVisible(true);
        return result;
    }

    /**
     * The hands are freed as well, so neither object may be used after this call.
     */
    public void returnToPool () {
        Pools.free(hands);
        Pools.free(this);
    }
}
