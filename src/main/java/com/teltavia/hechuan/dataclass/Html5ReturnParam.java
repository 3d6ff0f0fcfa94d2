/*
 * A plain holder for the item a page asks to open and how to show it. Every field is a public
 * String, the display flags included, and nothing here checks or converts a value. Only six fields
 * have getters; callers read the rest directly.
 */
package com.teltavia.hechuan.dataclass;

/**
 * redirectUrl argument of a page: the item to open and how to show it.
 */
public class Html5ReturnParam {
    public String id;
    public String sourceId;
    public String sourceType;
    public String title;
    public String shareTitle;
    public String synopsis;
    public String detailViewType;
    public String commentType;
    public String url;
    public String shareUrl;
    public String shareImgUrl;
    /**
     * These isShow flags are text, not booleans, so whoever reads them must compare the strings.
     */
    public String isShowTop;
    public String isShowBottom;
    public String isShowMore;
    public String isShowShare;
    public String contextType;
    public String communityId;
    public String headColorType;
    public String keyboardUpView;

    public String getTitle() {
        return title;
    }

    public String getDetailViewType() {
        return detailViewType;
    }

    public String getContextType() {
        return contextType;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getHeadColorType() {
        return headColorType;
    }

    public String getKeyboardUpView() {
        return keyboardUpView;
    }
}
