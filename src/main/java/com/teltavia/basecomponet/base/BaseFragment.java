package com.teltavia.basecomponet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Base of the components' pages: inflates {@link #getLayoutId()}, then calls {@link #initView()}
 * and {@link #loadData()} once the view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;

    protected abstract int getLayoutId();

    /** Finds and sets up the views; {@link #getView()} is available. */
    protected void initView() {
    }

    /** Loads the page's data, after {@link #initView()}. */
    protected void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
    }

    /** This page's view; throws when it has none (before onCreateView, after onDestroyView). */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    /** Makes this page the click listener of each image. */
    protected void setImageClickListeners(ImageView... images) {
        for (ImageView image : images) {
            image.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgress();
        }
    }

    public void dismissLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
    }
}
