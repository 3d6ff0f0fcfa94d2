/*
 * Keeps a row of text titles in step with a ViewPager. setTabItemTitles builds the titles,
 * setViewPager attaches this view as the pager's listener, and setItemClickEvent makes each title
 * move the pager. Each page selection recolours the titles and scrolls the outer strip so the
 * selected one is visible. The selection is then forwarded to the optional PageChangeListener, as
 * scroll events are.
 */
package com.teltavia.hechuan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of column titles above a tab's pager: the current page's title is highlighted and
 * scrolled into view, a tapped title opens its page, and page changes go to the listener.
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private static final int COLOR_NORMAL = 0xff333333;
    private static final int COLOR_SELECTED = 0xfff07f55;

    private ViewPager viewPager;
    private BounceScrollView scrollView;
    private PageChangeListener listener;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces every title, so click handlers set earlier are lost and setItemClickEvent must be
     * called again afterwards.
     */
    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setPadding(30, 0, 30, 0);
            tv.setTextColor(COLOR_NORMAL);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Follows the pager from now on and opens page position. */
    public void setViewPager(ViewPager pager, BounceScrollView scroll, int position) {
        // Detaching from the previous pager stops it from still driving the highlight after a
        // switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        scrollView = scroll;
        pager.addOnPageChangeListener(this);
        if (pager.getAdapter() != null) {
            // The pages may have changed (the channel editor); the pager refuses to move until told.
            pager.getAdapter().notifyDataSetChanged();
        }
        // When position is already the current item the pager reports no selection, so the
        // highlight is applied directly as well.
        pager.setCurrentItem(position);
        highlight(position);
    }

    /**
     * Each title's index is captured as its page number. The pager is read only at tap time, so
     * setViewPager must have run before the first tap.
     */
    public void setItemClickEvent() {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Positions beyond the title count only recolour. The strip scrolls so that one
        // title-width of room stays to the left of the selected title: a title at left 400 with
        // width 120 scrolls the strip to 280, and the first title clamps to 0.
        if (scrollView != null && position < getChildCount()) {
            scrollView.smoothScrollTo(Math.max(0, getChildAt(position).getLeft() - getChildAt(position).getWidth()), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        highlight(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
