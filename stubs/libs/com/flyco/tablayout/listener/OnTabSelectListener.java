/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener, which is not served here.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap on a tab that was not selected. */
    void onTabSelect(int position);

    /** A tap on the tab that was already selected. */
    void onTabReselect(int position);
}
