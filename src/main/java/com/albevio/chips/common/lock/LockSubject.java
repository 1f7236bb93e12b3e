/*
 * Contract for an object that holds a single lock listener and notifies it when asked.
 */
package com.albevio.chips.common.lock;

public interface LockSubject {
	public void setLockListener(LockListener lockListener);
	public void notifyLockListeners();
}
