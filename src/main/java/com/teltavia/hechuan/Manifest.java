/*
 * Exposes the custom permission name as a compile-time string constant.
 */
package com.teltavia.hechuan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.teltavia.hechuan.permission.JPUSH_MESSAGE";
  }
}
