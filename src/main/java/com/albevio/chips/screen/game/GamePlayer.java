/*
 * Binds a Player to the HandPanel that shows it: position, size and rotation are read from the
 * panel, and the panel shows the player's name. The panel must be set before any getter,
 * setVisible or setHighlighted call, since those use it without a null check. If setPlayer runs
 * before setHandPanel, it only stores the player, and refresh must be called again to fill the
 * panel.
 */
package com.albevio.chips.screen.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.game.hand.HandPanel;

public class GamePlayer {

    private Player player;
    private HandPanel handPanel;

    private Action highlightAction;

    public void setPlayer(Player player) {
        this.player = player;
        refresh();
    }

    public Player getPlayer() {
        return player;
    }

    public void refresh() {
        // Without a panel, refresh does nothing.
        if (canRefresh()) {
            handPanel.setPlayerName(player.getName());
            handPanel.setVisible(true);
        }
    }

    private boolean canRefresh() {
        return handPanel != null;
    }

    public int getPlayerAngle() {
        // The rotation is truncated to an int, so 89.7 becomes 89.
        return (int) handPanel.getHands().getRotation();
    }

    public float getX() {
        return handPanel.getX();
    }

    public float getY() {
        return handPanel.getY();
    }

    public float getWidth() {
        return handPanel.getWidth();
    }

    public float getHeight() {
        return handPanel.getHeight();
    }

    public void setHighlighted(boolean isHighlighted) {
        // Clearing actions and restoring white stops any running pulse and keeps it from leaving
        // the hands half faded.
        handPanel.getHands().clearActions();
        handPanel.getHands().setColor(Color.WHITE);
        if (isHighlighted){
            initHighlightAction();
            handPanel.getHands().addAction(highlightAction);
        }
    }

    private void initHighlightAction() {
        // A new endless pulse is built on each call, fading in over 0.5 s and out over 0.5 s, one
        // second per cycle.
        highlightAction = Actions.forever(
                Actions.sequence(
                        Actions.fadeIn(0.5f),
                        Actions.fadeOut(0.5f))
        );
    }

    public void setHandPanel(HandPanel panel) {
        handPanel = panel;
    }

    public void setVisible(boolean visible) {
        handPanel.setVisible(visible);
    }

}
