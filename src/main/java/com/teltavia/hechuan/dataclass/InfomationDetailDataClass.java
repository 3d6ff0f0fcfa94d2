package com.teltavia.hechuan.dataclass;

/**
 * Reply of getBusinessDetail.html: share texts and links of an item, its praise count and the
 * user's collect and praise state.
 */
public class InfomationDetailDataClass extends DataClass {
    public String code;
    public String msg;
    public Data data;

    public static class Data extends DataClass {
        public String shareImgUrl;
        public String shareUrlQQ;
        public String shareUrlQzone;
        public String shareUrlWx;
        public String shareUrlWxMoments;
        public String shareUrlWeibo;
        public String shareTitle;
        public String shareDescription;
        public String praiseCount;
        public boolean isCollected;
        public boolean isPraised;
    }
}
