package com.teltavia.hechuan.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltavia.hechuan.adapter.NewsListAdapter;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base of the column pages: the column's items from the backend (newsList.html, by the
 * column's id, or by its template for the pages the tabs make without a column) in an XListView,
 * PAGE_SIZE at a time; a pull refreshes, the footer loads the next page. Rows go through
 * NewsListAdapter, which opens each item by its type.
 */
public class ColumnPageFragment extends Fragment implements XListView.IXListViewListener {
    static final int PAGE_SIZE = 10;
    protected final ArrayList<NewListItemDataClass.NewListInfo> mList = new ArrayList<>();
    protected XListView mXListView;
    protected BaseAdapter mAdapter;
    protected String columnsId = "";
    protected String templetCode;
    private int page;

    public ColumnPageFragment() {
    }

    ColumnPageFragment(GetColumnRequestDataClass.ColumnsInfo column) {
        columnsId = column.getId();
        templetCode = column.getTempletCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mXListView == null) {
            mXListView = new XListView(getActivity(), null);
            mXListView.setXListViewListener(this);
            mAdapter = createAdapter();
            mXListView.setAdapter(mAdapter);
            onRefresh();
        }
        return mXListView;
    }

    protected BaseAdapter createAdapter() {
        return new NewsListAdapter(getActivity(), mList, "", columnsId, templetCode);
    }

    /** The request of one page; pages add their own parameters. */
    protected Map<String, String> params(int page) {
        Map<String, String> p = HttpHelper.userParams(getActivity());
        p.put("columnsId", columnsId);
        p.put("templetCode", templetCode);
        p.put("page", String.valueOf(page));
        p.put("pageSize", String.valueOf(PAGE_SIZE));
        return p;
    }

    protected String listUrl() {
        return Net.URL + "newsList.html";
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(page + 1);
    }

    protected void load(final int p) {
        HttpHelper.getInstance().post(null, listUrl(), params(p), new HttpCallBack<NewListItemDataClass>() {
            @Override
            public void onSuccess(NewListItemDataClass reply) {
                show(p, reply.data);
            }

            @Override
            public void onFailure(String reason) {
                stop();
                if (getActivity() != null) BaseTools.getInstance().showToast(getActivity(), reason);
            }
        });
    }

    /** Page p's items: page 1 replaces the list, later pages add to it. */
    protected <T> void show(int p, List<T> items, List<T> into) {
        if (p == 1) into.clear();
        into.addAll(items);
        page = p;
        mXListView.setPullLoadEnable(items.size() >= PAGE_SIZE);
        mAdapter.notifyDataSetChanged();
        stop();
    }

    private void show(int p, List<NewListItemDataClass.NewListInfo> items) {
        show(p, items, mList);
    }

    private void stop() {
        if (mXListView != null) {
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
        }
    }
}
