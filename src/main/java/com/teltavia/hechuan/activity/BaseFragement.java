package com.teltavia.hechuan.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.teltavia.hechuan.util.UpdataAPP;

/**
 * Base of the tab fragments: keeps the host as mContext, runs the update check, shows toasts
 * and closes the host screen's progress dialog.
 */
public class BaseFragement extends Fragment {

    protected Context mContext;
    /** The last update check; its update() runs when the install permission comes back (10088). */
    protected UpdataAPP updataAPP;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void UpDataAppMethod() {
        updataAPP = new UpdataAPP(getActivity());
        updataAPP.updateAPP();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
