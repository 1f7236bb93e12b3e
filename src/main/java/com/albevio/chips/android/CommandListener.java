/*
 * Callback that receives one Command per call for handling.
 */
package com.albevio.chips.android;

public interface CommandListener {
	void commandReceived(Command command);
}
