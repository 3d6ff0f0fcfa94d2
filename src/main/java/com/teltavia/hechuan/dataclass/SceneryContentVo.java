package com.teltavia.hechuan.dataclass;

import java.io.Serializable;

/** Placeholder: one scenic spot of a TOURISM_PLF column, as the backend lists it. */
public class SceneryContentVo implements Serializable {
    private String id;
    private String name;
    private String synopsis;
    private String linkUrl;
    private String imageUrl;
    private String sourceType;
    private String detailViewType;
    private String url;
    private String commentType;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getSynopsis() { return synopsis; }
    public String getLinkUrl() { return linkUrl; }
    public String getImageUrl() { return imageUrl; }
    public String getSourceType() { return sourceType; }
    public String getDetailViewType() { return detailViewType; }
    public String getUrl() { return url; }
    public String getCommentType() { return commentType; }
}
