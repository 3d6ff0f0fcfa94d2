/*
 * Binds a third-party account to the signed-in user. Each of the three buttons picks a platform
 * and asks UMShareAPI for that platform's user info, with this activity as the listener.
 * onComplete writes the profile's "unionid" onto the user row with id 1 through UserDao, then
 * shows success and finishes. onError shows the error message, while onStart and onCancel do
 * nothing.
 */
package com.teltavia.hechuan.activity;

import android.os.Bundle;
import android.view.View;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.util.BaseTools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Binds a WeChat, QQ or Weibo account to the signed-in user: the platform's profile (through
 * Umeng) gives the unionId kept on user row 1; a failure is shown.
 */
public class BindThirdAccountActivity extends BaseActivity implements View.OnClickListener, UMAuthListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_account);
        findViewById(R.id.btn_bind_weixin).setOnClickListener(this);
        findViewById(R.id.btn_bind_qq).setOnClickListener(this);
        findViewById(R.id.btn_bind_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the WeChat and QQ buttons maps to Weibo (SINA), so only the three
        // buttons wired in onCreate should use this click listener.
        SHARE_MEDIA platform = v.getId() == R.id.btn_bind_weixin ? SHARE_MEDIA.WEIXIN
                : v.getId() == R.id.btn_bind_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA;
        UMShareAPI.get(this).getPlatformInfo(this, platform, this);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Row 1 is read, changed and written back, each step through its own UserDao; a profile
        // without "unionid" stores null.
        UserClass user = new UserDao(this).queryForId(1);
        user.setUnionId(data.get("unionid"));
        new UserDao(this).update(user);
        BaseTools.getInstance().showToast(this, "绑定成功");
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The screen stays open after an error, so the user can tap again or pick another
        // platform.
        BaseTools.getInstance().showToast(this, "绑定失败：" + t.getMessage());
    }

    /**
     * Cancelling leaves the screen open and the user row unchanged.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }

}
