/*
 * Hosts the app's main screen: a five-tab bottom bar that switches between five fragments sharing
 * one container, plus a floating advert and a sign-in popup shown only on the home tab. onCreate
 * runs the storage-permission check that gates the web-view component setup, reports a visit to
 * the server, binds views, applies theme colours and selects tab 1. onResume reloads the cached
 * session, token and phone from user row 1 and applies the night-mode overlay. Every tab switch
 * reads the menu table, resets all tabs through clearChioce, then styles the chosen tab and adds
 * or shows its fragment in one transaction. The home tab chooses between the advert and the
 * sign-in popup from the stored advert close time, the fetched advert and Configs flags.
 */
package com.teltavia.hechuan.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.BindThirdAccountActivity;
import com.teltavia.hechuan.activity.firstpage.F1_firstf;
import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.teltavia.hechuan.activity.fivepage.F5_fivef;
import com.teltavia.hechuan.activity.fourpage.F4_fourf;
import com.teltavia.hechuan.activity.secondpage.F2_secondf;
import com.teltavia.hechuan.activity.threepage.F3_threef;
import com.teltavia.hechuan.adapter.VideoAdapter;
import com.teltavia.hechuan.application.XinhualongApplication;
import com.teltavia.hechuan.bean.response.UserVisitResponseBean;
import com.teltavia.hechuan.common.UserIntegralSystem;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.AdverDao;
import com.teltavia.hechuan.dao.MenuDao;
import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.AdverBack;
import com.teltavia.hechuan.dataclass.AdverDataClass;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.fragement.HomePagerFragement;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.http.HttpsUtils;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.EncryptUtils;
import com.teltavia.hechuan.util.GlideUtils;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.util.SystemUtil;
import com.teltavia.hechuan.view.DiaogUserIntegralSystemBindPhone;
import com.teltavia.hechuan.webview.model.APIWebviewTBS;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the storage permission; onRequestPermissionsResult matches on it before
     * running the web-view component setup.
     */
    private final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 0X107;

    /**
     * Icon, label and clickable container of tab 1; tabs 2 to 5 repeat the same triple. initViews
     * binds them, clearChioce styles them as unselected and setChioceItem styles the chosen one as
     * selected.
     */
    private ImageView iv_bottom_menu1;
    private TextView tv_bottom_menu1;
    private RelativeLayout rl_bottom_menu1;

    private ImageView iv_bottom_menu2;
    private TextView tv_bottom_menu2;
    private RelativeLayout rl_bottom_menu2;

    private ImageView iv_bottom_menu3;
    private TextView tv_bottom_menu3;
    private RelativeLayout rl_bottom_menu3;

    private ImageView iv_bottom_menu4;
    private TextView tv_bottom_menu4;
    private RelativeLayout rl_bottom_menu4;

    private ImageView iv_bottom_menu5;
    private TextView tv_bottom_menu5;
    private RelativeLayout rl_bottom_menu5;

    /**
     * Advert image, filled from the fetched advert's imageUrl in showFloatAdver.
     */
    @ID("iv_advertising")
    private ImageView iv_advertising;
    /**
     * Advert close button; its click stores the current time as the advert close time, which
     * showAdver later compares against.
     */
    @ID("main_advertising_close_layout")
    private LinearLayout main_advertising_close_layout;
    /**
     * 签到
     */
    @ID("iv_sign")
    private ImageView iv_sign;
    /**
     * Container for the sign-in popup; both UserIntegralSystem calls draw into it, and leaving the
     * home tab hides it.
     */
    @ID("main_signin_layout")
    private FrameLayout signinLayout;



    /**
     * Set in onCreate so other classes can reach the live activity; onDestroy clears it.
     */
    public static MainActicityBottomMenu instance = null;

    /**
     * Bottom bar root; setupTheme colours it and setMainBottomVisible / setMainBottomGone toggle
     * it for other classes.
     */
    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;

    /**
     * Assigned in onCreate before setChioceItem(1), which needs it to begin the first transaction.
     */
    FragmentManager fManager;

    private HomePagerFragement mHomePagerFragement = null;
    /**
     * Each tab fragment stays null until its tab is first selected; after that the same instance
     * is kept and only hidden or shown, never added again.
     */
    private F1_firstf fg1 = null;
    private F2_secondf fg2 = null;
    private F3_threef fg3 = null;
    private F4_fourf fg4 = null;
    private F5_fivef fg5 = null;

    /**
     * Defaults for unselected and selected label colours; setupTheme replaces either one when the
     * theme supplies a non-empty value, and it runs before the first setChioceItem call.
     */
    private int color_normal = 0xff666666;
    private int color_pressed = 0xfff07f55;

    /**
     * Last index passed to setChioceItem; the advert callback rereads it because the response can
     * arrive after the user has switched tabs.
     */
    private int selectedTab = 0;


    /**
     * Last user row read by getSessionIdAndToken; null when the user table has no row 1.
     */
    private UserClass user;

    /**
     * Memory and disc caching with RGB_565 bitmaps; used only when loading selected-tab icons,
     * while clearChioce loads icons without options.
     */
    private DisplayImageOptions options;


    /**
     * Night-mode overlay whose background onResume sets from the settings row.
     */
    private LinearLayout mLinearLayout;

    /**
     * Whole advert panel; clicking it opens the advert link in the web view.
     */
    @ID("main_advertising_layout")
    private FrameLayout mainAdvertisingLayout;

    /**
     * Call order matters: fManager must be set and setupTheme must have applied the themed colours
     * before setChioceItem(1) builds the first transaction and colours the first label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        // Either starts the web-view component now or defers it to the permission callback.
        checkPermissionForX5();
        // Fires an asynchronous request; the user row is updated only when the response arrives,
        // and onResume rereads it afterwards.
        getUserVisit();
        fManager = getSupportFragmentManager();
        instance = this;
        initViews();
        setupTheme();
        setChioceItem(1);
        // Removing before adding keeps this activity in the application's activity list only once.
        XinhualongApplication.getInstance().removeActivity(this);
        XinhualongApplication.getInstance().addActivity(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * 检查权限-SD卡读写
     */
    private void checkPermissionForX5() {
        // When the permission is missing, only the request is made; setup then waits for
        // onRequestPermissionsResult and does not run if the user denies.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //权限请求
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            //初始化
            initX5Component();
        }
    }

    /**
     * 初始化x5组件
     */
    private void initX5Component() {
        // Reached from two places: right away when the permission is already granted, or from the
        // permission callback after a grant.
        APIWebviewTBS.getAPIWebview().initTbs(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SDK lifecycle calls run only when their preference flags are true, and both flags
        // default to false; onPause checks the same flags so resume and pause stay paired.
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.KET_JPUSH, false)) {
            JPushInterface.onResume(mContext);//极光推送
        }
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.KET_UMENG, false)) {
            MobclickAgent.onResume(mContext);//友盟统计
        }
        // Refreshing here lets the sign-in click see a login or phone binding completed in another
        // activity, for example after LoginActivity returns.
        getSessionIdAndToken();
        // Reads settings row 1; isNightStyle 0 gives the first overlay colour and any other value
        // gives the second.
        if (new SettingDao(getApplicationContext()).queryForId(1).isNightStyle == 0) {
            mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.KET_JPUSH, false)) {
            JPushInterface.onPause(mContext);
        }
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.KET_UMENG, false)) {
            MobclickAgent.onPause(mContext);//友盟统计
        }
    }

    /**
     * All five tab containers and both overlay buttons route to this activity's onClick, while the
     * sign-in image gets its own ItemOnClick.
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView) findViewById(R.id.iv_bottom_menu1);
        iv_bottom_menu2 = (ImageView) findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = (ImageView) findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = (ImageView) findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menu5 = (ImageView) findViewById(R.id.iv_bottom_menu5);

        tv_bottom_menu1 = (TextView) findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView) findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView) findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = (TextView) findViewById(R.id.tv_bottom_menu5);

        rl_bottom_menu1 = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = (RelativeLayout) findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = (RelativeLayout) findViewById(R.id.rl_bottom_menu5);

        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu5.setOnClickListener(this);

        mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);

        mainAdvertisingLayout.setOnClickListener(this);
        main_advertising_close_layout.setOnClickListener(this);
        // The no-argument constructor is used here, so type keeps its default of 0.
        iv_sign.setOnClickListener(new ItemOnClick());
        // The sign-in close button is looked up here and not stored, because only its click
        // handler needs it.
        findViewById(R.id.main_signin_close_layout).setOnClickListener(this);
    }

    /**
     * Picks one of three paths from the phone and token that getSessionIdAndToken cached: no token
     * leads to login, a token without a phone opens the bind-phone dialog, and a bound phone runs
     * the sign-in.
     */
    private class ItemOnClick implements View.OnClickListener {
        private int type;
        /**
         * Held in a field so the two button listeners can dismiss the same dialog instance they
         * were attached to.
         */
        private DiaogUserIntegralSystemBindPhone dialog;

        public ItemOnClick() {
        }

        public ItemOnClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(phone)) {//没有绑定手机号码
                if (TextUtils.isEmpty(token)) {//未登录的状态
                    // Login is opened for a result with request code 200 and the isOnlyPhoneLogin
                    // extra; the result passes through this activity's onActivityResult to the
                    // fragments.
                    startActivityForResult(new Intent(MainActicityBottomMenu.this, LoginActivity.class).putExtra("isOnlyPhoneLogin", true), 200);
                } else {//已登录之后但未绑定 -跳转到绑定界面
                    // A new dialog is built on every click and replaces any earlier reference.
                    dialog = null;
                    dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                    dialog.setTextView1ClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                            startActivity(intent);
                            // The dialog is dismissed after the bind screen starts, so coming back
                            // does not show it again.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss(); //button1单击事件
                            }
                        }
                    });
                    dialog.setTextView2ClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();  //button2单击事件
                            }
                        }
                    });
                    dialog.show();
                }
            } else {//已经绑定手机号码 签到动画触发
                // Only a user with a bound phone reaches the sign-in call, which draws into
                // signinLayout.
                UserIntegralSystem.getInstance().homeUserIntegralSign(getLayoutInflater(), MainActicityBottomMenu.this, signinLayout);
            }
        }
    }

    /**
     * Each theme colour is applied only when non-empty, so a missing value keeps the layout
     * background or the field default; Color.parseColor throws IllegalArgumentException on a
     * malformed string, and nothing here catches it.
     */
    private void setupTheme() {
        ThemeConfigEntity themeConfigEntity = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity();
        String tabBackgroundColor = themeConfigEntity.getThemeBottomNavBgcolor();
        String stateOnColor = themeConfigEntity.getThemeBottomCheckedColor();
        String stateOffColor = themeConfigEntity.getThemeBottomUncheckedColor();
        if (!TextUtils.isEmpty(tabBackgroundColor)) {
            llMainBottomMenu.setBackgroundColor(Color.parseColor(tabBackgroundColor));
        }
        if (!TextUtils.isEmpty(stateOnColor)) {
            color_pressed = Color.parseColor(stateOnColor);
        }
        if (!TextUtils.isEmpty(stateOffColor)) {
            color_normal = Color.parseColor(stateOffColor);
        }
    }

    /**
     * Cached login state read by ItemOnClick; each starts as "" and is set to "" instead of null
     * when the row holds an empty or null value.
     */
    private String sessionId = "", token = "", phone = "";

    /**
     * With no user row the method returns early and the three fields keep whatever they held
     * before; any exception is printed and also leaves them unchanged.
     */
    private void getSessionIdAndToken() {
        try {
            UserClass uc = new UserDao(getApplicationContext()).queryForId(1);
            user = uc;
            if (uc == null) {
                return;
            }
            if (uc != null && TextUtils.isEmpty(uc.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (uc != null && TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
            if (uc != null && TextUtils.isEmpty(user.getTelephone())) {
                phone = "";
            } else {
                phone = user.getTelephone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报访问,并更新本地保存的sessionId
     */
    private void getUserVisit() {
        // Null session or token values are sent as "", so the request always carries both keys.
        UserClass uc = new UserDao(this).queryForId(1);
        // TreeMap orders the parameters by key before EncryptUtils.getMD5 receives them.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", uc != null && uc.getSessionId() != null ? uc.getSessionId() : "");
        map.put("token", uc != null && uc.getToken() != null ? uc.getToken() : "");
        map.put("phoneCode", SystemUtil.getPhoneCode(this));
        map.put("place", Configs.place);
        map.put("lng", Configs.lng);
        map.put("lat", Configs.lat);
        try {
            // The map and the userVisit URL go through EncryptUtils.getMD5 and then
            // HttpsUtils.setXtuilsHttps to build the request; if NoSuchAlgorithmException is
            // thrown, nothing is posted.
            RequestParams params = HttpsUtils.setXtuilsHttps
                    (EncryptUtils.getInstance().getMD5(map, Net.URL + "userVisit.html"));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onSuccess(String result) {
                    // A response that parses to null is ignored; only code 0 updates the local
                    // user row.
                    UserVisitResponseBean bean = GsonUtils.fromJson(result, UserVisitResponseBean.class);
                    if (null != bean && bean.code == 0) {
                        // Status 1 only triggers the disabled-account toast; the user row is still
                        // updated below.
                        if (bean.data.status == 1) {
                            Toast.makeText(MainActicityBottomMenu.this, "您的账户已被禁用,部分功能将无法正常使用！"
                                    , Toast.LENGTH_LONG).show();
                        }
                        try {
                            UserClass uc = new UserDao(MainActicityBottomMenu.this).queryForId(1);
                            // First visit: creates row 1 with the server's sessionId and phoneCode
                            // and no login data.
                            if (uc == null) {
                                uc = new UserClass();
                                uc.setId(1);//类型ID
                                uc.setSessionId(bean.data.sessionId);
                                uc.setPhoneCode(bean.data.phoneCode);
                                new UserDao(MainActicityBottomMenu.this).create(uc);
                            } else {
                                uc.setId(1);//更新ID
                                String oldSessionId = uc.getSessionId();
                                // If the stored session is empty or differs from the server's, the
                                // login fields are cleared so the user counts as logged out; for
                                // example, stored "a" and returned "b" empty the token and
                                // telephone and set is_login to 0.
                                if (TextUtils.isEmpty(oldSessionId) || !oldSessionId.equals(bean.data.sessionId)) {
                                    uc.setToken("");
                                    uc.setTelephone("");
                                    uc.setIs_login(0);
                                    uc.setImg_url("");
                                    uc.setUnionId("");
                                    uc.setSessionId(bean.data.sessionId);
                                    uc.setPhoneCode(bean.data.phoneCode);
                                } else {
                                    uc.setSessionId(bean.data.sessionId);
                                    uc.setPhoneCode(bean.data.phoneCode);
                                }
                                // Update and create errors are printed and swallowed, so a failed
                                // write leaves the row as it was.
                                new UserDao(MainActicityBottomMenu.this).update(uc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (null != bean) {
                        BaseTools.getInstance().showToast(MainActicityBottomMenu.this, bean.message);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs 2 to 5 pause video playback after switching, and tab 1 does not.
        switch (v.getId()) {
            case R.id.rl_bottom_menu1:
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChioceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3:
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                setChioceItem(4);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu5:
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;
            case R.id.main_signin_close_layout:
                // Sets the sign-in flag to false; setChioceItem and showFloatSignin only show the
                // popup while that flag is true, so it stays hidden until something sets the flag
                // back.
                SPreferencesmyy.setData(this, "home_page_singin_status", false);
                signinLayout.setVisibility(View.GONE);
                break;
            case R.id.main_advertising_close_layout:
                // Stores the close time in advert row 1 for showAdver to compare; if the row is
                // missing, the exception is printed, and the panel is still hidden below.
                try {
                    AdverDataClass adc = new AdverDao(mContext).queryForId(1);
                    adc.setId(1);//类型ID
                    adc.setColseTime(BaseTools.getInstance().getUnFormatTime());
                    new AdverDao(mContext).update(adc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainAdvertisingLayout.setVisibility(View.GONE);
                break;
            case R.id.main_advertising_layout:
                // Builds the web-view request from the advert last stored by showFloatAdver, with
                // positionId used as both id and informationId.
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideBottom(true);//隐藏底部
                webViewIntentParam.setBackMenu(true);
                webViewIntentParam.setHideTop(false);//显示头部
                webViewIntentParam.setHideTopMore(false);//显示头部更多按钮
                NewListItemDataClass.NewListInfo bean = new NewListItemDataClass.NewListInfo();
                bean.id = adverDataClass.data.positionId + "";
                bean.informationId = adverDataClass.data.positionId + "";
                bean.sourceType = "27";
                bean.synopsis = adverDataClass.data.shareDescription;
                bean.detailViewType = "14";
                bean.url = adverDataClass.data.link;
                bean.shareUrl = adverDataClass.data.shareUrlQQ;
                bean.shareImgUrl = adverDataClass.data.shareImgUrl;
                bean.title = adverDataClass.data.title;
                bean.shareTitle = adverDataClass.data.shareTitle;
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, bean);
                break;
        }
    }



    /**
     * Rows of the menu table map to tabs by position: row 0 styles tab 1, row 4 styles tab 5. An
     * index outside 1 to 5 still resets all tabs, hides every fragment and both overlays, and
     * records selectedTab, but shows no fragment.
     */
    public void setChioceItem(int index) {

        ArrayList<MenuClass> list = (ArrayList<MenuClass>) new MenuDao(getApplicationContext()).queryForAll();

        // The transaction starts before the hides so that hiding, adding or showing, and the
        // overlay choice all commit together at the end.
        FragmentTransaction transaction = fManager.beginTransaction();
        clearChioce();
        hideFragments(transaction);
        // Set before the switch so the advert callback can tell later whether the home tab is
        // still selected.
        selectedTab = index;
        switch (index) {
            case 1:

                // Too few rows or a null row fall back to the bundled selected drawable and keep
                // the label already shown.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    if (TextUtils.isEmpty(list.get(0).imageUrl)) {
                        iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                    } else {
                        // The remote icon is fetched only online; offline falls back to the
                        // bundled pressed icon.
                        if (hasNetwork()) {
                            // The selected icon is the row's imageUrl with "3.png" appended; for
                            // example a base of ".../menu1_" loads ".../menu1_3.png".
                            ImageLoader.getInstance().displayImage(
                                    list.get(0).imageUrl + "3.png",
                                    iv_bottom_menu1, options);
                        } else {
                            iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                        }

                    }
                    tv_bottom_menu1.setText(list.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }
                tv_bottom_menu1.setTextColor(color_pressed);

                // The first selection adds the fragment to the container; later selections show
                // the kept instance, which hideFragments hid earlier in the same transaction.
                if (fg1 == null) {
                    fg1 = new F1_firstf();
                    transaction.add(R.id.fl_mainbottom_content, fg1);
                } else
                    transaction.show(fg1);
                break;

            case 2:

                // Same steps as tab 1, using row 1 and the second drawable and fragment; tabs 3 to
                // 5 repeat this with rows 2 to 4.
                if (list != null && list.size() > 1 && list.get(1) != null) {
                    if (TextUtils.isEmpty(list.get(1).imageUrl)) {
                        iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                    } else {
                        if (hasNetwork()) {
                            ImageLoader.getInstance().displayImage(
                                    list.get(1).imageUrl + "3.png",
                                    iv_bottom_menu2, options);
                        } else {
                            iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                        }

                    }
                    tv_bottom_menu2.setText(list.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }
                tv_bottom_menu2.setTextColor(color_pressed);

                if (fg2 == null) {
                    fg2 = new F2_secondf();
                    transaction.add(R.id.fl_mainbottom_content, fg2);
                } else
                    transaction.show(fg2);
                break;

            case 3:

                if (list != null && list.size() > 2 && list.get(2) != null) {
                    if (TextUtils.isEmpty(list.get(2).imageUrl)) {
                        iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                    } else {
                        if (hasNetwork()) {
                            ImageLoader.getInstance().displayImage(
                                    list.get(2).imageUrl + "3.png",
                                    iv_bottom_menu3, options);
                        } else {
                            iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                        }

                    }
                    tv_bottom_menu3.setText(list.get(2).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                tv_bottom_menu3.setTextColor(color_pressed);

                if (fg3 == null) {
                    fg3 = new F3_threef();
                    transaction.add(R.id.fl_mainbottom_content, fg3);
                } else
                    transaction.show(fg3);
                break;

            case 4:

                if (list != null && list.size() > 3 && list.get(3) != null) {
                    if (TextUtils.isEmpty(list.get(3).imageUrl)) {
                        iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                    } else {
                        if (hasNetwork()) {
                            ImageLoader.getInstance().displayImage(
                                    list.get(3).imageUrl + "3.png",
                                    iv_bottom_menu4, options);
                        } else {
                            iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                        }

                    }
                    tv_bottom_menu4.setText(list.get(3).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(color_pressed);

                if (fg4 == null) {
                    fg4 = new F4_fourf();
                    transaction.add(R.id.fl_mainbottom_content, fg4);
                } else
                    transaction.show(fg4);

                break;

            case 5:

                if (list != null && list.size() > 4 && list.get(4) != null) {
                    if (TextUtils.isEmpty(list.get(4).imageUrl)) {
                        iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                    } else {
                        if (hasNetwork()) {
                            ImageLoader.getInstance().displayImage(
                                    list.get(4).imageUrl + "3.png",
                                    iv_bottom_menu5, options);
                        } else {
                            iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                        }

                    }
                    tv_bottom_menu5.setText(list.get(4).name);
                } else {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                }
                tv_bottom_menu5.setTextColor(color_pressed);

                if (fg5 == null) {
                    fg5 = new F5_fivef();
                    transaction.add(R.id.fl_mainbottom_content, fg5);
                } else
                    transaction.show(fg5);

                break;
        }
        //首页才展示广告和签到
        if (index != 1) {
            // Leaving the home tab always hides both overlays.
            signinLayout.setVisibility(View.GONE);
            mainAdvertisingLayout.setVisibility(View.GONE);
        } else {
            //fg1不能为空
            if (fg1 != null && fg1.mCurrentPosition == 0) {
                //广告数据是否有返回，已经展示弹窗是否超过24小时
                if (showAdver() && isAvderOnLine && Configs.isShowAdver == 1) {
                    // The advert is fetched again and shown only if showAdver still allows it when
                    // the response arrives.
                    showFloatAdver(true);
                } else {
                    // Without an advert to show, the sign-in popup appears only while the
                    // home-page sign-in flag is true.
                    if ((boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false)) {
                        UserIntegralSystem.getInstance().homeIntegralIsSignIn(this, signinLayout);
                    }
                }
            } else {
                mainAdvertisingLayout.setVisibility(View.GONE);
                signinLayout.setVisibility(View.GONE);
            }
        }
        transaction.commit();
    }

    /**
     * Hides every created fragment, including the one about to be shown; the add or show that
     * follows in the same transaction decides what ends up visible, so reselecting tab 1 gives
     * hide(fg1) then show(fg1).
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fg1 != null)
            transaction.hide(fg1);
        if (fg2 != null)
            transaction.hide(fg2);
        if (fg3 != null)
            transaction.hide(fg3);
        if (fg4 != null)
            transaction.hide(fg4);
        if (fg5 != null)
            transaction.hide(fg5);
    }

    /**
     * Puts all five tabs in the unselected state. Remote icons use the "30.png" suffix; rows
     * without a URL, or a menu table of fewer than five rows, fall back to the bundled normal
     * drawables and keep the layout's labels.
     */
    public void clearChioce() {
        ArrayList<MenuClass> list = (ArrayList<MenuClass>) new MenuDao(getApplicationContext()).queryForAll();
        // The remote styling path needs at least five rows; with five rows a null row leaves that
        // tab's icon and label as they were, possibly still in the selected style, while all label
        // colours are still reset.
        if (list != null && list.size() > 4) {

            if (list.get(0) != null) {
                if (TextUtils.isEmpty(list.get(0).imageUrl)) {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                } else {
                    // Unlike setChioceItem, no network check is made here, so offline loads of the
                    // unselected icon simply fail to update the image.
                    ImageLoader.getInstance().displayImage(
                            list.get(0).imageUrl + "30.png",
                            iv_bottom_menu1);
                }
                tv_bottom_menu1.setText(list.get(0).name);
            }

            if (list.get(1) != null) {
                if (TextUtils.isEmpty(list.get(1).imageUrl)) {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                } else {
                    ImageLoader.getInstance().displayImage(
                            list.get(1).imageUrl + "30.png",
                            iv_bottom_menu2);
                }
                tv_bottom_menu2.setText(list.get(1).name);
            }

            if (list.get(2) != null) {
                if (TextUtils.isEmpty(list.get(2).imageUrl)) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                } else {
                    ImageLoader.getInstance().displayImage(
                            list.get(2).imageUrl + "30.png",
                            iv_bottom_menu3);
                }
                tv_bottom_menu3.setText(list.get(2).name);
            }

            if (list.get(3) != null) {
                if (TextUtils.isEmpty(list.get(3).imageUrl)) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                } else {
                    ImageLoader.getInstance().displayImage(
                            list.get(3).imageUrl + "30.png",
                            iv_bottom_menu4);
                }
                tv_bottom_menu4.setText(list.get(3).name);
            }

            if (list.get(4) != null) {
                if (TextUtils.isEmpty(list.get(4).imageUrl)) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                } else {
                    ImageLoader.getInstance().displayImage(
                            list.get(4).imageUrl + "30.png",
                            iv_bottom_menu5);
                }
                tv_bottom_menu5.setText(list.get(4).name);
            }
            tv_bottom_menu1.setTextColor(color_normal);
            tv_bottom_menu2.setTextColor(color_normal);
            tv_bottom_menu3.setTextColor(color_normal);
            tv_bottom_menu4.setTextColor(color_normal);
            tv_bottom_menu5.setTextColor(color_normal);
        } else {
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            tv_bottom_menu1.setTextColor(color_normal);

            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            tv_bottom_menu2.setTextColor(color_normal);

            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            tv_bottom_menu3.setTextColor(color_normal);

            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            tv_bottom_menu4.setTextColor(color_normal);

            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            tv_bottom_menu5.setTextColor(color_normal);
        }
    }

    /**
     * Time of the last counted exit press; starting at 0 means the first press always shows the
     * hint.
     */
    private long exitTime = 0;

    /**
     * On key down, the listed keys return false so the system handles them; every other key, Back
     * included, is consumed. Other key actions are passed to super.onKeyUp.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//调高音量
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//调低音量
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//调低音量
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//调高音量
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {//
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_POWER) {//电源键
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {//
                return false;
            } else {
                // While the video pop flag is set, a press only clears the flag, so the next press
                // starts the exit check.
                if ((boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false)) {
                    SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
                } else {
                    exitPressAgain();
                }
                return true;
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * A second press within 2000 ms of the first finishes the activity. Example: first press at
     * 10000 ms shows the hint and stores 10000; a press at 11500 finishes; a press at 13000
     * instead shows the hint again and stores 13000.
     */
    private void exitPressAgain() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the field still points here, so a newer instance registered in its own
        // onCreate is not wiped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * isShown is also false when an ancestor is hidden or the bar is detached, in which case
     * VISIBLE is set again.
     */
    public void setMainBottomVisible() {
        if (!llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When an ancestor is hidden, isShown is false and the bar keeps its own visibility unchanged.
     */
    public void setMainBottomGone() {
        if (llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Used only by setChioceItem to choose between the remote selected icon and the bundled one.
     */
    private boolean hasNetwork() {
        return isNetworkAvailable(mContext);
    }

    /**
     * Latest advert response; null until showFloatAdver succeeds, and showAdver returns false
     * while it is null.
     */
    private AdverBack adverDataClass;
    /**
     * Starts false; setChioceItem requires it to be true before it fetches the advert.
     */
    private boolean isAvderOnLine = false;

    //查询最新的广告数据
    public void showFloatAdver(final boolean showImediately) {
        // The request carries appId and a fixed position value of "4".
        Map<String, String> map = new HashMap<>();
        map.put("appId", Configs.appId);
        map.put("position", "4");
        HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, map, new HttpCallBack<AdverBack>() {
            @Override
            public void onSuccess(AdverBack data) {
                // A response without data, or with the advert switch off, falls through to the
                // sign-in path and hides the advert.
                if (null != data.data && Configs.isShowAdver == 1) {
                    adverDataClass = data;
                    // The tab is checked again because the user may have left the home tab while
                    // the request was running.
                    if (selectedTab == 1) {
                        // showAdver here also saves the fresh advert into row 1 while keeping the
                        // stored close time.
                        if (showImediately && showAdver()) {
                            mainAdvertisingLayout.setVisibility(View.VISIBLE);
                            signinLayout.setVisibility(View.GONE);
                        } else {
                            mainAdvertisingLayout.setVisibility(View.GONE);
                            showFloatSignin(showImediately);
                        }
                    } else {
                        mainAdvertisingLayout.setVisibility(View.GONE);
                        showFloatSignin(showImediately);
                    }
                    // The image loads whenever the URL is not "", even if the panel stays hidden,
                    // so it is ready for later display.
                    if (!data.data.imageUrl.equals("")) {
                        GlideUtils.loadImage(mContext, data.data.imageUrl, iv_advertising);
                    }
                } else {
                    showFloatSignin(showImediately);
                    mainAdvertisingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {
                // Failures are only logged; both overlays keep their current visibility.
                super.onFailure(message);
                LogUtils.eTag(MainActicityBottomMenu.this.getClass().getSimpleName(), message);
            }
        });
    }

    public void showFloatSignin(boolean showImediately) {
        // When on the home tab with showImediately set but the flag false, the popup's visibility
        // is left as it was; every other case hides it.
        if (selectedTab == 1 && showImediately) {
            if ((boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false)) {
                UserIntegralSystem.getInstance().homeIntegralIsSignIn(this, signinLayout);
            }
        } else {
            signinLayout.setVisibility(View.GONE);
        }
    }


    //判断弹窗是否需要显示,true：显示
    private boolean showAdver() {
        // Any exception returns true, so a database error leans toward showing the advert.
        try {
            if (adverDataClass == null) {
                return false;
            }
            AdverDataClass adc = new AdverDao(mContext).queryForId(1);
            // No stored row means the advert was never closed: the fetched object itself is saved
            // as row 1 and shown.
            if (adc == null) {//数据库为空,显示广告
                adc = adverDataClass.data;
                adc.setId(1);//类型ID
                new AdverDao(mContext).create(adc);
                return true;
            } else {
                // The close time is read before the row is replaced by the fetched advert, then
                // copied onto it so a fresh download does not reset the close time.
                String closeTime = adc.getColseTime();//获取上一次关闭的时间
                adc = adverDataClass.data;//只要后台返回数据就set值
                adc.setId(1);//类型ID
                adc.setColseTime(closeTime);//沿用数据库中保存的关闭时间
                new AdverDao(mContext).update(adc);
                String currentDate = BaseTools.getInstance().getUnFormatTime();  //获取当前时间
                String colseDate = adc.getColseTime();
                // Shows when nothing was ever closed or BaseTools.getDayBetweenTwoDate returns a
                // positive count; a count of 0, as after closing earlier the same day, returns
                // false.
                return colseDate == null || BaseTools.getDayBetweenTwoDate(currentDate, colseDate) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the second tab fragment and to the static F3_threef and
        // F1_firstf instances whenever they exist, whichever tab started the request.
        if (null != fg2) {
            fg2.onActivityResult(requestCode, resultCode, data);
        }
        if (null != F3_threef.instance) {
            F3_threef.instance.onActivityResult(requestCode, resultCode, data);
        }
        // Only the F1_firstf forwarding and UMShareAPI sit in the try, so an exception from the
        // former skips the UMShareAPI callback.
        try {
            if (null != F1_firstf.instance) {
                F1_firstf.instance.onActivityResult(requestCode, resultCode, data);
            }
            //友盟分享/登录回调
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Setup runs only when the first result is a grant; a denial or an empty result array
        // leaves the web-view component without setup from this path.
        if (requestCode == REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            //检测权限通过
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //初始化
                initX5Component();
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns false so the fling is reported as not handled.
        return false;
    }

}
