/*
 * Changes the signed-in user's phone number in two steps that share one click handler. The send
 * button posts the typed number to sms/send.html and shows the reply's message. Any other click
 * posts the number and code to user/changePhone.html. On success, the telephone from the reply is
 * written into user row 1, with the token and login flag cleared when the extra asks for sign-out,
 * and the screen finishes with RESULT_OK.
 */
package com.teltavia.hechuan.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.net.NetCall;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's phone with a code sent to the new number (sms/send.html,
 * user/changePhone.html) and stores it in user row 1. Opened with extra fromWhere "pushToSignOut"
 * (a page that signs the user out after the change), the stored login is cleared too.
 */
public class ChangPhoneNumCodeActivity extends BaseActivity implements View.OnClickListener {

    @ID
    private EditText et_phone;
    @ID
    private EditText et_code;
    @ID
    private Button btn_send_code;
    @ID
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone_num_code);
        btn_send_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read at each tap for both buttons, so the code is sent to, and checked against, whatever
        // the field holds at that moment.
        String phone = et_phone.getText().toString().trim();
        if (v == btn_send_code) {
            NetCall.post(this, Net.URL + "sms/send.html", Collections.singletonMap("phone", phone), new NetCall.OnData() {
                @Override
                public void onData(JsonElement data, String message) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
            // Returns here so the send button never reaches the change request.
            return;
        }
        // Only phone and code are put here; unlike the other screens, no user params are added.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", et_code.getText().toString().trim());
        NetCall.post(this, Net.URL + "user/changePhone.html", params, new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                UserDao dao = new UserDao(mContext);
                UserClass user = dao.queryForId(1);
                // Stores the number the server returns, not the typed one.
                user.setTelephone(data.getAsJsonObject().get("telephone").getAsString());
                if ("pushToSignOut".equals(getIntent().getStringExtra("fromWhere"))) {
                    // An empty token and login flag 0 mark the stored user as signed out.
                    user.setToken("");
                    user.setIs_login(0);
                }
                // One update writes the new number and any sign-out together.
                dao.update(user);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
