package com.teltavia.hechuan.fragement;

import android.support.v4.app.Fragment;

import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;

/** Placeholder until the column pages are merged. */
public class SceneryFragment extends Fragment {
    public SceneryFragment() {
    }

    public SceneryFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
    }
}
