/*
 * Animates a beat token that rides on a hand image. The beat is a child of the hand, which is a
 * child of this group. beat() starts the hand's action and a grow-then-shrink move on the beat. A
 * shared runnable ends the sequence: it plays a sound, hides the beat or keeps it spinning, hides
 * the hand and notifies the one listener. Pausing freezes this group's act, and with it the child
 * actions, and it is forwarded to the beat. setBeatterOrientation rotates the group about its
 * centre and moves it to one of four screen spots.
 */
package com.albevio.chips.screen.game.beatter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.Pausable;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.screen.beat.Beat;
import com.albevio.chips.screen.beat.BeatConfig;
import com.albevio.chips.screen.beat.Beats;

public class Beatter extends Group implements BeatSubject, Pausable {
    /**
     * The side length is a share of screen height, read once when the class loads; e.g. 0.1792 *
     * 720 ≈ 129 px.
     */
    public static final float BEAT_SIZE = Gdx.graphics.getHeight() * 0.1792f;

    private BeatHand beatHand;
    private Beat beat;
    private boolean paused;
    private BeatListener beatListener;
    /**
     * BeatRunnable reads this after the animation: true makes the beat vanish, false leaves it
     * visible and starts its rotation.
     */
    private boolean needHideBeat = true;


    /**
     * One runnable is reused by every beat() call, so at its end it acts on whatever beat and
     * flags are current then.
     */
    private BeatRunnable beatRunnable = new BeatRunnable();

    public Beatter() {
        beatHand = new BeatHand();
        beatHand.setPosition(0, 0);
        this.setSize(beatHand.getWidth(), beatHand.getHeight());
        beat = Beats.getInstance().createBeat("1");

        beat.setSize(BEAT_SIZE, BEAT_SIZE);

        addActor(beatHand);
        // Being the hand's child, the beat is placed in hand-local coordinates and turns with the
        // group.
        beatHand.addActor(beat);

        updateBeatPosition();

        // The origin needs the size set at construction so rotation pivots on the centre. The
        // default -90 matches that case in setBeatterOrientation, but without its position.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(-90f);
    }

    public void setNeedHideBeat(boolean needHideBeat) {
        this.needHideBeat = needHideBeat;
    }

    /**
     * The incoming beat takes over the old one's visibility, and the old beat is detached and
     * returned to Beats. With no old beat, the new one keeps its own visibility.
     */
    public void setBeat(Beat beat) {
        if (this.beat != null) {
            beat.setVisible(this.beat.isVisible());
            this.beat.remove();
            Beats.getInstance().freeBeat(this.beat);
        }
        this.beat = beat;
        beatHand.addActor(beat);
        updateBeatPosition();
    }

    public BeatConfig getBeatConfig() {
        return beat.getConfig();
    }

    @Override
    public void act(float delta) {
        // Skipping super.act while paused also stops the actions on the hand and the beat, because
        // the group drives its children's act.
        if (!this.isPaused()) {
            super.act(delta);
            // While the beat reports it is back, it is snapped to its resting spot every frame,
            // overriding leftover movement from the moveBy actions.
            if (beat.isBack()) {
                updateBeatPosition();
            }
        }
    }

    private void updateBeatPosition() {
        // The resting spot is a fraction of the hand size; e.g. a 400x600 hand puts the beat at
        // (227, 395.82).
        beat.setPosition(beatHand.getWidth() * 0.5675f, beatHand.getHeight() * 0.6597f);
    }

    public void beat() {
        beatHand.addAction(Chips.game().res().actions().getAction("beat-hand"));
        // Over 0.6 s part1 grows each side by 16% of BEAT_SIZE and moves left and up by 8% of
        // screen height. In 0.1 s part2 shrinks back and moves right and up by the same amount.
        // The net shift is 16% of screen height upward, e.g. 115.2 px at 720 px high.
        ParallelAction part1 = Actions.parallel(Actions.sizeBy(BEAT_SIZE * 0.16f, BEAT_SIZE * 0.16f, 0.6f),
                Actions.moveBy(-Gdx.graphics.getHeight() * 0.08f, Gdx.graphics.getHeight() * 0.08f, 0.6f));
        ParallelAction part2 = Actions.parallel(Actions.sizeBy(-BEAT_SIZE * 0.16f, -BEAT_SIZE * 0.16f, 0.1f),
                Actions.moveBy(Gdx.graphics.getHeight() * 0.08f, Gdx.graphics.getHeight() * 0.08f, 0.1f));
        SequenceAction seq = Actions.sequence(part1,
                part2,
                Actions.run(beatRunnable));
        beat.addAction(seq);
    }

    public void setBeatterOrientation(int angle) {
        setRotation(angle);
        // Any other angle still rotates the group but leaves its position as it was.
        switch (angle) {
            case -90:
                this.setPosition(Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getHeight() * 0.285f);
                break;
            case 0:
                this.setPosition(Gdx.graphics.getWidth() * 0.1822f, Gdx.graphics.getHeight() * 0.008f);
                break;
            case 90:
                this.setPosition(Gdx.graphics.getWidth() * 0.6f, Gdx.graphics.getHeight() * 0.1f);
                break;
            case 180:
                this.setPosition(Gdx.graphics.getWidth() * 0.4822f, Gdx.graphics.getHeight() * 0.38f);
                break;
        }
        // Marking the beat as back places it at its resting spot now and keeps act() re-snapping
        // it after the turn.
        beat.setIsBack(true);
        updateBeatPosition();
    }

    @Override
    public void setBeatListener(BeatListener listener) {
        this.beatListener = listener;
    }

    @Override
    public void clearBeatListeners() {
        this.beatListener = null;
    }

    @Override
    public void notifyBeatListeners() {
        // With no listener set, the notification is dropped.
        if(this.beatListener != null) {
            this.beatListener.beatFinished();
        }
    }

    public void setHandVisible(boolean handVisible) {
        if (handVisible) {
            beatHand.show();
        } else {
            beatHand.hide();
        }
    }

    public void setBeatVisible(boolean beatVisible) {
        beat.setVisible(beatVisible);
    }

    public void setChipForBeat(Chip topChip) {
        beat.setChip(topChip);
    }


    @Override
    public void setPaused(boolean paused) {
        // Forwarded so the beat's own paused state matches this group's flag.
        this.beat.setPaused(paused);
        this.paused = paused;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    class BeatRunnable implements Runnable {
        @Override
        public void run() {
            // The default config plays the smash-without-slammer sound; every other config plays
            // the with-slammer one.
            if (beat.getConfig().isDefault()) {
                Sounds.getInstance().playSoundIfEnabled("smash-without-slammer.mp3");
            } else {
                Sounds.getInstance().playSoundIfEnabled("smash-with-slammer.mp3");
            }
            if (needHideBeat) {
                beat.setVisible(false);
            } else {
                beat.setVisible(true);
                beat.startRotation();
            }
            // The hand is hidden and the listener called only after the visibility change, so the
            // listener sees the beat already hidden or rotating.
            beatHand.hide();
            notifyBeatListeners();
        }
    }
}
