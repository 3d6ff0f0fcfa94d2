/*
 * Shows a full-screen consent dialog with a text body, agree and disagree buttons, and two links
 * that open web pages. The constructor does all the setup: it stores the text and callbacks, then
 * setDialogView inflates and binds the layout, fills in the text, sizes the window and shows it,
 * so callers need not call show. Back presses and outside touches are ignored, so the buttons are
 * the only way out. Agree dismisses the dialog before notifying its callback, while disagree only
 * notifies.
 */
package com.teltavia.hechuan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;

/**
 * 隐私政策对话框
 */
public class PrivacyPloicyDialog extends Dialog implements View.OnClickListener {

    /**
     * An Activity rather than a plain Context is needed because the window setup reads the display
     * through its window manager and the link pages are launched from it.
     */
    Activity mContext;
    private TextView tv_title, tv_content;
    Button btConfirm, btDisAgree;
    private TextView tv_privacy_check;
    private View view;

    String content;
    OnAgreeClick mOnAgreeClick;
    OnDisAgreeClick mOnDisAgreeClick;

    /**
     * Either callback may be null; the matching button then adds nothing beyond its own built-in
     * behaviour.
     */
    public PrivacyPloicyDialog(Activity context, String content, OnAgreeClick mOnAgreeClick, OnDisAgreeClick onDisAgreeClick) {
        super(context, R.style.dialogPrivacyPloicy);
        this.mContext = context;
        this.content = content;
        this.mOnAgreeClick = mOnAgreeClick;
        this.mOnDisAgreeClick = onDisAgreeClick;
        // Runs last so that initData sees the stored content; the dialog is already visible when
        // the constructor returns.
        setDialogView();
    }

    /**
     * Can be called after construction because tv_content is bound in the constructor. An empty or
     * null string keeps the current text, and unlike the initial text no leading space is added.
     */
    public void setContent(String content) {
        this.content = content;
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    @SuppressLint("InflateParams")
    private void setDialogView() {
        view = this.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        view.setClickable(true);
        this.initView();
        this.initData();

        super.setContentView(view, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = super.getWindow();
        android.view.WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.x = 0;// 位置设置
        // The y offset is the full display height in pixels, for example 1920 on a 1080x1920
        // screen; the next lines apply these attributes.
        wmlp.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wmlp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度
        wmlp.height=android.view.ViewGroup.LayoutParams.MATCH_PARENT;// 设置高度
        super.onWindowAttributesChanged(wmlp);
        // Together with the empty onBackPressed, this stops the user from closing the dialog
        // without choosing.
        super.setCanceledOnTouchOutside(false);
        super.show();
    }

    /**
     * 按返回键不关闭此弹窗
     */
    @Override
    public void onBackPressed() {
    }

    private void initView() {
        tv_title = (TextView) view.findViewById(R.id.tv_tit);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        btDisAgree = (Button) view.findViewById(R.id.btDisAgree);
        tv_privacy_check = view.findViewById(R.id.tv_privacy_check);
        btConfirm.setOnClickListener(this);
        btDisAgree.setOnClickListener(this);
        tv_privacy_check.setOnClickListener(this);
        view.findViewById(R.id.tv_agreement_check).setOnClickListener(this);
    }

    private void initData() {
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(" " + content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Dismisses first, then passes the dialog's root view to the callback rather than the
            // clicked button.
            case R.id.bt_confirm:
                super.dismiss();
                if (mOnAgreeClick != null) {
                    mOnAgreeClick.onClick(view);
                }
                break;
            // The dialog stays open here, and closing it is left to the callback.
            case R.id.btDisAgree:
                if (mOnDisAgreeClick != null) {
                    mOnDisAgreeClick.onClick(view);
                }
                break;
            // Both links open the web view with the top bar shown and the bottom bar and top menu
            // hidden; the dialog is not dismissed.
            case R.id.tv_privacy_check://隐私政策
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideBottom(true);
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideTopMore(true);
                webViewIntentParam.setTitleTop("隐私政策");
                IntentManager.intentToX5WebView(mContext,
                        webViewIntentParam, IntentManager.setInfoUrl(
                                "http://portal.example/online/privacy/index.html"));
                break;
            case R.id.tv_agreement_check://用户协议
                WebViewIntentParam webViewIntentParam1 = new WebViewIntentParam();
                webViewIntentParam1.setHideBottom(true);
                webViewIntentParam1.setHideTop(false);
                webViewIntentParam1.setHideTopMore(true);
                webViewIntentParam1.setTitleTop("用户协议");
                IntentManager.intentToX5WebView(mContext,
                        webViewIntentParam1, IntentManager.setInfoUrl(
                                "http://portal.example/online/agreement/index.html"));
                break;
            default:
                break;
        }
    }

    public interface OnAgreeClick {
        void onClick(View view);
    }

    public interface OnDisAgreeClick {
        void onClick(View view);
    }
}
