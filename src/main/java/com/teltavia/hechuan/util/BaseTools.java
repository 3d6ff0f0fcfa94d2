package com.teltavia.hechuan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.ShareDialog;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.InfomationDetailDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.interfacer.IsCollectedInterface;
import com.teltavia.hechuan.view.MyViewPagerScrollble;
import com.teltavia.hechuan.webview.view.CommonWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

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
        ShareDialog dialog = new ShareDialog(activity, webView, items, bean, listener, flag, commonWebView, collected);
        dialog.show();
        return dialog;
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public String getUnFormatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Calendar days from the day of close to the day of current (both getUnFormatTime texts). */
    public static long getDayBetweenTwoDate(String current, String close) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return TimeUnit.MILLISECONDS.toDays(day.parse(current).getTime() - day.parse(close).getTime());
    }

    /** Opens the page of the column with this name or code, if the tab shows it. */
    public void jumpToColumn(String column, ArrayList<GetColumnRequestDataClass.ColumnsInfo> columns, MyViewPagerScrollble pager) {
        for (int i = 0; columns != null && i < columns.size(); i++) {
            if (column.equals(columns.get(i).name) || column.equals(columns.get(i).code)) {
                pager.setCurrentItem(i);
                return;
            }
        }
    }

    public void closeKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
