/*
 * Checks the named stores from DataKeepers. One name always gives back the same DataKeeper until
 * it is removed. Within a keeper, values of different kinds live side by side under the same key.
 * Missing values return the default that the caller passes in.
 */
package com.albevio.chips.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;

public class DataKeeperTest
{
	@Test
	public void keepersHoldTheirOwnValues()
	{
		DataKeeper keeper = DataKeepers.getInstance().get("test");
		// A second lookup by the same name returns the very same object, not a copy.
		assertSame(keeper, DataKeepers.getInstance().get("test"));

		// One key holds a value of each kind, and each kind has its default when missing.
		keeper.setInt("k", 3);
		keeper.setString("k", "three");
		keeper.addToIntArray("k", 1);
		keeper.addToIntArray("k", new Array<Integer>(new Integer[] { 2, 3 }));
		assertEquals(3, keeper.getInt("k", 0));
		assertEquals("three", keeper.getString("k", null));
		assertEquals(new Array<Integer>(new Integer[] { 1, 2, 3 }), keeper.getIntArray("k"));
		// Both fallbacks are returned because no boolean or float was ever stored under "k". An
		// int stored under the same key does not count for them.
		assertTrue(keeper.getBoolean("k", true));
		assertEquals(0.5f, keeper.getFloat("k", 0.5f), 0);
		assertEquals(0, keeper.getStringArray("k").size);
		// A keeper with another name does not see "k", so names keep their data apart.
		assertEquals(0, DataKeepers.getInstance().get("other").getInt("k", 0));

		keeper.clear();
		// After clear the int is gone, so the caller's default of -1 comes back.
		assertEquals(-1, keeper.getInt("k", -1));
		DataKeepers.getInstance().remove("test");
		// After remove, a lookup by the same name creates a new keeper.
		assertNotSame(keeper, DataKeepers.getInstance().get("test"));
		// The lookup above created a fresh "test" keeper, so it is removed again, together with
		// "other", so that no keeper is left behind.
		DataKeepers.getInstance().remove("test");
		DataKeepers.getInstance().remove("other");
	}
}
