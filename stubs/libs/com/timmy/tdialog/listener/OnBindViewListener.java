/*
 * Stand-in for TDialog's OnBindViewListener, which is not served here: fills the dialog's views
 * once its layout is inflated.
 */
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
