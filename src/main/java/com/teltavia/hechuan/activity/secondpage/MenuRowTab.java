package com.teltavia.hechuan.activity.secondpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom tabs 3 to 5: F2_secondf's column pager over another menu row. Each gets a pager id of its
 * own, because every tab's pages live in the activity's fragment manager, which finds a page's
 * pager by id; and F2_secondf.instance stays tab 2.
 */
public abstract class MenuRowTab extends F2_secondf {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean first = mViewPagerSecond == null;
        F2_secondf second = F2_secondf.instance;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        F2_secondf.instance = second;
        if (first) {
            mViewPagerSecond.setId(View.generateViewId());
        }
        return view;
    }
}
