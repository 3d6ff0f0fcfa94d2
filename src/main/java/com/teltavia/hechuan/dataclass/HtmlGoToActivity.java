/*
 * Carries the screen to open for each platform, plus a nested parameter object. Only the Android
 * target can be read back, because iOS has a setter but no getter.
 */
package com.teltavia.hechuan.dataclass;

/**
 * pushToController argument: the screen to open per platform and its parameters.
 */
public class HtmlGoToActivity {
    private String iOS;
    private String Android;
    private ParEntity par;

    public void setIOS(String iOS) {
        this.iOS = iOS;
    }

    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        Android = android;
    }

    public ParEntity getPar() {
        return par;
    }

    public void setPar(ParEntity par) {
        this.par = par;
    }

    /**
     * The parameters handed to the opened screen: an id and a title, both plain strings that stay
     * null until set.
     */
    public static class ParEntity {
        private String wenzhengId;
        private String title;

        public String getWenzhengId() {
            return wenzhengId;
        }

        public void setWenzhengId(String wenzhengId) {
            this.wenzhengId = wenzhengId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
