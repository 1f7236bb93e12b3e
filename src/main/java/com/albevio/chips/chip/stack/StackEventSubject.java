/*
 * Registration and dispatch of stack events to StackEventListener instances.
 */
package com.albevio.chips.chip.stack;

public interface StackEventSubject {

	void addStackEventListener(StackEventListener l);

	void clearStackEventListeners();

	void notifyStackEventListeners();
}
