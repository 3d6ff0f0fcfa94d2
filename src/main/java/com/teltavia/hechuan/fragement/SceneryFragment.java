/*
 * Lists a tourism column's scenic spots by name. It reuses the base page's paging, but loads from
 * sceneryList.html into its own spots list instead of the news list. The base onCreateView calls
 * createAdapter after mXListView exists, which is why the click listener can be attached there. A
 * tap passes the whole SceneryContentVo to SceneryOuterLinkActivity.
 */
package com.teltavia.hechuan.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.teltavia.hechuan.activity.SceneryOuterLinkActivity;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.SceneryContentVo;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;

import java.util.ArrayList;

/** A tourism column (TOURISM_PLF): its scenic spots by name; a tap opens the spot's link page. */
public class SceneryFragment extends ColumnPageFragment {
    /**
     * Holds the adapter's data and the source of the spot a tap opens.
     */
    private final ArrayList<SceneryContentVo> spots = new ArrayList<>();

    /** The reply of sceneryList.html. */
    static class SceneryReply {
        /**
         * HttpHelper takes the callback's type argument and reads the reply into this class; data
         * holds one page of spots.
         */
        ArrayList<SceneryContentVo> data;
    }

    public SceneryFragment(GetColumnRequestDataClass.ColumnsInfo column) {
        super(column);
    }

    @Override
    protected BaseAdapter createAdapter() {
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SceneryOuterLinkActivity.class);
                // The spot goes whole under "sceneryContentVo"; being Serializable, it fits
                // putExtra.
                intent.putExtra("sceneryContentVo", spots.get(position));
                startActivity(intent);
            }
        });
        return new ArrayAdapter<SceneryContentVo>(getActivity(), android.R.layout.simple_list_item_1, spots) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                // super.getView builds a simple_list_item_1 row whose root is a TextView; its text
                // is then set to the spot's name instead of toString.
                View v = super.getView(position, convertView, parent);
                ((android.widget.TextView) v).setText(spots.get(position).getName());
                return v;
            }
        };
    }

    @Override
    protected void load(final int p) {
        HttpHelper.getInstance().post(null, Net.URL + "sceneryList.html", params(p), new HttpCallBack<SceneryReply>() {
            @Override
            public void onSuccess(SceneryReply reply) {
                // Page 1 replaces spots and later pages append to it. The footer stays enabled
                // only while a page returns at least PAGE_SIZE spots: a page of 7 turns it off, a
                // page of 10 keeps it on.
                show(p, reply.data, spots);
            }

            // Failures are ignored here, so unlike the base load no toast is shown.
            @Override
            public void onFailure(String reason) {
            }
        });
    }
}
