package com.teltavia.hechuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltavia.basecomponet.base.FragmentViewPagerAdapter;

import java.util.ArrayList;

/**
 * Column pages of a tab, one per fragment of the list the tab refills in place. Pages are known by
 * their fragment, not their position, so a reordered list keeps each page's fragment and several
 * tabs can share the activity's fragment manager.
 */
public class NewsFragmentPagerAdapter extends FragmentViewPagerAdapter {

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
