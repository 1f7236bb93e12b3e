/*
 * Actors that can be paused and asked whether they are paused.
 */
package com.albevio.chips.common;

public interface Pausable {

	boolean isPaused();

	void setPaused(boolean paused);
}
