package com.teltavia.hechuan.fragement;

/** The column page of jokes (template INFORMATION_DUANZHI_PLF). */
public class SatinFragment extends ColumnPageFragment {
    public SatinFragment() {
        templetCode = "INFORMATION_DUANZHI_PLF";
    }
}
