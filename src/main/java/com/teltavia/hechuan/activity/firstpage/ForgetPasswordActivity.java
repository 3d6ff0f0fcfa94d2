/*
 * Resets a password with an SMS code. One click handler serves both buttons and always starts from
 * the user params and the trimmed phone. On its own, that is posted to sms/send.html. The submit
 * button adds the code and new password and posts to user/resetPassword.html instead. Either way a
 * toast follows, and the screen finishes only after a successful reset.
 */
package com.teltavia.hechuan.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;

import java.util.Map;

/**
 * Sets a new password with an SMS code sent to the account's phone; the title is the extra "str".
 * On success the screen finishes.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @ID
    private TextView tv_forget_title;
    @ID
    private EditText et_forget_phone;
    @ID
    private Button btn_forget_send_code;
    @ID
    private EditText et_forget_code;
    @ID
    private EditText et_forget_password;
    @ID
    private Button btn_forget_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        tv_forget_title.setText(getIntent().getStringExtra("str"));
        btn_forget_send_code.setOnClickListener(this);
        btn_forget_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // A shared base for both requests, so the code is checked for the same phone that is
        // reset.
        Map<String, String> p = HttpHelper.userParams(this);
        p.put("phone", et_forget_phone.getText().toString().trim());
        String url = Net.URL + "sms/send.html";
        if (v == btn_forget_submit) {
            p.put("code", et_forget_code.getText().toString().trim());
            // The password is not trimmed, so leading or trailing spaces are kept.
            p.put("password", et_forget_password.getText().toString());
            url = Net.URL + "user/resetPassword.html";
        }
        // The reply body is never read, so Object is enough for its type.
        HttpHelper.getInstance().post(null, url, p, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object reply) {
                // v is final so the callback can tell which button started the request.
                BaseTools.getInstance().showToast(mContext, v == btn_forget_submit ? "密码已重置" : "验证码已发送");
                if (v == btn_forget_submit) finish();
            }

            @Override
            public void onFailure(String reason) {
                BaseTools.getInstance().showToast(mContext, reason);
            }
        });
    }
}
