package com.teltavia.hechuan.config;

import android.content.Context;

import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.UserClass;

import org.json.JSONObject;

/**
 * App-wide settings and the state that several screens share.
 */
public class Configs {

    /** Appended to the sorted request parameters before the MD5 of a signed request. */
    public static String key = "b7e3c1f0a94d4e5c8f26a1d03e9b7c42";

    /** This app's id on the backend, sent with every request. */
    public static String appId = "12";

    /** The session of the signed-in user or visitor, as the backend gave it. */
    public static String sessionId = "";

    /** Broadcast that a politics item was viewed (extras politicsFlag, politicsId). */
    public static final String POLITICS_VIEW_DETAIL = "com.teltavia.hechuan.POLITICS_VIEW_DETAIL";

    /** Reply codes: the login has expired (the user must sign in again), the password is too weak. */
    public static final int WANT_LOGIN_CODE = 401;
    public static final int WEAK_PASSWORD_CODE = 402;

    /** Share image used when an item has none. */
    public static String shareImageUrl = "";

    /** Preference keys: the number of photos a page asked for, and whether location is allowed. */
    public static final String UPDATE_PHOTO_NUM = "update_photo_num";
    public static final String KET_LOCATION = "ket_location";

    /** The last location fix. */
    public static String lat = "";
    public static String lng = "";
    public static String location = "";
    public static String openId = "";
    /** The place of the last location fix. */
    public static String place = "";

    /** 1: the home advert may show. */
    public static int isShowAdver = 1;

    /** Preference keys: push and analytics switched on, and a column a page asked a tab to open. */
    public static final String KET_JPUSH = "ket_jpush";
    public static final String KET_UMENG = "ket_umeng";
    public static final String MEDIALSCROLL = "medialscroll";


    /** Adverts are items of sourceType 27; they are known to the backend by informationId. */
    public static boolean isAdver(NewListItemDataClass.NewListInfo info) {
        return info != null && "27".equals(info.sourceType);
    }

    /** The argument a page's login callback gets: '{"sessionId":...,"token":...}' of user row 1. */
    public static String getTokenParams(Context context) {
        UserClass u = new UserDao(context).queryForId(1);
        JSONObject o = new JSONObject();
        try {
            o.put("sessionId", u == null || u.getSessionId() == null ? "" : u.getSessionId());
            o.put("token", u == null || u.getToken() == null ? "" : u.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "'" + o + "'";
    }

    /** Keeps the session of the user the shell saves. */
    public static void setUserInfo(UserClass u) {
        sessionId = u.getSessionId() == null ? "" : u.getSessionId();
    }

    /** The query that asks a special-topic page to leave out its pictures. */
    public static String getNoImgStyle_Zhuanti(String url) {
        return (url != null && url.contains("?") ? "&" : "?") + "noImg=1";
    }
}
