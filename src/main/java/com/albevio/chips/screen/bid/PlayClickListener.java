/*
 * Handles the Play button. If the bid holds at least one chip, it removes those chip names from
 * the saved player and opens the UEFA screen; otherwise it shows a prompt to bid.
 */
package com.albevio.chips.screen.bid;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.uefa.UEFAScreen;

/**
 * Слушатель нажатия на кнопку "Играть"
 */
public class PlayClickListener extends ClickListener{

	@Override
	public void clicked(InputEvent event, float x, float y) {
		BidScreen bidScreen = Chips.game().sm().getScreen(BidScreen.class);
		if(bidScreen.getMyBidChipNames().size>0){
			removeBidChipsFromMyPlayer();
			Chips.game().sm().showScreen(UEFAScreen.class);
		}
		else
			bidScreen.showMessage("Поставьте хотя бы один кепс!");
	}
	
	/**
	 * Loads, edits and saves the player, so bid chips leave the stored collection before play
	 * starts.
	 */
	private void removeBidChipsFromMyPlayer(){
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		myPlayer.removeChipNames(Chips.game().sm().getScreen(BidScreen.class).getMyBidChipNames());
		GameSettings.getInstance().saveMyPlayer(myPlayer);
	}

}
