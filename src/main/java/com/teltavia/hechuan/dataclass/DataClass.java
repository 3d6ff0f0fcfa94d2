package com.teltavia.hechuan.dataclass;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the reply classes that fill themselves from the JSON text of a reply.
 */
public class DataClass implements Serializable {

    /** Fills this object's fields from the JSON text; text that does not parse leaves them as they are. */
    public DataClass getDataClassFromStr(String str) {
        try {
            Object parsed = new Gson().fromJson(str, getClass());
            for (Class<?> c = getClass(); parsed != null && c != DataClass.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(this, f.get(parsed));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
