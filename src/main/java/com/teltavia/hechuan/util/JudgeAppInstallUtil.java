package com.teltavia.hechuan.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed.
 */
public class JudgeAppInstallUtil {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
