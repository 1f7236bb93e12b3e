/*
 * Callbacks a chip stack fires when a smash, send, empty or centering stage finishes.
 */
package com.albevio.chips.chip.stack;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;

/**
 * События в стеке фишек
 */
public interface StackEventListener {

	void chipsSmashed(Array<Chip> chips);

	void endChipsInStack();

	void chipsSentToActor();
	
	void chipsCentered();
}
