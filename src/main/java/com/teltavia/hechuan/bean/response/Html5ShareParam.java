package com.teltavia.hechuan.bean.response;

/**
 * share argument of a page: icon (comma list), url, title, content, and the page functions for
 * error and success.
 */
public class Html5ShareParam {
    public String icon;
    public String url;
    public String title;
    public String content;
    public String error;
    public String success;
}
