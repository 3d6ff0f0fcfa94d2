/*
 * Hosts a single web page fragment. On creation it registers itself with the shared activity
 * container, inflates its layout and adds the fragment, passing the launching intent's extras as
 * the fragment's arguments. After that it forwards back presses, activity results and permission
 * results to the fragment, and asks it to reset the browser user agent on every resume.
 */
package com.teltavia.hechuan.webview.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.common.ActContainer;

public class X5Activity extends BaseActivity {
    private X5Fragment x5Fragment;

    @ID(value = "linear_content")
    private LinearLayout linear_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode lasts only until the fragment creates its view, which switches the window to
        // resize mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActContainer.getInstance().addActivity(this);
        setContentView(R.layout.x5_activity);
        ActContainer.getInstance().addActivity(this);
        initFragment();
        ActContainer.getInstance().addActivity(this);
    }

    /**
     * 重新设置UA
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (x5Fragment!=null){
            x5Fragment.setUA();
        }
    }

    /**
     * init Fragment
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On a fresh instance the field is always null here, so the fragment is added; the show
        // branch applies only if this runs again on the same instance.
        if (x5Fragment == null) {
            x5Fragment = new X5Fragment();
            Bundle bundle = getIntent().getExtras();
            x5Fragment.setArguments(bundle);
            transaction.add(R.id.linear_content, x5Fragment);
        } else {
            transaction.show(x5Fragment);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back handling goes entirely to the fragment's top bar; super is not called, so the
        // default finish does not happen here.
        x5Fragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        x5Fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        x5Fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns false so the fling is not reported as handled.
        return false;
    }
}
