package com.teltavia.hechuan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.ShareDialog;
import com.teltavia.hechuan.dataclass.InfomationDetailDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.interfacer.IsCollectedInterface;
import com.teltavia.hechuan.webview.view.CommonWebView;

/**
 * Small helpers of the app's screens: toasts, alerts, the network check and the share dialog.
 */
public class BaseTools {
    private static final BaseTools INSTANCE = new BaseTools();

    public static BaseTools getInstance() {
        return INSTANCE;
    }

    /** True when the text is not made of digits only. */
    public boolean isNotNumber(String str) {
        return !str.matches("\\d+");
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void alertDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public boolean isNetworkOK(Context context) {
        return BaseActivity.isNetworkAvailable(context);
    }

    /** Fills the share bean from the backend's detail of the item (its description as the shared text). */
    public void getShareValue(String[] items, InfomationDetailDataClass dc, NewListItemDataClass.NewListInfo info, ShareDialogBean bean) {
        if (dc == null || dc.data == null) {
            return;
        }
        bean.shareImageUrl = dc.data.shareImgUrl;
        bean.shareTitle = dc.data.shareTitle;
        bean.shareContext = TextUtils.isEmpty(dc.data.shareDescription) ? bean.shareDescription : dc.data.shareDescription;
        bean.shareUrlQQ = dc.data.shareUrlQQ;
        bean.shareUrlQzone = dc.data.shareUrlQzone;
        bean.shareUrlWx = dc.data.shareUrlWx;
        bean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
        bean.shareUrlWeibo = dc.data.shareUrlWeibo;
    }

    /**
     * Opens the share dialog: the share platforms, then the menu items (labels, may be null). tag
     * is not used; flag is handed back to the listener.
     */
    public ShareDialog openShareDialog(Activity activity, WebView webView, String[] items, ShareDialogBean bean,
                                       ShareDialog.MyDialogListener listener, int flag, Object tag,
                                       CommonWebView commonWebView, IsCollectedInterface collected) {
        ShareDialog dialog = new ShareDialog(activity, items, bean, listener, flag, commonWebView, collected);
        dialog.show();
        return dialog;
    }
}
