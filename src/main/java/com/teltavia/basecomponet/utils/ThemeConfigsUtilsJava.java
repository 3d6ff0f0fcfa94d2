/*
 * Reads the theme settings once from a raw JSON resource into one lazily created, process-wide
 * instance, then paints tagged views with its colours. getInstance builds the instance on its
 * first call, and the constructor parses the JSON into a ThemeConfigEntity. changeAllView then
 * walks a view tree and applies the entity's colours by tag.
 */
package com.teltavia.basecomponet.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's theme, read from {@code res/raw/theme_config.json}.
 */
public class ThemeConfigsUtilsJava {

    private static ThemeConfigsUtilsJava instance;

    private final ThemeConfigEntity themeConfigEntity;

    private ThemeConfigsUtilsJava() {
        InputStream in = Utils.getApp().getResources().openRawResource(R.raw.theme_config);
        // The "\\A" delimiter matches only the start of input, so next() returns the whole stream
        // as one token; an empty resource makes next() throw NoSuchElementException.
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        themeConfigEntity = GsonUtils.fromJson(json, ThemeConfigEntity.class);
    }

    /**
     * Synchronized so that two threads arriving first cannot each build and parse their own
     * instance.
     */
    public static synchronized ThemeConfigsUtilsJava getInstance() {
        if (instance == null) {
            instance = new ThemeConfigsUtilsJava();
        }
        return instance;
    }

    public ThemeConfigEntity getThemeConfigEntity() {
        return themeConfigEntity;
    }

    /**
     * Gives each view under {@code root} whose tag names a theme colour ("themeColBgcolor",
     * "themeBottomNavBgcolor") that colour as its background.
     */
    public void changeAllView(View root) {
        Object tag = root.getTag();
        String color = "themeColBgcolor".equals(tag) ? themeConfigEntity.getThemeColBgcolor()
                : "themeBottomNavBgcolor".equals(tag) ? themeConfigEntity.getThemeBottomNavBgcolor() : null;
        // Views without a matching tag, or whose theme colour is null or empty, keep their
        // background; Color.parseColor throws IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            root.setBackgroundColor(Color.parseColor(color));
        }
        // The walk is depth-first, so a parent is painted before its children.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeAllView(group.getChildAt(i));
            }
        }
    }
}
