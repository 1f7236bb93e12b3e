/*
 * Callback run once, when a lock animation passes its last frame.
 */
package com.albevio.chips.common.lock;

public interface LockListener {
	void unlocked();
}
