package com.teltavia.hechuan.util;

import android.app.Activity;
import android.content.Intent;

import com.teltavia.hechuan.activity.ReadLocalImageActivity;

/**
 * Picture picking for a page's upload; the host routes the result (request code 1010).
 */
public class UpPictureUtils {
    public static final int CHOICE_PICTURE = 1010;

    public void choicePhoto(Activity activity, int max) {
        Intent intent = new Intent(activity, ReadLocalImageActivity.class);
        intent.putExtra("picNum", max);
        activity.startActivityForResult(intent, CHOICE_PICTURE);
    }
}
