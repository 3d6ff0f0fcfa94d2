/*
 * Stand-in for XBanner (com.stx.xhb.xbanner), which is not served here: a ViewPager carousel with
 * one page per model, inflated from the given layout and bound by the caller's XBannerAdapter; it
 * can advance by itself every few seconds, wrapping to the first page after the last.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class XBanner extends FrameLayout {
    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mPager;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (mPager.getCurrentItem() + 1) % adapter.getCount();
                mPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        // Only the Context and attrs reach FrameLayout, so XBanner's own XML attributes, such as
        // the play interval, auto play and the indicator points, are not read in this stub, unlike
        // XBanner, which takes them from attrs.
        super(context, attrs);
        mPager = new ViewPager(context);
        // Only the pager is added, so this stub draws no indicator points, unlike XBanner, which
        // can show them over the pages.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per model, each inflated from layoutResId; pages are bound through loadImage. */
    public void setBannerData(final int layoutResId, final List<?> models) {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(XBanner.this, models.get(position), v, position);
                        }
                    }
                });
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, models.get(position), page, position);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /** Pages are rebuilt on notifyDataSetChanged, so a new XBannerAdapter binds them again. */
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
