/*
 * Sells from the chip stack screen, opened from a box column. Each sale removes one copy of the
 * selected chip and pays its cost. Sales made one after another on the same screen all stay in
 * effect.
 */
package com.albevio.chips.screen.chipstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.badlogic.gdx.utils.Array;

public class ChipStackScreenTest
{
	@Test
	public void sellOneCopyFromCollection()
	{
		String a = "1box-1", b = "1box-2";
		// Three copies of a and one of b, with no money.
		Steps.freshGame(0, a, a, a, b);

		TestGame.show(BoxesScreen.class);
		Steps.tap("BoxColumnClickListener");
		assertTrue(TestGame.screen() instanceof ChipStackScreen);
		TestGame.click(Steps.chipItem(a));
		Steps.tap("SellClickListener");

		Player player = Steps.player();
		// A single sale pays exactly one copy's cost, because the money started at 0.
		assertEquals(ChipStorage.getInstance().getConfig(a).cost, player.getMoneyCount());
		// The list is sorted because the order of the names after a sale is not the order being
		// tested.
		player.getChipNames().sort();
		assertEquals("one copy of three is sold", new Array<String>(new String[] { a, a, b }), player.getChipNames());

		// The last copy of a chip, then another chip, sold on the same screen: the first stays sold.
		TestGame.click(Steps.chipItem(b));
		Steps.tap("SellClickListener");
		TestGame.click(Steps.chipItem(a));
		Steps.tap("SellClickListener");
		// Of a, a, b, selling b and then one a leaves a single a.
		assertEquals(new Array<String>(new String[] { a }), Steps.player().getChipNames());
	}
}
