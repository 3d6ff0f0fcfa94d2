package com.teltavia.hechuan.http;

import org.xutils.http.RequestParams;

import javax.net.ssl.HttpsURLConnection;

/**
 * TLS settings for xUtils requests.
 */
public class HttpsUtils {

    /** Gives the request the platform's TLS socket factory and host name check. */
    public static RequestParams setXtuilsHttps(RequestParams params) {
        params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        params.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return params;
    }
}
