/*
 * Adds, notifies and clears UefaEventListener instances for one event source.
 */
package com.albevio.chips.screen.uefa.logic;

public interface UefaEventSubject {

	void addUefaEventListener(UefaEventListener listener);
	void notifyUefaEventListeners();
	void clearUefaEventListeners();
	
}
