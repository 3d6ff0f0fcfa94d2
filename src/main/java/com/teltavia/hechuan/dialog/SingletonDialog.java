/*
 * Keeps one process-wide modal dialog for two account conditions, chosen by the type given to
 * showDialog: type 1 marks stored user row 1 as logged out and offers a new login, and type 2 asks
 * for a new password. showDialog fills the title, message and button-text fields, then builds and
 * shows a TDialog on the current top activity unless the isShowing flag says a dialog is already
 * open. Keys and outside touches do not close the dialog. Its only button calls disMiss, which
 * clears the flag, and then starts the login or password-reset screen. showDialog needs a
 * BaseActivity on top, because that activity's fragment manager hosts the dialog.
 */
package com.teltavia.hechuan.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.firstpage.ForgetPasswordActivity;
import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;

public class SingletonDialog {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SingletonDialog instance ;
    /**
     * The dialog last built or clicked; disMiss acts on it, so a dialog must have been shown
     * before disMiss is called.
     */
    private TDialog dialog;
    /**
     * Read by the bind listener when the dialog view is bound; showDialog overwrites it on every
     * call.
     */
    private String infoTitle = "";
    private String infoContent = "";
    private String infoClick = "";
    private int mType; // 1代表登录已过期，2代表密码强度过低需重设
    private Intent intent = null;
    /**
     * Prevents stacked dialogs: it is set after show and cleared only by disMiss.
     */
    private boolean isShowing;
    private UserClass userClass;

    private SingletonDialog(){}

    /**
     * Takes the class lock on every call, so concurrent first calls still create a single
     * instance.
     */
    public static SingletonDialog getInstance(){
        synchronized (SingletonDialog.class){
            if(instance == null){
                instance = new SingletonDialog() ;
            }
        }
        return instance ;
    }

    public void showDialog(int type){
        // Uses the same class lock as getInstance, so two showDialog calls cannot interleave;
        // disMiss does not take this lock.
        synchronized (SingletonDialog.class){
            // Loads user row 1 for both types, but only type 1 changes it.
            userClass = new UserDao(ActivityUtils.getTopActivity()).queryForId(1);
            final Activity activity = ActivityUtils.getTopActivity();
            mType = type;
            if (mType == 1) {
                // Only the plain text of the styled span is kept, because the result is turned
                // into a String.
                infoTitle = new SpanUtils().append("温馨提示").setForegroundColor(ContextCompat.getColor(activity, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoContent = new SpanUtils().append("您的账号登录已过期或已在其他地方登录，请重新登录").setForegroundColor(ContextCompat.getColor(activity, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoClick = "立即登录";
                // Clearing the token, nickname and phone, setting the login flag to 0 and saving
                // the row all happen even when a dialog is already open.
                userClass.token = "";
                userClass.nickname = "";
                userClass.is_login = 0;
                userClass.telephone = "";
                new UserDao(activity).update(userClass);
            } else if (mType == 2) {
                infoTitle = new SpanUtils().append("温馨提示").setForegroundColor(ContextCompat.getColor(activity, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoContent = new SpanUtils().append("检测到您的密码强度过低，为了保证您的账户安全，您需要重新设置6-20位包含字母和数字的密码。").setForegroundColor(ContextCompat.getColor(activity, R.color.all_c3)).setFontSize(16, true).create().toString();
                infoClick = "立即修改";

            }
            // A call while a dialog is open still updates the text fields and, for type 1, the
            // user row, but does not build a second dialog.
            if(isShowing)
                return ;

            // The cast requires the top activity to be a BaseActivity.
            dialog = new TDialog.Builder(((BaseActivity)activity).getSupportFragmentManager())
                    .setLayoutRes(R.layout.item_deltopic_note)
                    .setScreenWidthAspect(activity,0.96f)
                    .setGravity(Gravity.CENTER)
                    .setCancelableOutside(false)
                    .setDialogAnimationRes(R.style.dialog_fragment_bottom_anim)
                    .addOnClickListener(R.id.tvNewsNoteOk)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true consumes every key, back included, so no key closes
                            // the dialog.
                            return true;
                        }
                    }).setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            // Reads the text fields as they are when the view is bound; hiding the
                            // cancel button leaves a single button.
                            viewHolder.setTextColor(R.id.tvNewsNoteOk,activity.getResources().getColor(R.color.all_c6));
                            viewHolder.setTextColor(R.id.tvNewsNoteCancel,activity.getResources().getColor(R.color.all_c6));
                            viewHolder.setText(R.id.tvRedHint, infoContent) ;
                            viewHolder.setText(R.id.tvNewsNoteTitle,infoTitle);
                            viewHolder.setText(R.id.tvNewsNoteOk,infoClick);
                            viewHolder.setVisibility(R.id.tvNewsNoteCancel,View.GONE);
                            viewHolder.setTextColor(R.id.tvRedHint,activity.getResources().getColor(R.color.all_c6));
                        }
                    }).setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            // Points the field at the clicked dialog so that disMiss closes this
                            // one.
                            dialog = tDialog;
                            switch (view.getId()) {
                                // The button starts the next screen and closes the dialog, which
                                // nothing else closes (it takes no key and no outside touch).
                                case R.id.tvNewsNoteOk:
                                    disMiss();
                                    // The type this dialog was built and worded for; a later call
                                    // while it is open does not change what its button opens.
                                    switch (type) {
                                        case 1:
                                            intent = new Intent(activity, LoginActivity.class);
                                            // The activity's onActivityResult receives the
                                            // login result under this request code.
                                            activity.startActivityForResult(intent, JavascriptInterfaceUtils.LOGIN_BACK_KEY);
                                            break;
                                        case 2:
                                            intent = new Intent(activity, ForgetPasswordActivity.class);
                                            intent.putExtra("str", "重设密码");
                                            // Started without a request code, so unlike the login
                                            // screen, no result comes back to the activity.
                                            activity.startActivity(intent);
                                            break;
                                    }
                                    break;
                            }
                        }
                    }).create();
            if(!isShowing)
                dialog.show();
            // Set after show so that later calls return at the check above until disMiss resets
            // it.
            isShowing = true ;
        }
    }

    /**
     * Clears the flag before dismissing; dismissAllowingStateLoss lets the dismissal go through
     * even after the host activity has saved its state.
     */
    public void disMiss(){
        isShowing = false ;
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Reports the flag rather than the dialog's own state, so it stays true until disMiss runs.
     */
    public boolean isShowing(){
        return isShowing ;
    }

}
