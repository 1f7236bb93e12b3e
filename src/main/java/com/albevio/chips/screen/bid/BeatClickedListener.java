package com.albevio.chips.screen.bid;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.beat.BeatScreen;

/**
 * Слушатель выбора биты. Указывает на то, что нужно перейти на список бит
 *
 */
public class BeatClickedListener extends ClickListener{

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clearing the update flag stops BidScreen.hide() from wiping the chips and bid, so they
		// are still there after a beat is picked.
		Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(false);
		Chips.game().sm().showScreen(BeatScreen.class);
	}
	
}
