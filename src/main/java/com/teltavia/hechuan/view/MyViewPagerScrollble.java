/*
 * Adds nothing to ViewPager beyond its two constructors, so it pages, swipes and reports changes
 * exactly as ViewPager does.
 */
package com.teltavia.hechuan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The column pager of a tab. */
public class MyViewPagerScrollble extends ViewPager {

    public MyViewPagerScrollble(Context context) {
        super(context);
    }

    public MyViewPagerScrollble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
