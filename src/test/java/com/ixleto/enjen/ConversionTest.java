/*
 * Checks that the effluent spinner on the page at index 4 holds six values, and that choosing each
 * one writes its paired range, matched by index, into the second effluent field.
 */
package com.ixleto.enjen;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    @Test
    public void eachEffluentValueShowsItsRange() {
        View page = Ui.tab(Ui.start(), 4);
        Spinner effluent = page.findViewById(R.id.spinner_effluent1);
        String[] values = {"0.7", "0.6", "0.5", "0.4", "0.2", "0.0"};
        String[] ranges = {"1.6", "0.8-1.0", "0.5-1.0", "0.6-0.8", "0.3-0.6", "0.0-0.2"};
        assertEquals(values.length, effluent.getCount());
        // Goes from the last entry down so each selection moves to a new position, since a Spinner
        // reports only a change.
        for (int i = values.length - 1; i >= 0; i--) {
            effluent.setSelection(i);
            Ui.idle();
            assertEquals(values[i], effluent.getSelectedItem());
            assertEquals(ranges[i], Ui.text(page, R.id.input_effluent2));
        }
    }
}
