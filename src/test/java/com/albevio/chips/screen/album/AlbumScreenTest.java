/*
 * Drives the album screen: it buys and sells chips from the item's buttons, turns a page with a
 * fling, and checks that ChipItem objects from the pool come back unselected. The money is set to
 * exact prices, so each purchase or sale can be checked as an exact amount.
 */
package com.albevio.chips.screen.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.screen.album.book.Book;
import com.albevio.chips.screen.boxes.BoxPanel;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class AlbumScreenTest
{
	@Test
	public void buyAndSellChips()
	{
		String owned = "1box-1", missing = "1box-2";
		Steps.freshGame(0, owned);
		int ownedCost = ChipStorage.getInstance().getConfig(owned).cost;
		// The money is exactly the missing chip's price, so the purchase must leave 0.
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
		// The money was 0 after the purchase, so after the sale it is exactly the sold chip's
		// cost.
		assertEquals(ownedCost, Steps.player().getMoneyCount());
		assertFalse(Steps.player().getChipNames().contains(owned, false));
	}

	@Test
	public void aSwipeOnTheUpperPartOfTheBookTurnsThePage()
	{
		Steps.freshGame(0);
		TestGame.show(BoxesScreen.class);
		Steps.tap(Steps.actor(BoxPanel.class).getBox(1), "BoxClickedListener");
		TestGame.call(() -> {
			Book book = Steps.actor(Book.class);
			// The point at 90% of the book's height lies in its upper part. It is turned from
			// book-local coordinates into stage and then screen coordinates, because the gesture
			// detector works in screen coordinates.
			Vector2 p = TestGame.screen().getStage().stageToScreenCoordinates(
					book.localToStageCoordinates(new Vector2(book.getWidth() / 2, book.getHeight() * 0.9f)));
			// The first processor of the input multiplexer is taken to be the gesture detector.
			// Its listener field is private, so it is reached through reflection.
			GestureDetector detector = (GestureDetector) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
			Field listener = GestureDetector.class.getDeclaredField("listener");
			listener.setAccessible(true);
			// touchDown first records where the gesture starts. The fling with a negative x
			// velocity, a leftward swipe, is then sent straight to the listener.
			detector.touchDown(p.x, p.y, 0, 0);
			((GestureDetector.GestureListener) listener.get(detector)).fling(-500, 0, 0);
			return null;
		});
		// The second spread holds the last two of the album's 14 chips.
		Steps.waitUntil(() -> Steps.all(ChipItem.class).size == 2);
	}

	@Test
	public void aChipItemComesBackFromThePoolUnselected()
	{
		Steps.freshGame(0);
		TestGame.run(() -> {
			ChipItem item = ChipItem.createChipItem();
			item.setChip(ChipStorage.getInstance().getChip("1box-1"));
			item.setSelected(true);
			// returnToPool hands the selected item back to the pool. The next createChipItem may
			// reuse it, so it must come out unselected.
			item.returnToPool();
			assertFalse(ChipItem.createChipItem().isSelected());
		});
	}
}
