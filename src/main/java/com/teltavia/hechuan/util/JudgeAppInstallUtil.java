package com.teltavia.hechuan.util;

import android.content.Context;

/** Placeholder until the bridge screens are merged. */
public class JudgeAppInstallUtil {
    public static boolean isAvilible(Context context, String packageName) {
        return false;
    }
}
