/*
 * Names two database files and one database version number.
 */
package com.teltavia.hechuan.util;

/**
 * 数据库常量定义
 *
 */
public class Constants {
	public static final String DATABASE_NAME = "greendao.db";

	public static final String DATABASE_NAMELIST = "greendaolist.db";

	public static final int DATABASE_VERSION = 1;
}
