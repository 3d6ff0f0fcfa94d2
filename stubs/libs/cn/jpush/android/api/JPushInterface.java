package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), which is not served
 * here. There is no push server to report to, so the page statistics calls only log.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
