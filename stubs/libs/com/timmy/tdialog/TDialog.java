/*
 * Stand-in for TDialog (com.timmy.tdialog), which is not served here: a support DialogFragment
 * built from a layout by TDialog.Builder. It sizes and places its window as asked, lets the
 * caller fill the views, and reports taps on the chosen views.
 */
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private Builder mBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mBuilder.mLayoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : mBuilder.mClickIds) {
            View child = holder.getView(id);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBuilder.mViewClickListener != null) {
                            mBuilder.mViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        if (mBuilder.mBindViewListener != null) {
            mBuilder.mBindViewListener.bindView(holder);
        }
        return view;
    }

    /** The window is set up here, once the dialog has its content. */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(mBuilder.mCancelableOutside);
        dialog.setOnKeyListener(mBuilder.mOnKeyListener);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(mBuilder.mWidth > 0 ? mBuilder.mWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(mBuilder.mGravity);
        if (mBuilder.mAnimationRes != 0) {
            window.setWindowAnimations(mBuilder.mAnimationRes);
        }
    }

    /** Shows on the builder's FragmentManager, also after its state was saved. */
    public TDialog show() {
        mBuilder.mFragmentManager.beginTransaction().add(this, "TDialog").commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private int mLayoutRes;
        private int mWidth;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelableOutside = true;
        private int mAnimationRes;
        private int[] mClickIds = new int[0];
        private DialogInterface.OnKeyListener mOnKeyListener;
        private OnBindViewListener mBindViewListener;
        private OnViewClickListener mViewClickListener;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        /** The dialog is this share of the screen's width wide. */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            mWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setCancelableOutside(boolean cancelableOutside) {
            mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            mAnimationRes = animationRes;
            return this;
        }

        /** Taps on these views of the layout go to the OnViewClickListener. */
        public Builder addOnClickListener(int... ids) {
            mClickIds = ids;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            mOnKeyListener = onKeyListener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mBindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
