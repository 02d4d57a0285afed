package com.ixleto.enjen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixleto.enjen.activity.MainActivity;
import com.ixleto.enjen.adapter.PagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: tabs, the options menu, fields, dialogs and toasts.
 */
final class Ui {

    /** The four calculator tabs, with their menu items and a field that a user types into. */
    enum Tab {
        IN_GROUND(0, "In Ground", "in ground", R.id.input_total_number_of_bedrooms, R.id.action_new_in_ground,
                R.id.action_open_in_ground, R.id.action_save_in_ground, R.id.action_delete_in_ground, R.id.action_email_in_ground),
        MOUND(1, "Mound", "mound", R.id.input_total_number_of_bedrooms, R.id.action_new_mound,
                R.id.action_open_mound, R.id.action_save_mound, R.id.action_delete_mound, R.id.action_email_mound),
        MOUND_IN_A_BOX(2, "Mound In A Box", "Mound In A Box", R.id.input_total_number_of_bedrooms, R.id.action_new_mound_in_a_box,
                R.id.action_open_mound_in_a_box, R.id.action_save_mound_in_a_box, R.id.action_delete_mound_in_a_box, R.id.action_email_mound_in_a_box),
        MATERIALS(3, "Material", "material", R.id.input_b3, R.id.action_new_material,
                R.id.action_open_material, R.id.action_save_material, R.id.action_delete_material, R.id.action_email_material);

        final int index, field, newId, openId, saveId, deleteId, emailId;
        final String subject, noData;

        Tab(int index, String subject, String noData, int field, int newId, int openId, int saveId, int deleteId, int emailId) {
            this.index = index;
            this.subject = subject;
            this.noData = "No " + noData + " data available";
            this.field = field;
            this.newId = newId;
            this.openId = openId;
            this.saveId = saveId;
            this.deleteId = deleteId;
            this.emailId = emailId;
        }
    }

    static ActivityController<MainActivity> controller;

    static MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Ends this run of the app and starts it again. */
    static MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View tab(MainActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        return ((PagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Picks an item of the options menu that the shown page puts in the action bar. */
    static void menu(MainActivity activity, int itemId) {
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.pager)).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        idle();
    }

    static void type(View page, int id, String text) {
        EditText field = page.findViewById(id);
        field.setText("");
        field.setText(text);
        idle();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Checks that each of these fields shows this value. */
    static void assertShown(View page, String value, int... ids) {
        for (int id : ids) {
            assertEquals(value, text(page, id));
        }
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses No, Save (positive) or Save As on the latest AlertDialog. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    static void click(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The list in the latest dialog, laid out so that its rows exist. */
    static RecyclerView list() {
        RecyclerView rows = dialog().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        return rows;
    }

    /** The names that Open lists, in order; the dialog stays open. */
    static List<String> openList(MainActivity activity, Tab tab) {
        menu(activity, tab.openId);
        List<String> names = new ArrayList<>();
        RecyclerView rows = list();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    /** Opens the design at this position of the Open list. */
    static void open(MainActivity activity, Tab tab, int position) {
        menu(activity, tab.openId);
        list().getChildAt(position).performClick();
        idle();
    }

    /** Save As through the menu, the name dialog and, for a name in use, the overwrite prompt. */
    static void saveAs(MainActivity activity, Tab tab, String name) {
        menu(activity, tab.saveId);
        press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) dialog().findViewById(R.id.input_name)).setText(name);
        click(R.id.buttonOK);
        if (dialog().isShowing()) {
            press(DialogInterface.BUTTON_POSITIVE);
        }
    }
}
