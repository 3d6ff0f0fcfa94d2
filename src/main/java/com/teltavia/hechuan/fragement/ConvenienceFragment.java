package com.teltavia.hechuan.fragement;

/** The column page of the convenience services (template BIANMING_PLF). */
public class ConvenienceFragment extends ColumnPageFragment {
    public ConvenienceFragment() {
        templetCode = "BIANMING_PLF";
    }
}
