/*
 * Callback that asks a page to clear locked or unlocked selections.
 */
package com.albevio.chips.screen.album.book;

public interface BookPageListener {
	public void itemsUnselected(boolean isLocked);
}
