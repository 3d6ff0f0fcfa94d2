/*
 * Stand-in for FlycoTabLayout's SegmentTabLayout, which is not served here: a row of text tabs
 * set from an array of titles; the owner keeps any pager in step through the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabStrip {
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        setTitles(titles);
    }
}
