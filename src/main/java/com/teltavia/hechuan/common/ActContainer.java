package com.teltavia.hechuan.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so that one action can close them all. An activity is held once.
 */
public class ActContainer {
    private static final ActContainer INSTANCE = new ActContainer();
    private final List<Activity> activities = new ArrayList<>();

    public static ActContainer getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}
