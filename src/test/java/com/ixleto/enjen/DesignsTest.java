/*
 * Runs the design-storage menus over every calculator tab, each test looping through Tab.values()
 * and using that tab's own menu ids, field and messages. Forms are filled by typing into one field
 * per tab and saved under names. They are then checked after a restart, through the Open and
 * Delete lists, and in the share intent that the Email item sends. The restart checks rely on
 * saved designs outliving the activity.
 */
package com.ixleto.enjen;

import static com.ixleto.enjen.Ui.click;
import static com.ixleto.enjen.Ui.dialog;
import static com.ixleto.enjen.Ui.menu;
import static com.ixleto.enjen.Ui.press;
import static com.ixleto.enjen.Ui.tab;
import static com.ixleto.enjen.Ui.text;
import static com.ixleto.enjen.Ui.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.enjen.Ui.Tab;
import com.ixleto.enjen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.util.List;

/**
 * Save, Open, New, Delete and Email on each calculator tab, through its menu and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignsTest {

    @Test
    public void saveRefusesAnEmptyNameAndAsksBeforeOverwriting() {
        MainActivity activity = Ui.start();
        for (Tab tab : Tab.values()) {
            View page = tab(activity, tab.index);
            type(page, tab.field, "4");
            menu(activity, tab.saveId);
            // On a form not yet saved, the positive choice (Save) still asks for a name, in the
            // dialog with input_name and buttonOK.
            press(DialogInterface.BUTTON_POSITIVE);
            // OK starts disabled while the name is empty; the click is still refused with a toast
            // and the dialog stays open.
            assertFalse(dialog().findViewById(R.id.buttonOK).isEnabled());
            click(R.id.buttonOK);
            assertEquals("Name field couldn't be empty.", Ui.toast());
            assertTrue(dialog().isShowing());
            ((EditText) dialog().findViewById(R.id.input_name)).setText("Lot 1");
            click(R.id.buttonOK);

            // Save As on a name in use asks first; Save keeps the current name without asking.
            type(page, tab.field, "5");
            menu(activity, tab.saveId);
            // The neutral choice is Save As, which asks for a name here.
            press(DialogInterface.BUTTON_NEUTRAL);
            ((EditText) dialog().findViewById(R.id.input_name)).setText("Lot 1");
            click(R.id.buttonOK);
            assertEquals("Do you want to override it?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            press(DialogInterface.BUTTON_POSITIVE);
            type(page, tab.field, "6");
            menu(activity, tab.saveId);
            // The design now has a name, so Save writes over it and closes without a dialog.
            press(DialogInterface.BUTTON_POSITIVE);
            assertFalse(dialog().isShowing());
        }

        // After three saves under one name only a single Lot 1 remains, holding the last value
        // typed.
        activity = Ui.restart();
        for (Tab tab : Tab.values()) {
            View page = tab(activity, tab.index);
            assertEquals(List.of("Lot 1"), Ui.openList(activity, tab));
            Ui.list().getChildAt(0).performClick();
            Ui.idle();
            assertEquals("6", text(page, tab.field));
        }
    }

    @Test
    public void openListsSavedNamesSortedAndFillsTheForm() {
        MainActivity activity = Ui.start();
        for (Tab tab : Tab.values()) {
            View page = tab(activity, tab.index);
            menu(activity, tab.openId);
            // With nothing saved yet, Open shows the tab's own no-data toast instead of a list.
            assertEquals(tab.noData, Ui.toast());
            // Open fills the cleared form's "0" fields: the zeros of a stored value stay.
            type(page, tab.field, "70");
            Ui.saveAs(activity, tab, "b");
            type(page, tab.field, "8");
            Ui.saveAs(activity, tab, "A");
            menu(activity, tab.newId);
            assertEquals("0", text(page, tab.field));

            // Names come back sorted, not in save order: b was saved before A.
            assertEquals(List.of("A", "b"), Ui.openList(activity, tab));
            // Row 1 is b, which was saved with 70.
            Ui.list().getChildAt(1).performClick();
            Ui.idle();
            assertFalse(dialog().isShowing());
            assertEquals("70", text(page, tab.field));
        }
    }

    @Test
    public void newOffersToSaveAChangedFormThenClearsIt() {
        MainActivity activity = Ui.start();
        for (Tab tab : Tab.values()) {
            View page = tab(activity, tab.index);
            type(page, tab.field, "3");
            menu(activity, tab.newId);
            // The mound-in-a-box tab clears at once; the others first offer to save, and the offer
            // is declined here.
            if (tab != Tab.MOUND_IN_A_BOX) {
                assertEquals("Do you want to save the changes?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
                press(DialogInterface.BUTTON_NEGATIVE);
            }
            assertEquals("0", text(page, tab.field));
            // Declining the offer saved nothing, so Open still has no data.
            menu(activity, tab.openId);
            assertEquals(tab.noData, Ui.toast());
        }
    }

    @Test
    public void deleteRemovesTheCheckedNames() {
        MainActivity activity = Ui.start();
        for (Tab tab : Tab.values()) {
            View page = tab(activity, tab.index);
            menu(activity, tab.deleteId);
            assertEquals(tab.noData, Ui.toast());
            type(page, tab.field, "1");
            Ui.saveAs(activity, tab, "A");
            type(page, tab.field, "2");
            Ui.saveAs(activity, tab, "B");

            menu(activity, tab.deleteId);
            RecyclerView rows = Ui.list();
            CheckBox box = rows.getChildAt(0).findViewById(R.id.checkbox);
            box.setChecked(true);
            // A row bound again to another name shows that name's own tick.
            RecyclerView.Adapter adapter = rows.getAdapter();
            // Binding the first row's holder to position 1 (B, never ticked) and back to 0 (A)
            // shows the tick is kept per name, not per view.
            adapter.onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(0)), 1);
            assertFalse(box.isChecked());
            adapter.onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(0)), 0);
            assertTrue(box.isChecked());
            // OK deletes only the ticked names, leaving B.
            click(R.id.buttonOK);
            assertEquals(List.of("B"), Ui.openList(activity, tab));
        }
    }

    @Test
    public void emailAsksForStorageThenSharesAPngOfTheForm() throws Exception {
        for (Tab tab : Tab.values()) {
            // Each tab gets a fresh activity, and the last step withdraws the storage grant, so
            // every pass starts without permission.
            MainActivity activity = Ui.start();
            ShadowActivity shadow = shadowOf(activity);
            View page = tab(activity, tab.index);
            menu(activity, tab.emailId);
            // The first Email only asks for storage: the request is the one started activity and
            // no share follows.
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
            assertNull(shadow.getNextStartedActivity());

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Feeding back a granted result lets the fragment go on to build the email.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Ui.idle();
            // What was started is a chooser; the send intent it wraps is in EXTRA_INTENT.
            Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(tab.subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
            try (InputStream png = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
                Bitmap form = BitmapFactory.decodeStream(png);
                // The PNG is as tall as the scroll view's content, so the whole form is captured
                // and not just the part on screen.
                assertEquals(((ViewGroup) page.findViewById(R.id.scrollView)).getChildAt(0).getHeight(), form.getHeight());
            }

            Ui.saveAs(activity, tab, "Lot 9");
            // With storage already granted, Email shares at once, and the subject now ends with
            // the design's name.
            menu(activity, tab.emailId);
            send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(tab.subject + " - Lot 9", send.getStringExtra(Intent.EXTRA_SUBJECT));
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
