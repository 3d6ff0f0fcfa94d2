package com.teltavia.hechuan.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;

import java.util.Map;

/**
 * The user's points: reading an article earns them (point/task/read.html), so does the daily
 * sign-in of the home tab (point/task/sign.html), and a dialog shows what was earned.
 */
public class UserIntegralSystem {
    private static final UserIntegralSystem INSTANCE = new UserIntegralSystem();

    public static UserIntegralSystem getInstance() {
        return INSTANCE;
    }

    /** The reply data: points earned now (0 when this article already earned them) and the message. */
    public static class PointReply {
        public Point data;
    }

    public static class Point {
        public int point;
        public String message;
    }

    /** The reply of point/task/isSign.html: whether the user signed in today. */
    public static class SignState {
        public Sign data;
    }

    public static class Sign {
        public boolean isSign;
    }

    /** Shows the home sign-in button unless the user signed in today; a guest sees it (it leads to login). */
    public void homeIntegralIsSignIn(Activity activity, final FrameLayout layout) {
        HttpHelper.getInstance().post(null, Net.URL + "point/task/isSign.html", HttpHelper.userParams(activity), new HttpCallBack<SignState>() {
            @Override
            public void onSuccess(SignState state) {
                layout.setVisibility(state.data.isSign ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String reason) {
                layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Signs the user in for today: the points earned are shown and the button goes; a refusal is told. */
    public void homeUserIntegralSign(final LayoutInflater inflater, final Activity activity, final FrameLayout layout) {
        HttpHelper.getInstance().post(null, Net.URL + "point/task/sign.html", HttpHelper.userParams(activity), new HttpCallBack<PointReply>() {
            @Override
            public void onSuccess(PointReply reply) {
                layout.setVisibility(View.GONE);
                createCustomDialog(inflater, activity, reply.data.message, String.valueOf(reply.data.point));
            }

            @Override
            public void onFailure(String reason) {
                BaseTools.getInstance().showToast(activity, reason);
            }
        });
    }

    /** Asks for the reading points of the article; earned points are shown. A guest (no token) earns none: no call. */
    public void userIntegralAddPointOfReadArticle(final Activity activity, String newsId) {
        Map<String, String> params = HttpHelper.userParams(activity);
        if (TextUtils.isEmpty(params.get("token"))) {
            return;
        }
        params.put("sourceId", newsId == null ? "" : newsId);
        HttpHelper.getInstance().post(null, Net.URL + "point/task/read.html", params, new HttpCallBack<PointReply>() {
            @Override
            public void onSuccess(PointReply reply) {
                if (reply.data.point > 0 && !activity.isFinishing()) {
                    createCustomDialog(activity.getLayoutInflater(), activity, reply.data.message, String.valueOf(reply.data.point));
                }
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    /** Shows the message and "+points 积分"; a tap outside closes it. */
    public Dialog createCustomDialog(LayoutInflater inflater, Activity activity, String msg, String points) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(60, 40, 60, 40);
        box.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText(msg);
        TextView point = new TextView(activity);
        point.setText("+" + points + " 积分");
        point.setTextColor(Color.RED);
        box.addView(text);
        box.addView(point);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
