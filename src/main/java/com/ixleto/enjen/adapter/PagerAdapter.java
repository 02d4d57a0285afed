/*
 * Serves a fixed list of fragments to a pager by position, and the page count is the list size.
 */
package com.ixleto.enjen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class PagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> tabList = new ArrayList<>();

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> tabList) {
        super(fm);
        this.tabList = tabList;
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes at or beyond the list size return null instead of throwing.
        if (i < tabList.size()) {
            return tabList.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }
}
