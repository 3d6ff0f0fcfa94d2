/*
 * Opens the web detail screen through IntentManager as the app does, and checks what it shows and
 * how it answers clicks, back presses, bridge calls and the shell service. Before each test the
 * backend is started and a real login request made, and the sessionId and token it returns are
 * saved as user row 1. The open helper consumes the start IntentManager records on the application
 * and builds the screen from it, page reaches the WebView's shadow, and await polls the main
 * looper until a condition holds.
 */
package com.teltavia.hechuan.webview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.hechuan.activity.NewCommentActivity;
import com.teltavia.hechuan.activity.ReadLocalImageActivity;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.dialog.SingletonDialog;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;
import com.teltavia.hechuan.webview.view.CommonWebView;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivityTest;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/** The web detail screen opened as the app opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class X5ActivityTest {

    @Before
    public void signIn() throws Throwable {
        // The backend must run before the login request below.
        StubBackend.start();
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", "");
        map.put("phone", "13800000001");
        map.put("password", "123456");
        // postSync blocks until the reply; the data object of the JSON reply holds the sessionId
        // and token.
        JsonObject d = JsonParser.parseString(x.http().postSync(Net.login(map), String.class)).getAsJsonObject().getAsJsonObject("data");
        UserClass u = new UserClass();
        // Row 1 is the row every test reads or changes through UserDao.
        u.setId(1);
        u.setSessionId(d.get("sessionId").getAsString());
        u.setToken(d.get("token").getAsString());
        new UserDao(RuntimeEnvironment.getApplication()).create(u);
    }

    /**
     * Checks once, then up to 100 more times with a 50 ms sleep and a main-looper idle before each
     * check, so it gives up after about 5 seconds and fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.call();
        }
        assertTrue(ok);
    }

    /** Opens item 101 through IntentManager with both bars shown. */
    private static X5Activity open(String url) {
        WebViewIntentParam param = IntentManager.nothideTopAndBottom("新闻");
        NewListItemDataClass.NewListInfo info = IntentManager.setInfoUrl(url);
        info.id = "101";
        info.sourceType = "1";
        IntentManager.intentToX5WebView(RuntimeEnvironment.getApplication(), param, info);
        // The intent is taken from the application's shadow because IntentManager started it
        // there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(X5Activity.class, started).setup().get();
    }

    private static ShadowWebView page(Activity a) {
        return shadowOf((android.webkit.WebView) ((CommonWebView) a.findViewById(R.id.webView)).getWebview().getView());
    }

    @Test
    public void newsItemShowsItsPageAndCollectStateFromTheBackend() throws Exception {
        X5Activity a = open(Net.HTML5 + "h5/news/101.html");
        // The URL reaches the WebView unchanged.
        assertEquals(Net.HTML5 + "h5/news/101.html", ((CommonWebView) a.findViewById(R.id.webView)).getWebview().getUrl());
        final TextView collect = a.findViewById(R.id.tv_collect);
        // The collect state arrives from the backend after the screen opens; the label reads 已收藏
        // once it does.
        await(() -> "已收藏".equals(collect.getText().toString()));
    }

    @Test
    public void commentFromTheBarWithAGalleryPictureAppearsInTheCommentList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        X5Activity a = open(Net.HTML5 + "h5/news/101.html");
        a.findViewById(R.id.tv_gallery).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadLocalImageActivity.class.getName(), album.getComponent().getClassName());
        // The album's answer holds one picture path.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ReadLocalImageActivity.PATHS,
                new ArrayList<>(Collections.singletonList(CaptureActivityTest.qrImage("pic").getPath()))));
        ((TextView) a.findViewById(R.id.et_comment)).setText("路修好了很方便");
        a.findViewById(R.id.tv_send).performClick();
        final Intent[] list = new Intent[1];
        // A lambda can only capture effectively final locals, so a one-element array holds the
        // intent it finds.
        await(() -> (list[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NewCommentActivity.class.getName(), list[0].getComponent().getClassName());
        final NewCommentActivity comments = Robolectric.buildActivity(NewCommentActivity.class, list[0]).setup().get();
        await(() -> {
            // The comment list is the first child of the screen's content view.
            ListView l = (ListView) ((ViewGroup) comments.findViewById(android.R.id.content)).getChildAt(0);
            // The first comment shows the typed text followed by the picture marker [图片].
            return l.getAdapter() != null && l.getAdapter().getItem(0).toString().contains("路修好了很方便 [图片]");
        });
    }

    @Test
    public void aGuestOpensAnArticleWithoutTheSessionDialog() throws Exception {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        UserClass guest = dao.queryForId(1);
        // An empty token turns user row 1 into a guest for this test.
        guest.setToken("");
        dao.update(guest);
        X5Activity a = open(Net.HTML5 + "h5/news/101.html");
        final TextView praise = a.findViewById(R.id.tv_praise);
        await(() -> "赞 2".equals(praise.getText().toString()));
        // After the praise count loads, a further 500 ms gives any late dialog time to show; the
        // session dialog must still be hidden.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SingletonDialog.getInstance().isShowing());
    }

    @Test
    public void thePageOpensTheCommentInputAndGradesWithFiveStars() throws Throwable {
        // Another account signs in before the page opens.
        Screens.signIn("13800000002", "abc123");
        X5Activity a = open(Net.HTML5 + "h5/news/101.html");
        JavascriptInterfaceUtils bridge = (JavascriptInterfaceUtils) page(a).getJavascriptInterface("AppJsObj");
        bridge.showNativeView("{\"Android\":\"openCommentPage\",\"par\":{\"id\":\"101\"}}");
        // openCommentPage focuses the comment field and shows the keyboard, both checked right
        // after the call with no idling.
        assertTrue(a.findViewById(R.id.et_comment).hasFocus());
        assertTrue(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        bridge.showNativeView("{\"Android\":\"openGradeDialog\",\"par\":{\"id\":\"7\"}}");
        Dialog grade = ShadowDialog.getLatestDialog();
        // In the grade dialog img4 is clicked, then bt_finish submits, and the success toast is
        // awaited.
        grade.findViewById(R.id.img4).performClick();
        grade.findViewById(R.id.bt_finish).performClick();
        await(() -> "评分提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backGoesBackThroughHistoryThenFinishes() throws Exception {
        X5Activity a = open(Net.HTML5 + "h5/news/102.html");
        ShadowWebView page = page(a);
        // Two entries are pushed into the shadow's history.
        page.pushEntryToHistory("a");
        page.pushEntryToHistory("b");
        a.onBackPressed();
        // Back first asks the page through evaluateJavascript; answering "false" hands back to the
        // native side, where the first press goes back one entry and keeps the screen open and the
        // second finishes it.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(a.isFinishing());
    }

    @Test
    public void shellServiceOpensAGovernanceItemInTheWebScreen() {
        Robolectric.buildActivity(Activity.class).setup();
        com.teltavia.x5webviewcomponent.WebViewIntentParam param = new com.teltavia.x5webviewcomponent.WebViewIntentParam();
        param.setHideTop(false);
        param.setHideBottom(false);
        param.setHideTopShare(true);
        param.setHideBottomCollect(true);
        NewsEntity item = new NewsEntity();
        item.id = "1";
        item.sourceType = "26";
        // The shell service takes the params and the item as JSON strings and starts X5Activity on
        // the application.
        ServiceManager.get(ShellService.class).newsItemJumpToH5(GsonUtils.toJson(param), GsonUtils.toJson(item));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), started.getComponent().getClassName());
        WebViewIntentParam opened = (WebViewIntentParam) started.getSerializableExtra("intentParam");
        // hideTopShare and hideBottomCollect set to true arrive as isshowShare and isShowCollect
        // false, with both bars shown, so all four flags are false.
        assertFalse(opened.isHideTop || opened.isHideBottom || opened.isshowShare || opened.isShowCollect);
        // The item id passes through to the newscontent extra.
        assertEquals("1", ((NewListItemDataClass.NewListInfo) started.getSerializableExtra("newscontent")).id);
    }
}
