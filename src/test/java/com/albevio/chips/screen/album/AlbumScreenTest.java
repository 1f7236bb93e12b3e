package com.albevio.chips.screen.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.screen.boxes.BoxPanel;
import com.albevio.chips.screen.boxes.BoxesScreen;

public class AlbumScreenTest
{
	@Test
	public void buyAndSellChips()
	{
		String owned = "1box-1", missing = "1box-2";
		Steps.freshGame(0, owned);
		int ownedCost = ChipStorage.getInstance().getConfig(owned).cost;
		Steps.money(ChipStorage.getInstance().getConfig(missing).cost);

		TestGame.show(BoxesScreen.class);
		Steps.tap(Steps.actor(BoxPanel.class).getBox(1), "BoxClickedListener");
		assertTrue(TestGame.screen() instanceof AlbumScreen);

		TestGame.click(Steps.chipItem(missing));
		Steps.tap("BuyClickListener");
		assertEquals(0, Steps.player().getMoneyCount());
		assertTrue(Steps.player().getChipNames().contains(missing, false));

		TestGame.click(Steps.chipItem(owned));
		Steps.tap("SellClickListener");
		assertEquals(ownedCost, Steps.player().getMoneyCount());
		assertFalse(Steps.player().getChipNames().contains(owned, false));
	}
}
