/*
 * Extends ListView with two triggers. Lifting a finger more than PULL_DISTANCE pixels below where
 * it went down, while the list is at its top, calls onRefresh once until stopRefresh. A tap on the
 * footer calls onLoadMore and shows a loading text until stopLoadMore or setPullLoadEnable resets
 * it.
 */
package com.teltavia.hechuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (a drag down from the top) and a footer that loads more.
 */
public class XListView extends ListView {
    private static final int PULL_DISTANCE = 120;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    /**
     * -1 means no press has been recorded, so an UP without a matching DOWN is ignored.
     */
    private float downY = -1;
    private IXListViewListener listener;
    private final TextView footer;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setPadding(0, 30, 0, 30);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setText("点击加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    footer.setText("加载中...");
                    listener.onLoadMore();
                }
            }
        });
        // Added in the constructor as a non-selectable footer, before any adapter can be set.
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** The footer shows only while there may be more to load. */
    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText("点击加载更多");
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        footer.setText("点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // The list counts as at its top when the first item is shown and its top edge is not
            // scrolled above the list, or when the list is empty.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            // For example, a press at y 200 lifted at y 350 moves 150 pixels, past 120, so refresh
            // starts; another pull before stopRefresh does nothing.
            if (pullRefreshEnable && !refreshing && atTop && ev.getY() - downY > PULL_DISTANCE && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
        }
        // Every event still reaches ListView, so normal scrolling and item taps keep working.
        return super.onTouchEvent(ev);
    }
}
