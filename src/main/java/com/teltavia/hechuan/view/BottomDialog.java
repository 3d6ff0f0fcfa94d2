package com.teltavia.hechuan.view;

import android.app.Activity;
import android.view.View;

/** Placeholder until the bridge screens are merged. */
public class BottomDialog {
    public BottomDialog(Activity activity) {
    }

    public View getButton1() {
        return null;
    }

    public View getButton2() {
        return null;
    }

    public void btn_1_Listener(View.OnClickListener l) {
    }

    public void btn_2_Listener(View.OnClickListener l) {
    }

    public void btn_cancel_Listener(View.OnClickListener l) {
    }

    public void show() {
    }

    public void dismiss() {
    }
}
