/*
 * Fills the in-ground page (index 0) with one set of inputs and checks every derived field and
 * both diagrams. It then checks that clearing an input empties what depends on it, and that an
 * overwritten design reopens after a restart. filledForm supplies the shared inputs; picture reads
 * back which drawable an ImageView shows.
 */
package com.ixleto.enjen;

import static com.ixleto.enjen.Ui.assertShown;
import static com.ixleto.enjen.Ui.text;
import static com.ixleto.enjen.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ixleto.enjen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InGroundTest {

    /**
     * Returns the resource id the shown drawable was created from, as Robolectric records it.
     */
    private static int picture(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View filledForm() {
        View page = Ui.tab(Ui.start(), 0);
        type(page, R.id.input_total_number_of_bedrooms, "3");
        type(page, R.id.input_ddf_per_bedroom, "150");
        type(page, R.id.input_application_rate, "0.8");
        type(page, R.id.input_amount_of_eljen_gsf_modules_used, "24");
        type(page, R.id.input_number_of_trench_rows, "2");
        type(page, R.id.input_number_of_laterals_inside_cell, "3");
        return page;
    }

    @Test
    public void inputsAndSpinnersFillEveryDerivedFieldAndDiagram() {
        View page = filledForm();

        // 450.0 is 3 bedrooms x 150 per bedroom, and 562.5 is 450 / 0.8.
        assertEquals("450.0", text(page, R.id.input_ddf));
        assertEquals("562.5", text(page, R.id.input_required_basal_area));
        assertEquals("24.0", text(page, R.id.input_square_footage_per_unit));
        // 24 is 562.5 / 24.0 = 23.4 rounded up.
        assertEquals("24", text(page, R.id.input_minimum_number_of_eljen_gsf_modules_required));
        // 18 is 3 laterals x 6.0 spacing, with 3.0, half a spacing, at each edge.
        assertEquals("18", text(page, R.id.input_trench_width));
        assertEquals("17", text(page, R.id.input_trench_length));
        assertEquals("6.0", text(page, R.id.input_lateral_to_lateral_spacing));
        assertEquals("3.0", text(page, R.id.input_lateral_to_edge_spacing));
        // 24 modules over 2 rows of 3 laterals gives 4 per row, and the footprint of 612.0 is 18 x
        // 17 x 2.
        assertEquals("4", text(page, R.id.input_units_per_row));
        assertEquals("612.0", text(page, R.id.input_total_square_footprint));
        assertEquals(R.drawable.plan_b_02, picture(page, R.id.in_ground_plan));
        assertEquals(R.drawable.cross_b_02, picture(page, R.id.in_ground_cross));
        assertEquals("18", text(page, R.id.text_diagram_a_width));
        assertEquals("17", text(page, R.id.text_diagram_b_length));
        assertEquals("6.0", text(page, R.id.text_diagram_c_lateral_lateral));
        assertEquals("3.0", text(page, R.id.text_diagram_d_lateral_edge));

        // A42 swaps in its widths (3, 4, 5) at the same position, so the width becomes 5.
        ((Spinner) page.findViewById(R.id.spinner_unit_used)).setSelection(0);
        Ui.idle();
        assertEquals("5", ((Spinner) page.findViewById(R.id.spinner_unit_install_width)).getSelectedItem());
        assertEquals("20.0", text(page, R.id.input_square_footage_per_unit));
        // Under A42 the footage is 20.0, so 562.5 / 20.0 = 28.1 rounds up to 29, and the width is
        // 3 x 5 = 15.
        assertEquals("29", text(page, R.id.input_minimum_number_of_eljen_gsf_modules_required));
        assertEquals("15", text(page, R.id.input_trench_width));
    }

    @Test
    public void aClearedOrZeroInputClearsWhatRestsOnIt() {
        // Each step restores the input cleared before it, so each check isolates a single input.
        View page = filledForm();
        // A rate of zero empties the basal area and module count rather than showing a result.
        type(page, R.id.input_application_rate, "0");
        assertShown(page, "", R.id.input_required_basal_area, R.id.input_minimum_number_of_eljen_gsf_modules_required);
        type(page, R.id.input_application_rate, "0.8");
        type(page, R.id.input_total_number_of_bedrooms, "");
        assertShown(page, "", R.id.input_ddf, R.id.input_required_basal_area);
        type(page, R.id.input_total_number_of_bedrooms, "3");
        type(page, R.id.input_ddf_per_bedroom, "");
        assertShown(page, "", R.id.input_required_basal_area, R.id.input_minimum_number_of_eljen_gsf_modules_required);
        type(page, R.id.input_amount_of_eljen_gsf_modules_used, "");
        assertShown(page, "", R.id.input_trench_length);
    }

    @Test
    public void overwritingADesignKeepsItsLaterals() {
        MainActivity activity = Ui.start();
        View page = Ui.tab(activity, 0);
        type(page, R.id.input_number_of_laterals_inside_cell, "3");
        Ui.saveAs(activity, Ui.Tab.IN_GROUND, "A");
        type(page, R.id.input_number_of_laterals_inside_cell, "2");
        Ui.saveAs(activity, Ui.Tab.IN_GROUND, "A");

        activity = Ui.restart();
        page = Ui.tab(activity, 0);
        Ui.open(activity, Ui.Tab.IN_GROUND, 0);
        assertEquals("2", text(page, R.id.input_number_of_laterals_inside_cell));
    }
}
