package com.teltavia.hechuan.dataclass;

import java.io.Serializable;

/**
 * What the share dialog shares and acts on: texts, links per platform, the item and its state.
 */
public class ShareDialogBean implements Serializable {
    public String shareUrl;
    public String shareImageUrl;
    public String shareTitle;
    /** The text shared; getShareValue puts the backend's description here. */
    public String shareContext;
    public String shareDescription;
    public String shareUrlQQ;
    public String shareUrlQzone;
    public String shareUrlWx;
    public String shareUrlWxMoments;
    public String shareUrlWeibo;
    public String newsId;
    public String informationId;
    public String sourceType;
    public String communityId;
    /** Page functions called after a share fails or succeeds. */
    public String errorFun;
    public String successFun;
    public boolean isPraised;
    public boolean isCollected;

    public void setPraised(boolean praised) {
        isPraised = praised;
    }
}
