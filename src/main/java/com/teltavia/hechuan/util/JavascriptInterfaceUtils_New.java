package com.teltavia.hechuan.util;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/**
 * The page bridge under the page name "New_AppJsObj": the same calls as "AppJsObj", for pages
 * that use the newer name.
 */
public class JavascriptInterfaceUtils_New extends JavascriptInterfaceUtils {

    public JavascriptInterfaceUtils_New(Activity mContext, WebView webView) {
        super(mContext, webView);
    }
}
