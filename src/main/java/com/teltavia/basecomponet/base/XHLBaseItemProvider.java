package com.teltavia.basecomponet.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Draws the rows of one type of an {@link XHLBaseProviderMultiAdapter}.
 */
public abstract class XHLBaseItemProvider<T> {

    private Context context;
    private BaseQuickAdapter<?, ?> adapter;

    /** The layout of this provider's rows. */
    public abstract int layoutId();

    /** The row type ({@code rcItemType}) this provider draws. */
    public abstract int getItemViewType();

    /** Binds {@code data} to a row. */
    public void convert(BaseViewHolder helper, T data) {
    }

    /** The list's context; null until the adapter is on a list. */
    public Context getContext() {
        return context;
    }

    /** The adapter this provider draws for. */
    public BaseQuickAdapter<?, ?> getAdapter() {
        return adapter;
    }

    void attach(BaseQuickAdapter<?, ?> adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
