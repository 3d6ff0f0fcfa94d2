/*
 * Wraps one ORMLite Dao with Integer keys, taken from DatabaseHelper for the table class a
 * subclass passes in. Each method catches SQLException, prints it and returns a fallback, so
 * callers never handle the exception. Callers cannot tell a failure from an empty result: a
 * missing or failed row both read as null.
 */
package com.teltavia.hechuan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.hechuan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One table of the app's database. A failed statement is logged and reads as no row (null), no
 * rows (an empty list) or no change (0).
 */
public class BaseDao<T> {

    private Dao<T, Integer> dao;

    /**
     * Package-private, so only classes in the dao package, such as its subclasses, construct one.
     */
    BaseDao(Context context, Class<T> table) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row key, so UserDao's queryForId(1) returns the signed-in user row, or null
     * when that row is absent or the query fails.
     */
    public T queryForId(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<T> queryForAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns ORMLite's count of rows written, so 0 means nothing was written, whether through
     * failure or not.
     */
    public int create(T row) {
        try {
            return dao.create(row);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int update(T row) {
        try {
            return dao.update(row);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
