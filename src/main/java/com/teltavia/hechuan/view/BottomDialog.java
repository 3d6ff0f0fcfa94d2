package com.teltavia.hechuan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teltavia.hechuan.R;

/**
 * A dialog at the bottom of the screen with two choice buttons and a cancel button; the caller
 * sets the texts and the click listeners.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_bottom);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Button getButton1() {
        return findViewById(R.id.btn_1);
    }

    public Button getButton2() {
        return findViewById(R.id.btn_2);
    }

    public void btn_1_Listener(View.OnClickListener listener) {
        getButton1().setOnClickListener(listener);
    }

    public void btn_2_Listener(View.OnClickListener listener) {
        getButton2().setOnClickListener(listener);
    }

    public void btn_cancel_Listener(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }
}
