package com.teltavia.hechuan.util;

import android.content.Context;
import android.provider.Settings;

/** Facts about the device. */
public class SystemUtil {

    /** The device's code the backend knows visitors by: its Android id. */
    public static String getPhoneCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
