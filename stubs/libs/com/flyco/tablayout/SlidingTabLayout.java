/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout, which is not served here: a row of text tabs,
 * one per page of a ViewPager, kept in step with the pager both ways.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabStrip {
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Needs the pager's adapter set, and one title per page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0 || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles can not be EMPTY and must be one per page !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        vp.addOnPageChangeListener(mPageListener);
        setCurrentTab(vp.getCurrentItem());
        setTitles(titles);
    }

    @Override
    void onTabClick(int position) {
        super.onTabClick(position);
        mViewPager.setCurrentItem(position);
    }
}
