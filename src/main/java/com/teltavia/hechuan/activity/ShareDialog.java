/*
 * Builds a vertical list of text rows: first one row per share platform, then one per name in
 * items. Each tap runs onItem with the row's name and dismisses the dialog. onItem either shares
 * through Umeng or handles the menu names it knows. Those post praise, collect or report requests
 * through Reply callbacks, or flip a stored setting, and each outcome reaches the listener through
 * report with the constructor's flag. The ShareDialogBean supplies ids and share links, and
 * successful praise and collect replies write back into it.
 */
package com.teltavia.hechuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dataclass.SettingClass;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.dataclass.ShareItemDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.interfacer.IsCollectedInterface;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.webview.view.CommonWebView;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * The share dialog: the share platforms (through Umeng), then the menu items the caller names:
 * praise, collect, report, night mode, no-picture mode, font size; other items are only told to
 * the listener.
 */
public class ShareDialog extends Dialog {

    /** Told which item was tapped, whether its action succeeded, and the caller's flag. */
    public interface MyDialogListener {
        /**
         * shareFlag is true when the item's action succeeded, and false on failure or for names
         * the dialog doesn't handle. flag comes back unchanged from the constructor.
         */
        void onClick(ShareItemDataClass shareItem, Boolean shareFlag, int flag);
    }

    /**
     * Display labels for the share rows; label i pairs with MEDIA[i], so both arrays must keep the
     * same order and length.
     */
    private static final String[] PLATFORMS = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    /**
     * The share method also depends on this order matching its array of per-platform links.
     */
    private static final SHARE_MEDIA[] MEDIA = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private final Activity activity;
    private final ShareDialogBean bean;
    private final MyDialogListener listener;
    private final int flag;
    /**
     * Optional; when present, setting changes apply its font size, and the picture-mode change
     * reloads it.
     */
    private final CommonWebView webView;
    /**
     * Optional receiver of praise, collect and setting changes, so the opening screen can update
     * its own controls.
     */
    private final IsCollectedInterface collected;
    /** The page told how a share went (the web screen's or another screen's web view). */
    private final WebView page;

    public ShareDialog(Activity activity, WebView page, String[] items, ShareDialogBean bean, MyDialogListener listener, int flag,
                       CommonWebView webView, IsCollectedInterface collected) {
        super(activity);
        this.activity = activity;
        this.page = page;
        this.bean = bean;
        this.listener = listener;
        this.flag = flag;
        this.webView = webView;
        this.collected = collected;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        for (String name : PLATFORMS) {
            addItem(box, name, name);
        }
        // A null items array yields only the platform rows.
        for (String name : items == null ? new String[0] : items) {
            // Both collect names are treated alike. When the bean says the item is already
            // collected, the row shows different text, but a tap still passes the original name to
            // onItem.
            boolean isCollect = "\u6536\u85cf".equals(name) || "\u52a0\u5165\u6536\u85cf".equals(name);
            addItem(box, name, isCollect && bean.isCollected ? "取消收藏" : name);
        }
        setContentView(box);
    }

    /**
     * name drives the action and text is only what is displayed, so relabelling a row never
     * changes what it does.
     */
    private void addItem(LinearLayout box, final String name, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setPadding(40, 30, 40, 30);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem(name);
                // Dismisses straight away; replies arrive later through Reply, which only uses the
                // activity, the listener and the bean.
                dismiss();
            }
        });
        box.addView(tv);
    }

    private void onItem(final String name) {
        // Platform labels are checked first, so a menu name equal to a platform label would share
        // instead.
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i].equals(name)) {
                share(MEDIA[i]);
                return;
            }
        }
        if ("\u8d5e".equals(name)) {
            // On success the bean is marked praised and the screen is told.
            praise(activity, bean.newsId, bean.sourceType, new Reply(name) {
                @Override
                void done(State s) {
                    bean.isPraised = true;
                    if (collected != null) collected.callBackIsPraised(true);
                }
            });
        } else if ("\u6536\u85cf".equals(name) || "\u52a0\u5165\u6536\u85cf".equals(name)) {
            // Asks for the opposite of the current state, then stores the state the server returns
            // instead of assuming the toggle happened.
            collect(activity, bean.newsId, bean.sourceType, !bean.isCollected, new Reply(name) {
                @Override
                void done(State s) {
                    bean.isCollected = s.isCollected;
                    if (collected != null) collected.callBackIsCollected(s.isCollected);
                }
            });
        } else if ("\u4e3e\u62a5".equals(name)) {
            Map<String, String> params = HttpHelper.userParams(activity);
            params.put("sourceId", bean.newsId == null ? "" : bean.newsId);
            params.put("sourceType", bean.sourceType == null ? "" : bean.sourceType);
            // Sent through Reply so the backend's message is shown and the listener told; there is
            // no local state to update.
            HttpHelper.getInstance().post(null, Net.URL + "report.html", params, new Reply(name) {
                @Override
                void done(State s) {
                }
            });
        } else if ("\u591c\u95f4\u6a21\u5f0f".equals(name) || "\u65e0\u56fe\u6a21\u5f0f".equals(name) || "\u5b57\u4f53\u8bbe\u7f6e".equals(name)) {
            // All three settings live in row 1 of the setting table, which is written before the
            // listeners and the web view react.
            SettingDao dao = new SettingDao(activity);
            SettingClass s = dao.queryForId(1);
            if ("\u591c\u95f4\u6a21\u5f0f".equals(name)) {
                // Each flag toggles between 0 and 1.
                s.isNightStyle = s.isNightStyle == 0 ? 1 : 0;
            } else if ("\u65e0\u56fe\u6a21\u5f0f".equals(name)) {
                s.isNoPic = s.isNoPic == 0 ? 1 : 0;
            } else {
                // Font size cycles through 0 to 3; for example, 3 becomes 0.
                s.fontsize = (s.fontsize + 1) % 4;
            }
            dao.update(s);
            if (collected != null) collected.settinglldaynighmode();
            if (webView != null) {
                // Font size is reapplied for any of the three settings, but only the picture
                // setting reloads the page.
                webView.setFontSize(s.fontsize);
                if ("\u65e0\u56fe\u6a21\u5f0f".equals(name)) webView.reload();
            }
            // Setting changes are local, so they are reported as successful.
            report(name, true);
        } else {
            // Names the dialog doesn't know are passed on as unhandled, leaving their action to
            // the listener.
            report(name, false);
        }
    }

    private void report(String name, boolean ok) {
        if (listener != null) {
            listener.onClick(new ShareItemDataClass(name), ok, flag);
        }
    }

    /** Shares the link for the platform (its own link when the backend gave one) with title and text. */
    private void share(final SHARE_MEDIA media) {
        // Kept in MEDIA order, so the chosen medium's index picks its own link; when that link is
        // null or empty, shareUrl is used.
        String[] urls = {bean.shareUrlWx, bean.shareUrlWxMoments, bean.shareUrlQQ, bean.shareUrlQzone, bean.shareUrlWeibo};
        String url = urls[java.util.Arrays.asList(MEDIA).indexOf(media)];
        UMWeb web = new UMWeb(TextUtils.isEmpty(url) ? bean.shareUrl : url);
        web.setTitle(bean.shareTitle);
        web.setDescription(bean.shareContext);
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Runs the page function the bean names for success; a cancel runs nothing.
                pageCall(bean.successFun);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                BaseTools.getInstance().showToast(activity, "分享失败");
                pageCall(bean.errorFun);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }

    private void pageCall(String fn) {
        // Does nothing unless the dialog was given a web view to call.
        if (page != null) {
            JavascriptInterfaceUtils.doJsLoad(page, fn);
        }
    }

    /** The reply of praise.html and collect.html. */
    public static class StateReply {
        public String msg;
        public State data;
    }

    public static class State {
        public boolean isCollected;
        public boolean isPraised;
        public String praiseCount;
    }

    /** Shows the backend's message; on success runs done and reports the item. */
    private abstract class Reply extends HttpCallBack<StateReply> {
        private final String name;

        Reply(String name) {
            this.name = name;
        }

        abstract void done(State s);

        @Override
        public void onSuccess(StateReply r) {
            BaseTools.getInstance().showToast(activity, r.msg);
            // done runs before report, so the bean is already updated when the listener hears of
            // the result.
            done(r.data);
            report(name, true);
        }

        @Override
        public void onFailure(String reason) {
            BaseTools.getInstance().showToast(activity, reason);
            report(name, false);
        }
    }

    /** Praises the item for the signed-in user (praise.html). */
    public static void praise(Context context, String sourceId, String sourceType, HttpCallBack<StateReply> callBack) {
        // Static so other screens can praise with their own callback; null ids are sent as empty
        // strings.
        Map<String, String> params = HttpHelper.userParams(context);
        params.put("sourceId", sourceId == null ? "" : sourceId);
        params.put("sourceType", sourceType == null ? "" : sourceType);
        HttpHelper.getInstance().post(null, Net.URL + "praise.html", params, callBack);
    }

    /** Collects the item, or takes it out of the collection (collect.html, type "1" or "0"). */
    public static void collect(Context context, String sourceId, String sourceType, boolean collect, HttpCallBack<StateReply> callBack) {
        Map<String, String> params = HttpHelper.userParams(context);
        params.put("sourceId", sourceId == null ? "" : sourceId);
        params.put("sourceType", sourceType == null ? "" : sourceType);
        // type carries the wanted state: "1" to collect, "0" to remove.
        params.put("type", collect ? "1" : "0");
        HttpHelper.getInstance().post(null, Net.URL + "collect.html", params, callBack);
    }
}
