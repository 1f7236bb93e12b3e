/*
 * Checks that RomeNumberUtils converts places 0 to 4 both ways, with 0 as the empty string. It
 * also checks that null reads as 0, that 1994 survives a round trip, and that malformed text
 * throws NumberFormatException.
 */
package com.albevio.chips.screen.uefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RomeNumberUtilsTest {

    @Test
    public void placesRoundTrip() {
        String[] places = {"", "I", "II", "III", "IV"};
        for (int i = 0; i < places.length; i++) {
            assertEquals(places[i], RomeNumberUtils.toRomeNumber(i));
            assertEquals(i, RomeNumberUtils.fromRomeNumber(places[i]));
        }
        assertEquals(0, RomeNumberUtils.fromRomeNumber(null));
        assertEquals(1994, RomeNumberUtils.fromRomeNumber(RomeNumberUtils.toRomeNumber(1994)));
    }

    @Test
    public void otherTextIsRefused() {
        // Rejected inputs: four repeated I's, an invalid subtractive pair, a digit, lower case,
        // and a leading space.
        for (String s : new String[] {"IIII", "IL", "X1", "iv", " I"}) {
            try {
                RomeNumberUtils.fromRomeNumber(s);
                fail(s);
            } catch (NumberFormatException expected) {
            }
        }
    }
}
