package com.teltavia.hechuan.config;

/**
 * App-wide settings and the state that several screens share.
 */
public class Configs {

    /** Appended to the sorted request parameters before the MD5 of a signed request. */
    public static String key = "b7e3c1f0a94d4e5c8f26a1d03e9b7c42";

    /** This app's id on the backend, sent with every request. */
    public static String appId = "12";
}
