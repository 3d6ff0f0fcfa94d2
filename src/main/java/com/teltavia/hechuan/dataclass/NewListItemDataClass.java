package com.teltavia.hechuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * News list reply; {@link NewListInfo} is one item, as lists, pages and other components pass it.
 */
public class NewListItemDataClass extends DataClass {

    /** One news item. Every field is @Expose, since the shell reads items with an Expose-only Gson. */
    public static class NewListInfo implements Serializable {
        @Expose public String id;
        @Expose public String informationId;
        @Expose public String title;
        @Expose public String synopsis;
        @Expose public String url;
        @Expose public String type;
        @Expose public String sourceType;
        @Expose public String contextType;
        @Expose public String detailViewType;
        @Expose public String commentType;
        @Expose public String columnsType;
        @Expose public String images;
        @Expose public String shareUrl;
        @Expose public String shareImgUrl;
        @Expose public String shareTitle;
        @Expose public String isPraised;
        @Expose public String praiseCount;
        @Expose public String content;
        @Expose public String imgs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getContextType() {
            return contextType;
        }

        public String getDetailViewType() {
            return detailViewType;
        }

        public void setPriseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
