package com.teltavia.basecomponet.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the components' screens: click handling for the views it is given and a loading
 * indicator.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog loadingDialog;

    /** Makes this screen the click listener of each view. */
    public void setClicks(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingProgress() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingProgress();
        super.onDestroy();
    }
}
