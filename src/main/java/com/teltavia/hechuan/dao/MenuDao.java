package com.teltavia.hechuan.dao;

import android.content.Context;

import com.teltavia.hechuan.dataclass.MenuClass;

/**
 * The bottom menu table, read in row order: row i is tab i + 1.
 */
public class MenuDao extends BaseDao<MenuClass> {

    public MenuDao(Context context) {
        super(context, MenuClass.class);
    }
}
