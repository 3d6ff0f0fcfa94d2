package com.teltavia.hechuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView whose pull-to-refresh a page can turn off.
 */
public class XListView extends ListView {
    private boolean pullRefreshEnable = true;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }
}
