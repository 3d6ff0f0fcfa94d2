/*
 * Shows the signed-in user and their saved favourites, or a guest view with a login button. Each
 * resume rereads user row 1 from the local database and treats a non-empty token as signed in. It
 * then redraws the header and asks the backend for the current user and the collection. The
 * favourites list is shared with the adapter, refilled in place and redrawn with
 * notifyDataSetChanged. Edit mode lives in the "isdeleteitem" preference, which the adapter reads.
 * Deleting posts the ticked ids and reloads the collection, and logging out blanks row 1 and
 * reruns onResume.
 */
package com.teltavia.hechuan.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.BindThirdAccountActivity;
import com.teltavia.hechuan.adapter.NewsListAdapter;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.view.XListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The personal center: the signed-in user (user row 1 with a token) and my collection, or a
 * login button. In edit mode ("isdeleteitem" = "1", the adapter's check boxes) the ticked
 * favourites are deleted on the backend. Log out clears the stored sign-in.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    @ID
    private TextView tv_user_name;
    @ID
    private Button btn_login_out;
    @ID
    private Button btn_bind_third;
    @ID
    private TextView tv_collection_edit;
    @ID
    private Button btn_collection_delete;
    @ID
    private XListView lv_collection;
    private final ArrayList<NewListItemDataClass.NewListInfo> favourites = new ArrayList<>();
    private NewsListAdapter adapter;
    private UserClass user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Every opening starts out of edit mode, because the flag lives in preferences and would
        // otherwise carry over from an earlier visit.
        SPreferencesmyy.setData(this, "isdeleteitem", "");
        // The adapter is given the same favourites list object, so the screen updates by changing
        // that list and notifying, never by replacing it.
        adapter = new NewsListAdapter(this, favourites, "MyCollection", "", "");
        lv_collection.setAdapter(adapter);
        // Both pull actions are off because the collection is loaded whole in one request.
        lv_collection.setPullRefreshEnable(false);
        lv_collection.setPullLoadEnable(false);
        btn_login_out.setOnClickListener(this);
        btn_bind_third.setOnClickListener(this);
        tv_collection_edit.setOnClickListener(this);
        btn_collection_delete.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume, so coming back from the login screen shows the new
        // sign-in; the row is kept in user for the logout in onClick.
        user = new UserDao(this).queryForId(1);
        boolean signedIn = user != null && !TextUtils.isEmpty(user.getToken());
        tv_user_name.setText(signedIn ? user.getNickname() : "未登录");
        // The button text doubles as state, since onClick compares it with "登录" to choose between
        // login and logout, so these strings must stay in step.
        btn_login_out.setText(signedIn ? "退出登录" : "登录");
        btn_bind_third.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        tv_collection_edit.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // Cleared before the sign-in check, so a guest or a user who just logged out sees an empty
        // list instead of the last user's favourites.
        favourites.clear();
        adapter.notifyDataSetChanged();
        if (signedIn) {
            loadUser();
            loadCollection();
        }
    }

    /** The reply of user/info.html. */
    static class InfoReply {
        UserClass data;
    }

    /** The user as the backend has it now (a weak password is answered with the reset dialog). */
    private void loadUser() {
        HttpHelper.getInstance().post(null, Net.URL + "user/info.html", HttpHelper.userParams(this), new HttpCallBack<InfoReply>() {
            @Override
            public void onSuccess(InfoReply reply) {
                // Only the nickname is taken from the reply; on failure the locally stored name
                // stays.
                tv_user_name.setText(reply.data.getNickname());
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    private void loadCollection() {
        HttpHelper.getInstance().post(null, Net.URL + "collect/list.html", HttpHelper.userParams(this), new HttpCallBack<NewListItemDataClass>() {
            @Override
            public void onSuccess(NewListItemDataClass reply) {
                // Clearing before addAll replaces the list instead of appending, so loading again
                // after a resume or a delete does not double the rows.
                favourites.clear();
                favourites.addAll(reply.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String reason) {
                BaseTools.getInstance().showToast(mContext, reason);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_out:
                if (btn_login_out.getText().equals("登录")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The row is kept but blanked; with an empty token the next onResume takes the
                    // guest branch.
                    user.token = "";
                    user.nickname = "";
                    user.telephone = "";
                    user.is_login = 0;
                    new UserDao(this).update(user);
                    // Called directly to redraw: it rereads row 1 and hides the bind and edit
                    // controls.
                    onResume();
                }
                break;
            case R.id.btn_bind_third:
                startActivity(new Intent(this, BindThirdAccountActivity.class));
                break;
            case R.id.tv_collection_edit:
                // Each tap flips the flag: "" becomes "1" with text 完成 and the delete button
                // shown, and the next tap sets it back to "" with 编辑 and the button hidden.
                boolean editing = "1".equals(SPreferencesmyy.getData(this, "isdeleteitem", ""));
                SPreferencesmyy.setData(this, "isdeleteitem", editing ? "" : "1");
                tv_collection_edit.setText(editing ? "编辑" : "完成");
                btn_collection_delete.setVisibility(editing ? View.GONE : View.VISIBLE);
                // On leaving edit mode the adapter's setIdsList is called, the same call made
                // after a successful delete.
                if (editing) adapter.setIdsList();
                // Redraws the rows so the adapter applies the new flag to its check boxes.
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_collection_delete:
                deleteChecked();
                break;
        }
    }

    private void deleteChecked() {
        // Copies the adapter's ids, so the request uses the selection as it was at the tap.
        final ArrayList<String> ids = new ArrayList<>(adapter.getIdsList());
        // With nothing ticked, only a toast is shown and no request is sent.
        if (ids.isEmpty()) {
            BaseTools.getInstance().showToast(this, "请选择要删除的收藏");
            return;
        }
        Map<String, String> p = HttpHelper.userParams(this);
        // The ids are comma-joined, so ["12","40"] is sent as "12,40".
        p.put("ids", TextUtils.join(",", ids));
        HttpHelper.getInstance().post(null, Net.URL + "collect/delete.html", p, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object reply) {
                adapter.setIdsList();
                // Reloads so the list shows what the backend still holds; on failure the toast
                // appears and the ticks remain.
                loadCollection();
            }

            @Override
            public void onFailure(String reason) {
                BaseTools.getInstance().showToast(mContext, reason);
            }
        });
    }
}
