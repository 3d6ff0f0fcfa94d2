/*
 * Part of the FlycoTabLayout stand-in (not a class of the library): the row of equal-width text
 * tabs that SegmentTabLayout and SlidingTabLayout share. The selected tab is drawn in red.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab colors are fixed here and the XML attributes are passed on but never read, whereas
 * FlycoTabLayout styles its tabs and draws an indicator from its tl_ attributes.
 */
abstract class TabStrip extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#E51C23");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(Math.min(mCurrentTab, titles.length - 1));
    }

    void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Marks the tab as selected; the listener is not called. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
}
