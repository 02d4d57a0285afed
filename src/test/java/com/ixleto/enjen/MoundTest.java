/*
 * Checks the Mound tab end to end: it types every user input into the page, waits for the
 * recalculation, then reads back each derived field and each diagram label that should copy it.
 * The first block of assertions fixes one full set of results for a single set of inputs. The last
 * step changes only the sand slope, to show which result depends on it.
 */
package com.ixleto.enjen;

import static com.ixleto.enjen.Ui.assertShown;
import static com.ixleto.enjen.Ui.type;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android views, so the tab's layout and its field listeners run inside a
 * plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class MoundTest {

    @Test
    public void inputsFillEveryDerivedFieldAndDiagramLabel() {
        // Index 1 is the Mound tab, second in the launcher's tab order.
        View page = Ui.tab(Ui.start(), 1);
        type(page, R.id.input_total_number_of_bedrooms, "3");
        type(page, R.id.input_ddf_per_bedroom, "150");
        type(page, R.id.input_soil_application_rate, "0.8");
        type(page, R.id.input_measurement_to_restrictive_layer, "1.5");
        type(page, R.id.input_sand_slope, "3");
        type(page, R.id.input_berm_slope, "3");
        type(page, R.id.input_system_area_slope, "2");
        // 30 modules is above the required minimum of 15 that is asserted below.
        type(page, R.id.input_amount_of_eljen_gsf_modules_used, "30");
        // With 30 modules in 4 rows, each row would hold 7.5, and the expected 8 units per row is
        // that figure rounded up.
        type(page, R.id.input_number_of_rows, "4");
        type(page, R.id.input_mound_height_over_edge_of_distribution_cell, "1");
        type(page, R.id.input_mound_height_over_center_of_distribution_cell, "1.5");

        // DDF is bedrooms times the per-bedroom figure: 3 x 150 = 450, which is shown with one
        // decimal place.
        assertShown(page, "450.0", R.id.input_ddf);
        assertShown(page, "24", R.id.input_square_footage_per_unit);
        assertShown(page, "225.0", R.id.input_minimum_distribution_cell_required_area);
        assertShown(page, "15", R.id.input_minimum_number_of_eljen_gsf_modules_required);
        // Each value that also appears on the diagram is checked in the input field and in every
        // label that repeats it, so a label that stops updating fails here.
        assertShown(page, "24.0", R.id.input_distribution_cell_width, R.id.text_distribution_cell_width, R.id.text_distribution_cell_width1);
        assertShown(page, "33", R.id.input_distribution_cell_length, R.id.text_distribution_cell_length);
        assertShown(page, "8", R.id.input_units_per_row);
        // The footprint is the cell width times the cell length: 24.0 x 33 = 792.0.
        assertShown(page, "792.0", R.id.input_total_square_footprint);
        assertShown(page, "1.5", R.id.input_upslope_sand_fill_under_distribution_cell, R.id.text_upslope_sand_fill_under_distribution_cell);
        // This is 0.48 above the 1.5 upslope fill, which matches the 24.0 cell width at a system
        // area slope of 2.
        assertShown(page, "1.98", R.id.input_downslope_sand_fill_under_distribution_cell, R.id.text_downslope_sand_fill_under_distribution_cell);
        assertShown(page, "0.58", R.id.input_unit_height, R.id.text_unit_height);
        assertShown(page, "8.72", R.id.input_upslope_berm_from_distribution_cell,
                R.id.text_upslope_berm_from_distribution_cell, R.id.text_upslope_berm_from_distribution_cell1);
        assertShown(page, "11.36", R.id.input_downslope_berm_from_distribution_cell,
                R.id.text_downslope_berm_from_distribution_cell, R.id.text_downslope_berm_from_distribution_cell1);
        assertShown(page, "6.72", R.id.input_upslope_sand_from_distribution_cell,
                R.id.text_upslope_sand_from_distribution_cell, R.id.text_upslope_sand_from_distribution_cell1);
        assertShown(page, "9.36", R.id.input_downslope_sand_from_distribution_cell,
                R.id.text_downslope_sand_from_distribution_cell, R.id.text_downslope_sand_from_distribution_cell1);
        // The sand side slope is 6.96 = (2.56 + 2.08) / 2 x 3. Here 2.08 is the upslope fill 1.5
        // plus the unit height 0.58, and 2.56 is the downslope fill 1.98 plus 0.58.
        assertShown(page, "6.96", R.id.input_sand_side_slope_from_distribution_cell,
                R.id.text_sand_side_slope_from_distribution_cell, R.id.text_sand_side_slope_from_distribution_cell1);
        // The berm side slope is the sand side slope plus 1.5 x 3, the center height times the
        // berm slope: 6.96 + 4.5 = 11.46.
        assertShown(page, "11.46", R.id.input_side_slope_berm_from_distribution_cell,
                R.id.text_side_slope_berm_from_distribution_cell, R.id.text_side_slope_berm_from_distribution_cell1);
        // The overall length adds the berm side slope to both ends of the cell: 33 + 2 x 11.46 =
        // 55.92.
        assertShown(page, "55.92", R.id.input_overall_mound_length, R.id.text_overall_mound_length);
        // The overall width is the cell width plus the upslope and downslope berms: 24.0 + 8.72 +
        // 11.36 = 44.08.
        assertShown(page, "44.08", R.id.input_over_mound_width, R.id.text_over_mound_width, R.id.text_over_mound_width1);
        // The two height labels show the typed values unchanged.
        assertShown(page, "1", R.id.text_mound_height_over_edge_of_distribution_cell);
        assertShown(page, "1.5", R.id.text_mound_height_over_center_of_distribution_cell);

        // The sand side slope follows the sand slope, not the berm slope: (2.56 + 2.08) / 2 * 2.
        type(page, R.id.input_sand_slope, "2");
        // The berm slope stays at 3, so the drop from 6.96 comes from the sand slope alone.
        assertShown(page, "4.64", R.id.input_sand_side_slope_from_distribution_cell);
    }
}
