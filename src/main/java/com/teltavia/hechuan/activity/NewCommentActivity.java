/*
 * Shows the comments of the news item passed as "newscontent" in a plain ListView built in code.
 * It posts the item's id and source type, along with the user params, to commentList.html. On
 * success it fills the list with each comment's toString text; a failure only shows the reason as
 * a toast.
 */
package com.teltavia.hechuan.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;

import java.util.List;
import java.util.Map;

/**
 * The comments of a news item (extra "newscontent"), newest first, from commentList.html.
 */
public class NewCommentActivity extends BaseActivity {

    /** The reply: the item's comments. */
    public static class CommentReply {
        /**
         * Filled by name from the reply's data field; the list shows the comments in the order
         * they arrive.
         */
        public List<Comment> data;
    }

    public static class Comment {
        public String userName;
        public String content;
        public String imageUrl;
        public String createTime;

        @Override
        public String toString() {
            // One row per comment: name, a full-width colon, content, a picture marker only when
            // imageUrl is non-empty, then the time on a second line. For example, name A, content
            // B, no image and time T give "A：B\nT".
            return userName + "：" + content + (imageUrl == null || imageUrl.isEmpty() ? "" : " [图片]") + "\n" + createTime;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        setContentView(list);
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        Map<String, String> params = HttpHelper.userParams(this);
        // A missing item or id is sent as an empty string instead of being left out, so the
        // request always carries both keys.
        params.put("sourceId", info == null || info.id == null ? "" : info.id);
        params.put("sourceType", info == null || info.sourceType == null ? "" : info.sourceType);
        HttpHelper.getInstance().post(null, Net.URL + "commentList.html", params, new HttpCallBack<CommentReply>() {
            @Override
            public void onSuccess(CommentReply reply) {
                // ArrayAdapter with simple_list_item_1 renders each Comment through its toString.
                list.setAdapter(new ArrayAdapter<>(NewCommentActivity.this, android.R.layout.simple_list_item_1, reply.data));
            }

            @Override
            public void onFailure(String reason) {
                BaseTools.getInstance().showToast(NewCommentActivity.this, reason);
            }
        });
    }
}
