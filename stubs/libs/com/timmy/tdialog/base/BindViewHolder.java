/*
 * Stand-in for TDialog's BindViewHolder, which is not served here: cached look-ups and setters
 * for the views of a TDialog's layout.
 */
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BindViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mBindView;

    public BindViewHolder(View bindView) {
        mBindView = bindView;
    }

    /** Found once below the dialog's root view, then cached; null when the id is not there. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mBindView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BindViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BindViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BindViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
