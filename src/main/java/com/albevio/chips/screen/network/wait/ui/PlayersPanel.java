package com.albevio.chips.screen.network.wait.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.screen.network.gamelist.ui.VerticalStrut;

public class PlayersPanel extends VerticalGroup {

    /**
     * Same width as a single player panel, so rows fill the column.
     */
    public static final float WIDTH = PlayerWaitPanel.WIDTH;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.3857f;

    private Array<PlayerWaitPanel> playerWaitPanels;

    public PlayersPanel() {
        setSize(WIDTH, HEIGHT);
        playerWaitPanels = new Array<>();
    }

    /**
     * Inserts and adds created panel. Also adds strut after panel.
     */
    public void insertPlayerWaitPanel(PlayerWaitPanel playerWaitPanel) {
        // Each panel is followed by a strut, so this group holds two children per panel.
        addActor(playerWaitPanel);
        addActor(VerticalStrut.createStrut(0.0097f));
        playerWaitPanels.add(playerWaitPanel);
    }

    /**
     * Cleans local data, frees all wait panels {@link Pools#freeAll(Array)} and clears children.
     */
    public void clearWaitPanels() {
        // Panels go back to the pool before the children are cleared, and clearChildren also
        // removes the struts.
        Pools.freeAll(playerWaitPanels);
        playerWaitPanels.clear();
        this.clearChildren();
    }

    /**
     * Returns added to the actor wait panels.
     *
     * @return wait panels
     */
    public Array<PlayerWaitPanel> getPanels() {
        // This is the live internal array, not a copy, so changes to it affect what
        // clearWaitPanels frees.
        return playerWaitPanels;
    }

    /**
     * Removes panel from local array of panels, from the actor and frees it.
     *
     * @param p panel to remove
     */
    public void removePanel(PlayerWaitPanel p) {
        // Identity comparison, so only this exact instance is removed before it returns to the
        // pool.
        playerWaitPanels.removeValue(p, true);
        // The strut added after the panel goes with it.
        getChildren().get(getChildren().indexOf(p, true) + 1).remove();
        p.remove();
        Pools.free(p);
    }
}
