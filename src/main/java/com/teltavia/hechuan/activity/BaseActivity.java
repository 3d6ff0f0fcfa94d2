/*
 * Base screen that injects views and handles a back-swipe. Subclasses call setContentView, which
 * then binds every @ID field of their classes to views found by resource id name. initComponents
 * does the same for any other holder object and root view. dispatchTouchEvent passes each touch
 * through a GestureDetector created in onCreate, so onCreate must run before any touch arrives. A
 * rightward fling calls onBackPressed, and the progress dialog is created once and reused.
 */
package com.teltavia.hechuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Base of the app's screens: binds fields to views by id name after setContentView, keeps the
 * activity as mContext, tells whether a network is up, shows a progress dialog and finishes
 * the screen on a fling to the right (subclasses return false from onFling to keep it).
 */
public abstract class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

    /** Binds the field to the view whose id has this name (the field's own name if unset). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        String value() default "";
    }

    /**
     * Set to this in onCreate, so anonymous callbacks in subclasses can reach the activity as a
     * Context.
     */
    protected Activity mContext;
    private GestureDetector gestureDetector;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks from the concrete class up to, but not including, BaseActivity, so @ID fields
        // declared in intermediate subclasses are bound too.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id != null) {
                    bind(this, getWindow().getDecorView(), this, field, id.value());
                }
            }
        }
    }

    /** Binds each view-typed field of holder to the view under root whose id has the field's name. */
    public static void initComponents(Context context, View root, Object holder) {
        // Only fields declared by the holder's own class are used, not inherited ones; every
        // View-typed field is tried, annotated or not.
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                bind(context, root, holder, field, "");
            }
        }
    }

    private static void bind(Context context, View root, Object target, Field field, String name) {
        // getIdentifier looks the name up among the app package's "id" resources and returns 0
        // when there is none; the field is then left as it was.
        int id = context.getResources().getIdentifier(name.isEmpty() ? field.getName() : name, "id", context.getPackageName());
        if (id == 0) {
            return;
        }
        try {
            field.setAccessible(true);
            // If the id exists but is not in this view tree, findViewById returns null and the
            // field is set to null.
            field.set(target, root.findViewById(id));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and having no active network both count as offline, and so does a
        // network that exists but is not yet connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showProgressDialog(String message) {
        // One dialog is made on first use and kept; later calls only change its message before
        // showing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector consumes the event, because onFling returned true, the event never
        // reaches the views; otherwise it is dispatched as usual.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only when it ends more than 200 pixels right of where it started and is
        // faster across than down. Example: x from 100 to 350 at velocityX 1500 and velocityY 400
        // gives 250 > 200 and 1500 > 400, so the screen goes back. e1 can be null when the
        // detector missed the down event.
        if (e1 != null && e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > Math.abs(velocityY)) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Returning false from the other gesture callbacks leaves those touches to the normal
     * dispatch.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
