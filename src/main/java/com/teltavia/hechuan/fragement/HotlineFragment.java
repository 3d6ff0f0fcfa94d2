package com.teltavia.hechuan.fragement;

/** The column page of the hotlines (template HOT_PHONE_PLF). */
public class HotlineFragment extends ColumnPageFragment {
    public HotlineFragment() {
        templetCode = "HOT_PHONE_PLF";
    }
}
