/*
 * Click handler that leaves the bid screen for the background chooser.
 */
package com.albevio.chips.screen.bid;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.background.BackgroundScreen;

public class BackgroundClickListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clearing the flag first stops BidScreen.hide from wiping the shown chips and the bid in
		// progress.
		Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(false);
		Chips.game().sm().showScreen(BackgroundScreen.class);
	}
	
}
