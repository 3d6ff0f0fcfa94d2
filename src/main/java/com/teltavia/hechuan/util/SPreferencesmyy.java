package com.teltavia.hechuan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. A value is stored and read back with the type of the value given:
 * String, Integer, Boolean, Float or Long.
 */
public class SPreferencesmyy {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores {@code value} under {@code key}; a null value removes the key. */
    public static boolean setData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    /** The value under {@code key}, read with the type of {@code defValue}, or defValue. */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = preferences(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
