package com.teltavia.hechuan.dataclass;

import java.io.Serializable;

/** Jokes ("段子"): {@link SatinInfo} is one, as the news list hands it to its detail screen. */
public class SatinDataClass {
    public static class SatinInfo implements Serializable {
        public String id;
        public String content;
        public String replyCount;
        public String praiseCount;
        public String onlineTime;
        public String isPraised;
        public String url;
        public String shareUrl;
        public String detailViewType;
        public String sourceType;
        public String title;
        public String synopsis;
        public String commentType;
    }
}
