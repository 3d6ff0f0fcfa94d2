package com.teltavia.hechuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltavia.hechuan.activity.main.MainActicityBottomMenu;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.view.PrivacyPloicyDialog;

/**
 * The launcher. On first start it asks for consent to the privacy policy and the user agreement
 * (a refusal closes the app, consent is remembered and the home tab's sign-in offered), then
 * opens the main screen.
 */
public class SplashActivity extends Activity {

    private static final String PRIVACY_AGREED = "privacy_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((boolean) SPreferencesmyy.getData(this, PRIVACY_AGREED, false)) {
            openMain();
            return;
        }
        new PrivacyPloicyDialog(this, "欢迎使用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读《隐私政策》和《用户协议》，"
                + "了解我们收集、使用个人信息的方式和您享有的权利。点击“同意”即表示您已阅读并同意上述内容。",
                new PrivacyPloicyDialog.OnAgreeClick() {
                    @Override
                    public void onClick(View view) {
                        SPreferencesmyy.setData(SplashActivity.this, PRIVACY_AGREED, true);
                        // The home tab offers the points sign-in until the user closes it there.
                        SPreferencesmyy.setData(SplashActivity.this, "home_page_singin_status", true);
                        // With consent, push and analytics run on the main screen.
                        SPreferencesmyy.setData(SplashActivity.this, Configs.KET_JPUSH, true);
                        SPreferencesmyy.setData(SplashActivity.this, Configs.KET_UMENG, true);
                        openMain();
                    }
                }, new PrivacyPloicyDialog.OnDisAgreeClick() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActicityBottomMenu.class));
        finish();
    }
}
