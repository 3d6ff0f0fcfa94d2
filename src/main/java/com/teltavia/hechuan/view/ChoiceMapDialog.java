package com.teltavia.hechuan.view;

import android.app.Activity;

import java.util.List;

/** Placeholder until the bridge screens are merged. */
public class ChoiceMapDialog {
    public ChoiceMapDialog(Activity activity, NavigationBean bean, List<Boolean> installed) {
    }

    public static class NavigationBean {
        public String getAddress() {
            return null;
        }
    }
}
