package com.teltavia.hechuan.fragement;

import android.app.Activity;
import android.widget.TextView;

import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.view.MyViewPagerScrollble;

import java.util.ArrayList;
import java.util.Map;

/**
 * A news column page. After a row was opened (the adapter sets "ischangereplycount",
 * "listdatatypeindex" and mListArticleListInfoTemp), coming back shows that row as the opened
 * screen left it (its view count). A FORUM_PLF column lists all shoots or only the user's
 * (refreshShootList "1" / "2").
 */
public class NewListFragement extends ColumnPageFragment {
    public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    private String shootType = "1";

    public NewListFragement(Activity activity, GetColumnRequestDataClass.ColumnsInfo column, MyViewPagerScrollble pager) {
        super(column);
    }

    @Override
    protected Map<String, String> params(int page) {
        Map<String, String> p = super.params(page);
        if ("FORUM_PLF".equals(templetCode)) p.put("shootType", shootType);
        return p;
    }

    /** "1" all shoots, "2" the user's own; the list reloads from its first page. */
    public void refreshShootList(String type, TextView view) {
        shootType = type;
        if (mXListView != null) onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((Boolean) SPreferencesmyy.getData(getActivity(), "ischangereplycount", false)) {
            SPreferencesmyy.setData(getActivity(), "ischangereplycount", false);
            int index = (Integer) SPreferencesmyy.getData(getActivity(), "listdatatypeindex", -1);
            if (mListArticleListInfoTemp != null && index >= 0 && index < mListArticleListInfoTemp.size() && index < mList.size()) {
                mList.set(index, mListArticleListInfoTemp.get(index));
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
