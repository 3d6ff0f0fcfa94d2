package com.teltavia.hechuan.fragement;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.view.MyViewPagerScrollble;

/** Placeholder until the column pages are merged. */
public class NewListFragement extends Fragment {
    public NewListFragement() {
    }

    public NewListFragement(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo, MyViewPagerScrollble viewPager) {
    }

    public void refreshShootList(String type, TextView view) {
    }
}
