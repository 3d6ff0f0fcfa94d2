package com.teltavia.hechuan.dao;

import android.content.Context;

import com.teltavia.hechuan.dataclass.AdverDataClass;

/**
 * The advert table; row 1 is the last home advert shown.
 */
public class AdverDao extends BaseDao<AdverDataClass> {

    public AdverDao(Context context) {
        super(context, AdverDataClass.class);
    }
}
