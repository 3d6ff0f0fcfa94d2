/*
 * Holds app-wide constants: a debug switch, the server base, and directory paths for downloads,
 * images, audio, avatars and logs. The literal strings and booleans are compile-time constants
 * copied into callers. BASE_DIR_SD and every path built on it are instead computed from
 * Environment at class initialization, on first use of one of them.
 */
package com.teltavia.hechuan.util;

import android.os.Environment;

/**
 * 常量定义
 *
 */
public class CommonData {

	/**
	 * 调试开关
	 */
	public static final boolean DEBUG = false;
	public static final String PACKAGE_NAME = "com.yjf.yqjr";
	/**
	 * 服务器域名
	 */
	public static final String URL = "http://172.20.100.3:1014/";
	public static final String SEVER_HOST = URL;
	public static final boolean ISRELEASE_URL = false; // 是否是正式版的 url

	/** 内置SD卡应用目录 */
	public static final String BASE_DIR_SD = Environment
			.getExternalStorageDirectory().getPath() + "/Android/data/com.yjf.yqjr";
	/** 内置RAM应用目录，对应 /data/data/包名 */
	public static final String BASE_DIR_RAM = "/data/data/com.yjf.yqjr";
	/** 文件下载路径 */
	public static final String DOWNLOAD_DIR_SD = BASE_DIR_SD + "/download";
	/** 图片存放路径 */
	public static final String IMAMGE_DIR_SD = BASE_DIR_SD + "/image";
	/** 图片存放路径 */
	public static final String IMAMGE_DIR_RAM = "/data/data/com.yjf.yqjr/image";
	/** 存放的音频文件目录 */
	public static final String AUDIO_DIR_SD = BASE_DIR_SD + "/audio";
	/** 用户头像 */
	public static final String AVATAR_DIR_SD = BASE_DIR_SD + "/avatar";
	/** 日志路径 */
	public static final String LOGGER_DIR_SD = BASE_DIR_SD + "/log";

}
