/*
 * Fills the mound-in-a-box page (index 2) and checks its fields and two diagrams as the site type
 * switches between Sloped and Level, including under a locale that writes decimals with a comma.
 * It also checks that the site type and slope survive a save and a restart. Diagram labels are
 * checked by counting strongly red pixels, which needs native graphics so real bitmaps are drawn.
 */
package com.ixleto.enjen;

import static com.ixleto.enjen.Ui.text;
import static com.ixleto.enjen.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ixleto.enjen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoundInABoxTest {

    /** Counts the red label pixels on the diagram; -1 when none is shown. */
    private static int labelPixels(View page, int id) {
        // The diagram must be a BitmapDrawable; any other drawable would fail the cast.
        Bitmap picture = ((BitmapDrawable) ((ImageView) page.findViewById(id)).getDrawable()).getBitmap();
        if (picture == null) {
            return -1;
        }
        int red = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int c = picture.getPixel(x, y);
                // High red with low green picks out the label colour; blue is not checked.
                if (Color.red(c) > 200 && Color.green(c) < 100) {
                    red++;
                }
            }
        }
        return red;
    }

    private static View filledForm() {
        View page = Ui.tab(Ui.start(), 2);
        type(page, R.id.input_total_number_of_bedrooms, "3");
        type(page, R.id.input_ddf_per_bedroom, "150");
        type(page, R.id.input_soil_application_rate, "0.8");
        type(page, R.id.input_measurement_to_restrictive_layer, "1.5");
        type(page, R.id.input_system_area_slope, "4");
        type(page, R.id.input_amount_of_eljen_gsf_modules_used, "12");
        type(page, R.id.input_number_of_rows, "2");
        ((android.widget.Spinner) page.findViewById(R.id.spinner_unit_install_width)).setSelection(1);
        Ui.idle();
        return page;
    }

    @Test
    public void sitetypesFillFieldsAndLabelBothDiagrams() {
        View page = filledForm();
        assertEquals("450.0", text(page, R.id.input_ddf));
        assertEquals("20", text(page, R.id.input_square_footage_per_unit));
        // 15 equals 3 bedrooms x 5, the per-bedroom floor that the low-rate test also names.
        assertEquals("15", text(page, R.id.input_minimum_number_of_eljen_gsf_modules_required));
        assertEquals("10.0", text(page, R.id.input_distribution_cell_width));
        assertEquals("25", text(page, R.id.input_distribution_cell_length));
        // Before a site type is picked, neither diagram has a bitmap.
        assertEquals(-1, labelPixels(page, R.id.imageBox));
        assertEquals(-1, labelPixels(page, R.id.imageBoxLevel));

        // Choosing Sloped fills the downslope fill, berm and overall sizes and labels both
        // diagrams.
        page.findViewById(R.id.site_type_sloped).performClick();
        Ui.idle();
        assertEquals("1.9", text(page, R.id.input_downslope_sand_fill_under_distribution_cell));
        assertEquals("12.50", text(page, R.id.input_downslope_berm_from_distribution_cell));
        assertEquals("26.00", text(page, R.id.input_overall_mound_length));
        assertEquals("24.00", text(page, R.id.input_over_mound_width));
        // The Sloped label count is kept to compare with Level.
        int sloped = labelPixels(page, R.id.imageBox);
        assertTrue(sloped > 0 && labelPixels(page, R.id.imageBoxLevel) > 0);

        page.findViewById(R.id.site_type_level).performClick();
        Ui.idle();
        // Level resets the slope to 0, and the berm halves to 6.25.
        assertEquals("0", text(page, R.id.input_system_area_slope));
        assertEquals("1.5", text(page, R.id.input_downslope_sand_fill_under_distribution_cell));
        assertEquals("6.25", text(page, R.id.input_downslope_berm_from_distribution_cell));
        assertEquals("22.50", text(page, R.id.input_over_mound_width));
        // The Level diagram labels the berm on both sides, so it shows more label than Sloped.
        assertTrue(labelPixels(page, R.id.imageBox) > sloped && labelPixels(page, R.id.imageBoxLevel) > 0);
    }

    @Test
    public void sizesStayRightUnderACommaLocale() {
        View page = filledForm();
        Locale locale = Locale.getDefault();
        // German formatting writes 12,50; the checks still expect a point, so the sizes must not
        // be formatted with the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The click comes after the locale change, so the recomputation runs under it.
            page.findViewById(R.id.site_type_sloped).performClick();
            Ui.idle();
            assertEquals("15", text(page, R.id.input_minimum_number_of_eljen_gsf_modules_required));
            assertEquals("12.50", text(page, R.id.input_downslope_berm_from_distribution_cell));
            assertEquals("24.00", text(page, R.id.input_over_mound_width));
        } finally {
            // The default locale is process-wide, so it is put back even when a check fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aChangeOfSiteTypeAloneIsSavedAndASlopeOpensOverLevel() {
        MainActivity activity = Ui.start();
        View page = Ui.tab(activity, 2);
        // B and A are both saved sloped with a slope of 3; A is then switched to Level and saved
        // with Save, changing only its site type.
        page.findViewById(R.id.site_type_sloped).performClick();
        type(page, R.id.input_system_area_slope, "3");
        Ui.saveAs(activity, Ui.Tab.MOUND_IN_A_BOX, "B");
        Ui.saveAs(activity, Ui.Tab.MOUND_IN_A_BOX, "A");
        page.findViewById(R.id.site_type_level).performClick();
        // Save keeps the name A, so only the record for A changes.
        Ui.menu(activity, R.id.action_save_mound_in_a_box);
        Ui.press(DialogInterface.BUTTON_POSITIVE);

        activity = Ui.restart();
        page = Ui.tab(activity, 2);
        // Index 0 is A, which reopens as Level with a slope of 0; index 1 is B, and opening it
        // after A brings back its slope of 3.
        Ui.open(activity, Ui.Tab.MOUND_IN_A_BOX, 0);
        assertEquals(R.id.site_type_level, ((RadioGroup) page.findViewById(R.id.site_type_radio_group)).getCheckedRadioButtonId());
        assertEquals("0", text(page, R.id.input_system_area_slope));
        Ui.open(activity, Ui.Tab.MOUND_IN_A_BOX, 1);
        assertEquals("3", text(page, R.id.input_system_area_slope));
    }
}
