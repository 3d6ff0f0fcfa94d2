package com.teltavia.hechuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.dataclass.SceneryContentVo;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SceneryOuterLinkActivityTest {

    @Test
    public void theSpotsLinkOpensWithTheBridgeCommentBarAndShareMenu() throws Throwable {
        Screens.signIn("13800000001", "123456");
        SceneryContentVo spot = new Gson().fromJson("{\"id\":\"101\",\"name\":\"钓鱼城\",\"linkUrl\":\"https://h5.example/spot/1.html\","
                + "\"imageUrl\":\"a.png,b.png\",\"sourceType\":\"1\"}", SceneryContentVo.class);
        SceneryOuterLinkActivity a = Robolectric.buildActivity(SceneryOuterLinkActivity.class,
                new Intent().putExtra("sceneryContentVo", spot)).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.scenery_webview)).getView());
        assertEquals("https://h5.example/spot/1.html", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("New_AppJsObj") instanceof JavascriptInterfaceUtils_New);

        // the user has collected item 101 (backend), shown on the comment bar
        TextView collect = a.findViewById(R.id.tv_collect);
        Screens.await(() -> "已收藏".equals(collect.getText().toString()));
        assertEquals("已收藏", collect.getText().toString());

        ((JavascriptInterfaceUtils) web.getJavascriptInterface("AppJsObj")).appSessionToken("onSession", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onSession('{\"sessionId\""));

        a.findViewById(R.id.tv_main_search).performClick();
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("举报", ((TextView) items.getChildAt(items.getChildCount() - 1)).getText().toString());
    }
}
