package com.teltavia.hechuan.fragement;

/** The column page of the activities (template ACTIVITY_PLF). */
public class ActivityFragment extends ColumnPageFragment {
    public ActivityFragment() {
        templetCode = "ACTIVITY_PLF";
    }
}
