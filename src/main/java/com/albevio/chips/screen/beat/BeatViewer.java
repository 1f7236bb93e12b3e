/*
 * A square widget, 0.5533 of the screen width on a side, that shows one beat and handles choosing
 * or buying it. setBeat frees the previous pooled Beat and creates a fresh one, which spins only
 * when it is unlocked and real. draw overlays a lock icon on locked beats and a cross over the
 * whole widget for no beat. Clicking an unlocked beat saves it as current and opens the bid
 * screen. Clicking a locked one starts a purchase, and the Lock callback afterwards refreshes the
 * BeatScreen.
 */
package com.albevio.chips.screen.beat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.lock.Lock;
import com.albevio.chips.common.lock.LockListener;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.bid.BidScreen;

public class BeatViewer extends Group {
    public static final float SIZE = Gdx.graphics.getWidth() * 0.5533f;

    private String beatName;
    private boolean locked;

    private Label noBeatLabel;
    private boolean noBeat;
    /**
     * The lock sits centered at half size. Example: SIZE 100 gives a 50×50 icon at (25, 25).
     */
    private float lockSize = SIZE / 2;
    private float lockPosition = SIZE / 4;

    private Beat beat;
    private TextureRegion lockRegion;
    private TextureRegion noBeatRegion;

    public BeatViewer() {
        setSize(SIZE,SIZE);
        lockRegion = Chips.game().res().textures().get("common.pack", "lock-1");

        noBeatLabel = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Бита"), Gdx.graphics.getWidth() / 10, Color.WHITE);
        // Centered using the label's preferred size.
        noBeatLabel.setPosition((getWidth() - noBeatLabel.getPrefWidth()) / 2, (getHeight() - noBeatLabel.getPrefHeight()) / 2);
        addActor(noBeatLabel);
        noBeatRegion = Chips.game().res().textures().get("beats.pack", "cross");

        addListener(new BeatClickListener());
    }

    public void setBeat(String beatName) {
        this.beatName = beatName;
        // Read from preferences, where a name with no stored flag counts as locked.
        locked = Beats.getInstance().isBeatLocked(beatName);

        // The old beat goes back to the pool through Beats, which also stops tracking it. It is
        // then detached from this group before a new one is obtained.
        if (beat != null) {
            Beats.getInstance().freeBeat(beat);
            beat.remove();
        }

        beat = Beats.getInstance().createBeat(beatName);

        if (beatName.equals(Beats.NO_BEAT)) {
            noBeatLabel.setVisible(true);
            noBeat = true;
        } else {
            noBeatLabel.setVisible(false);
            noBeat = false;
        }

        // Locked beats and no beat stay still, showing their back side.
        beat.enableRotating(!locked && !beatName.equals(Beats.NO_BEAT));
        beat.setSize(SIZE, SIZE);
        beat.setPosition(0, 0);
        addActor(beat);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Children, the beat and the label, are drawn first, so the lock and cross appear over
        // them.
        super.draw(batch, parentAlpha);
        batch.setColor(getColor());
        if (locked) {
            batch.draw(lockRegion,
                    getX() + lockPosition,
                    getY() + lockPosition,
                    lockSize, lockSize);
        }

        if (noBeat) {
            batch.draw(noBeatRegion, getX(), getY(), getWidth(), getHeight());
        }
    }

    class BeatClickListener extends ClickListener implements LockListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (locked) {
                unlockBeat();
            } else {
                Beats.getInstance().setCurrentBeat(beatName);
                Chips.game().sm().showScreen(BidScreen.class);
            }
        }

        private void unlockBeat() {
            final Player myPlayer = GameSettings.getInstance().loadMyPlayer();
            final int beatCost = Beats.getInstance().getCost(beatName);

            // Having exactly the cost is enough; only strictly less money shows the message.
            if (myPlayer.getMoneyCount() < beatCost) {

                new MessageDialog(Chips.game().lc().translate("У вас недостаточно денег для покупки!")).show(getStage());

            } else {
                new AnswerDialog(Chips.game().lc().translate("Вы хотите купить выбранную биту?")) {

                    @Override
                    public void okayPressed() {
                        // The order is: start the unlock animation, deduct and save money, persist
                        // the unlock and make the beat current, then clear locked so the overlay
                        // stops drawing.
                        Lock lock = Lock.createLock();
                        lock.setLockListener(BeatClickListener.this);
                        lock.unlockForActor(BeatViewer.this, lockSize, lockSize);

                        myPlayer.removeMoney(beatCost);
                        GameSettings.getInstance().saveMyPlayer(myPlayer);

                        Beats.getInstance().setBeatLocked(beatName, false);
                        Beats.getInstance().setCurrentBeat(beatName);

                        locked = false;
                    }
                }.show(getStage());
            }


        }

        @Override
        public void unlocked() {
            // Re-runs BeatScreen.update, so setBeat rebuilds the beat with its now unlocked state
            // and it starts rotating.
            Chips.game().sm().getScreen(BeatScreen.class).update();
        }
    }
}
