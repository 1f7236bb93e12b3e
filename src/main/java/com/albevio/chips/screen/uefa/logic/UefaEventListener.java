/*
 * Callbacks for a chosen shape and for the uefa click.
 */
package com.albevio.chips.screen.uefa.logic;

public interface UefaEventListener {

	void shapeSelected(Type type);
	void uefaClicked();

}
