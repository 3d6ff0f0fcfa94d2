package com.teltavia.hechuan.util;

import android.app.Activity;

import com.teltavia.hechuan.interfacer.WeChatAuth;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

/**
 * The page bridge under the page name "New_AppJsObj": the same calls as "AppJsObj", for pages
 * that use the newer name. The share API and the WeChat sign-in callback come from the activity.
 */
public class JavascriptInterfaceUtils_New extends JavascriptInterfaceUtils {

    public JavascriptInterfaceUtils_New(Activity mContext, WebView webView) {
        super(mContext, webView, UMShareAPI.get(mContext), mContext instanceof WeChatAuth ? (WeChatAuth) mContext : null);
    }
}
