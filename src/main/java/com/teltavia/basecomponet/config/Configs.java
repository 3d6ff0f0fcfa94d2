package com.teltavia.basecomponet.config;

import com.teltavia.basecomponet.utils.UserUtils;

/**
 * Settings the components share.
 */
public class Configs {

    /** Whether lists drop the items the backend forbids ("forbidden" events). */
    public static boolean SHIELD_SWITCH = true;

    /** Milliseconds before a list's first automatic refresh. */
    public static int autoRefreshDelay = 300;

    /** The page where minors' problems are reported. */
    public static String minorReportUrl = System.getProperty("hechuan.server", "https://h5.app-host.example/") + "wenzheng/report.html";

    /** The backend's id of the signed-in user, or "". */
    public static String getUserId() {
        String userId = UserUtils.getUserInfo().userId;
        return userId == null ? "" : userId;
    }
}
