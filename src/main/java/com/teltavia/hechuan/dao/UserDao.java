package com.teltavia.hechuan.dao;

import android.content.Context;

import com.teltavia.hechuan.dataclass.UserClass;

/**
 * The user table; row 1 is the signed-in user and the visit session.
 */
public class UserDao extends BaseDao<UserClass> {

    public UserDao(Context context) {
        super(context, UserClass.class);
    }
}
