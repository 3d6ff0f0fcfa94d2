/*
 * Base for single-layout lists on BaseQuickAdapter: every row of the data is drawn with the one
 * layout given to the constructor.
 */
package com.teltavia.basecomponet.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A list of one row layout.
 */
public abstract class BaseRcAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseRcAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
