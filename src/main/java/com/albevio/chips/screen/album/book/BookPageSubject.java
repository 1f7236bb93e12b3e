/*
 * Lets a page register peers and tell them which selections to clear.
 */
package com.albevio.chips.screen.album.book;

public interface BookPageSubject {
	public void addBookPageListener(BookPageListener l);
	public void notifyBookPageListeners(boolean isLocked);
}
