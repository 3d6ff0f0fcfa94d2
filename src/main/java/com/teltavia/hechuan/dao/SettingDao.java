package com.teltavia.hechuan.dao;

import android.content.Context;

import com.teltavia.hechuan.dataclass.SettingClass;

/**
 * The settings table; row 1 holds the user's settings.
 */
public class SettingDao extends BaseDao<SettingClass> {

    public SettingDao(Context context) {
        super(context, SettingClass.class);
    }
}
