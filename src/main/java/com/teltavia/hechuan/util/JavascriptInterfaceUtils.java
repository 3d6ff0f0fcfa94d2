package com.teltavia.hechuan.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.AuthenticatedActivity;
import com.teltavia.hechuan.activity.BigPicActivity2;
import com.teltavia.hechuan.activity.MyLocationActivity;
import com.teltavia.hechuan.activity.NewCommentActivity;
import com.teltavia.hechuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.hechuan.activity.firstpage.ChangPhoneNumCodeActivity;
import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.teltavia.hechuan.bean.response.Html5ShareParam;
import com.teltavia.hechuan.common.ActContainer;
import com.teltavia.hechuan.common.UserIntegralSystem;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.AppCloseWeb;
import com.teltavia.hechuan.dataclass.Html5ReturnParam;
import com.teltavia.hechuan.dataclass.Html5SaveDataParam;
import com.teltavia.hechuan.dataclass.HtmlGoToActivity;
import com.teltavia.hechuan.dataclass.HtmlGoToFamous;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.PushToControllerDataClass;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.dataclass.SinaGetInfoDataClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.interfacer.JsCallbackInfterface;
import com.teltavia.hechuan.interfacer.WeChatAuth;
import com.teltavia.hechuan.mall.activity.ExchangeGoodsActivity;
import com.teltavia.hechuan.mall.activity.MallMainActivity;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.videoupload.ReadLocalVideoActivity;
import com.teltavia.hechuan.view.BottomDialog;
import com.teltavia.hechuan.view.ChoiceMapDialog;
import com.teltavia.hechuan.view.XListView;
import com.teltavia.hechuan.webview.model.BottomBarConfig;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.teltavia.hechuan.webview.model.TopBarConfig;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;
import com.teltavia.hechuan.webview.view.CommonWebView;
import com.teltavia.longclickvertifyqrcomponent.VertifyQrCodeTools;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;
import com.xiaojinzi.component.impl.Router;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptInterfaceUtils extends XHLJavascriptInterfaceUtils {
    /**
     * Callback name stored by videoUpload and read by fileUploadCallackFun. Starting as an empty
     * string matters: doJsLoad returns at once for an empty name, so a stray upload result before
     * any videoUpload call loads nothing.
     */
    private String fileUploadCallback = "";
    Activity mContext;
    String sessionId;
    String token;
    /**
     * Read from the host intent's "columnsId" extra by the four constructors that take a list
     * view; the other constructors leave it null. goToCommentActivity forwards it as the
     * "columnsIds" extra.
     */
    String columnsId;
    WebView webView;
    /**
     * Item that the comment screen receives as "newscontent"; it stays null in constructors that
     * do not take one, unless setmNewListInfo sets it later.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private JsCallbackInfterface jsCallbackInfterface;
    private XListView mXListView;
    private LocationClientOption option;
    /**
     * Callback name saved by selectPic and used by getPhotoUploadMethod once the host has an image
     * path to return.
     */
    private String UploadPhoteMethJS = "";
    /**
     * Absolute path of the temp file the camera writes into; showPicDialog sets it just before
     * launching the camera and resets it to null when the file cannot be created, so a null value
     * means no output file was supplied.
     */
    public String mCurrentPhotoPath = null;
    /**
     * Request code used by appSessionToken when it opens the login screen; the screen result must
     * come back to the activity or fragment that started it.
     */
    public static final int LOGIN_BACK_KEY = 10001;
    /**
     * Request code redirectUrl passes for detail view type "98" when it opens a new web view.
     */
    public static final int WEBVIEW_RELOAD = 20001;
    /**
     * Static so that the static sendTwoDimensonalCodeToH5 can read it; a second page calling
     * getTwoDimensionalCode overwrites the first page's callback.
     */
    public static String callBackFn_TwoCode = "";
    /**
     * Static so the static backPositionFunction can read it; set by getPosition.
     */
    public static String callbackFn_getPosition = "";
    /**
     * Request codes for the camera and the gallery choices of showPicDialog; results go to the
     * fragment when one was given, otherwise to the activity.
     */
    public static final int CAMER_UPLOAD_SUCCESS = 292;
    public static final int GRALLY_UPLOAD_SUCCESS = 293;
    private RelativeLayout rlcommentview;
    private Fragment mFragment;
    /**
     * Request code for redirectLogin, kept apart from LOGIN_BACK_KEY so the host can tell a plain
     * redirect from a login started by appSessionToken.
     */
    public static final int LONGIN_SKIP_SUCCESS = 291;
    /**
     * Prefix and suffix for the temp photo name built in createImageFile; File.createTempFile
     * requires the prefix to be at least three characters long, which "IMG_" meets.
     */
    private static final String JPEG_FILE_START = "IMG_";
    private static final String JPEG_FILE_END = ".jpg";
    /**
     * Request code for the location permission request made by getLatLong.
     */
    public static final int ACCESS_COARSE_LOCATION_CODE = 109;

    /**
     * Function name saved by getSessionToken(String) so the no-argument getSessionToken can answer
     * the same page again later.
     */
    public static String loginCallBackJs = "";
    /**
     * Function name saved by appSessionToken and answered by callBackJsFunction or
     * loginSuccessCallBack, possibly after a login screen has come back.
     */
    public static String loginBackActionJsFunction = "";
    /**
     * Static callback name from appUpload; updatePicturecallbackFn sends the uploaded picture URL
     * to it.
     */
    private static String UploadPhotecallbackFn = "";
    /**
     * Created lazily on the first openLocationService call together with myListener, so both are
     * null until then.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = null;
    /**
     * Turns true once the first location result has been sent to the page; after that the listener
     * sends no more results and openLocationService stops the client right after starting it.
     */
    private boolean isStopLocation = false;
    public static final int GET_POSITION_CODE = 30000;
    /**
     * Set by isSaveActivity from the page; closeBack clears it when the user confirms leaving.
     */
    public boolean isSaveActivity = false;
    /**
     * Raw JSON text the page passed to isSaveActivity; closeBack parses it for titles and
     * callbacks, and a non-empty value changes how redirectUrl handles detail view type "9".
     */
    public String isSaveActivityParams = "";

    private HtmlGoToActivity htmlGoToActivity;

    private WeChatAuth weChatAuth = null;

    /**
     * Platform of the OAuth request in progress, assigned on the UI thread right before
     * doOauthVerify.
     */
    private SHARE_MEDIA platform = null;
    /**
     * Page function that weChatAuth is told about once the platform user info has arrived.
     */
    private String authorizationCallBackFn;

    /**
     * Filled by umAuthListenergetInfo from the platform user info; type holds the platform code
     * listed in the weixinSessionToken comment.
     */
    private String type;
    private String openId;
    private String unionId;
    private String nickName;
    private String imgUrl;

    /**
     * Null in constructors that do not take a UMShareAPI; weixinSessionToken dereferences it, so
     * pages that use the OAuth bridge need a host that passes one.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * functionname is the page callback for getLatLong and finalResult the last location answer,
     * so getLatLong can resend a result it already has.
     */
    private String functionname = "";
    private String finalResult = "";
    /**
     * Set only by the constructor that takes a CommonWebView; topBarConfig, bottomBarConfig and
     * shareConfig return early while it is null.
     */
    private CommonWebView commonWebView;
    /**
     * Holds the last parsed goToFamous request from pushToController.
     */
    private HtmlGoToFamous htmlGoToFamous;

    /**
     * Called only from openLocationService right after mLocationClient is created and its listener
     * registered, because the last step applies the options to that client; with a scan span of 0
     * the client produces one result per start.
     */
    private void initLocation() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * Each constructor stores the collaborators it is given and calls isPhoneLogined_false, so
     * creating a bridge resets the stored phone-login flag; this one reads columnsId from the
     * activity's own intent, which must therefore be non-null.
     */
    public JavascriptInterfaceUtils(Fragment mFragment, Activity mContext, WebView webView, NewListItemDataClass.NewListInfo newListInfo, RelativeLayout rlcommentview, XListView mXListView, UMShareAPI mShareAPI, WeChatAuth weChatAuth) {
        super(webView);
        this.mShareAPI = mShareAPI;
        this.weChatAuth = weChatAuth;
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.webView = webView;
        this.mNewListInfo = newListInfo;
        this.mXListView = mXListView;
        this.rlcommentview = rlcommentview;
        columnsId = mContext.getIntent().getStringExtra("columnsId");
        isPhoneLogined_false(mContext);
    }

    /**
     * Same as the constructor above minus the share API and WeChat auth, so the OAuth bridge
     * methods cannot be used with it.
     */
    public JavascriptInterfaceUtils(Fragment mFragment, Activity mContext, WebView webView, NewListItemDataClass.NewListInfo newListInfo, RelativeLayout rlcommentview, XListView mXListView) {
        super(webView);
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.webView = webView;
        this.mNewListInfo = newListInfo;
        this.mXListView = mXListView;
        this.rlcommentview = rlcommentview;
        columnsId = mContext.getIntent().getStringExtra("columnsId");
        isPhoneLogined_false(mContext);
    }

    /**
     * Adds the callback interface that showNativeView needs; without it showNativeView does
     * nothing.
     */
    public JavascriptInterfaceUtils(Fragment mFragment, Activity mContext, WebView webView, NewListItemDataClass.NewListInfo newListInfo, RelativeLayout rlcommentview, XListView mXListView, JsCallbackInfterface jsCallbackInfterface) {
        super(webView);
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.webView = webView;
        this.mNewListInfo = newListInfo;
        this.mXListView = mXListView;
        this.rlcommentview = rlcommentview;
        this.jsCallbackInfterface = jsCallbackInfterface;
        columnsId = mContext.getIntent().getStringExtra("columnsId");
        isPhoneLogined_false(mContext);
    }


    /**
     * The fullest variant: list view, callback interface, share API and WeChat auth are all
     * available.
     */
    public JavascriptInterfaceUtils(Fragment mFragment, Activity mContext, WebView webView, NewListItemDataClass.NewListInfo newListInfo, RelativeLayout rlcommentview, XListView mXListView, JsCallbackInfterface jsCallbackInfterface, UMShareAPI mShareAPI, WeChatAuth weChatAuth) {
        super(webView);
        this.mFragment = mFragment;
        this.mContext = mContext;
        this.webView = webView;
        this.mNewListInfo = newListInfo;
        this.mXListView = mXListView;
        this.rlcommentview = rlcommentview;
        this.jsCallbackInfterface = jsCallbackInfterface;
        this.mShareAPI = mShareAPI;
        this.weChatAuth = weChatAuth;
        columnsId = mContext.getIntent().getStringExtra("columnsId");
        isPhoneLogined_false(mContext);
    }

    /**
     * Derives the activity from the fragment, so the fragment must already be attached for
     * getActivity to return it; no list view, news item or columnsId is set.
     */
    public JavascriptInterfaceUtils(Fragment mFragment, WebView webView, UMShareAPI mShareAPI, WeChatAuth weChatAuth) {
        super(webView);
        this.mFragment = mFragment;
        this.webView = webView;
        this.mContext = mFragment.getActivity();
        this.mShareAPI = mShareAPI;
        this.weChatAuth = weChatAuth;
        isPhoneLogined_false(this.mContext);
    }

    /**
     * Uses the callback interface as WeChatAuth only when it implements that interface; otherwise
     * weChatAuth stays null and umAuthListenergetInfo cannot report back.
     */
    public JavascriptInterfaceUtils(Activity mContext, WebView webView, UMShareAPI mShareAPI, NewListItemDataClass.NewListInfo newListInfo, JsCallbackInfterface jsCallbackInfterface) {
        super(webView);
        this.mContext = mContext;
        this.webView = webView;
        this.mShareAPI = mShareAPI;
        isPhoneLogined_false(mContext);
        this.mNewListInfo = newListInfo;
        this.jsCallbackInfterface = jsCallbackInfterface;
        if (jsCallbackInfterface instanceof WeChatAuth) this.weChatAuth = (WeChatAuth) jsCallbackInfterface;
    }

    /**
     * Leaves weChatAuth, the news item and the fragment null, so login and camera results go to
     * the activity.
     */
    public JavascriptInterfaceUtils(Activity mContext, JsCallbackInfterface jsCallbackInfterface, WebView webView, UMShareAPI mShareAPI) {
        super(webView);
        this.mContext = mContext;
        this.webView = webView;
        this.jsCallbackInfterface = jsCallbackInfterface;
        this.mShareAPI = mShareAPI;
        isPhoneLogined_false(mContext);
    }

    /**
     * The only constructor that sets commonWebView, which enables the bar and share configuration
     * methods and is handed to the share dialog.
     */
    public JavascriptInterfaceUtils(Activity mContext, CommonWebView commonWebView, UMShareAPI mShareAPI, NewListItemDataClass.NewListInfo newListInfo, JsCallbackInfterface jsCallbackInfterface, WebView webView) {
        super(webView);
        this.mContext = mContext;
        this.commonWebView = commonWebView;
        this.webView = webView;
        this.mShareAPI = mShareAPI;
        this.mNewListInfo = newListInfo;
        isPhoneLogined_false(mContext);
        this.jsCallbackInfterface = jsCallbackInfterface;
    }

    /**
     * Leaves the callback interface and news item null; showNativeView does nothing with this
     * variant.
     */
    public JavascriptInterfaceUtils(Activity mContext, WebView webView, UMShareAPI mShareAPI, WeChatAuth weChatAuth) {
        super(webView);
        this.mContext = mContext;
        this.webView = webView;
        this.mShareAPI = mShareAPI;
        this.weChatAuth = weChatAuth;
        isPhoneLogined_false(mContext);
    }

    /**
     * Minimal variant: only the activity and web view are set, so methods needing the share API,
     * list view, callback interface or CommonWebView cannot work with it.
     */
    public JavascriptInterfaceUtils(Activity mContext, WebView webView) {
        super(webView);
        this.mContext = mContext;
        this.webView = webView;
        isPhoneLogined_false(mContext);
    }

    /**
     * Gson serialises the parameter into a JSON object literal that is pasted straight into the
     * call, for example id "7" gives javascript:appBackApply({"id":"7"}); the page receives an
     * object, not a string.
     */
    public void appBackApply(AppBackJsParam appBackJsParam) {
        Gson gson = new Gson();
        final String json = gson.toJson(appBackJsParam);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + "appBackApply" + "(" + json + ")");
            }
        });
    }

    /**
     * Lets the host replace the item later; goToCommentActivity reads whatever value is set at the
     * time of the call.
     */
    public void setmNewListInfo(NewListItemDataClass.NewListInfo mNewListInfo) {
        this.mNewListInfo = mNewListInfo;
    }

    /**
     * Payload for appBackApply; its single id field becomes the only key of the JSON object.
     */
    public static class AppBackJsParam {
        public String id;
    }

    /**
     * 拼接参数并调用JS方法
     */
    public static void doJsLoad(WebView webView, String jsFuntion, String... args) {
        // An empty or null function name means no callback was registered, so nothing is loaded.
        // The arguments are joined with commas exactly as given, so callers must add quotes
        // themselves: doJsLoad(wv, "cb", "'a'", "1") loads javascript:cb('a',1); and no arguments
        // give javascript:cb();. Static so static helpers without an instance can call it; loadUrl
        // has to run on the main thread.
        if (ObjectUtils.isEmpty(jsFuntion)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (args != null) {
            for (int k = 0; k < args.length; k++) {
                if (k == args.length - 1) {
                    stringBuilder.append(args[k]);
                } else {
                    stringBuilder.append(args[k]);
                    stringBuilder.append(",");
                }
            }
        }
        webView.loadUrl("javascript:" + jsFuntion + "(" + stringBuilder.toString() + ");");
    }

    /**
     * 拼接参数并调用JS方法
     */
    public void doJsLoad(String jsFuntion, String... args) {
        // Same joining rule as the static overload but uses this bridge's web view; every caller
        // in this class reaches it from runOnUiThread, postDelayed or post so loadUrl runs on the
        // main thread.
        if (ObjectUtils.isEmpty(jsFuntion)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (args != null) {
            for (int k = 0; k < args.length; k++) {
                if (k == args.length - 1) {
                    stringBuilder.append(args[k]);
                } else {
                    stringBuilder.append(args[k]);
                    stringBuilder.append(",");
                }
            }
        }
        webView.loadUrl("javascript:" + jsFuntion + "(" + stringBuilder.toString() + ");");
    }

    /**
     * Reads user row 1 and, as a side effect, refreshes the sessionId and token fields, which
     * appSessionToken tests right after calling this. Empty or null values become "". The five-key
     * JSON text is wrapped in single quotes so it arrives as a JS string literal, for example
     * '{"sessionId":"s1","token":"t1","nickname":"","portrait":"","phone":""}'. If the lookup or
     * JSON building throws, jsonStr stays empty and the result is ''.
     */
    private String getSessionIdAndToken() {
        String jsonStr = "";
        try {
            UserClass userClass = new UserDao(mContext).queryForId(1);
            if (TextUtils.isEmpty(userClass.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = userClass.getSessionId();
            }
            if (TextUtils.isEmpty(userClass.getToken())) {
                token = "";

            } else {
                token = userClass.getToken();
            }
            String nickName = TextUtils.isEmpty(userClass.getNickname()) ? "" : userClass.getNickname();
            String portrait = TextUtils.isEmpty(userClass.getImg_url()) ? "" : userClass.getImg_url();
            String phoneNum = TextUtils.isEmpty(userClass.getTelephone()) ? "" : userClass.getTelephone();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("token", token);
            jsonObject.put("nickname", nickName);
            jsonObject.put("portrait", portrait);
            jsonObject.put("phone", phoneNum);
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "'" + jsonStr + "'";
    }

    /** The session for the shown page: only a page of the app's own hosts gets it, any other page ''. On the UI thread. */
    private String getSessionIdAndTokenForPage() {
        // The fallback is the two-character JS literal '' so the page callback still receives one
        // argument, an empty string.
        return isAppPage(webView.getUrl()) ? getSessionIdAndToken() : "''";
    }

    /** Whether url is a page of the app's own hosts (Net.URL, Net.HTML5, which hechuan.server sets). */
    public static boolean isAppPage(String url) {
        // A null URL, for example before any page has loaded, counts as not an app page.
        return url != null && (url.startsWith(Net.URL) || url.startsWith(Net.HTML5));
    }

    //登录互传 未登录之前为false  登录完成后设置 为true
    public static void isPhoneLogined_false(Activity mContext) {
        // Every constructor calls this, so a new bridge always starts with the flag false; this
        // class itself never calls isPhoneLogined_true.
        SPreferencesmyy.setData(mContext, "isPhoneLogined", false);
    }

    //登录成功后设置 为true
    public static void isPhoneLogined_true(Activity mContext) {
        SPreferencesmyy.setData(mContext, "isPhoneLogined", true);
    }

    /**
     * type 0 answers at once with whatever session exists; type 1 answers only if a token is
     * stored, otherwise opens the login screen; type 2 answers only if a numeric telephone is
     * stored, otherwise opens a phone-only login; any other type shows a toast. The function name
     * is stored first so callBackJsFunction or loginSuccessCallBack can answer after login.
     */
    @JavascriptInterface
    public void appSessionToken(String jsFunName, int type) {
        loginBackActionJsFunction = jsFunName;
        if (type == 1) {
            // Called only for its side effect of refreshing the token field; the returned string
            // is discarded.
            getSessionIdAndToken();
            if (!TextUtils.isEmpty(token)) {
                callBackJsFunction();
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // With a fragment the login result is delivered to the fragment's own result
                // handling rather than the activity's.
                if (mFragment != null) {
                    mFragment.startActivityForResult(intent, LOGIN_BACK_KEY);
                    mFragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    mContext.startActivityForResult(intent, LOGIN_BACK_KEY);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } else if (type == 0) {
            callBackJsFunction();
        }else if (type == 2) {
            UserClass user = new UserDao(mContext).queryForId(1);
            // Requires a stored telephone that passes BaseTools' isNotNumber check; this branch
            // always starts the login from the activity, even when a fragment is present.
            if (!TextUtils.isEmpty(user.getTelephone()) && !BaseTools.getInstance().isNotNumber(user.getTelephone())) {
                callBackJsFunction();
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isOnlyPhoneLogin", true);
                mContext.startActivityForResult(intent, LOGIN_BACK_KEY);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            BaseTools.getInstance().showToast(mContext, "传递的参数不合法");
        }
    }

    /**
     * Type "0" with a callBackFun finishes the screen and hands the function name and par to the
     * previous screen through the result intent, where actWebViewCallBack runs it; type "0"
     * without one just finishes; type "1" returns an empty callback, which makes
     * actWebViewCallBack reload the previous page. A null result from Gson or any other type does
     * nothing.
     */
    @JavascriptInterface
    public void appCloseWeb(String par) {
        final AppCloseWeb param = new Gson().fromJson(par, AppCloseWeb.class);
        if (param != null && param.type.equals("0")) {
            if (!TextUtils.isEmpty(param.callBackFun)) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent();
                        i.putExtra("callBackFun", param.callBackFun);
                        i.putExtra("par", param.par);
                        mContext.setResult(Activity.RESULT_OK, i);
                        mContext.finish();
                    }
                });
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                });
            }
        } else if (param != null && param.type.equals("1")) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.putExtra("callBackFun", "");
                    i.putExtra("par", "");
                    mContext.setResult(Activity.RESULT_OK, i);
                    mContext.finish();
                }
            });

        }
    }

    /**
     * intent中返回webView需要回调的JS方法，没有时刷新页面
     *
     * @param data
     */
    public static void actWebViewCallBack(Intent data, final Activity mContext, final WebView webView) {
        // An empty callBackFun means the closing page asked for a reload; otherwise par is
        // inserted unquoted as the argument, so it must already be a JS expression, for example
        // par "1" gives fn(1). A missing extras bundle throws inside the try and is only logged.
        if (data != null) {
            try {
                String callBackFun = data.getExtras().getString("callBackFun");
                final String par = data.getExtras().getString("par");
                if (TextUtils.isEmpty(callBackFun)){
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    });
                }else {
                    // Unlike the reload branch this loadUrl is not posted to the UI thread, so the
                    // caller has to be on the main thread, as onActivityResult is.
                    webView.loadUrl("javascript:" + callBackFun + "(" + par + ")");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the picture limit in preferences under Configs.UPDATE_PHOTO_NUM and the callback in a
     * static field before UpPictureUtils opens the picker; the uploaded URL comes back through
     * updatePicturecallbackFn.
     */
    @JavascriptInterface
    public void appUpload(int photoMax, String callBackFun) {
        SPreferencesmyy.setData(mContext, Configs.UPDATE_PHOTO_NUM, photoMax);
        UploadPhotecallbackFn = callBackFun;
        UpPictureUtils upPictureUtils = new UpPictureUtils();
        upPictureUtils.choicePhoto(mContext, photoMax);
    }

    public void updatePicturecallbackFn(final String updataPicUrl) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doJsLoad(UploadPhotecallbackFn, "'" + updataPicUrl + "'");
            }
        });
    }

    /**
     * The 500 ms delay is posted on the web view, so the session is rebuilt on the main thread,
     * where reading webView.getUrl for the page gate is allowed.
     */
    public void callBackJsFunction() {
        getSessionIdAndToken();
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                doJsLoad(loginBackActionJsFunction, getSessionIdAndTokenForPage());
            }
        }, 500);
    }

    /**
     * Builds javascript:appResizeStauts ('full') for status "full"; the status is quoted as a JS
     * string.
     */
    public void appResizeStauts(final String status) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:" + "appResizeStauts" + " ('" + status + "')";
                webView.loadUrl(url);
            }
        });
    }

    /**
     * 根据H5参数调用原生界面
     */
    @JavascriptInterface
    public void showNativeView(String par) {
        // getDataClassFromStr fills the action from the "Android" key; only "openCommentPage" and
        // "openGradeDialog" are handled, other actions and hosts without a callback interface are
        // ignored.
        PushToControllerDataClass ptcdc = new PushToControllerDataClass();
        ptcdc.getDataClassFromStr(par);
        if (!TextUtils.isEmpty(ptcdc.Android) && jsCallbackInfterface != null) {
            if (ptcdc.Android.equals("openCommentPage")) {
                jsCallbackInfterface.callbackReplyComment(ptcdc);
            }else if (ptcdc.Android .equals("openGradeDialog")){
                jsCallbackInfterface.showGradeDialog(ptcdc.par.id);

            }
        }
    }

    /**
     * Needs a constructor that takes an XListView; mXListView is null otherwise.
     */
    public void closeRefreshDialog() {
        mXListView.setPullRefreshEnable(false);
    }

    /**
     * Needs a constructor that takes an XListView, like closeRefreshDialog.
     */
    public void goToTop() {
        mXListView.setScrollY(-470);
    }


    /******************************************************************************************/

    public class MyLocationListener implements BDLocationListener {

        /**
         * Set only for GPS and network fixes; locationAddress is copied into Configs.location for
         * network fixes only.
         */
        String cityname = "";
        private String locationAddress;

        /**
         * 关闭当前页面刷新主页面
         */
        public void webViewGoBack() {
            // Returns freshLoad true so the previous screen can reload, then finishes;
            // answerGoBack does the same from the page side.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("freshLoad", true);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });

        }

        /**
         * Only GPS and network fix types count as success: they update Configs.lat and Configs.lng
         * and yield a quoted string such as '{"lat":"29.5","long":"106.5","type":"1"}'. Every
         * other type yields {"lat":"","long":"","type":"-1"}, written without the outer single
         * quotes, so the page receives an object literal instead of a string. The text in sb only
         * collects diagnostic details.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location

            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            /**
             * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
             * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
             */
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                // 运营商信息
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                sb.append("\ndescribe : ");
                locationAddress = location.getAddrStr();
                Configs.location = locationAddress;
                sb.append("网络定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            String finalResult = "";
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                finalResult = "{\"lat\":\"\",\"long\":\"\",\"type\":\"-1\"}";

            } else {
                finalResult = "'{\"lat\":\"" + location.getLatitude() + "\",\"long\":\"" + location.getLongitude() + "\",\"type\":\"1\"}'";
            }
            // Stored on the outer bridge so a later getLatLong call can resend it without a new
            // fix.
            JavascriptInterfaceUtils.this.finalResult = finalResult;
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息

            // openBaiduMap is called on every result with the current Configs values, but the page
            // callback fires only for the first result, because isStopLocation is set right after
            // it.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:openBaiduMap(" + Configs.lat + "," + Configs.lng + ")");
                    if (!isStopLocation) {
                        doJsLoad(functionname, JavascriptInterfaceUtils.this.finalResult);
                        isStopLocation = true;
                    }
                }
            });
            // Stopping after each result keeps this a one-shot request; the next
            // openLocationService call starts the client again.
            mLocationClient.stop();// 拿到结果后停止定位

        }
    }


    /*******************************************************************************************/

    @JavascriptInterface
    public void openLocationService() {
        // The client, listener and options are created once; registering the listener before
        // initLocation means the first start already reports to it.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            myListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myListener);
            initLocation();
        }
        // Reads the app's own location switch stored in preferences under Configs.KET_LOCATION,
        // default false; it is separate from the system permission that getLatLong checks.
        boolean isGPSLocationEnabled = (boolean) SPreferencesmyy.getData(mContext, Configs.KET_LOCATION, false);
        // 判断是否开启了定位
        if (isGPSLocationEnabled) {
            mLocationClient.start();
        } else {
            BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_location));
        }
        // Once a result was delivered, the client is stopped right after starting, so later calls
        // rely on getLatLong resending the cached finalResult.
        if (isStopLocation) {
            mLocationClient.stop();
        }
    }

    /**
     * 把登录信息回传给JS方法
     *
     * @param jsFunName
     */
    @JavascriptInterface
    public void getSessionToken(final String jsFunName) {
        // The name is saved so the no-argument getSessionToken can answer this page again after
        // the session changes.
        loginCallBackJs = jsFunName;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doJsLoad(jsFunName, getSessionIdAndTokenForPage());
            }
        });

    }

    /**
     * Answers the last name given to getSessionToken(String); before any such call the name is
     * empty and doJsLoad loads nothing.
     */
    public void getSessionToken() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doJsLoad(loginCallBackJs, getSessionIdAndTokenForPage());
            }
        });

    }

    /**
     * WebView 跳转登录页面
     */
    @JavascriptInterface
    public void redirectLogin() {
        // Uses LONGIN_SKIP_SUCCESS; with a fragment present the result goes to the fragment
        // instead of the activity.
        Intent intent = new Intent(mContext, LoginActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, LONGIN_SKIP_SUCCESS);
        } else {
            mContext.startActivityForResult(intent, LONGIN_SKIP_SUCCESS);
        }
    }

    @JavascriptInterface
    public void pushToController(String par) {
        // The JSON must contain "iOS" and "Android" keys, otherwise getString throws and the whole
        // call is only logged. The action checks are separate if statements, so for
        // "goToGovernance" the par filled in the first block is what the later governance branch
        // reads. A missing key inside par stops processing at that point.
        try {
            JSONObject jsonObject = new JSONObject(par);
            htmlGoToActivity = new HtmlGoToActivity();
            htmlGoToActivity.setIOS(jsonObject.getString("iOS"));
            htmlGoToActivity.setAndroid(jsonObject.getString("Android"));

            if (htmlGoToActivity.getAndroid().equals("goToGovernance")) {
                HtmlGoToActivity.ParEntity parEntity = new HtmlGoToActivity.ParEntity();
                parEntity.setWenzhengId(jsonObject.getJSONObject("par").getString("wenzhengId"));
                parEntity.setTitle(jsonObject.getJSONObject("par").getString("title"));
                htmlGoToActivity.setPar(parEntity);
            }else if ("PushToSignOut".equals(htmlGoToActivity.getAndroid())){
                // Opens the phone change screen marked with fromWhere "pushToSignOut"; no result
                // is requested.
                Intent intent=new Intent(mContext, ChangPhoneNumCodeActivity.class);
                intent.putExtra("fromWhere","pushToSignOut");
                mContext.startActivity(intent);
            }
            // Needs par.goodsId; started with request code 43775 so the host can react to the
            // exchange result.
            if (htmlGoToActivity.getAndroid().equals("gotoExchangeActivity")) {
                Intent intent = new Intent(mContext, ExchangeGoodsActivity.class);
                intent.putExtra("goodsId", jsonObject.getJSONObject("par").getString("goodsId"));
                mContext.startActivityForResult(intent,43775);
            }
            if (htmlGoToActivity.getAndroid().equals("gotoMallActivity")){//关闭所有页面
                // finishAllActivity runs on a new background thread, so this call returns before
                // the screens close.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ActContainer.getInstance().finishAllActivity();
                    }
                }).start();
            }
            if (htmlGoToActivity.getAndroid().equals("jumpToMallActivity")) {//打开商城首页
                Intent intent=new Intent(mContext, MallMainActivity.class);
                mContext.startActivity(intent);
            }

            // All ten par keys are required; each getString throws on a missing key and nothing
            // opens. sourceId fills both id and informationId of the item.
            if (htmlGoToActivity.getAndroid().equals("gotoAdverDetel")) {
                WebViewIntentParam webParam = new WebViewIntentParam();
                webParam.setBackMenu(true);
                webParam.setHideTop(false);
                webParam.setHideBottom(true);
                NewListItemDataClass.NewListInfo infoUrl = new NewListItemDataClass.NewListInfo();
                infoUrl.id = jsonObject.getJSONObject("par").getString("sourceId");
                infoUrl.informationId = jsonObject.getJSONObject("par").getString("sourceId");
                infoUrl.sourceType = jsonObject.getJSONObject("par").getString("sourceType");
                infoUrl.synopsis = jsonObject.getJSONObject("par").getString("synopsis");
                infoUrl.detailViewType = jsonObject.getJSONObject("par").getString("detailViewType");
                infoUrl.url = jsonObject.getJSONObject("par").getString("url");
                infoUrl.shareUrl = jsonObject.getJSONObject("par").getString("shareUrl");
                infoUrl.shareImgUrl = jsonObject.getJSONObject("par").getString("shareImgUrl");
                infoUrl.title = jsonObject.getJSONObject("par").getString("title");
                infoUrl.shareTitle = jsonObject.getJSONObject("par").getString("shareTitle");
                IntentManager.intentToX5WebView(mContext, webParam, infoUrl);
            }

            // Request code 110 lets the host recognise the return from the authentication screen.
            if (htmlGoToActivity.getAndroid().equals("goToAuthenticatedActivity")) {
                Intent authenticatedIntent = new Intent(mContext, AuthenticatedActivity.class);
                mContext.startActivityForResult(authenticatedIntent, 110);
            } else if (htmlGoToActivity.getAndroid().equals("goToGovernance")) {
                NewsEntity politicsHomeVo = new NewsEntity();
                politicsHomeVo.setId(htmlGoToActivity.getPar().getWenzhengId());
                politicsHomeVo.setTitle(htmlGoToActivity.getPar().getTitle() + "");
                // Routes through the component router to host "governance", path
                // "governance.publish", with type 2 and request code 1015; the title gets ""
                // appended so a null title travels as the text "null".
                Router.with(mContext)
                        .host("governance")
                        .path("governance.publish")
                        .putSerializable("politicsHomeVo", politicsHomeVo)
                        .putInt("type", 2)
                        .requestCode(1015)
                        .forward();
            } else if (htmlGoToActivity.getAndroid().equals("goToFamous")) {
                try {
                    // The whole request is parsed a second time as HtmlGoToFamous to read par.id;
                    // a parse failure is caught here so the reset below still runs.
                    htmlGoToFamous = new Gson().fromJson(par, HtmlGoToFamous.class);
                    goToCommentActivity(htmlGoToFamous.getPar().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset so the next call does not see this request's data.
                htmlGoToActivity = new HtmlGoToActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToCommentActivity(String id) {
        // The page id travels as "columnsId", the host's own columnsId as "columnsIds", and the
        // current news item, which may be null, as "newscontent"; request code 1004.
        Intent intent = new Intent(mContext, NewCommentActivity.class);
        intent.putExtra("columnsId", id);
        intent.putExtra("columnsIds", columnsId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newscontent", mNewListInfo);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 1004);
    }

    @JavascriptInterface
    public void appAlert(String msg) {
        // If building or showing the dialog throws, the same message is shown as a toast instead.
        try {
            BaseTools.getInstance().alertDialog(mContext, "提示", msg);
        } catch (Exception e) {
            e.printStackTrace();
            BaseTools.getInstance().showToast(mContext, msg);
        }
    }

    /**
     * WebView 调起分享弹框
     */
    @JavascriptInterface
    public void share(String par) {
        // Only the first entry of a comma-separated icon list is used, so "a.png,b.png" shares
        // a.png; an empty icon falls back to Configs.shareImageUrl. The success callback is copied
        // only when non-empty, so ShareDialogBean keeps its own default otherwise. Bad JSON or a
        // null parse result ends in the catch and no dialog appears.
        try {
            final Html5ShareParam param = new Gson().fromJson(par, Html5ShareParam.class);
            final ShareDialogBean shareDialogBean = new ShareDialogBean();
            String imgUrl = "";
            if (!TextUtils.isEmpty(param.icon)) {
                imgUrl = param.icon.split(",")[0];
            } else {
                imgUrl = Configs.shareImageUrl;
            }
            shareDialogBean.shareUrl = param.url;
            shareDialogBean.shareImageUrl = imgUrl;
            shareDialogBean.shareTitle = param.title;
            shareDialogBean.shareContext = param.content;
            shareDialogBean.newsId = "";
            shareDialogBean.informationId = "";
            shareDialogBean.sourceType = "1";
            shareDialogBean.errorFun = param.error;
            if (!TextUtils.isEmpty(param.success)) {
                shareDialogBean.successFun = param.success;
            }
            // The share dialog is a UI element, so it is opened on the main thread; commonWebView
            // may be null here.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseTools.getInstance().openShareDialog(mContext, webView, null, shareDialogBean, null, 0, null, commonWebView, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void appShowMessage(String msg) {
        // Shows the text as a plain toast with the toast length chosen inside BaseTools.
        BaseTools.getInstance().showToast(mContext, msg);

    }

    @JavascriptInterface
    public void appConfirm(String par) {
        // title, msg and callback are all required; a missing key throws JSONException and no
        // dialog is shown. A blank title is replaced by the default text.
        try {
            JSONObject jsonObject = new JSONObject(par);
            String title = jsonObject.getString("title");
            if (TextUtils.isEmpty(title.trim())) {
                title = "提示";
            }
            String message = jsonObject.getString("msg");
            final String callBack = jsonObject.getString("callback");


            AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm calls the page callback with the gated session argument;
                            // cancel only closes the dialog. The dialog is not cancelable, so one
                            // of the two buttons has to be pressed.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doJsLoad(callBack, getSessionIdAndTokenForPage());
                                }
                            });
                        }
                    });
            mDialog.setCancelable(false);
            mDialog.create();
            mDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void redirectUrl(String param) {
        // Parses the page's JSON with fastjson, Base64-decodes shareTitle, synopsis and title,
        // builds the news item, and then picks a screen by contextType and detailViewType. Any
        // failure while parsing or decoding shows a toast and returns before any navigation.
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        WebViewIntentParam webParam = new WebViewIntentParam();
        Html5ReturnParam returnParam = null;
        try {
            returnParam = JSON.parseObject(param, Html5ReturnParam.class);
            // shareTitle falls back to the decoded title and then to the app name; because title
            // is decoded separately further down, both fields end up with the same decoded text
            // when shareTitle is empty.
            if (!TextUtils.isEmpty(returnParam.shareTitle)) {
                // The decoded bytes become a String in the platform default charset.
                byte[] result = Base64.decode(returnParam.shareTitle.getBytes(), Base64.DEFAULT);
                returnParam.shareTitle = new String(result);
            } else if (!TextUtils.isEmpty(returnParam.title)) {
                byte[] result = Base64.decode(returnParam.title.getBytes(), Base64.DEFAULT);
                returnParam.shareTitle = new String(result);
            } else {
                returnParam.shareTitle = mContext.getString(R.string.app_name);
            }

            if (!TextUtils.isEmpty(returnParam.synopsis)) {
                byte[] result = Base64.decode(returnParam.synopsis.getBytes(), Base64.DEFAULT);
                returnParam.synopsis = new String(result);
            } else {
                returnParam.synopsis = "没有设置详情";
            }

            if (!TextUtils.isEmpty(returnParam.title)) {
                byte[] result = Base64.decode(returnParam.title.getBytes(), Base64.DEFAULT);
                returnParam.title = new String(result);
            }

            info.id = returnParam.id;
            info.informationId = returnParam.sourceId;
            info.sourceType = returnParam.sourceType;
            info.type = returnParam.detailViewType;
            info.commentType = returnParam.commentType;
            info.shareTitle = returnParam.shareTitle;
            info.synopsis = returnParam.synopsis;// 详情
            SettingDao settingDao = new SettingDao(mContext);
            // When the no-picture setting of settings row 1 equals 1, the style suffix from
            // Configs.getNoImgStyle_Zhuanti is appended, and both the item and the parameters
            // carry the longer URL.
            if (settingDao.queryForId(1).isNoPic == 1) {
                String extraStyle = returnParam.url + Configs.getNoImgStyle_Zhuanti(returnParam.url);
                info.url = extraStyle;
                returnParam.url = extraStyle;
            } else {
                info.url = returnParam.url;
            }
            info.shareUrl = returnParam.shareUrl;
            info.images = returnParam.shareImgUrl;
            info.title = returnParam.title;

        } catch (Exception e) {
            e.printStackTrace();
            BaseTools.getInstance().showToast(mContext, "子新闻参数解析错误");
            return;
        }
        // contextType "3" is checked first and wins over any detailViewType; without it, "1" opens
        // a plain link, "2" a news detail, "3" a special-topic screen and "12" a live page.
        // Unknown types fall through to loadChainWebView.
        if ("3".equals(returnParam.getContextType())) {
            loadChainWebView(returnParam, info);
        } else if ("1".equals(returnParam.getDetailViewType())) {//常规链接
            loadChainWebView(returnParam, info);
        } else if ("2".equals(returnParam.getDetailViewType())) {// 新闻详情
            loadNomarNews(returnParam, info);
        } else if ("3".equals(returnParam.getDetailViewType())) {// 专题
            loadZhuantiNews(returnParam, info);
        } else if ("12".equals(returnParam.getDetailViewType())) {//直播
            goToDirectSeeding(returnParam, info);
        } else if ("9".equals(returnParam.getDetailViewType())) {
            // With no back-intercept parameters the page opens in a new web view built from the
            // URL alone; after isSaveActivity has stored parameters, type "9" opens as a plain
            // link instead.
            if ("".equals(isSaveActivityParams)) {
                if (!TextUtils.isEmpty(returnParam.isShowTop)) {
                    // A flag value of "0" means hide, so isShowTop "0" gives setHideTop(true);
                    // without isShowTop the top bar stays shown and isShowBottom is not read.
                    webParam.setHideTop(returnParam.isShowTop.trim().equals("0"));
                    webParam.setHideBottom(returnParam.isShowBottom.trim().equals("0"));
                } else {
                    webParam.setHideTop(false);
                }
                webParam.isHideTopMore = true;
                webParam.setTitleTop(returnParam.getTitle());
                IntentManager.intentToX5WebView(mContext, webParam, IntentManager.setInfoUrl(returnParam.url));
            } else {
                loadChainWebView(returnParam, info);
            }
        } else if ("8".equals(returnParam.getDetailViewType())) {
            // Type "8" builds a fresh item with only url, id and title and opens it with request
            // code 1001.
            NewListItemDataClass.NewListInfo linkInfo = new NewListItemDataClass.NewListInfo();
            linkInfo.setUrl(returnParam.url);
            linkInfo.setId(returnParam.id);
            linkInfo.setTitle(returnParam.title);
            if (!TextUtils.isEmpty(returnParam.isShowTop)) {
                webParam.setHideTop(returnParam.isShowTop.trim().equals("0"));
                webParam.setHideBottom(returnParam.isShowBottom.trim().equals("0"));
            }
            webParam.setTitleTop(returnParam.getTitle());
            IntentManager.intentToX5WebView(mContext, webParam, linkInfo, 1001);

        } else if ("98".equals(returnParam.getDetailViewType())) {
            // Defaults for type "98": top bar shown, bottom bar hidden, more menu hidden; "0"
            // hides and any other value shows. Opened with WEBVIEW_RELOAD.
            if (returnParam.isShowTop != null && !TextUtils.isEmpty(returnParam.isShowTop)) {
                webParam.setHideTop(returnParam.isShowTop.trim().equals("0"));
            } else {
                webParam.setHideTop(false);
            }
            if (returnParam.isShowBottom != null && !TextUtils.isEmpty(returnParam.isShowBottom)) {
                webParam.setHideBottom(returnParam.isShowBottom.trim().equals("0"));
            } else {
                webParam.setHideBottom(true);
            }
            if (returnParam.isShowMore != null && !TextUtils.isEmpty(returnParam.isShowMore)) {
                webParam.setHideTopMore(returnParam.isShowMore.trim().equals("0"));
            } else {
                webParam.setHideTopMore(true);
            }
            webParam.setTitleTop(returnParam.getTitle());
            IntentManager.intentToX5WebView(mContext, webParam, info, WEBVIEW_RELOAD);
        } else if ("98".equals(returnParam.getDetailViewType()) || "99".equals(returnParam.getDetailViewType())) {
            if (returnParam.isShowTop != null && !TextUtils.isEmpty(returnParam.isShowTop)) {
                webParam.setHideTop(returnParam.isShowTop.trim().equals("0"));
            } else {
                webParam.setHideTop(false);
            }
            if (returnParam.isShowBottom != null && !TextUtils.isEmpty(returnParam.isShowBottom)) {
                webParam.setHideBottom(returnParam.isShowBottom.trim().equals("0"));
            } else {
                webParam.setHideBottom(true);
            }
            if (returnParam.isShowMore != null && !TextUtils.isEmpty(returnParam.isShowMore)) {
                webParam.setHideTopMore(returnParam.isShowMore.trim().equals("0"));
            } else {
                webParam.setHideTopMore(true);
            }
            if (returnParam.isShowShare != null && !TextUtils.isEmpty(returnParam.isShowShare)) {
                webParam.setIsshowShare(returnParam.isShowShare.trim().equals("0"));
            }
            if (returnParam.getCommunityId() != null && !TextUtils.isEmpty(returnParam.getCommunityId())) {
                webParam.setCommunityId(returnParam.getCommunityId());
            } else {
                webParam.setCommunityId("");
            }
            if (!TextUtils.isEmpty(returnParam.getHeadColorType())) {
                "3".equals(returnParam.getHeadColorType());
            }
            if (!TextUtils.isEmpty(returnParam.getKeyboardUpView())) {
                if ("0".equals(returnParam.getKeyboardUpView())) {
                    webParam.keyboardUpView = false;
                }
            }
            webParam.setTitleTop(returnParam.getTitle());
            IntentManager.intentToX5WebView(mContext, webParam, info, WEBVIEW_RELOAD);
        } else {
            loadChainWebView(returnParam, info);
        }
    }

    /**
     * webView直播
     */
    private void goToDirectSeeding(Html5ReturnParam returnParam, NewListItemDataClass.NewListInfo info) {
        // Uses the page's bar flags when isShowTop is set, otherwise shows both bars, and passes
        // the item id as the column id.
        WebViewIntentParam webParam = new WebViewIntentParam();
        if (!TextUtils.isEmpty(returnParam.isShowTop)) {
            webParam.setHideTop(returnParam.isShowTop.trim().equals("0"));
            webParam.setHideBottom(returnParam.isShowBottom.trim().equals("0"));
        } else {
            webParam.setHideBottom(false);
            webParam.setHideTop(false);
        }
        webParam.setColumnsId(info.id);
        webParam.setTitleTop(returnParam.getTitle());
        IntentManager.intentToX5WebView(mContext, webParam, info);
    }

    //新闻详情
    public void loadNomarNews(Html5ReturnParam returnParam, NewListItemDataClass.NewListInfo info) {
        // Always shows both bars; any bar flags from the page are ignored for news details.
        WebViewIntentParam webParam = new WebViewIntentParam();
        webParam.setHideBottom(false);
        webParam.setHideTop(false);
        webParam.setTitleTop(returnParam.getTitle());
        IntentManager.intentToX5WebView(mContext, webParam, info);
    }

    //常规链接
    public void loadChainWebView(Html5ReturnParam returnParam, NewListItemDataClass.NewListInfo info) {

        // Default handler for redirectUrl: page bar flags when isShowTop is set, otherwise both
        // bars shown, with the item id as the column id.
        WebViewIntentParam webParam = new WebViewIntentParam();
        if (!TextUtils.isEmpty(returnParam.isShowTop)) {
            webParam.setHideTop(returnParam.isShowTop.trim().equals("0"));
            webParam.setHideBottom(returnParam.isShowBottom.trim().equals("0"));
        } else {
            webParam.setHideBottom(false);
            webParam.setHideTop(false);
        }
        webParam.setTitleTop(returnParam.getTitle());
        webParam.setColumnsId(info.id);
        IntentManager.intentToX5WebView(mContext, webParam, info);
    }

    //专题
    public void loadZhuantiNews(Html5ReturnParam returnParam, NewListItemDataClass.NewListInfo info) {
        // Opens the special-topic activity directly instead of the shared web view, passing
        // sourceId as informationId and the item as "newscontent"; no result is requested.
        Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
        intent.putExtra("informationId", returnParam.sourceId);
        intent.putExtra("columnsId", info.id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newscontent", info);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 图集
     *
     * @param nImages
     * @param index
     */
    @JavascriptInterface
    public void viewImageContent(String nImages, int index) {
        // nImages must be a JSON array of objects with both "imgUrl" and "desc"; a missing key
        // throws JSONException and nothing opens, and an empty array opens nothing either.
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        try {
            JSONArray jsonArray = new JSONArray(nImages);
            if (jsonArray.length() > 0) {
                String images = "";
                String imgDesc = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each URL gets a trailing comma and each description is followed by the fixed
                    // separator string, so two images give "u1,u2,"; the viewer splits both lists
                    // in the same order.
                    images += ((JSONObject) jsonArray.get(i)).getString("imgUrl") + ",";
                    imgDesc += ((JSONObject) jsonArray.get(i)).getString("desc") + "фи";
                }
                info.images = images;
                if (!TextUtils.isEmpty(images)) {
                    Intent intent = new Intent(mContext, BigPicActivity2.class);
                    intent.putExtra("strImage", images);
                    intent.putExtra("strImagedescs", imgDesc);
                    intent.putExtra("typeclass", "0");
                    intent.putExtra("savedetail", "00");
                    intent.putExtra("fromActivtiy", "newdetail");
                    // indexStart selects the image the viewer shows first, so the page passes the
                    // position of the tapped image.
                    intent.putExtra("indexStart", index);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newscontent", info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频上传
     */
    @JavascriptInterface
    public void videoUpload(String callbackFun, int second) {
        // The callback is stored before any check, so a later upload result reaches it even if
        // this call only asked for permission.
        fileUploadCallback = callbackFun;
        Intent intent = new Intent(mContext, ReadLocalVideoActivity.class);
        intent.putExtra("videlUploadCallback", callbackFun);
        intent.putExtra("videoTime", second);
        intent.putExtra("jumpfromwhere", "jumpfromjs");
        // second is checked with integer division against 1000, so 999 is rejected with a toast
        // while 1000 or 15000 passes.
        if (second / 1000 >= 1) {
            // Without storage permission only the permission request is made under code 1111 and
            // the picker is not opened on this call; the page has to call again once permission is
            // granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mContext.startActivityForResult(intent, 1111);
            }
        } else {
            BaseTools.getInstance().showToast(mContext, "请输入大于1000的整数");
        }

    }

    public void fileUploadCallackFun(final String fileName, final String fileUrl) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doJsLoad(fileUploadCallback, "'" + fileName + "'", "'" + fileUrl + "'");
            }
        });
    }

    @JavascriptInterface
    public void appShowMessage(String msg, int msec) {
        // The toast is created with LENGTH_SHORT, so msec can only cut it short; a delay longer
        // than the short duration has no visible effect.
        final Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.show();
        // The Handler is bound to the looper of the calling thread, and the cancel runs there
        // after msec milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, msec);
    }

    private void showPicDialog() {
        // First button takes a photo into a new temp file, second picks from the gallery; both
        // results go to the fragment when one exists, otherwise to the activity.
        final BottomDialog dialog = new BottomDialog(mContext);
        Button btn_1 = dialog.getButton1();
        Button btn_2 = dialog.getButton2();
        btn_1.setText("拍照");
        btn_2.setText("图库");
        dialog.btn_1_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent takePictureInent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // If the file cannot be created, the camera is still launched, just without
                    // EXTRA_OUTPUT, and mCurrentPhotoPath is null so the host can tell that no
                    // file path exists.
                    File photoFile = setUpPhotoFile();
                    mCurrentPhotoPath = photoFile.getAbsolutePath();
                    //设置文件的存储路径为手机内或者手机挂载的SDCard
                    Log.d("path", mCurrentPhotoPath);
                    takePictureInent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(photoFile));// 7.0及以上为content://

                } catch (IOException e) {
                    e.printStackTrace();
                    mCurrentPhotoPath = null;
                }
                if (mFragment != null) mFragment.startActivityForResult(takePictureInent, CAMER_UPLOAD_SUCCESS);
                else mContext.startActivityForResult(takePictureInent, CAMER_UPLOAD_SUCCESS);
                dialog.dismiss();

            }
        });
        dialog.btn_2_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent choosePictureInent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (mFragment != null) mFragment.startActivityForResult(choosePictureInent, GRALLY_UPLOAD_SUCCESS);
                else mContext.startActivityForResult(choosePictureInent, GRALLY_UPLOAD_SUCCESS);
                dialog.dismiss();
            }
        });
        dialog.btn_cancel_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private File setUpPhotoFile() throws IOException {
        // Just delegates to createImageFile.
        return createImageFile();
    }

    /**
     * 文件名
     *
     * @return
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        //获取系统当前时间
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is IMG_ followed by the time in yyyyMMdd_HHmmss form and an underscore;
        // createTempFile then adds a unique part and .jpg, so two photos taken in the same second
        // still get separate files.
        String imageFileName = JPEG_FILE_START + timeStamp + "_";
        File albumF = getAlbumDir();
        // A null album directory makes createTempFile fall back to the system temp directory.
        return File.createTempFile(imageFileName, JPEG_FILE_END, albumF);
    }

    /**
     * 获取相册目录，外部存储不可用或创建失败时返回null
     *
     * @return
     */
    private File getAlbumDir() {
        // Returns null when external storage is not mounted or the folder cannot be created.
        // mkdirs also returns false when the folder already exists, which is why exists is checked
        // before giving up.
        File storageDir = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            storageDir = getAlbumStorageDir(getAlbumName());
            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("XinHuaLong", "failed to create directory");
                        return null;
                    }
                }
            }

        }
        return storageDir;
    }

    public File getAlbumStorageDir(String albumName) {
        // The folder sits under the public Pictures directory, named by getAlbumName.
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
    }

    public String getAlbumName() {
        // Name of the album folder used by getAlbumStorageDir.
        return "XinHuaLong";
    }

    @JavascriptInterface
    public void selectPic(String jsFunction) {
        // The image path is returned later through getPhotoUploadMethod with this function name.
        UploadPhoteMethJS = jsFunction;
        showPicDialog();
    }

    public String getPhotoUploadMethod(final String imgPath) {
        // Returns "true" at once while the page callback is only queued on the UI thread, so the
        // return value does not mean the page has handled the path.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doJsLoad(UploadPhoteMethJS, "'" + imgPath + "'");
            }
        });
        return "true";
    }

    /**
     * 关闭当前页面并通知上一页刷新
     */
    @JavascriptInterface
    public void answerGoBack() {
        // The freshLoad true extra tells the previous screen to reload after this one closes.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("freshLoad", true);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
    }

    /**
     * 调用网页的doBack方法
     */
    public void doBack() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's own doBack function; nothing happens if the page does not
                // define it.
                webView.loadUrl("javascript:doBack()");
            }
        });
    }

    public void appShowComment(String jsFunction) {


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void backClick() {
        // Finishes the screen without setting a result, so the previous screen gets no reload
        // request.
        mContext.finish();
    }

    //拦截返回时弹出确认框
    public void closeBack(final Activity context, final WebView wbview) {
        // Needs the JSON stored by isSaveActivity; an empty or invalid value throws JSONException
        // and no dialog appears. title and msg fall back to default texts.
        JSONObject json;
        try {
            json = new JSONObject(isSaveActivityParams);
            final JSONObject finalJson = json;
            AlertDialog.Builder alert = new AlertDialog.Builder(context)
                    .setTitle((json.has("title")) ? json.optString("title") : "返回")
                    .setMessage((json.has("msg")) ? json.optString("msg") : "是否确定返回上一页")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // callCancel is appended after javascript: as raw code, so it
                                    // must be a full expression such as "stay()".
                                    if (finalJson.has("callCancel") && !TextUtils.isEmpty(finalJson.optString("callCancel"))) {
                                        wbview.loadUrl("javascript:" + finalJson.optString("callCancel"));
                                    }
                                }
                            });
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the flag first lets the next back press leave without
                            // asking again.
                            isSaveActivity = false;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs the page's callback text as is, for example "leave()"
                                    // gives javascript:leave(), or appBack() when no callback key
                                    // exists.
                                    wbview.loadUrl("javascript:" + ((finalJson.has("callback")) ? finalJson.optString("callback") : "appBack()"));
                                }
                            });
                        }
                    });
            alert.setCancelable(false);
            alert.create();
            alert.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //用来判断是否启动的activity是否需要拦截返回判断
    @JavascriptInterface
    public void isSaveActivity(String par) {
        // The raw text is stored even when it is not valid JSON; isOpen 1 sets the flag, any other
        // number clears it, a missing isOpen leaves it unchanged, and invalid JSON clears it.
        isSaveActivityParams = par;
        try {
            JSONObject json = new JSONObject(isSaveActivityParams);
            if (json.has("isOpen")) {
                if (1 == json.optInt("isOpen")) {
                    isSaveActivity = true;
                } else {
                    isSaveActivity = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSaveActivity = false;
        }
    }

    public void loginSuccessCallBack() {
        // Same delayed answer as callBackJsFunction but without refreshing the session fields
        // first.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                doJsLoad(loginBackActionJsFunction, getSessionIdAndTokenForPage());
            }
        }, 500);
    }

    /**
     * 获取SessionId 和 token
     */
    private String getLoginSessionIdAndToken() {
        // Builds the JSON by string concatenation with only sessionId and token, quoted as a JS
        // string with a leading space; an exception leaves the result empty.
        String jsonStr = "";
        try {
            UserClass userClass = new UserDao(mContext).queryForId(1);
            if (TextUtils.isEmpty(userClass.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = userClass.getSessionId();
            }
            if (TextUtils.isEmpty(userClass.getToken())) {
                token = "";

            } else {
                token = userClass.getToken();
            }
            jsonStr = " '{\"sessionId\":\"" + sessionId + "\",\"token\":\"" + token + "\"}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /***
     * type  1=新浪 2=qq 0=微信
     * unionId
     * openid
     * nickName
     * imgUrl
     */
    @JavascriptInterface
    public void weixinSessionToken(String fun) {
        // Starts the WEIXIN OAuth flow: umAuthListener asks for the user info,
        // umAuthListenergetInfo fills the fields and then passes this function name to weChatAuth.
        // Both mShareAPI and weChatAuth must be set by the constructor used.
        this.authorizationCallBackFn = fun;
        weixinAuthorization();
    }

    /**
     * 微信授权登录
     */
    private void weixinAuthorization() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**传微信的参数*/
                platform = SHARE_MEDIA.WEIXIN;
                // The platform field is set on the UI thread right before the request, so the
                // listeners see the current platform.
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
            }
        });

    }

    /**
     * qq授权登录
     */
    private void qqAuthorization() {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
            }
        });

    }

    /**
     * 新浪授权登录
     */
    private void sinaAuthorization() {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
            }
        });

    }


    /**
     * 通过回调接口获取ID等信息
     */
    private UMAuthListener umAuthListenergetInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            /**授权成功**/
            if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("QQ")) {
                openId = data.get("openid");
                type = "2";
                nickName = data.get("screen_name");
                imgUrl = data.get("profile_image_url");
            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("WEIXIN")) {
                openId = data.get("openid");
                unionId = data.get("unionid");
                // For WEIXIN the unionid is also saved on user row 1, creating that row when the
                // lookup returns null.
                UserClass userClass = new UserDao(mContext).queryForId(1);
                if (userClass == null) {
                    UserClass newUser = new UserClass();
                    newUser.setId(1);
                    newUser.setUnionId(unionId);
                    new UserDao(mContext).create(newUser);
                } else {
                    userClass.setUnionId(unionId);
                    new UserDao(mContext).update(userClass);
                }
                type = "0";
                nickName = data.get("nickname");
                imgUrl = data.get("headimgurl");
            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("SINA")) {
                // SINA returns its profile as a JSON string under "result", which
                // SinaGetInfoDataClass parses for the id, name and picture.
                String result = data.get("result");
                SinaGetInfoDataClass sinaGetInfoDataClass = new SinaGetInfoDataClass();
                sinaGetInfoDataClass.getDataClassFromStr(result);

                type = "1";
                openId = sinaGetInfoDataClass.status.idstr;
                nickName = sinaGetInfoDataClass.screen_name;
                imgUrl = sinaGetInfoDataClass.profile_image_url;
            }

            // Called after any completed info request, including a platform not matched above, in
            // which case the fields keep their earlier values.
            weChatAuth.callBackAuthorization(authorizationCallBackFn);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * 授权。如果授权成功，则获取用户信息
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A successful authorisation only chains into the user info request; the page hears
            // nothing until umAuthListenergetInfo completes.
            mShareAPI.getPlatformInfo(mContext, platform, umAuthListenergetInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel are shown as toasts that begin with the platform name; the page
            // callback is not called.
            BaseTools.getInstance().showToast(mContext, platform + "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            BaseTools.getInstance().showToast(mContext, platform + "授权取消");
        }
    };

    public static void backPositionFunction(final String locationJson, final Activity mContext, final WebView wvNewsDetail) {
        // locationJson is passed unquoted, so the caller must give a JS value such as an object
        // literal or a quoted string; the function name comes from the static field set by
        // getPosition.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doJsLoad(wvNewsDetail, callbackFn_getPosition, locationJson);
            }
        });
    }


    @JavascriptInterface
    public void getLatLong(String functionname) {
        // The name is saved before any check, so the location listener can answer it even when the
        // fix arrives later.
        JavascriptInterfaceUtils.this.functionname = functionname;
        // Without coarse location permission both coarse and fine are requested under
        // ACCESS_COARSE_LOCATION_CODE and no location is started on this call.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
        } else {
            openLocationService();
            // After an earlier fix the cached finalResult is sent again at once, because
            // openLocationService stops the client immediately in that state.
            if (isStopLocation) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doJsLoad(functionname, finalResult);
                    }
                });
            }
        }
    }

    /**
     * 回调函数  点击上传当前的经纬度
     */
    @JavascriptInterface
    public void getPosition(String callbackFun) {
        // Opens the location picker with GET_POSITION_CODE; the chosen position comes back through
        // backPositionFunction.
        callbackFn_getPosition = callbackFun;
        Intent intent = new Intent(mContext, MyLocationActivity.class);
        mContext.startActivityForResult(intent, GET_POSITION_CODE);
    }

    /**
     * 扫描二维码，结果回传给JS方法
     */
    @JavascriptInterface
    public void getTwoDimensionalCode(String callbackFun) {
        callBackFn_TwoCode = callbackFun;
        // Without camera permission only a request under code 101 is made; otherwise the scanner
        // opens with request code 30001 and its result reaches the page through
        // sendTwoDimensonalCodeToH5.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, 101);
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            mContext.startActivityForResult(intent, 30001);
        }
    }

    //返回二维码内容到h5
    public static void sendTwoDimensonalCodeToH5(Intent data, final WebView webView) {
        // The scanned text comes from the "codedContent" extra; the callback name is the static
        // one set by the latest getTwoDimensionalCode call.
        String content = data.getStringExtra("codedContent");
        final Bitmap bitmap = data.getParcelableExtra("codedBitmap");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // the scanned text as a JS string literal; % too, as a javascript: URL is percent-decoded
                doJsLoad(webView, callBackFn_TwoCode, JSONObject.quote(content).replace("%", "\\u0025"));

            }
        });

    }

    /**
     * 导航栏配置
     *
     * @param data
     */
    @JavascriptInterface
    public void topBarConfig(String data) {
        // Only pages hosted in a CommonWebView can change the bars; elsewhere the call is ignored.
        if (commonWebView == null)
            return;
        TopBarConfig topBar = new Gson().fromJson(data, TopBarConfig.class);
        commonWebView.setTopBarConfig(topBar);
    }

    /**
     * 底部栏配置
     *
     * @param data
     */
    @JavascriptInterface
    public void bottomBarConfig(String data) {
        if (commonWebView == null)
            return;
        BottomBarConfig bean = new Gson().fromJson(data, BottomBarConfig.class);
        commonWebView.setBottomBarConfig(bean);
    }

    @JavascriptInterface
    public void shareConfig(String data) {
        if (commonWebView == null)
            return;
        // The parsed share settings and the CommonWebView itself are handed over together.
        ShareDialogBean shareDialogBean = new Gson().fromJson(data, ShareDialogBean.class);
        commonWebView.setShareConfig(shareDialogBean, commonWebView);

    }

    /**
     * 新增H5携带积分弹框传值
     * 积分弹框
     *
     * @param customMessage 自定义message(message为空显示 默认积分提示语 点赞成功！)
     * @param points        显示积分分值
     */
    @JavascriptInterface
    public void showPointView(String customMessage, int points) {
        //展示积分小气泡
        if (points > 0&&!TextUtils.isEmpty(customMessage)) {
        // With points above 0 the bubble shows the page's message, or "点赞成功" when the message is
        // empty; with 0 or fewer points only a toast appears, for example points 0 with an empty
        // message shows the default text.
        UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(),mContext, customMessage, String.valueOf(points));

        } else if (points > 0){
            UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", String.valueOf(points));
        }else {
            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(customMessage)?"点赞成功":customMessage);
        }
    }

    @Override
    @JavascriptInterface
    public void webViewLongClick(String url) {
        // VertifyQrCodeTools inspects the long-pressed image URL; only status 2 opens the decoded
        // URL in a new web view with the bottom bar and more menu hidden, and every other status
        // or a cancel does nothing.
        VertifyQrCodeTools.getInstance().setClickListener(new VertifyQrCodeTools.QrVerfityDialogClickListener() {
            @Override
            public void confirmClick(int status, String url) {
                if (status == 2) {
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideBottom(true);
                    param.setHideTopMore(true);
                    param.setHideTop(false);
                    param.setTitleTop("二维码跳转页面");
                    IntentManager.intentToX5WebView(mContext, param, IntentManager.setInfoUrl(url));
                }

            }

            @Override
            public void cancelClick() {

            }
        }).vertifyQrCode(mContext, url);
    }

    @Override
    @JavascriptInterface
    public void openSettingWifi() {
        // Opens the system Wi-Fi settings screen; no result is requested.
        mContext.startActivity(new Intent(
                Settings.ACTION_WIFI_SETTINGS));

    }

    /**
     * 展示选择地图
     */
    @JavascriptInterface
    public void showNavigation(String data) {
        // Requests without an address, or JSON that Gson parses to null, show no dialog.
        ChoiceMapDialog.NavigationBean navigationBean = new Gson().fromJson(data, ChoiceMapDialog.NavigationBean.class);
        if (navigationBean != null && !TextUtils.isEmpty(navigationBean.getAddress())) {
            showChoiceMapDialog(navigationBean);
        }
    }

    private void showChoiceMapDialog(ChoiceMapDialog.NavigationBean navigationBean) {
        // The list holds one flag per map app in a fixed order of three package checks, and
        // ChoiceMapDialog reads it by that position.
        List<Boolean> isMapInstallList = new ArrayList<>();
        if (JudgeAppInstallUtil.isAvilible(mContext, "com.baidu.BaiduMap")) {
            isMapInstallList.add(true);
        } else {
            isMapInstallList.add(false);
        }

        if (JudgeAppInstallUtil.isAvilible(mContext, "com.autonavi.minimap")) {
            isMapInstallList.add(true);
        } else {
            isMapInstallList.add(false);
        }

        if (JudgeAppInstallUtil.isAvilible(mContext, "com.tencent.map")) {
            isMapInstallList.add(true);
        } else {
            isMapInstallList.add(false);
        }

        // When none of the three apps is installed the first entry is forced to true, so the
        // dialog still has one choice to offer.
        if (!isMapInstallList.contains(true)) {
            isMapInstallList.set(0, true);
        }
        new ChoiceMapDialog(mContext, navigationBean, isMapInstallList);
    }

    /**
     * 页面保存数据操作  （set ：设置状态  get ：获取状态  delete ：删除历史记录）
     *
     * @param param
     */
    @JavascriptInterface
    public String appStorage(String param) {
        // Returns synchronously to the page's script. "set" and unknown operations store the
        // value, "delete" stores an empty string, and "get" reads the stored string. A non-empty
        // read is returned as is; otherwise the result is "1" or "0" from the write, so a get of a
        // missing or empty key returns "0".
        boolean isOk = false;
        String getData = "";
        Html5SaveDataParam saveParam = new Gson().fromJson(param, Html5SaveDataParam.class);
        switch (saveParam.getOperate()) {
            case "set":
                isOk = SPreferencesmyy.setData(mContext, saveParam.getKey(), saveParam.getValue());//成功返回true 失败返回false
                break;
            case "get":
                getData = (String) SPreferencesmyy.getData(mContext, saveParam.getKey(), "");
                break;
            case "delete":
                isOk = SPreferencesmyy.setData(mContext, saveParam.getKey(), "");
                break;
            default:
                isOk = SPreferencesmyy.setData(mContext, saveParam.getKey(), saveParam.getValue());
                break;
        }
        if (!TextUtils.isEmpty(getData)) {
            return getData;
        } else {
            return (isOk) ? "1" : "0";
        }
    }

    @JavascriptInterface
    public void appForceToken(final String jsFunName, final int type) {
        // Clears the token, login flag, picture, telephone and unionId on user row 1 and
        // Configs.openId, then runs appSessionToken with the same arguments; type 1 or 2 therefore
        // always finds no credentials and opens the login screen.
        UserClass userClass = new UserDao(mContext).queryForId(1);
        userClass.setId(1);//封装数据
        userClass.setToken("");
        userClass.setIs_login(0);
        userClass.setImg_url("");
        userClass.setTelephone("");
        userClass.setUnionId("");
        new UserDao(mContext).update(userClass);//保存数据
        Configs.openId = "";
        appSessionToken(jsFunName, type);
    }
}
