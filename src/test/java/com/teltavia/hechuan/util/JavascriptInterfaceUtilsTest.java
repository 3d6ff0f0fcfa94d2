/*
 * Calls the bridge object that the web screen registers as AppJsObj directly, as page script
 * would, and checks both the native screen it starts and the javascript: URL it loads back into
 * the page. openPage signs in and opens news page 101 before each test, setting the page, web and
 * bridge fields the tests use. A round trip runs through two helpers in order: started pops the
 * next start-for-result and checks its class and request code, then answer hands the child
 * screen's result back to the page and waits for the page call. Calls that open no other screen
 * are checked by idling the main looper and reading the last loaded URL.
 */
package com.teltavia.hechuan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.activity.BigPicActivity2;
import com.teltavia.hechuan.activity.MyLocationActivity;
import com.teltavia.hechuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.hechuan.activity.ReadLocalImageActivity;
import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.hechuan.mall.activity.ExchangeGoodsActivity;
import com.teltavia.hechuan.mall.activity.MallMainActivity;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.webview.controller.X5Activity;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.teltavia.hechuan.webview.view.CommonWebView;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The page bridge ("AppJsObj" of the web screen), called as a page calls it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class JavascriptInterfaceUtilsTest {

    private X5Activity page;
    private JavascriptInterfaceUtils bridge;
    /**
     * The bridge answers the page by loading javascript: URLs, so this shadow's getLastLoadedUrl
     * is where every page call is read.
     */
    private ShadowWebView web;

    @Before
    public void openPage() throws Throwable {
        // Tests that compare tokens read this user back from UserDao row 1.
        Screens.signIn("13800000001", "123456");
        page = open(page0());
        // The cast chain reaches the platform WebView that CommonWebView wraps under this runner;
        // shadowOf needs that concrete type.
        web = shadowOf((android.webkit.WebView) ((CommonWebView) page.findViewById(R.id.webView)).getWebview().getView());
        // Fetched by the name page script uses, so the tests call exactly the object a page would.
        bridge = (JavascriptInterfaceUtils) web.getJavascriptInterface("AppJsObj");
    }

    private static X5Activity open(Intent intent) {
        return Robolectric.buildActivity(X5Activity.class, intent).setup().get();
    }

    /**
     * Builds the same intent the app uses for news item 101: IntentManager starts it on the
     * application, and the start the shadow recorded is returned instead of a launched screen.
     */
    private static Intent page0() {
        NewListInfo info = IntentManager.setInfoUrl(Net.HTML5 + "h5/news/101.html");
        info.id = "101";
        info.sourceType = "1";
        IntentManager.intentToX5WebView(RuntimeEnvironment.getApplication(), IntentManager.nothideTopAndBottom("新闻"), info);
        // getNextStartedActivity removes the intent from the queue, so each call needs its own
        // fresh start from IntentManager.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the bridge started, checked against its class and request code. */
    private Intent started(Class<?> screen, int requestCode) {
        // Takes the oldest start-for-result the page recorded; if none is pending the shadow
        // returns null and the next line fails.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        // A plain startActivity reaches the shadow with request code -1, which is why screens
        // opened without a result are checked against -1.
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    /** Hands the screen's result to the page's host, then waits for the page call. */
    private void answer(Intent request, Activity screen, String pageCall) throws InterruptedException {
        // Delivers the child's own result code and data, as it set them with setResult, to the
        // page's onActivityResult, the path by which the bridge calls the page back.
        shadowOf(page).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // String.valueOf turns a null last URL, before any load, into the text null, so the prefix
        // check stays false instead of throwing.
        Screens.await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith(pageCall));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(pageCall));
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void forcedSignInOpensPhoneLoginAndHandsTheNewSessionToThePage() throws Exception {
        // The page asks for a forced sign-in with callback onLogin; the bridge is expected to
        // start the login screen for result in phone-only mode.
        bridge.appForceToken("onLogin", 2);
        Intent request = started(LoginActivity.class, JavascriptInterfaceUtils.LOGIN_BACK_KEY);
        assertTrue(request.getBooleanExtra("isOnlyPhoneLogin", false));
        // The request intent itself opens the login screen, so it sees the isOnlyPhoneLogin extra
        // the bridge set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Once login finishes, UserDao row 1 holds the new token, which the page call must then
        // carry.
        Screens.await(login::isFinishing);
        String token = new UserDao(page).queryForId(1).getToken();
        // The page receives one single-quoted JSON string whose first field is sessionId and which
        // also holds the token field.
        answer(request, login, "javascript:onLogin('{\"sessionId\"");
        assertTrue(web.getLastLoadedUrl().contains("\"token\":\"" + token + "\""));
    }

    @Test
    public void aSessionForAUserWithAPhoneGoesStraightToThePage() {
        // No screen is started here: the call reaches the page once the main looper runs.
        bridge.appSessionToken("onSession", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onSession("));
    }

    @Test
    public void aPageClosedWithACallbackRunsItOnThePageThatOpenedIt() throws Exception {
        // Started from the page with WEBVIEW_RELOAD, so the child is a start-for-result and its
        // close reaches the parent's onActivityResult.
        IntentManager.intentToX5WebView(page, IntentManager.nothideTopAndBottom("活动"), IntentManager.setInfoUrl(Net.HTML5 + "h5/news/102.html"),
                JavascriptInterfaceUtils.WEBVIEW_RELOAD);
        Intent request = started(X5Activity.class, JavascriptInterfaceUtils.WEBVIEW_RELOAD);
        X5Activity child = open(request);
        ShadowWebView childWeb = shadowOf((android.webkit.WebView) ((CommonWebView) child.findViewById(R.id.webView)).getWebview().getView());
        ((JavascriptInterfaceUtils) childWeb.getJavascriptInterface("AppJsObj")).appCloseWeb("{\"type\":\"0\",\"callBackFun\":\"onClosed\",\"par\":\"'ok'\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(child.isFinishing());
        // par is pasted as the argument text unchanged, so the quoted 'ok' yields onClosed('ok')
        // with no quotes added.
        answer(request, child, "javascript:onClosed('ok')");
    }

    @Test
    public void onlyThePagesOfTheAppsOwnHostsGetTheSession() throws Exception {
        // A page on the app's own HTML5 host gets the stored token in its callback.
        bridge.getSessionToken("onSession");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastLoadedUrl().contains("\"token\":\"" + new UserDao(page).queryForId(1).getToken() + "\""));

        // a page of another host, as a scanned code opens it
        IntentManager.intentToX5WebView(page, IntentManager.nothideTopAndBottom("二维码跳转页面"), IntentManager.setInfoUrl("https://h5.example/a.html"));
        org.robolectric.android.controller.ActivityController<X5Activity> other =
                Robolectric.buildActivity(X5Activity.class, shadowOf(page).getNextStartedActivity()).setup();
        CommonWebView otherPage = other.get().findViewById(R.id.webView);
        ShadowWebView otherWeb = shadowOf((android.webkit.WebView) otherPage.getWebview().getView());
        ((JavascriptInterfaceUtils) otherWeb.getJavascriptInterface("AppJsObj")).getSessionToken("onSession");
        shadowOf(Looper.getMainLooper()).idle();
        // The foreign page is answered with an empty quoted string and never sees a token.
        assertEquals("javascript:onSession('');", otherWeb.getLastLoadedUrl());
        otherPage.loadUrl("https://h5.example/a.html");
        // The static callback name is set and the phone login marked done; on resume the foreign
        // page must still get no onLogin call, so its last URL stays its own address.
        JavascriptInterfaceUtils.loginBackActionJsFunction = "onLogin";
        JavascriptInterfaceUtils.isPhoneLogined_true(other.get());
        other.pause().resume();
        assertEquals("https://h5.example/a.html", otherWeb.getLastLoadedUrl());
    }

    @Test
    public void storedKeysAreSetReadAndDeleted() {
        // set returns "1", get returns the stored value, and get after delete returns "0" rather
        // than an empty string.
        assertEquals("1", bridge.appStorage("{\"operate\":\"set\",\"key\":\"draft\",\"value\":\"v1\"}"));
        assertEquals("v1", bridge.appStorage("{\"operate\":\"get\",\"key\":\"draft\"}"));
        bridge.appStorage("{\"operate\":\"delete\",\"key\":\"draft\"}");
        assertEquals("0", bridge.appStorage("{\"operate\":\"get\",\"key\":\"draft\"}"));
    }

    @Test
    public void aPickedPictureIsUploadedAndItsAddressGoesToThePage() throws Exception {
        bridge.appUpload(1, "onPic");
        // The picture count is saved to preferences before the album opens, and is also sent as
        // the picNum extra.
        assertEquals(1, SPreferencesmyy.getData(page, Configs.UPDATE_PHOTO_NUM, 0));
        Intent request = started(ReadLocalImageActivity.class, UpPictureUtils.CHOICE_PICTURE);
        assertEquals(1, request.getIntExtra("picNum", 0));
        File picture = CaptureActivityTest.qrImage("pic");
        // A bare Activity only carries the result: setResult gives it the OK code and the one-path
        // list the page expects back.
        Activity album = Robolectric.buildActivity(Activity.class).get();
        album.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(ReadLocalImageActivity.PATHS,
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
        answer(request, album, "javascript:onPic('http");
        // The uploaded address sits between the first pair of single quotes; downloading it and
        // comparing lengths checks that the whole file was stored.
        String url = web.getLastLoadedUrl().split("'")[1];
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void positionComesFromTheFixAndFromThePickedPlace() throws Exception {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Location is switched on in preferences as well as granted.
        SPreferencesmyy.setData(page, Configs.KET_LOCATION, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.97);
        fix.setLongitude(106.27);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) page.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        bridge.getLatLong("onLatLng");
        Screens.await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onLatLng"));
        // Success gives lat and long as strings with type "1", the whole object wrapped in single
        // quotes.
        assertEquals("javascript:onLatLng('{\"lat\":\"29.97\",\"long\":\"106.27\",\"type\":\"1\"}');", web.getLastLoadedUrl());
        // a later page whose fix fails is told so, though an earlier fix is remembered
        shadowOf((LocationManager) page.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // A new page opens with no last known fix, so its own request must fail.
        ShadowWebView second = shadowOf((android.webkit.WebView) ((CommonWebView) open(page0()).findViewById(R.id.webView)).getWebview().getView());
        ((JavascriptInterfaceUtils) second.getJavascriptInterface("AppJsObj")).getLatLong("onLatLng");
        Screens.await(() -> String.valueOf(second.getLastLoadedUrl()).startsWith("javascript:onLatLng"));
        // Failure gives empty lat and long with type "-1", and this object is passed without
        // quotes, unlike the success call; the test pins both forms.
        assertEquals("javascript:onLatLng({\"lat\":\"\",\"long\":\"\",\"type\":\"-1\"});", second.getLastLoadedUrl());

        bridge.getPosition("onPlace");
        // The place picker opens for result with GET_POSITION_CODE; the test clicks its first
        // place once the list has loaded.
        Intent request = started(MyLocationActivity.class, JavascriptInterfaceUtils.GET_POSITION_CODE);
        MyLocationActivity picker = Robolectric.buildActivity(MyLocationActivity.class, request).setup().get();
        ListView places = picker.findViewById(R.id.lv_places);
        Screens.await(() -> places.getCount() > 0);
        places.performItemClick(null, 0, 0);
        // The chosen place reaches the page as an unquoted object holding an address field.
        answer(request, picker, "javascript:onPlace({\"");
        assertTrue(web.getLastLoadedUrl().contains("\"address\""));
    }

    @Test
    public void aScannedCodeGoesToThePageAndALongPressedOneOpensItsLink() throws Exception {
        grant(Manifest.permission.CAMERA);
        bridge.getTwoDimensionalCode("onCode");
        Intent request = started(CaptureActivity.class, 30001);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The scanner itself starts a picture pick; answering it with an image file makes the
        // scanner finish with the text HC-2026-7 for the page.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(CaptureActivityTest.qrImage("HC-2026-7"))));
        // A scanned code is passed in double quotes, not the single quotes most other callbacks
        // use.
        answer(request, capture, "javascript:onCode(\"HC-2026-7\");");
        // the text reaches the page as one string, quotes and all
        JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(new Intent().putExtra("codedContent", "合川 'A' \"B\" 5%"),
                ((CommonWebView) page.findViewById(R.id.webView)).getWebview());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onCode(\"合川 'A' \\\"B\\\" 5\\u0025\");", web.getLastLoadedUrl());

        // A long press hands over an image file's URI; confirming the dialog opens the link read
        // from it as a news item whose url field is that link.
        bridge.webViewLongClick(CaptureActivityTest.qrImage("https://h5.example/a.html").toURI().toString());
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        NewListInfo opened = (NewListInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("newscontent");
        assertEquals("https://h5.example/a.html", opened.url);
    }

    @Test
    public void shareOffersThePlatformsAndReportsAFailedShareToThePage() throws Exception {
        // icon holds two comma-separated images, and error names the page function to call on a
        // failed share.
        bridge.share("{\"url\":\"https://h5.example/s.html\",\"title\":\"夜游\",\"content\":\"c\",\"icon\":\"a.png,b.png\",\"error\":\"onShareError\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog's content view holds a row of platform items; the first is checked by
        // label and then clicked.
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("微信", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        Screens.await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onShareError"));
        // The error callback is called with no arguments.
        assertEquals("javascript:onShareError();", web.getLastLoadedUrl());
    }

    @Test
    public void theMallAndAnExchangeOpenFromThePageAndTheExchangeDeductsPoints() throws Exception {
        // pushToController dispatches on the Android field, which names the native action; par
        // carries that action's arguments.
        bridge.pushToController("{\"iOS\":\"\",\"Android\":\"jumpToMallActivity\"}");
        // The mall opens by plain start, and its points label gives the balance before the
        // exchange.
        int before = points(started(MallMainActivity.class, -1));
        bridge.pushToController("{\"iOS\":\"\",\"Android\":\"gotoExchangeActivity\",\"par\":{\"goodsId\":\"2\"}}");
        Intent request = started(ExchangeGoodsActivity.class, 43775);
        ExchangeGoodsActivity exchange = Robolectric.buildActivity(ExchangeGoodsActivity.class, request).setup().get();
        Screens.await(() -> exchange.findViewById(R.id.btn_exchange).isEnabled());
        exchange.findViewById(R.id.btn_exchange).performClick();
        Screens.await(exchange::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        // A new mall screen with an empty intent reads the balance again; exchanging goods 2 costs
        // 50 points with this backend.
        assertEquals(before - 50, points(new Intent()));
    }

    /**
     * Opens a mall screen, waits for the points label and keeps only its digits, so a label such
     * as 1,200 pts parses as 1200.
     */
    private static int points(Intent mallIntent) throws InterruptedException {
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, mallIntent).setup().get();
        TextView points = mall.findViewById(R.id.tv_user_points);
        Screens.await(() -> points.length() > 0);
        return Integer.parseInt(points.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void nativeScreensOpenWithWhatThePageGives() throws Exception {
        bridge.viewImageContent("[{\"imgUrl\":\"a.png\",\"desc\":\"甲\"},{\"imgUrl\":\"b.png\",\"desc\":\"乙\"}]", 1);
        Intent big = started(BigPicActivity2.class, -1);
        // Image URLs are joined with a comma after each one, leaving a trailing comma, and the
        // start index 1 comes through as given.
        assertEquals("a.png,b.png,", big.getStringExtra("strImage"));
        assertEquals(1, big.getIntExtra("indexStart", 0));

        // detailViewType "3" sends the item to the topic screen, whose list of two items comes
        // from the backend.
        bridge.redirectUrl("{\"id\":\"104\",\"sourceId\":\"104\",\"sourceType\":\"1\",\"detailViewType\":\"3\",\"title\":\"5ZCI5bed\"}");
        Intent topic = started(NewDetailZhuanTiActivity_AndroidCreate.class, -1);
        NewDetailZhuanTiActivity_AndroidCreate screen = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, topic).setup().get();
        ListView items = screen.findViewById(R.id.lv_topic_items);
        Screens.await(() -> items.getCount() == 2);
        assertEquals("钓鱼城景区暑期夜游开放", items.getItemAtPosition(0));
        assertEquals("合川", ((TextView) screen.findViewById(R.id.tv_top_title)).getText().toString());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        bridge.videoUpload("onVideo", 15000);
        // With storage and camera granted, videoUpload starts the video picker for result with
        // code 1111.
        Intent request = started(com.teltavia.hechuan.videoupload.ReadLocalVideoActivity.class, 1111);
        Activity picker = Robolectric.buildActivity(Activity.class).get();
        picker.setResult(Activity.RESULT_OK, new Intent().putExtra("fileName", "clip.mp4").putExtra("fileUrl", "http://v/clip.mp4"));
        // The name and URL from the picker's result become two single-quoted arguments of the
        // callback.
        answer(request, picker, "javascript:onVideo('clip.mp4','http://v/clip.mp4');");

        bridge.pushToController("{\"iOS\":\"\",\"Android\":\"goToAuthenticatedActivity\"}");
        started(com.teltavia.hechuan.activity.AuthenticatedActivity.class, 110);
        bridge.pushToController("{\"iOS\":\"\",\"Android\":\"goToGovernance\",\"par\":{\"wenzhengId\":\"9\",\"title\":\"问政\"}}");
        // Unlike the other actions here, the governance screen is only started after the main
        // looper runs; it opens with type 2 and request code 1015.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, started(com.teltavia.governancecomponent.activity.PublishGovernanceActivity.class, 1015).getIntExtra("type", 0));
    }

    @Test
    public void dialogsAndThirdPartySignInAnswerThePage() throws Exception {
        // selectPic shows a bottom dialog; its second button starts the system gallery pick for
        // result.
        bridge.selectPic("onPath");
        shadowOf(Looper.getMainLooper()).idle();
        ((com.teltavia.hechuan.view.BottomDialog) ShadowDialog.getLatestDialog()).getButton2().performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // the photo goes to Pictures of the external storage, as on a device
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // With external storage mounted and its public directory set, the first button starts the
        // camera with its output given as a content URI.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        bridge.selectPic("onPath");
        shadowOf(Looper.getMainLooper()).idle();
        ((com.teltavia.hechuan.view.BottomDialog) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("content", ((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());

        bridge.showNavigation("{\"address\":\"钓鱼城景区\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu_map).performClick();
        // The map option opens a URI whose address parameter is the URI-encoded place name.
        assertTrue(shadowOf(page).getNextStartedActivity().getData().toString().contains("address=" + Uri.encode("钓鱼城景区")));

        bridge.weixinSessionToken("onWx");
        shadowOf(Looper.getMainLooper()).idle();
        // Under the test runner the third-party sign-in ends in a failure toast.
        assertEquals("WEIXIN授权失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
