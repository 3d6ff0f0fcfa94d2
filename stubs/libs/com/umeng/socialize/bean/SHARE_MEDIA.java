package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA: the platforms the app signs in with and shares to. toString() gives
 * the constant's name ("WEIXIN", "QQ", "SINA"), which the callers compare against.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
