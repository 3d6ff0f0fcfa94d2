/*
 * Holds the news list reply: data is the page of items, and each NewListInfo is one item that
 * lists, pages and detail screens pass around. Items are Serializable, so a whole item can go into
 * an Intent extra. Nearly every field is a String, counts and flags included, so readers parse
 * them themselves.
 */
package com.teltavia.hechuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * News list reply; {@link NewListInfo} is one item, as lists, pages and other components pass it.
 */
public class NewListItemDataClass extends DataClass {
    /**
     * The items in the order the reply lists them; Gson leaves this null when the reply has no
     * data key.
     */
    public ArrayList<NewListInfo> data;


    /** One news item. Every field is @Expose, since the shell reads items with an Expose-only Gson. */
    public static class NewListInfo implements Serializable {
        /**
         * id and informationId are separate fields, and getId returns only id.
         */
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
        /**
         * images and imgs are distinct fields, each holding its own string.
         */
        @Expose public String images;
        @Expose public String shareUrl;
        @Expose public String shareImgUrl;
        @Expose public String shareTitle;
        /**
         * isPraised is kept as text rather than a boolean.
         */
        @Expose public String isPraised;
        @Expose public String praiseCount;
        @Expose public String content;
        @Expose public String imgs;
        /**
         * priseCount is a separate field from praiseCount, and both are exposed.
         */
        @Expose public String priseCount;
        @Expose public String listViewType;
        @Expose public String viewCount;
        @Expose public String replyCount;
        @Expose public String infoSource;
        @Expose public String infoLabel;
        @Expose public String onlineDate;
        @Expose public String onlineTime;
        @Expose public String liveType;
        @Expose public String liveStatus;
        @Expose public String multipleImgCount;
        @Expose public String videoFormat;
        @Expose public String favoriteId;
        public String isCheckState;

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

        public String getVideoFormat() {
            return videoFormat;
        }

        /**
         * The count is stored as a string; code that raises it must parse and format the number
         * itself.
         */
        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public void setIsCheckState(String isCheckState) {
            this.isCheckState = isCheckState;
        }

        /**
         * Despite its name, this setter stores into praiseCount; priseCount is left unchanged.
         */
        public void setPriseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
