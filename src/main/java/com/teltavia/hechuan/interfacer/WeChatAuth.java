package com.teltavia.hechuan.interfacer;

/**
 * Hands the WeChat sign-in result to the page function named.
 */
public interface WeChatAuth {
    void callBackAuthorization(String callBackFn);
}
