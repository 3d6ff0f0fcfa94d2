package com.teltavia.hechuan.fragement;

import android.support.v4.app.Fragment;

import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;

/** Placeholder until the column pages are merged. */
public class BusinessInfoFragment extends Fragment {
    public BusinessInfoFragment() {
    }

    public BusinessInfoFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
    }
}
