/*
 * Shows one background preview with a border drawn on top of it and, for backgrounds that are not
 * opened, a centered lock. A click on the preview opens BidScreen only while the lock is hidden. A
 * click on the lock checks the player's money and offers the purchase in a dialog. On confirmation
 * it takes the money, saves the player, marks the background opened, refreshes BackgroundScreen
 * and starts an unlock animation with this viewer as its listener. BackgroundScreen drives it
 * through setBackgroundName.
 */
package com.albevio.chips.screen.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.lock.Lock;
import com.albevio.chips.common.lock.LockListener;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.actors.TextureRegionActor;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.bid.BidScreen;

public class BackgroundViewer extends Group implements LockListener {
    /**
     * Both sizes come from the screen width and are fixed when the class loads; a 720 px wide
     * screen gives about 416.2 by 553.1.
     */
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.5781f;
    public static final float HEIGHT = Gdx.graphics.getWidth() * 0.7682f;
    private String currentBackground;
    /**
     * Built as a field initializer, so it exists before the constructor body runs; LockActor
     * centres itself using the static sizes.
     */
    private Actor lock = new LockActor();
    private TextureRegion whiteBorderRegion;
    private Background background;

    public BackgroundViewer() {
        setSize(WIDTH, HEIGHT);

        whiteBorderRegion = Chips.game().res().textures().get("background-screen.pack", "background-panel");

        background = new Background();
        background.setSize(getWidth(), getHeight());

        // A click on the lock also bubbles up to this listener, but the lock is still visible at
        // that moment, so no navigation happens.
        addListener(new GoToBidScreenClickListener());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The border is drawn after the children so that it frames both the image and the lock.
        super.draw(batch, parentAlpha);
        batch.draw(whiteBorderRegion, getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Nothing to do when the unlock animation ends; okayPressed has already hidden the lock.
     */
    @Override
    public void unlocked() {
    }

    public void setBackgroundName(String backgroundName) {
        currentBackground = backgroundName;
        // Removes both the background and the lock, and hides the lock. The lock is added back and
        // shown only for names that are not opened.
        clearChildren();
        lock.setVisible(false);
        background.init(backgroundName);
        addActor(background);
        if (!Backgrounds.getInstance().isBackgroundOpened(backgroundName)) {
            lock.setVisible(true);
            addActor(lock);
        }
    }

    class GoToBidScreenClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (!lock.isVisible()) {
                Chips.game().sm().showScreen(BidScreen.class);
            }
        }
    }

    class BuyBackgroundListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            final Player myPlayer = GameSettings.getInstance().loadMyPlayer();
            // Buying needs at least the cost. For example, 100 money against a cost of 100 is enough.
            if (myPlayer.getMoneyCount() - Backgrounds.getInstance().getCost(currentBackground) < 0) {
                new MessageDialog(Chips.game().lc().translate("У вас недостаточно денег!")).show(getStage());
            } else {
                new AnswerDialog(Chips.game().lc().translate("Вы хотите купить этот фон?")) {

                    @Override
                    public void okayPressed() {
                        // The money is taken and saved before the background is marked opened.
                        // Refreshing the screen then runs setBackgroundName again, which leaves
                        // the lock out because the name is now opened; it also updates the money
                        // panel and makes this background current.
                        myPlayer.removeMoney(Backgrounds.getInstance().getCost(currentBackground));
                        GameSettings.getInstance().saveMyPlayer(myPlayer);
                        Backgrounds.getInstance().setBackgroundOpened(currentBackground, true);
                        Chips.game().sm().getScreen(BackgroundScreen.class).update();
                        lock.setVisible(false);
                        startUnlockAction();
                    }

                    private void startUnlockAction() {
                        // The Lock comes from a libGDX pool and plays its unlock animation over
                        // this viewer at the lock's size.
                        Lock unlocker = Pools.get(Lock.class).obtain();
                        unlocker.setLockListener(BackgroundViewer.this);
                        unlocker.unlockForActor(BackgroundViewer.this, lock.getWidth(), lock.getHeight());
                    }
                }.show(getStage());
            }
        }
    }

    class LockActor extends TextureRegionActor {

        public LockActor() {
            super(Chips.game().res().textures().get("common.pack", "lock-1"));
            addListener(new BuyBackgroundListener());
            setSize(Gdx.graphics.getWidth() * 0.2317f, Gdx.graphics.getWidth() * 0.2617f);
            // Centred inside the viewer; on a 720 px screen the lock is about 166.8 by 188.4 at
            // (124.7, 182.3).
            setPosition((WIDTH - getWidth()) / 2, (HEIGHT - getHeight()) / 2);
            setVisible(false);
        }
    }
}
