package com.teltavia.hechuan.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * Web view settings shared by the app's pages.
 */
public class WebViewUtils {
    /** Marks the app's pages' requests with " hechuan/<version>" after the system user agent. */
    public static void setUserAgentString(WebView webView, Context context) {
        String mark = " hechuan/" + com.blankj.utilcode.util.AppUtils.getAppVersionName();
        String ua = webView.getSettings().getUserAgentString();
        if (ua == null || !ua.endsWith(mark)) {
            webView.getSettings().setUserAgentString((ua == null ? "" : ua) + mark);
        }
    }
}
