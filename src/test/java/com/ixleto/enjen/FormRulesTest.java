/*
 * Checks single input rules of the calculator tabs. These cover how a lone zero in a field gives
 * way to typing, and which plan picture the in-ground tab shows for a count of rows and laterals.
 * They also cover cases where a result is left empty or counted from the flow alone. Each test
 * types into one page and reads the fields back as text.
 */
package com.ixleto.enjen;

import static com.ixleto.enjen.Ui.text;
import static com.ixleto.enjen.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ixleto.enjen.Ui.Tab;
import com.ixleto.enjen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The branches that the calculator tabs take on particular inputs.
 */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @Test
    public void aDigitTypedAfterALoneZeroReplacesIt() {
        MainActivity activity = Ui.start();
        for (Tab tab : Tab.values()) {
            EditText field = Ui.tab(activity, tab.index).findViewById(tab.field);
            // Each pair is the typed text and the result after appending it to "0": a digit
            // replaces the zero, a second zero stays a single zero, and a point gives "0.".
            String[][] cases = {{"5", "5"}, {"0", "0"}, {".", "0."}};
            for (String[] typed : cases) {
                field.setText("0");
                field.getText().append(typed[0]);
                assertEquals(typed[1], field.getText().toString());
            }
            field.setText("0");
            // Inserting before the zero keeps it, so only text typed after a lone zero replaces
            // it.
            field.getText().insert(0, "1");
            assertEquals("10", field.getText().toString());
        }
    }

    @Test
    public void inGroundPicksItsDiagramFromRowsLateralsAndWidth() {
        View page = Ui.tab(Ui.start(), 0);
        String[][] cases = {
                // rows, laterals, plan picture
                {"1", "2", "plan_b_02"}, {"1", "3", "plan_b_03"}, {"2", "1", "plan_c_02"}, {"5", "1", null}};
        for (String[] c : cases) {
            type(page, R.id.input_number_of_trench_rows, c[0]);
            type(page, R.id.input_number_of_laterals_inside_cell, c[1]);
            ImageView plan = page.findViewById(R.id.in_ground_plan);
            // With no matching plan, the image keeps a BitmapDrawable that has no bitmap rather
            // than having no drawable.
            if (c[2] == null) {
                assertNull(((android.graphics.drawable.BitmapDrawable) plan.getDrawable()).getBitmap());
            } else {
                // The drawable's source resource id is turned back into its file name to compare
                // with the case.
                assertEquals(c[2], page.getResources().getResourceEntryName(shadowOf(plan.getDrawable()).getCreatedFromResId()));
            }
        }
    }

    @Test
    public void inGroundLeavesTheBasalAreaEmptyForARateOfZero() {
        View page = Ui.tab(Ui.start(), 0);
        // No application rate is typed, so it stays at its starting value and the basal area is
        // left empty.
        type(page, R.id.input_total_number_of_bedrooms, "3");
        type(page, R.id.input_ddf_per_bedroom, "150");
        assertEquals("", text(page, R.id.input_required_basal_area));
    }

    @Test
    public void lowSoilRatesCountModulesFromTheFlowAlone() {
        MainActivity activity = Ui.start();
        // Both mound tabs use the same field ids, so one set of inputs serves each.
        for (Tab tab : new Tab[]{Tab.MOUND, Tab.MOUND_IN_A_BOX}) {
            View page = Ui.tab(activity, tab.index);
            type(page, R.id.input_total_number_of_bedrooms, "3");
            type(page, R.id.input_ddf_per_bedroom, "150");
            type(page, R.id.input_soil_application_rate, "0.3");
            // 450 / 4.5 / 4 = 25, above the 3 x 5 per bedroom.
            assertEquals("25", text(page, R.id.input_minimum_number_of_eljen_gsf_modules_required));
        }
    }

    @Test
    public void moundWidensTheDownslopeBermOnlyOnASlope() {
        View page = Ui.tab(Ui.start(), 1);
        type(page, R.id.input_total_number_of_bedrooms, "3");
        type(page, R.id.input_ddf_per_bedroom, "150");
        type(page, R.id.input_soil_application_rate, "0.8");
        type(page, R.id.input_measurement_to_restrictive_layer, "1.5");
        type(page, R.id.input_berm_slope, "3");
        type(page, R.id.input_mound_height_over_edge_of_distribution_cell, "1");
        type(page, R.id.input_amount_of_eljen_gsf_modules_used, "6");
        type(page, R.id.input_number_of_rows, "2");
        ((Spinner) page.findViewById(R.id.spinner_unit_install_width)).setSelection(1);
        Ui.idle();
        assertEquals("10.0", text(page, R.id.input_distribution_cell_width));
        assertEquals("13", text(page, R.id.input_distribution_cell_length));

        // Flat: (1.5 + 0.58 + 1) x 3 as computed.
        assertEquals("9.24", text(page, R.id.input_downslope_berm_from_distribution_cell));
        // At 2% the berm is widened until the mound covers 450 / 0.8: 562.5 / 13 - 10.
        type(page, R.id.input_system_area_slope, "2");
        assertEquals("33.27", text(page, R.id.input_downslope_berm_from_distribution_cell));
    }

    @Test
    public void moundInABoxTakesTheFootageOfEachUnitAndWidth() {
        View page = Ui.tab(Ui.start(), 2);
        Spinner unit = page.findViewById(R.id.spinner_unit_used);
        Spinner width = page.findViewById(R.id.spinner_unit_install_width);
        // Each case is a unit index, a width index and the expected square footage per unit.
        String[][] cases = {{"0", "0", "12"}, {"0", "2", "20"}, {"1", "0", "16"}, {"1", "2", "24"}};
        for (String[] c : cases) {
            // The unit is set and settled before the width, since the width list can change with
            // the unit.
            unit.setSelection(Integer.parseInt(c[0]));
            Ui.idle();
            width.setSelection(Integer.parseInt(c[1]));
            Ui.idle();
            assertEquals(c[2], text(page, R.id.input_square_footage_per_unit));
        }
    }
}
