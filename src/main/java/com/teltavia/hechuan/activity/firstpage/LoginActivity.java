/*
 * Signs in with phone and password. The click checks both fields, then posts the app id, the
 * stored session id, the phone and the password through the request Net.login builds, with a
 * progress dialog shown meanwhile. A reply with code 0 yields the user, which is saved as row 1 of
 * the user table, and the screen finishes with RESULT_OK. Any other code shows the server's
 * message and stays on the screen.
 */
package com.teltavia.hechuan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.net.Net;

import org.xutils.common.Callback;
import org.xutils.x;

import java.util.TreeMap;

/**
 * Sign-in with phone and password (login.html through Net.login). The user the server returns is
 * stored as row 1 of the user table and the screen finishes with RESULT_OK. Phone sign-in is the
 * only kind here, so the callers' extra "isOnlyPhoneLogin" changes nothing.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @ID
    private EditText et_phone;
    @ID
    private EditText et_password;
    @ID
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        // The password is taken as typed, without trimming.
        String password = et_password.getText().toString();
        // Both fields must be non-empty; otherwise a toast appears and no request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored user may be missing, for example on first sign-in; then the session id is
        // sent empty.
        UserClass stored = new UserDao(this).queryForId(1);
        // A TreeMap iterates its keys in sorted order, so Net.login receives them alphabetically.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", stored == null || stored.getSessionId() == null ? "" : stored.getSessionId());
        map.put("phone", phone);
        map.put("password", password);
        showProgressDialog("登录中...");
        x.http().post(Net.login(map), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                // Any non-zero code is a refusal: the message is shown and nothing is stored.
                if (reply.get("code").getAsInt() != 0) {
                    Toast.makeText(mContext, reply.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                UserClass user = new Gson().fromJson(reply.get("data"), UserClass.class);
                // Forced to id 1 so the new user replaces the stored one instead of adding another
                // row.
                user.setId(1);
                UserDao dao = new UserDao(mContext);
                UserClass old = dao.queryForId(1);
                // Creates row 1 when none exists; otherwise updates it.
                if (old == null) {
                    dao.create(user);
                } else {
                    // Keeps the stored phoneCode, which the update would otherwise replace with
                    // whatever the reply held.
                    user.setPhoneCode(old.phoneCode);
                    dao.update(user);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures show a generic toast and leave the screen open.
                Toast.makeText(mContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Called on success, error and cancel alike, so the progress dialog closes
                // whatever the outcome.
                dismissProgressDialog();
            }
        });
    }
}
