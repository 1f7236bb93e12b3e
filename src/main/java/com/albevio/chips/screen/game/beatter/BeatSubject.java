/*
 * Listener registration for beats; Beatter holds a single listener, replacing earlier ones.
 */
package com.albevio.chips.screen.game.beatter;

public interface BeatSubject {
    void setBeatListener(BeatListener listener);
    void clearBeatListeners();
    void notifyBeatListeners();
}
