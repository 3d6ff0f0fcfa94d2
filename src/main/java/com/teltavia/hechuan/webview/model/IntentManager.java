/*
 * Builds launches of the web page screen. The static presets create a WebViewIntentParam,
 * setInfoUrl wraps a URL in a NewListInfo, and the intentToX5WebView overloads put both into a
 * Bundle and start X5Activity, either plainly or for a result. getX5Fragment packs the same two
 * objects under the same keys as fragment arguments instead of starting an activity. The keys
 * "intentParam" and "newscontent" are shared by every path, so renaming one means changing each
 * put here and whatever reads those extras.
 */
package com.teltavia.hechuan.webview.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.webview.controller.X5Activity;
import com.teltavia.hechuan.webview.controller.X5Fragment;

/**
 * 跳转管理类
 */
public class IntentManager {
    /**
     * The only overload that adds FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * startActivity is called from a Context that is not an Activity, such as an application
     * context.
     */
    public static void intentToX5WebView(Context context, WebViewIntentParam intent_param,
                                         NewListItemDataClass.NewListInfo newListInfo) {
        Intent data = new Intent(context, X5Activity.class);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intent_param);
        bundle.putSerializable("newscontent", newListInfo);
        data.putExtras(bundle);
        context.startActivity(data);
    }

    public static void intentToX5WebView(Activity activity, WebViewIntentParam intent_param,
                                         NewListItemDataClass.NewListInfo newListInfo, int requestCode) {
        Intent data = new Intent(activity, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intent_param);
        bundle.putSerializable("newscontent", newListInfo);
        data.putExtras(bundle);
        activity.startActivityForResult(data, requestCode);
    }

    /**
     * Uses the caller's Intent as given, without setting X5Activity as its target, so the caller
     * chooses the destination; putExtras adds these entries to any extras it already holds and
     * replaces ones with the same key.
     */
    public static void intentToX5WebView(Activity activity, WebViewIntentParam intent_param,
                                         NewListItemDataClass.NewListInfo newListInfo, int requestCode, Intent data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intent_param);
        bundle.putSerializable("newscontent", newListInfo);
        data.putExtras(bundle);
        activity.startActivityForResult(data, requestCode);
    }

    public static void intentToX5WebView(Context context, WebViewIntentParam intent_param,
                                         NewListItemDataClass.NewListInfo newListInfo, String MallGridViewAdapter) {
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intent_param);
        bundle.putSerializable("newscontent", newListInfo);
        // The value is a String despite the key name; putSerializable accepts it because String is
        // Serializable.
        bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void intentToX5WebView(Context context, WebViewIntentParam intent_param,
                                         NewListItemDataClass.NewListInfo newListInfo, String MallGridViewAdapter, String source) {
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intent_param);
        bundle.putSerializable("newscontent", newListInfo);
        bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
        bundle.putSerializable("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 不隐藏顶部和底部 ，带有标题
     */
    public static WebViewIntentParam nothideTopAndBottom(String toptitle) {
        WebViewIntentParam intent_webview = new WebViewIntentParam();
        intent_webview.setHideTop(false);
        intent_webview.setHideBottom(false);
        intent_webview.setTitleTop(toptitle);
        return intent_webview;
    }

    /**
     * 隐藏底部，带有标题
     */
    public static WebViewIntentParam hideBottom(String toptitle) {
        // The bottom bar stays hidden only through the default isHideBottom = true; the top bar is
        // shown with the title, but its more button is hidden.
        WebViewIntentParam data = new WebViewIntentParam();
        data.setHideTop(false);
        data.setTitleTop(toptitle);
        data.setHideTopMore(true);
        return data;
    }

    /**
     * 隐藏顶部，显示底部
     */
    public static WebViewIntentParam hideTop() {
        // Setting isHideTop to true only restates the default; the real change is showing the
        // bottom bar, and no title is set.
        WebViewIntentParam data = new WebViewIntentParam();
        data.setHideBottom(false);
        data.setHideTop(true);
        return data;
    }

    public static NewListItemDataClass.NewListInfo setInfoUrl(String weburl) {
        NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
        newListInfo.setUrl(weburl);
        return newListInfo;
    }

    /**
     * Turns off isSOFT_INPUT_ADJUST_RESIZE and keeps the other defaults, so both bars start
     * hidden; for example getX5Fragment(url, code) gives arguments with intentParam
     * {isHideTop=true, isHideBottom=true, templetCode=code} and newscontent {url}.
     */
    public static X5Fragment getX5Fragment(String weburl, String templetCode) {
        X5Fragment x5Fragment = new X5Fragment();
        WebViewIntentParam intent_webview = new WebViewIntentParam();
        intent_webview.isSOFT_INPUT_ADJUST_RESIZE = false;
        intent_webview.setTempletCode(templetCode);
        NewListItemDataClass.NewListInfo newListInfo = setInfoUrl(weburl);
        Bundle data = new Bundle();
        data.putSerializable("intentParam", intent_webview);
        data.putSerializable("newscontent", newListInfo);
        x5Fragment.setArguments(data);
        return x5Fragment;
    }
}
