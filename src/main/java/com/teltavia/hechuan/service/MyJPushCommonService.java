/*
 * Subclasses the JPush JCommonService without adding or overriding any members.
 */
package com.teltavia.hechuan.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushCommonService extends JCommonService {
}
