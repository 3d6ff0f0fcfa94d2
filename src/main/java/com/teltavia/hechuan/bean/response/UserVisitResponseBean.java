package com.teltavia.hechuan.bean.response;

/**
 * Reply of userVisit.html: code 0 on success; data holds the visitor's session and device code,
 * and status 1 for a disabled account.
 */
public class UserVisitResponseBean {
    public int code;
    public String message;
    public UserVisitResponseParam data;

    public static class UserVisitResponseParam {
        public int status;
        public String sessionId;
        public String phoneCode;
    }
}
