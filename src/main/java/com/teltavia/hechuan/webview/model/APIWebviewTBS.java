package com.teltavia.hechuan.webview.model;

import android.app.Activity;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts the X5 (TBS) web engine; without it the X5 WebView runs on the system WebView.
 */
public class APIWebviewTBS {
    private static final APIWebviewTBS INSTANCE = new APIWebviewTBS();

    public static APIWebviewTBS getAPIWebview() {
        return INSTANCE;
    }

    public void initTbs(Activity activity) {
        QbSdk.initX5Environment(activity.getApplicationContext(), null);
    }
}
