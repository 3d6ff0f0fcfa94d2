package com.teltavia.x5webviewcomponent;

import java.io.Serializable;

/**
 * Web screen options as other components set them. They reach the shell as JSON, which it reads
 * into com.teltavia.hechuan.webview.model.WebViewIntentParam, so the fields carry that class's
 * names and meanings (hideTopShare and hideBottomCollect set its show flags the other way round).
 */
public class WebViewIntentParam implements Serializable {
    public Boolean isHideTop = true;
    public Boolean isHideTopMore = false;
    public Boolean isHideBottom = true;
    public Boolean isHideBottomZan = false;
    public Boolean isBackMenu = false;
    public boolean isshowShare = true;
    public boolean isShowCollect = false;

    public Boolean getHideTop() {
        return isHideTop;
    }

    public void setHideTop(Boolean hideTop) {
        isHideTop = hideTop;
    }

    public Boolean getHideTopMore() {
        return isHideTopMore;
    }

    public void setHideTopMore(Boolean hideTopMore) {
        isHideTopMore = hideTopMore;
    }

    public Boolean getHideBottom() {
        return isHideBottom;
    }

    public void setHideBottom(Boolean hideBottom) {
        isHideBottom = hideBottom;
    }

    public Boolean getHideBottomZan() {
        return isHideBottomZan;
    }

    public void setHideBottomZan(Boolean hideBottomZan) {
        isHideBottomZan = hideBottomZan;
    }

    public Boolean getBackMenu() {
        return isBackMenu;
    }

    public void setBackMenu(Boolean backMenu) {
        isBackMenu = backMenu;
    }

    public boolean getHideTopShare() {
        return !isshowShare;
    }

    public void setHideTopShare(boolean hideTopShare) {
        isshowShare = !hideTopShare;
    }

    public boolean getHideBottomCollect() {
        return !isShowCollect;
    }

    public void setHideBottomCollect(boolean hideBottomCollect) {
        isShowCollect = !hideBottomCollect;
    }
}
