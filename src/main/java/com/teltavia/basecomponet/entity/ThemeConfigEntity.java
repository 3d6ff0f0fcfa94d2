package com.teltavia.basecomponet.entity;

/**
 * The app's theme colours (#RRGGBB or #AARRGGBB) and column-editor icon; an empty value keeps the
 * screen's own.
 */
public class ThemeConfigEntity {

    private String themeBottomNavBgcolor;
    private String themeBottomCheckedColor;
    private String themeBottomUncheckedColor;
    private String themeColBgcolor;
    private String themeColAddIconTriplex;

    public String getThemeBottomNavBgcolor() {
        return themeBottomNavBgcolor;
    }

    public String getThemeBottomCheckedColor() {
        return themeBottomCheckedColor;
    }

    public String getThemeBottomUncheckedColor() {
        return themeBottomUncheckedColor;
    }

    public String getThemeColBgcolor() {
        return themeColBgcolor;
    }

    public String getThemeColAddIconTriplex() {
        return themeColAddIconTriplex;
    }
}
