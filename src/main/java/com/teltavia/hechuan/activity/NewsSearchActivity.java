/*
 * Searches news by keyword, page by page, into an XListView. The search button stores the trimmed
 * keyword and triggers a refresh; a refresh loads page 1, and a load-more loads the page after the
 * last one received. Each reply from newsSearch.html goes into the one results list that the
 * adapter displays, and page 1 clears it first. Load-more stays off until a full page comes back.
 */
package com.teltavia.hechuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.adapter.NewsListAdapter;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.view.XListView;

import java.util.ArrayList;
import java.util.Map;

/** News search: the items whose title or synopsis holds the keyword, a page at a time. */
public class NewsSearchActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Sent as pageSize, and also used to decide whether another page may follow.
     */
    private static final int PAGE_SIZE = 10;
    @ID
    private EditText et_search_keyword;
    @ID
    private Button btn_search;
    @ID
    private XListView lv_search_result;
    private final ArrayList<NewListItemDataClass.NewListInfo> results = new ArrayList<>();
    private NewsListAdapter adapter;
    /**
     * The keyword of the last search, reused by load-more so that later pages match the first.
     */
    private String keyword = "";
    /**
     * The last page that loaded successfully; 0 before any search.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        adapter = new NewsListAdapter(this, results, "NewsSearchActivity", "", "");
        lv_search_result.setAdapter(adapter);
        lv_search_result.setXListViewListener(this);
        lv_search_result.setPullLoadEnable(false);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = et_search_keyword.getText().toString().trim();
                // An empty keyword shows a toast and sends nothing.
                if (keyword.isEmpty()) {
                    BaseTools.getInstance().showToast(mContext, "请输入关键字");
                } else {
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(page + 1);
    }

    private void load(final int p) {
        Map<String, String> params = HttpHelper.userParams(this);
        params.put("keyword", keyword);
        params.put("page", String.valueOf(p));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpHelper.getInstance().post(null, Net.URL + "newsSearch.html", params, new HttpCallBack<NewListItemDataClass>() {
            @Override
            public void onSuccess(NewListItemDataClass reply) {
                // A fresh search replaces earlier results; later pages append to them.
                if (p == 1) results.clear();
                results.addAll(reply.data);
                // Set only on success, so a failed load-more asks for the same page again next
                // time.
                page = p;
                // A full page, for example 10 of 10, keeps load-more on; a short page, for example
                // 7, marks the end and turns it off.
                lv_search_result.setPullLoadEnable(reply.data.size() >= PAGE_SIZE);
                lv_search_result.stopRefresh();
                lv_search_result.stopLoadMore();
                adapter.notifyDataSetChanged();
                // The list can only be empty here after a page 1 that returned nothing.
                if (results.isEmpty()) BaseTools.getInstance().showToast(mContext, "没有找到相关内容");
            }

            @Override
            public void onFailure(String reason) {
                lv_search_result.stopLoadMore();
                BaseTools.getInstance().showToast(mContext, reason);
            }
        });
    }
}
