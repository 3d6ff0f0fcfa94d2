/*
 * Opens the scenery web screen with the first spot that sceneryList.html returns for column 585.
 * The page is inspected through Robolectric's ShadowWebView, reached through the system WebView
 * under the x5 wrapper. The tests cover the loaded link, the JavaScript bridges, collecting and
 * reporting from the comment bar, and callbacks that the bridge writes back as javascript: URLs.
 * They also cover link handling in the WebViewClient, a resume after a phone login, and the back
 * key. Each test signs in first so the bridge and the comment bar find a token in row 1.
 */
package com.teltavia.hechuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.dataclass.SceneryContentVo;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SceneryOuterLinkActivityTest {

    /** The first spot of the tourism column 585, as sceneryList.html hands it to SceneryFragment. */
    private static SceneryContentVo spot() throws Throwable {
        RequestParams list = new RequestParams(Net.URL + "sceneryList.html");
        list.addBodyParameter("columnsId", "585");
        // Only element 0 of data is used, so every test depends on the order in which the backend
        // lists column 585.
        return new Gson().fromJson(JsonParser.parseString(x.http().postSync(list, String.class)).getAsJsonObject()
                .getAsJsonArray("data").get(0), SceneryContentVo.class);
    }

    private static SceneryOuterLinkActivity open(SceneryContentVo spot) {
        return Robolectric.buildActivity(SceneryOuterLinkActivity.class, new Intent().putExtra("sceneryContentVo", spot)).setup().get();
    }

    private static com.tencent.smtt.sdk.WebView x5(SceneryOuterLinkActivity a) {
        return a.findViewById(R.id.scenery_webview);
    }

    private static ShadowWebView web(SceneryOuterLinkActivity a) {
        // The cast assumes that getView returns an android.webkit.WebView, which is the only kind
        // of view Robolectric can shadow here.
        return shadowOf((android.webkit.WebView) x5(a).getView());
    }

    @Test
    public void theSpotsLinkOpensWithTheBridgeCommentBarAndShareMenu() throws Throwable {
        Screens.signIn("13800000001", "123456");
        SceneryContentVo spot = spot();
        SceneryOuterLinkActivity a = open(spot);
        ShadowWebView web = web(a);
        assertEquals(spot.getLinkUrl(), web.getLastLoadedUrl());
        // The later cast of New_AppJsObj to JavascriptInterfaceUtils shows that the new bridge
        // class is also usable as the old one. AppJsObj is registered as well and is cast to the
        // old class further down.
        assertTrue(web.getJavascriptInterface("New_AppJsObj") instanceof JavascriptInterfaceUtils_New);
        // a secure page loads no plain-http scripts
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((android.webkit.WebView) x5(a).getView()).getSettings().getMixedContentMode());

        // the spot collected from the comment bar shows as collected when it is opened again
        a.findViewById(R.id.tv_collect).performClick();
        Screens.await(() -> "已收藏".equals(((TextView) a.findViewById(R.id.tv_collect)).getText().toString()));
        // A second screen for the same spot reads its collect state from the backend, so 已收藏 there
        // proves the collect was stored and not merely set on the first screen's label.
        TextView collect = open(spot).findViewById(R.id.tv_collect);
        Screens.await(() -> "已收藏".equals(collect.getText().toString()));
        assertEquals("已收藏", collect.getText().toString());

        ((JavascriptInterfaceUtils) web.getJavascriptInterface("AppJsObj")).appSessionToken("onSession", 0);
        // idleFor moves the main looper's clock forward by 500 ms, so delayed work posted by the
        // bridge call runs too. A plain idle would only run tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The callback name onSession becomes the called function, and its argument is a JSON
        // string that starts with sessionId.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onSession('{\"sessionId\""));

        // "举报" reports the spot; the backend's reply is shown
        a.findViewById(R.id.tv_main_search).performClick();
        // The share menu is the latest dialog. The first child of its content view holds the
        // items, and the last item must be 举报.
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TextView report = (TextView) items.getChildAt(items.getChildCount() - 1);
        assertEquals("举报", report.getText().toString());
        report.performClick();
        Screens.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewBridgeStartsWeChatSignInAndTellsThePageAFailedShare() throws Throwable {
        Screens.signIn("13800000001", "123456");
        SceneryOuterLinkActivity a = open(spot());
        ShadowWebView web = web(a);
        JavascriptInterfaceUtils bridge = (JavascriptInterfaceUtils) web.getJavascriptInterface("New_AppJsObj");
        // calls meant for the web screen's bars and comment bar do nothing here
        bridge.showNativeView("{\"Android\":\"openCommentPage\"}");
        bridge.bottomBarConfig("{\"isShowBottom\":\"0\"}");
        bridge.shareConfig("{\"shareTitle\":\"夜游\"}");
        // The WeChat sign-in fails in this environment, and the failure shows as the toast
        // WEIXIN授权失败 once the main looper idles.
        bridge.weixinSessionToken("onWeixin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WEIXIN授权失败", ShadowToast.getTextOfLatestToast());

        // The share JSON names onShareError as the page's error callback. Tapping the first item
        // of the share dialog makes the share fail, and the screen then loads
        // javascript:onShareError(); with no argument.
        bridge.share("{\"url\":\"https://h5.example/s.html\",\"title\":\"夜游\",\"content\":\"c\",\"error\":\"onShareError\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // String.valueOf turns a null URL into "null", so the condition cannot throw while it
        // waits.
        Screens.await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onShareError"));
        assertEquals("javascript:onShareError();", web.getLastLoadedUrl());
    }

    @Test
    public void linksAKeyAndTheSessionAfterAPhoneLogin() throws Throwable {
        Screens.signIn("13800000001", "123456");
        SceneryContentVo spot = spot();
        // The controller is kept so that pause and resume can be driven below. The login callback
        // only reaches the page after such a resume.
        ActivityController<SceneryOuterLinkActivity> c = Robolectric.buildActivity(SceneryOuterLinkActivity.class,
                new Intent().putExtra("sceneryContentVo", spot)).setup();
        SceneryOuterLinkActivity a = c.get();
        ShadowWebView web = web(a);
        // a dial link opens the dialer and is not loaded; a link loads once, in the page
        android.webkit.WebView view = (android.webkit.WebView) x5(a).getView();
        // Returning true means the WebView does not load the tel: link itself. The dialer intent
        // is started instead, and the last loaded URL stays the spot's link.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:02342820000"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(spot.getLinkUrl(), web.getLastLoadedUrl());
        String link = Net.HTML5 + "h5/scenery/2.html";
        // The HTML5 link also returns true, and the screen then loads it into the same view, so it
        // is the last loaded URL exactly once.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, web.getLastLoadedUrl());

        // back after a phone login: the app's page gets the session, a page of another host does not
        JavascriptInterfaceUtils.loginBackActionJsFunction = "onLogin";
        // Setting the static callback name and marking a finished phone login makes the next
        // resume send the session to the page as javascript:onLogin( '{"sessionId"...').
        JavascriptInterfaceUtils.isPhoneLogined_true(a);
        c.pause().resume();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onLogin( '{\"sessionId\""));
        // After a page of another host is loaded, the same login mark and resume leave that page
        // as the last URL: no session is sent to it.
        x5(a).loadUrl("https://h5.example/a.html");
        JavascriptInterfaceUtils.isPhoneLogined_true(a);
        c.pause().resume();
        assertEquals("https://h5.example/a.html", web.getLastLoadedUrl());

        // only the back key tells the page, and it closes the screen
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://h5.example/a.html", web.getLastLoadedUrl());
        // A full press is sent, key down then key up. After it, the page has been called through
        // appBackApply and the activity is finishing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:appBackApply("));
        assertTrue(a.isFinishing());
    }
}
