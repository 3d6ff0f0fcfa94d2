/*
 * Holds the top bar settings as four independent text flags, for the bar itself, the back button,
 * the title and the more button, with plain accessors; it is Serializable, and nothing here parses
 * the flags or checks that they agree with each other.
 */
package com.teltavia.hechuan.webview.model;

import java.io.Serializable;

/**
 * 顶部栏配置
 */
public class TopBarConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every flag starts as null until set, so a reader has to handle null as its own case besides
     * whatever text means shown or hidden.
     */
    private String isShowTop;
    private String isShowBackBtn;
    private String isShowTitle;
    private String isShowMoreBtn;

    public String getIsShowTop() {
        return isShowTop;
    }

    public void setIsShowTop(String isShowTop) {
        this.isShowTop = isShowTop;
    }

    public String getIsShowBackBtn() {
        return isShowBackBtn;
    }

    public void setIsShowBackBtn(String isShowBackBtn) {
        this.isShowBackBtn = isShowBackBtn;
    }

    public String getIsShowTitle() {
        return isShowTitle;
    }

    public void setIsShowTitle(String isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public String getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(String isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
