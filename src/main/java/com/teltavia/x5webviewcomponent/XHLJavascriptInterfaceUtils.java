package com.teltavia.x5webviewcomponent;

import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * Base of the page bridges: the page's web view and the calls every page may make, which a
 * bridge gives its own behaviour.
 */
public class XHLJavascriptInterfaceUtils {
    protected final WebView xhlWebView;

    public XHLJavascriptInterfaceUtils(WebView webView) {
        this.xhlWebView = webView;
    }

    /** A long press on a picture of the page, with its url. */
    @JavascriptInterface
    public void webViewLongClick(String url) {
    }

    @JavascriptInterface
    public void openSettingWifi() {
    }
}
