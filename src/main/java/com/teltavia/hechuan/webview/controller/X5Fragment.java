/*
 * Shows a detail page in a web view, framed by a top bar and a comment bar and configured from the
 * fragment's arguments. On first view creation it reads the serialized intent parameters and list
 * item, wires the three views together, and applies visibility, collect, like, share and theme
 * options. It also registers a shared broadcast receiver. Every view creation requests business
 * detail from the server and passes it to both bars. On resume it reloads the session id and token
 * and may run a page login callback; photo, gallery, permission and activity results are routed to
 * the web view and bottom bar, and visits are recorded on start and stop.
 */
package com.teltavia.hechuan.webview.controller;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.ReadLocalImageActivity;
import com.teltavia.hechuan.common.UserIntegralSystem;
import com.teltavia.hechuan.common.VisitRecord;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.control.ParamControl;
import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.InfomationDetailDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.fragement.NewPoliticsPlfFragment;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.interfacer.CommentInterface;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.util.WebViewUtils;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;
import com.teltavia.hechuan.webview.view.CommentBottomView;
import com.teltavia.hechuan.webview.view.CommonTopBar;
import com.teltavia.hechuan.webview.view.CommonWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class X5Fragment extends Fragment implements CommentInterface {
    /**
     * Request code for the one-picture gallery picker; TAKE_PICTURE is used for camera capture,
     * and the storage code below is also matched in onRequestPermissionsResult.
     */
    private static final int CHOOSEPICTURE = 1008;
    private static final int TAKE_PICTURE = 0;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 110;

    public X5Fragment() {
    }

    /**
     * Cached across view recreation, so inflation and the argument-driven setup in onCreateView
     * run once per fragment instance.
     */
    private View mView = null;
    private CommonWebView webView;

    private LinearLayout lldaynighmode;

    private CommentBottomView commentBottomView;
    private WebViewIntentParam mIntentParam;
    private NewListInfo mNewListInfo;
    /**
     * 社区ID
     */
    private String communityId;

    private FrameLayout contentLayout;
    private FrameLayout videoLayout;

    private UserClass user;
    private String token;
    private String tokenParams;
    private CommonTopBar mTopBar;

    private Timer timer;
    private TimerTask task;
    /**
     * Counted up on the UI thread by the timer task; when it reaches 5, reading points are
     * granted.
     */
    private int secondsOnPage = 0;

    private UMShareAPI mShareAPI;
    private String newstitle;
    private String newsid;
    private String informationId;

    /**
     * Set true only when the receiver is actually registered, so onDestroy unregisters only in
     * that case.
     */
    private Boolean isRegister = false;
    private Boolean isRegister2 = false;

//数据统计
    Date intoDate;


    /**
     * 从数据库中检索sesionId
     * @return token参数字符串
     */
    private String getSessionIdAndToken(){
        // The user is always row 1. A missing row makes user null, the getter throws, the
        // exception is caught, and the previous tokenParams is returned unchanged.
        try {
            UserDao dao = new UserDao(getActivity().getApplicationContext());
            user = dao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())){
                Configs.sessionId = "";
            }else{
                Configs.sessionId = user.getSessionId();
            }
            if(TextUtils.isEmpty(user.getToken())){
                token = "";
            }else{
                token = user.getToken();
            }
            tokenParams = Configs.getTokenParams(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }

    /**
     * 重新设置ua
     */
    public void setUA(){
        // Skipped until initView has found the web view.
        if (webView!=null && webView.getWebview()!=null)
        WebViewUtils.setUserAgentString(webView.getWebview(),getActivity());
    }


    /**
     * 停掉Timer和Task
     */
    private void stopTimer() {
        // Both fields are cancelled and nulled so a later startTimer builds a fresh Timer and
        // task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void onBackPressed() {
        mTopBar.onBack();
    }

    /**
     * 开启timer，计满5秒后增加阅读积分
     */
    private void startTimer() {
        // The task runs at once and then every 1000 ms. Ticks at 0 s to 4 s raise the counter from
        // 0 to 5, and the tick at about 5 s sees 5, grants points for sourceType "1" and stops the
        // timer.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    if (secondsOnPage == 5) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mNewListInfo!=null&&!TextUtils.isEmpty(mNewListInfo.sourceType)&& mNewListInfo.sourceType.equals("1")) {
                                    UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(getActivity(),newsid);
                                }
                                stopTimer();
                            }
                        });
                    } else if (secondsOnPage < 5) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                secondsOnPage++;
                            }
                        });
                    }
                }
            };// 此处设置执行task的周期
            timer.schedule(task, 0, 1000);
        }
    }

    @Override
    public void onResume() {
        // The web view is resumed before super. The tokens are then re-read, because a login in
        // another screen may have changed them.
        webView.onResume();
        super.onResume();
        //获取SessionId
        getSessionIdAndToken();
        // The phone-login flag is one-shot: it is cleared before the page callback runs, so a
        // later resume does not call it again. For a callback named cb the URL is "javascript:cb("
        // + tokenParams + ")", using the tokens refreshed just above; only a page of the app's own
        // hosts gets it.
        if ((boolean) SPreferencesmyy.getData(getActivity(), "isPhoneLogined", false)&&!TextUtils.isEmpty(JavascriptInterfaceUtils.loginBackActionJsFunction)) {
            SPreferencesmyy.setData(getActivity(), "isPhoneLogined", false);
            String u = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
            if (JavascriptInterfaceUtils.isAppPage(webView.getWebview().getUrl()))
                webView.loadUrl(u);
        }
    }


    @Override
    public void onPause() {
        try {
            // A failure while pausing the web view is printed, and super.onPause still runs.
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    private String strCurrentTime = "";
    private String leaveCurrentTime = "";
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Reads setting row 1. An isNightStyle of 0 gives a transparent overlay; any other value gives
     * black at alpha 0x99, about 60 % opacity. A missing row throws, and the exception is caught,
     * leaving the background as it was.
     */
    public void settinglldaynighmode(){
        try {
            SettingDao settingDao = new SettingDao(getActivity().getApplicationContext());
            if (settingDao.queryForId(1).isNightStyle == 0) {   //正常模式
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation and overrides the activity's pan mode with resize, so the
        // comment input pushes the layout up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Inflation and getIntentParam happen only the first time; later calls return the cached
        // view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.x5_fragment, container, false);
            getIntentParam();
        }
        // The detail request and the entry timestamp are refreshed on each view creation, so
        // onStart/onStop record visits from this moment.
        getBusinessDetail();
        Date currentTime = new Date(System.currentTimeMillis());
        //设置时间显示格式
        strCurrentTime = formatter.format(currentTime);
        intoDate = new Date();
        // Articles with sourceType "1" earn reading points as soon as the view is created.
        if(mNewListInfo!=null&&!TextUtils.isEmpty(mNewListInfo.sourceType)&& mNewListInfo.sourceType.equals("1"))
        {
            UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(getActivity(),newsid);
        }

        return mView;
    }

    /**
     * 对View的初始化
     */
    private void initView() {
        // The three views are found first, because every later setData call cross-links them: the
        // top bar and bottom bar each receive the web view, and the web view receives both bars
        // plus the content and full-screen video layouts.
        mShareAPI = UMShareAPI.get(getActivity());
        mTopBar = mView.findViewById(R.id.mTopBar);
        commentBottomView = mView.findViewById(R.id.comment_bottom_view);
        webView = mView.findViewById(R.id.webView);
        communityId = mIntentParam.communityId;
        mTopBar.setCommunityId(communityId);
        mTopBar.setData(mIntentParam,webView,mNewListInfo,this);
        commentBottomView.setCommunityId(communityId);
        // Collect is hidden for community pages here, but getIntentParam sets collect visibility
        // again afterwards and overrides this.
        if (!TextUtils.isEmpty(communityId)) {
            commentBottomView.setShowcollect(false);
        }
        commentBottomView.setData(mNewListInfo,this,mTopBar,webView);
        commentBottomView.setDataWebView(webView);
        contentLayout = mView.findViewById(R.id.new_x5_content_layout);
        videoLayout = mView.findViewById(R.id.new_detail_video_layout);
        webView.setData(mTopBar, mNewListInfo, commentBottomView, contentLayout, videoLayout,mIntentParam);
        lldaynighmode = (LinearLayout)mView.findViewById(R.id.lldaynighmode);
        // Same night-mode overlay logic as settinglldaynighmode, applied once at setup.
        try {
            SettingDao settingDao = new SettingDao(getActivity().getApplicationContext());
            if(settingDao.queryForId(1).isNightStyle==0){   //正常模式
                if(lldaynighmode!=null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            }else{
                if(lldaynighmode!=null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 获取intent传过来的参数
     */
    private void getIntentParam() {
        // All setup sits in one try. Any exception, such as a null bundle or a null list item
        // reaching its getters, is printed and the remaining steps are skipped without any further
        // handling.
        Bundle bundle = getArguments();
        try {
            /**传入指定界面的参数**/
            mIntentParam = (WebViewIntentParam) bundle.getSerializable("intentParam");
            /**获取新闻列表页面传递过来的对象**/
            mNewListInfo = (NewListInfo) bundle.getSerializable("newscontent");
            if (mNewListInfo != null) {
                newsid = mNewListInfo.id;
                informationId = mNewListInfo.informationId;
                newstitle = mNewListInfo.title;
            }

            // initView needs mIntentParam and mNewListInfo, so it must run after they are read
            // above.
            initView();
             /*是否需要隐藏头部*/
            if (mIntentParam.isHideTop) {
                mTopBar.setVisibility(View.GONE);
            } else {
                mTopBar.setVisibility(View.VISIBLE);
            }
            /*是否需要隐藏底部*/
            if (mIntentParam.isHideBottom) {
                commentBottomView.setVisibility(View.GONE);
            } else {
                commentBottomView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mIntentParam.communityId)){
                commentBottomView.setCommunityId(mIntentParam.communityId);
            }
            // Items with sourceType "1" always show collect, whatever the intent flag says.
            if ("1".equals(mNewListInfo.getSourceType())){
                commentBottomView.setShowcollect(true);
            }else{
                commentBottomView.setShowcollect(mIntentParam.isShowCollect);
            }
            // Only a true flag changes the like button; false leaves the bottom view's default.
            if (mIntentParam.isShowZan) {
                commentBottomView.hideBottomZan(false);
            }
            commentBottomView.setShowShare(mIntentParam.isshowShare);

            // The alternate theme applies only when the context type is not "3" and the detail
            // view type is "1".
            if (!"3".equals(mNewListInfo.getContextType())) {
                if ("1".equals(mNewListInfo.getDetailViewType())) {
                    mTopBar.setThemeConfig(true);
                    commentBottomView.setThemeConfig(true);
                }
            }
            // A view can have only one parent, so the cached view is detached before onCreateView
            // returns it for a new container.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            // The receiver is registered before the browse broadcast below is sent, so that
            // receiver can get it.
            registerBoradcastReceiver();
            if (!TextUtils.isEmpty(mNewListInfo.sourceType)&&mNewListInfo.sourceType.trim().equals("2")) {
                sendBoradCastView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入相册
     */
    @Override
    public void goToCommentGallery() {
        try {
            // Without storage permission this call only requests it. The user has to trigger the
            // gallery again after granting it.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {

                Intent intent = new Intent(getActivity(), ReadLocalImageActivity.class);
                intent.putExtra("picNum", 1);
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    @Override
    public void takePhoto() {
        try {
            //动态获取相机权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new
                        String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The path has the form <external storage>/myimage/<current millis>.jpg. It is
                // kept on the bottom bar so that onActivityResult can hand it back with the
                // result.
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory() + "/" + "myimage" + "/" + System.currentTimeMillis() + ".jpg";
                File file = new File(commentBottomView.mCamerPath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0及以上
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Started from the activity rather than the fragment, so the result reaches
                // X5Activity with request code 0, and the activity forwards it here.
                getActivity().startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK, the web view and the bottom bar with the same
        // request code; the bottom bar also receives the last camera path.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
        commentBottomView.onActivityResult(requestCode, resultCode, data,commentBottomView.mCamerPath);
    }

    @Override
    public void onDestroy() {
        Date currentTimeNow = new Date(System.currentTimeMillis());
        leaveCurrentTime = formatter.format(currentTimeNow);
        // The receiver belongs to NewPoliticsPlfFragment.instance. It is unregistered only if this
        // fragment registered it.
        if (NewPoliticsPlfFragment.instance != null) {
            if (isRegister) {
                getActivity().unregisterReceiver(NewPoliticsPlfFragment.instance.mBroadcastReceiver);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart records the entry with no end time, and onStop records it again with the current
        // time as the end. Both use the intoDate set at view creation.
        VisitRecord.visitIntoDetailRecord(getActivity(),mNewListInfo,intoDate,null);
    }
    @Override
    public void onStop() {
        super.onStop();
        VisitRecord.visitIntoDetailRecord(getActivity(),mNewListInfo,intoDate,new Date());
    }

    //注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configs.POLITICS_VIEW_DETAIL);
        // With no NewPoliticsPlfFragment instance nothing is registered and isRegister stays
        // false.
        if (NewPoliticsPlfFragment.instance != null) {
            isRegister = true;
            getActivity().registerReceiver(NewPoliticsPlfFragment.instance.mBroadcastReceiver, myIntentFilter);
        }
    }

    //发送广播
    public void sendBoradCastView() {
        // Carries the flag "BrowseVolume" and the item id, so the receiver can count a view for
        // this item.
        Intent intent = new Intent(Configs.POLITICS_VIEW_DETAIL);
        intent.putExtra("politicsFlag", "BrowseVolume");
        intent.putExtra("politicsId", mNewListInfo.id);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The web view sees every permission result before the request-code switch below.
        if(webView!=null){
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // 请求被中断时grantResults为空
        switch (requestCode) {
            case 101: {
                // For code 101 only the first result is checked; that is the camera permission,
                // because takePhoto lists it first.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("授权成功");
                } else {
                    ToastUtils.showShort("授权失败");
                }
                break;
            }
            case JavascriptInterfaceUtils.ACCESS_COARSE_LOCATION_CODE: {
                // The page bridge's getLatLong asks for location under this code. On grant the
                // page reloads; on denial nothing is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("授权成功");
                    if(webView!=null){
                        webView.reload();
                    }
                }
                break;
            }
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("授权成功");
                } else {
                    ToastUtils.showShort("授权失败");
                }
                break;
            }
        }
    }

    /**
     * 查看详情
     */
    private void getBusinessDetail() {
        // Without a list item or a source type no request is made, and both bars keep their
        // defaults.
        if (mNewListInfo == null || mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType)) {
            return;
        }
        UserDao userDao = new UserDao(getActivity());
        UserClass uc = userDao.queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        // A missing user row or field is sent as an empty string.
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        // Ad items are looked up by informationId and other items by id.
        params.put("sourceId", Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.getId());
        if (!TextUtils.isEmpty(mIntentParam.columnsId))
            params.put("communityId", mIntentParam.columnsId);
        params.put("sourceType", mNewListInfo.getSourceType());
        params.put("columnsType", ParamControl.getColumnsType(mIntentParam.columnsId, mNewListInfo.getSourceType()));

        String url = Net.URL + "getBusinessDetail.html";
        // Success passes the same detail object to both bars; a failure is ignored.
        HttpHelper.getInstance().post(null, url, params, new HttpCallBack<InfomationDetailDataClass>() {
            @Override
            public void onSuccess(InfomationDetailDataClass detailDataClass) {
                mTopBar.setBusinessDetail(detailDataClass);
                commentBottomView.setBusinessDetail(detailDataClass);
            }
            @Override
            public void onFailure(String reason) {

            }
        });
    }
}
