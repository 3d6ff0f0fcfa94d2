/*
 * Shows a special topic: the title of the "newscontent" item goes in the top bar, and the topic's
 * items are loaded from special/list.html by informationId and listed by title. The items list is
 * replaced when the reply arrives. A row tap opens the item at the same position in the web screen
 * under the topic title, so rows and items must stay in the same order. The back control and
 * system back both leave with RESULT_OK, and any other click opens NewCommentActivity for the
 * topic.
 */
package com.teltavia.hechuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.net.NetCall;
import com.teltavia.hechuan.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A special topic (extra "newscontent", the topic's news item; "informationId" when a page opens
 * it, else the item's id): its news items from special/list.html, each opening the web screen, and
 * the topic's comments unless "isHideComment". Leaving finishes with RESULT_OK (request 291).
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends BaseActivity implements View.OnClickListener {

    @ID
    private LinearLayout ll_back;
    @ID
    private TextView tv_top_title;
    @ID
    private ListView lv_topic_items;
    @ID
    private TextView tv_comment;
    /**
     * The topic item; also handed to the comment screen and used as the web screen's title.
     */
    private NewListInfo topic;
    /**
     * Empty until the reply is parsed, then replaced wholesale; list row positions index into it.
     */
    private List<NewListInfo> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti);
        topic = (NewListInfo) getIntent().getSerializableExtra("newscontent");
        // An id given by the opening page takes precedence; when it is null or empty, the topic's
        // own id is used.
        String informationId = getIntent().getStringExtra("informationId");
        if (TextUtils.isEmpty(informationId)) {
            informationId = topic.id;
        }
        tv_top_title.setText(topic.title);
        ll_back.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        // GONE takes no space in the layout; the control is visible when the extra is absent.
        tv_comment.setVisibility(getIntent().getBooleanExtra("isHideComment", false) ? View.GONE : View.VISIBLE);
        lv_topic_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(topic.title), items.get(position));
            }
        });
        NetCall.post(this, Net.URL + "special/list.html", Collections.singletonMap("informationId", informationId), new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                // The anonymous TypeToken subclass keeps the List<NewListInfo> element type
                // available to Gson at run time.
                items = new Gson().fromJson(data, new TypeToken<List<NewListInfo>>() {
                }.getType());
                // Rows are built in the same order as items, so row p in the list is items.get(p)
                // in the click handler.
                List<String> rows = new ArrayList<>();
                for (NewListInfo item : items) {
                    rows.add(item.title);
                }
                lv_topic_items.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back control and the comment control register this listener, so anything but
        // back is the comment control.
        if (v == ll_back) {
            onBackPressed();
        } else {
            startActivity(new Intent(this, NewCommentActivity.class).putExtra("newscontent", topic));
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finish, so the caller sees it whichever way the user leaves.
        setResult(RESULT_OK);
        finish();
    }
}
