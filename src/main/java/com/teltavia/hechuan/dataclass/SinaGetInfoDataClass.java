package com.teltavia.hechuan.dataclass;

/**
 * Weibo profile as the sign-in SDK returns it.
 */
public class SinaGetInfoDataClass extends DataClass {
    public Status status;
    public String screen_name;
    public String profile_image_url;

    public static class Status {
        public String idstr;
    }
}
