package com.teltavia.basecomponet.entity;

/**
 * A news item, question or video as the backend lists it. Its JSON names are those of the
 * shell's news item, so the shell reads it as its own.
 */
public class NewsEntity extends XHLMultiRcItemEntity {

    public String id;
    public String informationId;
    public String title;
    public String shareTitle;
    public String synopsis;
    /** Picture addresses, comma separated. */
    public String images;
    /** The video address and its cover address, comma separated. */
    public String videoUrl;
    public String labelStr;
    public String status;
    public String askStatus;
    public String viewCount;
    public String replyCount;
    public String createTime;
    public String type;
    public String typeName;
    public String sourceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
