package com.teltavia.hechuan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.teltavia.hechuan.R;

/**
 * Asks a signed-in user without a phone number to bind one before signing in for points. Button 1
 * binds, button 2 cancels.
 */
public class DiaogUserIntegralSystemBindPhone extends Dialog {

    private final TextView textView1, textView2;

    public DiaogUserIntegralSystemBindPhone(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_bind_phone);
        textView1 = findViewById(R.id.tv_bind_phone_go);
        textView2 = findViewById(R.id.tv_bind_phone_cancel);
    }

    public void setTextView1ClickListener(View.OnClickListener listener) {
        textView1.setOnClickListener(listener);
    }

    public void setTextView2ClickListener(View.OnClickListener listener) {
        textView2.setOnClickListener(listener);
    }
}
