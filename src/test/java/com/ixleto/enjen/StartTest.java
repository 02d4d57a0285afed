/*
 * Starts the app through the package manager's launch intent and checks the main screen. It checks
 * that there are five titled tabs, that each of the five pages has built its view, and that an
 * action bar is showing. It then checks that selecting a tab moves the pager, and that moving the
 * pager selects the tab.
 */
package com.ixleto.enjen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the activity that the manifest names for MAIN/LAUNCHER.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensFiveTabsWithEveryForm() throws Exception {
        // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so the test follows
        // whatever activity the manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixleto.enjen");
        // The component's class name is resolved by reflection, and the cast fails if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the tabs and pages exist
        // before the checks.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(type, launch).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"In Ground", "Mound", "Mound In A Box", "Materials", "Conversion"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Every page must have a view right after startup, not just the one on screen.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            assertNotNull(page.getView());
        }
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.getSupportActionBar().isShowing());

        ViewPager pager = activity.findViewById(R.id.pager);
        // Selecting the fourth tab (Materials) must move the pager to page 3, and moving the pager
        // back to 1 must select the Mound tab.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
