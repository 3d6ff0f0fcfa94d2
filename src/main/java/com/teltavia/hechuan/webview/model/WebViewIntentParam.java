/*
 * Carries the display options for one web page launch: bar visibility, title, which buttons to
 * show, list position and a template code. It is Serializable so IntentManager can put it in a
 * Bundle under "intentParam". Fields are public and most also have accessors, so callers set them
 * either way. Defaults matter: a fresh instance hides both bars, and the IntentManager presets
 * change only what they override.
 */
package com.teltavia.hechuan.webview.model;

import java.io.Serializable;

/**
 * webview请求参数
 */
public class WebViewIntentParam implements Serializable {
    /**
     * Deserialization does not run the field initializers below, so a field absent from the stream
     * comes back as null, 0 or false rather than its declared default.
     */
    private static final long serialVersionUID = 1L;

    public String titleTop;//标题
    /**
     * The boxed Booleans accept null through their setters, and unboxing a null one throws
     * NullPointerException, unlike the primitive boolean fields further down.
     */
    public Boolean isHideTop = true;//标题头
    public Boolean isHideTopMore = false;
    public Boolean isHideBottom = true;//底部
    public Boolean isHideBottomZan = false;//是否隐藏底部点赞
    public String fromactivity;
    /**
     * -1 marks that no position was set, keeping it apart from index 0.
     */
    public int position = -1;
    /**
     * Starts as an empty string, not null, so String methods can be called on it before any setter
     * runs.
     */
    public String columnsId = "";// 栏目id
    public int newsIndex = 0;//文章位置
    public int moreDrawable;

    public String isHideClose = "";
    public Boolean isHideTopWanCheng = true;

    public Boolean isBackMenu = false;//给x5添加返回按钮

    /**
     * No setter exists; code sets the field directly, as IntentManager.getX5Fragment does to turn
     * it off.
     */
    public boolean isSOFT_INPUT_ADJUST_RESIZE = true;
    public String templetCode;
    public boolean isShowZan = true;//是否显示点赞评论按钮
    public boolean isShowCollect = false;//是否显示收藏按钮
    public boolean keyboardUpView = true;
    public boolean isshowShare = true;//是否显示分享按钮

    public String communityId;//社区Id

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getIsHideClose() {
        return isHideClose;
    }

    public int getMoreDrawable() {
        return moreDrawable;
    }

    public void setMoreDrawable(int moreDrawable) {
        this.moreDrawable = moreDrawable;
    }

    public void setIsHideClose(String isHideClose) {
        this.isHideClose = isHideClose;
    }

    public void setIsshowShare(boolean shareIsShow) {
        this.isshowShare = shareIsShow;
    }

    public Boolean getHideTopWanCheng() {
        return isHideTopWanCheng;
    }

    public void setHideTopWanCheng(Boolean hideTopWanCheng) {
        isHideTopWanCheng = hideTopWanCheng;
    }

    public Boolean getHideTopMore() {
        return isHideTopMore;
    }

    public void setHideTopMore(Boolean isHideTopMore) {
        this.isHideTopMore = isHideTopMore;
    }

    public Boolean getHideTop() {
        return isHideTop;
    }

    public void setHideTop(Boolean isHideTop) {
        this.isHideTop = isHideTop;
    }

    public Boolean getHideBottom() {
        return isHideBottom;
    }

    public void setHideBottom(Boolean isHideBottom) {
        this.isHideBottom = isHideBottom;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getColumnsId() {
        return columnsId;
    }

    public void setColumnsId(String columnsId) {
        this.columnsId = columnsId;
    }

    public int getNewsIndex() {
        return newsIndex;
    }

    public void setNewsIndex(int newsIndex) {
        this.newsIndex = newsIndex;
    }

    public String getFromactivity() {
        return fromactivity;
    }

    public void setFromactivity(String fromactivity) {
        this.fromactivity = fromactivity;
    }

    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }

    public Boolean getBackMenu() {
        return isBackMenu;
    }

    public void setBackMenu(Boolean backMenu) {
        isBackMenu = backMenu;
    }

    public String getTempletCode() {
        return templetCode;
    }

    public void setTempletCode(String templetCode) {
        this.templetCode = templetCode;
    }

    public boolean isShowZan() {
        return isShowZan;
    }

    public void setShowZan(boolean showZan) {
        isShowZan = showZan;
    }

    public boolean isShowCollect() {
        return isShowCollect;
    }

    public void setShowCollect(boolean showCollect) {
        isShowCollect = showCollect;
    }

    public Boolean getHideBottomZan() {
        return isHideBottomZan;
    }

    public void setHideBottomZan(Boolean hideBottomZan) {
        isHideBottomZan = hideBottomZan;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
