/*
 * Shows five fragments in a swipeable pager under a matching row of scrollable tabs, full screen
 * with no title bar. onCreate first requests the window features, then sets the layout, then looks
 * up the tab layout and pager, and finally builds the tabs and pages. Two listeners keep tabs and
 * pages in step: swiping the pager selects the matching tab, and selecting a tab moves the pager.
 */
package com.ixleto.enjen.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixleto.enjen.R;
import com.ixleto.enjen.adapter.PagerAdapter;
import com.ixleto.enjen.fragment.ConversionFragment;
import com.ixleto.enjen.fragment.InGroundFragment;
import com.ixleto.enjen.fragment.MaterialsFragment;
import com.ixleto.enjen.fragment.MoundFragment;
import com.ixleto.enjen.fragment.MoundInABoxFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getName();

    private TabLayout.Tab tabInGround, tabMound, tabMoundInABox, tabMaterial, tabConversion;

    private InGroundFragment inGroundFragment;
    private MoundFragment moundFragment;
    private MoundInABoxFragment moundInABoxFragment;
    private MaterialsFragment materialsFragment;
    private ConversionFragment conversionFragment;
    private PagerAdapter adapter;

    protected TabLayout tabLayout;
    protected ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or requestWindowFeature throws,
        // so hideActionBar runs first.
        hideActionBar();
        setContentView(R.layout.activity_main);

        // initView has to run before initTab, which uses tabLayout and pager straight away.
        initView();
        initTab();
    }

    private void hideActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);
    }

    private void initTab() {
        inGroundFragment = new InGroundFragment();
        moundFragment = new MoundFragment();
        moundInABoxFragment = new MoundInABoxFragment();
        materialsFragment = new MaterialsFragment();
        conversionFragment = new ConversionFragment();

        // Page order here must match the order in which tabs are added below, because a tab's
        // position is used directly as the pager index.
        ArrayList<Fragment> tabList = new ArrayList<>();
        tabList.add(inGroundFragment);
        tabList.add(moundFragment);
        tabList.add(moundInABoxFragment);
        tabList.add(materialsFragment);
        tabList.add(conversionFragment);

        tabInGround = tabLayout.newTab();
        tabMound = tabLayout.newTab();
        tabMoundInABox = tabLayout.newTab();
        tabMaterial = tabLayout.newTab();
        tabConversion = tabLayout.newTab();

        tabLayout.addTab(tabInGround.setText(R.string.in_ground));
        tabLayout.addTab(tabMound.setText(R.string.mound));
        tabLayout.addTab(tabMoundInABox.setText(R.string.mound_in_a_box));
        tabLayout.addTab(tabMaterial.setText(R.string.materials));
        tabLayout.addTab(tabConversion.setText(R.string.conversion));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        adapter = new PagerAdapter(getSupportFragmentManager(), tabList);

        pager.setAdapter(adapter);
        // Keeps four pages alive on each side of the current one, so with five pages none of the
        // fragments is torn down while swiping.
        pager.setOffscreenPageLimit(4);

        // Forwards pager swipes to the tab row. The tab listener below handles the reverse
        // direction.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps one to one onto tabList. For example, tapping the fourth tab
                // (position 3) shows materialsFragment.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
