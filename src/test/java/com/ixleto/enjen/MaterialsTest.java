/*
 * Fills the six inputs on the materials page (index 3) and checks twenty outputs, then clears B7
 * to see which outputs depend on it.
 */
package com.ixleto.enjen;

import static com.ixleto.enjen.Ui.text;
import static com.ixleto.enjen.Ui.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    @Test
    public void inputsFillEveryOutput() {
        View page = Ui.tab(Ui.start(), 3);
        type(page, R.id.input_b3, "30");
        type(page, R.id.input_b5, "2");
        type(page, R.id.input_b6, "10");
        type(page, R.id.input_b7, "2");
        type(page, R.id.input_b8, "5");
        type(page, R.id.input_b9, "1");

        // ids and expected are paired by index, so a new output needs an entry in both arrays at
        // the same place.
        int[] ids = {R.id.input_b11, R.id.input_b12, R.id.input_b14, R.id.input_b15, R.id.input_b16, R.id.input_b17,
                R.id.input_b18, R.id.input_b19, R.id.input_b20, R.id.input_b22, R.id.input_b23, R.id.input_b25,
                R.id.input_b26, R.id.input_b28, R.id.input_b29, R.id.input_b31, R.id.input_b33, R.id.input_b34,
                R.id.text_e3, R.id.text_e5};
        // B11 = 2.5, B17 = 8.49, B20 = 3.0 and B34 = 8.0 are the worked examples in the code.
        String[] expected = {"2.5", "10.87059", "12.63529", "1.764706", "6.730435", "8.49", "1.304348", "0.58",
                "3.0", "12.53406", "15.04087", "0.662682", "0.718715", "30.64554", "36.77465", "0.42963", "30.67008",
                "8.0", "15.4705", "36.77465"};
        // Outputs are compared as the exact text shown, so the number of decimals is part of each
        // result.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(page, ids[i]));
        }

        // Every output but B19 and B31 rests on B7, so clearing it clears them all.
        type(page, R.id.input_b7, "");
        // The loop reuses expected for the two outputs that stay, so they must keep their earlier
        // text exactly.
        for (int i = 0; i < ids.length; i++) {
            boolean restsOnB7 = ids[i] != R.id.input_b19 && ids[i] != R.id.input_b31;
            assertEquals(restsOnB7 ? "" : expected[i], text(page, ids[i]));
        }
    }
}
