package com.teltavia.hechuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Column pages of a tab, one per fragment of the list the tab refills in place. Pages are known by
 * their fragment, not their position, so a reordered list keeps each page's fragment and several
 * tabs can share the activity's fragment manager.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int i = fragments.indexOf(object);
        return i < 0 ? POSITION_NONE : i;
    }
}
