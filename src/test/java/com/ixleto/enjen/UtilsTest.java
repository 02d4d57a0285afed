/*
 * Pins down the shared helpers: rounding up to a number of places, cutting a number to a character
 * length, parsing text with a fallback default, and the emptiness check.
 */
package com.ixleto.enjen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixleto.enjen.utils.EljenTextUtils;
import com.ixleto.enjen.utils.InputElementToNumberUtils;
import com.ixleto.enjen.utils.Round;

import org.junit.Test;

/**
 * The rounding, parsing and emptiness rules that every calculator tab rests on.
 */
public class UtilsTest {

    @Test
    public void roundUpRaisesOnlyARemainder() {
        // Any remainder past the second place raises the last kept digit: 2.301 becomes 2.31.
        assertEquals(2.31, Round.roundUp(2.301, 2), 1e-9);
        // A value with no digits past the kept place comes back unchanged.
        assertEquals(2.5, Round.roundUp(2.5, 1), 1e-9);
        // 1.1 x 100 is 110.00000000000001 in binary; up from a negative value is towards zero.
        assertEquals(1.1, Round.roundUp(1.1, 2), 0);
        // For negatives, rounding up goes toward zero: -2.301 becomes -2.3, and -2.5 becomes -2.
        assertEquals(-2.3, Round.roundUp(-2.301, 2), 1e-9);
        assertEquals(-2, Round.roundUp(-2.5));
        // The one-argument form returns a whole number: 2.1 rounds up to 3, and 2.0 stays 2.
        assertEquals(3, Round.roundUp(2.1));
        assertEquals(2, Round.roundUp(2.0));
    }

    @Test
    public void roundByLengthCountsDigitsAndThePoint() {
        // The length counts the decimal point as a character: 4 characters keep "12.3".
        assertEquals(12.3, Round.roundByLength(12.345, 4), 1e-9);
        // Extra digits are cut rather than rounded: 123.7 kept to 3 characters gives 123.0, not
        // 124.
        assertEquals(123.0, Round.roundByLength(123.7, 3), 1e-9);
        assertEquals(5.0, Round.roundByLength(5.0, 2), 1e-9);
    }

    @Test
    public void unreadableNumbersFallBackToTheDefault() {
        // Spaces around the digits are ignored.
        assertEquals(12, InputElementToNumberUtils.ToInt(" 12 ", 0));
        // A decimal string is not a valid int, so the default 7 comes back.
        assertEquals(7, InputElementToNumberUtils.ToInt("12.5", 7));
        // Empty text yields the given default.
        assertEquals(1.5, InputElementToNumberUtils.ToDouble("", 1.5), 0);
        assertEquals(0.25, InputElementToNumberUtils.ToDouble("0.25", 1), 0);
    }

    @Test
    public void onlyANullOrEmptyValueIsEmpty() {
        // The check takes any number of values and is true as soon as one of them is null or
        // empty.
        assertTrue(EljenTextUtils.IsEmpty("3", ""));
        assertTrue(EljenTextUtils.IsEmpty("3", null));
        // A blank space is not counted as empty.
        assertFalse(EljenTextUtils.IsEmpty("3", " "));
        // With no values at all, the result is false.
        assertFalse(EljenTextUtils.IsEmpty());
    }
}
