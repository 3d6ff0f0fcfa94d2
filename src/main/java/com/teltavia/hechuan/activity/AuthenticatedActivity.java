/*
 * Submits the user's real name and ID number to the backend when the button is pressed. The fields
 * are filled by BaseActivity's @ID binding inside setContentView, so they are null before that
 * call. When NetCall delivers data, the activity shows the backend's message and finishes with
 * RESULT_OK.
 */
package com.teltavia.hechuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.net.NetCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name authentication of the signed-in user: name and ID card number
 * (user/authenticate.html). Finishes with RESULT_OK once the backend accepts them.
 */
public class AuthenticatedActivity extends BaseActivity implements View.OnClickListener {

    @ID
    private EditText et_real_name;
    @ID
    private EditText et_id_card;
    @ID
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticated);
        // Must come after setContentView, which is where btn_submit is bound by its id name.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed; fields left blank are sent as empty strings, with no check
        // before the request.
        Map<String, String> params = new HashMap<>();
        params.put("realName", et_real_name.getText().toString().trim());
        params.put("idCard", et_id_card.getText().toString().trim());
        NetCall.post(this, Net.URL + "user/authenticate.html", params, new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
