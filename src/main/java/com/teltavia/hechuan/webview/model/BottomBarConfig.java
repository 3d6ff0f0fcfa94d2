/*
 * Holds the bottom bar settings as two text fields with plain getters and setters; it is
 * Serializable so it can travel inside a Bundle, and nothing here parses the values.
 */
package com.teltavia.hechuan.webview.model;

import java.io.Serializable;

/**
 * 底部栏配置
 */
public class BottomBarConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored as a String, not a boolean, so callers decide which text means shown.
     */
    private String isShowBottom;
    private String callBack_replyList;

    public String getIsShowBottom() {
        return isShowBottom;
    }

    public void setIsShowBottom(String isShowBottom) {
        this.isShowBottom = isShowBottom;
    }

    public String getCallBack_replyList() {
        return callBack_replyList;
    }

    public void setCallBack_replyList(String callBack_replyList) {
        this.callBack_replyList = callBack_replyList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
