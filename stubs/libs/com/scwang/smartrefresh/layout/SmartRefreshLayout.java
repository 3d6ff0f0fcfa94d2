/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which is not served
 * here: a layout around one content view (its child in XML). Pulling down while the content is at
 * its top refreshes; pulling up while it is at its end loads more, and so does scrolling a
 * RecyclerView content to its end while auto load-more is on. A text header or footer shows while
 * either runs, and neither starts while one is running.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableAutoLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mDragging;
    private boolean mDragDown;
    private float mDownY;
    private int mDragOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = busyText("刷新中…");
        mFooter = busyText("加载中…");
    }

    private TextView busyText(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setVisibility(INVISIBLE);
        addView(view);
        return view;
    }

    /** The child that is neither header nor footer is the content; a RecyclerView is watched for auto load-more. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mFooter == null) {
            return; // the header or the footer itself, added by the constructor
        }
        mContent = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Load-more, by pulling or by auto load-more, is on only once this listener is set. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Starts a refresh after the delay, on the main thread, unless one is running by then. */
    public boolean autoRefresh(int delayed) {
        if (isRefreshing() || isLoading()) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
        return true;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setVisibility(INVISIBLE);
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooter.setVisibility(INVISIBLE);
            requestLayout();
        }
        return this;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        requestLayout();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(VISIBLE);
        requestLayout();
        mLoadMoreListener.onLoadMore(this);
    }

    /** Whether a move of dy from the touch-down point starts a pull, and in which direction. */
    private boolean startsDrag(float dy) {
        if (mRefreshing || mLoading || mContent == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        mDragDown = dy > 0;
        return mDragDown ? !mContent.canScrollVertically(-1)
                : mLoadMoreListener != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = startsDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    mDragging = startsDrag(dy);
                }
                if (mDragging) {
                    mDragOffset = mDragDown ? Math.max(0, (int) dy / 2) : Math.min(0, (int) dy / 2);
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A pull past the header's (footer's) height starts the refresh (load-more).
                    boolean farEnough = Math.abs(mDragOffset)
                            >= (mDragDown ? mHeader : mFooter).getMeasuredHeight();
                    mDragging = false;
                    mDragOffset = 0;
                    requestLayout();
                    if (farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (mDragDown) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(width, child == mContent
                    ? MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /** The content moves down by the header while refreshing, up by the footer while loading, or with the pull. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = mDragging ? mDragOffset : mRefreshing ? mHeader.getMeasuredHeight()
                : mLoading ? -mFooter.getMeasuredHeight() : 0;
        if (mContent != null) {
            mContent.layout(0, offset, width, height + offset);
        }
        mHeader.layout(0, offset - mHeader.getMeasuredHeight(), width, offset);
        mFooter.layout(0, height + offset, width, height + offset + mFooter.getMeasuredHeight());
    }
}
