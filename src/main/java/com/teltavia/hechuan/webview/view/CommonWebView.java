/*
 * Wraps an X5 WebView created in code, with JavaScript and DOM storage turned on. setData wires
 * the bars, registers the bridge and loads the item's URL. Afterwards the bridge calls back into
 * this view through JsCallbackInfterface to reconfigure the bars, open the comment input or show a
 * grading dialog. The host forwards lifecycle calls and activity results, which are dispatched by
 * request code to the bridge so the page receives the outcome.
 */
package com.teltavia.hechuan.webview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.PushToControllerDataClass;
import com.teltavia.hechuan.dataclass.SettingClass;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.interfacer.JsCallbackInfterface;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.util.UpPictureUtils;
import com.teltavia.hechuan.util.WebViewUtils;
import com.teltavia.hechuan.webview.model.BottomBarConfig;
import com.teltavia.hechuan.webview.model.TopBarConfig;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

/**
 * The page of the web screen: an X5 WebView that keeps links inside, with the page bridge
 * (JavascriptInterfaceUtils) registered as "AppJsObj"; it hands the page's bar and share
 * settings to the top and bottom bars, and opens the native views the page asks for. Pages open
 * at the saved font size (the share menu's "字体设置" mapping).
 */
public class CommonWebView extends FrameLayout implements JsCallbackInfterface {
    private final WebView webView;
    private CommonTopBar topBar;
    private CommentBottomView bottomView;
    private JavascriptInterfaceUtils jsUtils;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebview() {
        return webView;
    }

    /** Binds the bars and the bridge, then loads the item's page. The two layouts are not used. */
    public void setData(CommonTopBar topBar, NewListItemDataClass.NewListInfo info, CommentBottomView bottomView,
                        FrameLayout contentLayout, FrameLayout videoLayout, WebViewIntentParam param) {
        this.topBar = topBar;
        this.bottomView = bottomView;
        // The view must live in an Activity, because the context is cast here and in the callbacks
        // below; any other context throws ClassCastException.
        Activity activity = (Activity) getContext();
        jsUtils = new JavascriptInterfaceUtils(activity, this, UMShareAPI.get(activity), info, this, webView);
        // Registered before loadUrl below, because an interface added later only appears after the
        // next page load.
        webView.addJavascriptInterface(jsUtils, "AppJsObj");
        WebViewUtils.setUserAgentString(webView, activity);
        // The font setting is read from the row with id 1; with no such row the page keeps the
        // WebView's default zoom.
        SettingClass setting = new SettingDao(activity).queryForId(1);
        if (setting != null) {
            setFontSize(setting.fontsize);
        }
        // Without an item or with an empty URL nothing is loaded, but the bars and the bridge stay
        // bound.
        if (info != null && !TextUtils.isEmpty(info.url)) {
            loadUrl(info.url);
        }
    }

    /** The share menu's "字体设置" step (0 to 3) as the page's text zoom: 100, 115, 130 or 145 percent. */
    public void setFontSize(int fontsize) {
        // Each step adds 15 percent, so step 2 gives 100 + 15 × 2 = 130.
        webView.getSettings().setTextZoom(100 + 15 * fontsize);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Lifecycle calls are forwarded so the engine pauses and resumes with the host screen.
     */
    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    /**
     * A page opened for a result (reload request code or 1001) gets its callback or a reload; the
     * screens the bridge opened hand their result to the page's callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check runs before the result code is looked at, so the page's callback or reload
        // happens even when the opened screen was cancelled.
        if (requestCode == JavascriptInterfaceUtils.WEBVIEW_RELOAD || requestCode == 1001) {
            JavascriptInterfaceUtils.actWebViewCallBack(data, (Activity) getContext(), webView);
        }
        // Every branch below needs a successful result and a bound bridge, so before setData
        // nothing is forwarded.
        if (resultCode != Activity.RESULT_OK || jsUtils == null) {
            return;
        }
        if (requestCode == JavascriptInterfaceUtils.LOGIN_BACK_KEY) {
            jsUtils.callBackJsFunction();
        } else if (requestCode == JavascriptInterfaceUtils.GET_POSITION_CODE) {
            // The chosen position arrives as a JSON string under "locationJsonString".
            JavascriptInterfaceUtils.backPositionFunction(data.getStringExtra("locationJsonString"), (Activity) getContext(), webView);
        } else if (requestCode == 30001) {
            JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(data, webView);
        } else if (requestCode == UpPictureUtils.CHOICE_PICTURE) {
            new UpPictureUtils().callBackChoicePicture((Activity) getContext(), data, jsUtils);
        } else if (requestCode == 1111) {
            // The uploaded file's name and URL come back as extras and go to the page's upload
            // callback.
            jsUtils.fileUploadCallackFun(data.getStringExtra("fileName"), data.getStringExtra("fileUrl"));
        } else if (requestCode == JavascriptInterfaceUtils.CAMER_UPLOAD_SUCCESS) {
            // The photo is read from the bridge's mCurrentPhotoPath, not from data.
            jsUtils.getPhotoUploadMethod(jsUtils.mCurrentPhotoPath);
        } else if (requestCode == JavascriptInterfaceUtils.GRALLY_UPLOAD_SUCCESS) {
            // A gallery result gives a content URI, whose DATA column is queried for the file
            // path; only the first row is used.
            Cursor c = getContext().getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                jsUtils.getPhotoUploadMethod(c.getString(0));
                c.close();
            }
        }
    }

    /** The bridge's permission requests need nothing more here; the host reloads on a location grant. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The page sits below the top bar in a vertical layout, so it follows the bar by itself. */
    public void onRefreshHeight(WebViewIntentParam param) {
    }

    /**
     * Bar settings from the page are ignored until setData has bound the top bar.
     */
    public void setTopBarConfig(TopBarConfig config) {
        if (topBar != null) {
            topBar.setTopBarConfig(config);
        }
    }

    /** isShowBottom "0" hides the comment bar, "1" shows it. */
    public void setBottomBarConfig(BottomBarConfig config) {
        // A config without isShowBottom leaves the bar as it is. After trimming, only "0" hides
        // it, so " 0 " hides the bar and "2" shows it.
        if (bottomView != null && config.getIsShowBottom() != null) {
            bottomView.setVisibility("0".equals(config.getIsShowBottom().trim()) ? View.GONE : View.VISIBLE);
        }
    }

    public void setShareConfig(ShareDialogBean bean, CommonWebView commonWebView) {
        if (topBar != null) {
            topBar.setShareDialogBean(bean);
        }
    }

    /** showNativeView "openCommentPage": the comment bar's input. */
    @Override
    public void callbackReplyComment(PushToControllerDataClass ptcdc) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread because bridge calls may arrive on another; with no
                // comment bar bound, the request is ignored.
                if (bottomView != null) {
                    bottomView.openInput();
                }
            }
        });
    }

    /** showNativeView "openGradeDialog": the governance grading's five stars; the grade goes to wz/score.html. */
    @Override
    public void showGradeDialog(final String id) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created fresh on every request, so each grading starts at zero stars.
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // the layout carries the title
                dialog.setContentView(R.layout.fivestars);
                final int[] stars = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
                // A one-element array lets the star listeners change the grade that the finish
                // listener reads.
                final int[] grade = {0};
                for (int i = 0; i < stars.length; i++) {
                    // Star n marks stars 1 to n as pressed and the rest as normal: tapping the
                    // third star sets grade 3 and fills stars 1 to 3.
                    final int n = i + 1;
                    dialog.findViewById(stars[i]).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            grade[0] = n;
                            for (int j = 0; j < stars.length; j++) {
                                ((ImageView) dialog.findViewById(stars[j])).setImageResource(j < n ? R.drawable.star_press : R.drawable.star_normal);
                            }
                        }
                    });
                }
                dialog.findViewById(R.id.bt_finish).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing with no star tapped only shows a toast and leaves the dialog
                        // open.
                        if (grade[0] == 0) {
                            BaseTools.getInstance().showToast(getContext(), "请点击星星评分");
                            return;
                        }
                        Map<String, String> params = HttpHelper.userParams(getContext());
                        // A null id is sent as an empty string.
                        params.put("id", id == null ? "" : id);
                        params.put("score", String.valueOf(grade[0]));
                        HttpHelper.getInstance().post(null, Net.URL + "wz/score.html", params, new HttpCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                BaseTools.getInstance().showToast(getContext(), "评分提交成功");
                            }

                            @Override
                            public void onFailure(String reason) {
                                BaseTools.getInstance().showToast(getContext(), reason);
                            }
                        });
                        // The dialog closes right after the post is sent, without waiting for the
                        // reply, which only shows as a toast.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
