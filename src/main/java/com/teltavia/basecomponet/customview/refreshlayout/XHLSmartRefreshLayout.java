package com.teltavia.basecomponet.customview.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The components' pull-to-refresh and load-more layout.
 */
public class XHLSmartRefreshLayout extends SmartRefreshLayout {

    public XHLSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a running load-more. */
    public void finishLoadMoreRefresh() {
        finishLoadMore();
    }
}
