/*
 * Inflates the comment bar and routes its buttons. The picture buttons go to the CommentInterface,
 * send posts the text and an optional Base64 picture to comment.html, and the comments button
 * opens NewCommentActivity with the item. Collect and praise call ShareDialog with the item's id
 * and source type, and their replies, through Shown, update the local flags and count, the top bar
 * and the labels. setData must run before any button is tapped, because these paths read info,
 * commentInterface and topBar.
 */
package com.teltavia.hechuan.webview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.NewCommentActivity;
import com.teltavia.hechuan.activity.ShareDialog;
import com.teltavia.hechuan.dataclass.InfomationDetailDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.interfacer.CommentInterface;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/**
 * The comment bar of the web screen: comment text with an optional picture from the gallery or
 * the camera, sending it (comment.html), the item's comment list, collect, praise and share.
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * These are the request codes onActivityResult matches; a result under any other code is
     * ignored.
     */
    private static final int CHOOSEPICTURE = 1008;
    private static final int TAKE_PICTURE = 0;

    /** Where the camera writes the picture; the host sets it when it starts the camera. */
    public String mCamerPath;

    private final EditText et_comment;
    private final ImageView iv_pic;
    private final TextView tv_collect;
    private final TextView tv_praise;
    private final TextView tv_share;
    private NewListItemDataClass.NewListInfo info;
    private CommentInterface commentInterface;
    private CommonTopBar topBar;
    private String communityId;
    private String picPath;
    private boolean isCollected;
    private boolean isPraised;
    /**
     * Kept as the backend's text and shown after the praise label, starting at "0" until a detail
     * or praise reply arrives.
     */
    private String praiseCount = "0";

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comment_bottom_view, this);
        et_comment = findViewById(R.id.et_comment);
        iv_pic = findViewById(R.id.iv_comment_pic);
        tv_collect = findViewById(R.id.tv_collect);
        tv_praise = findViewById(R.id.tv_praise);
        tv_share = findViewById(R.id.tv_share);
        for (int id : new int[]{R.id.tv_gallery, R.id.tv_camera, R.id.tv_send, R.id.tv_comments, R.id.tv_collect, R.id.tv_praise, R.id.tv_share}) {
            findViewById(id).setOnClickListener(this);
        }
        // Field initialisers have run by now, so the first labels show not collected, not praised
        // and a count of 0.
        show();
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setShowcollect(boolean show) {
        tv_collect.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Inverse form of setShowcollect: passing true hides the collect button.
     */
    public void hideBottomCollect(boolean hide) {
        setShowcollect(!hide);
    }

    public void hideBottomZan(boolean hide) {
        tv_praise.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setShowShare(boolean show) {
        tv_share.setVisibility(show ? VISIBLE : GONE);
    }

    public void setThemeConfig(boolean isBlack) {
        setBackgroundColor(isBlack ? Color.BLACK : Color.WHITE);
        et_comment.setTextColor(isBlack ? Color.WHITE : Color.BLACK);
    }

    public void setData(NewListItemDataClass.NewListInfo info, CommentInterface commentInterface, CommonTopBar topBar, CommonWebView webView) {
        this.info = info;
        this.commentInterface = commentInterface;
        this.topBar = topBar;
    }

    public void setDataWebView(CommonWebView webView) {
    }

    /** The user's collect and praise state and the praise count, from the backend's detail. */
    public void setBusinessDetail(InfomationDetailDataClass detail) {
        // A detail without data leaves the current state and labels unchanged.
        if (detail.data != null) {
            isCollected = detail.data.isCollected;
            isPraised = detail.data.isPraised;
            praiseCount = detail.data.praiseCount;
            show();
        }
    }

    private void show() {
        tv_collect.setText(isCollected ? "已收藏" : "收藏");
        tv_praise.setText((isPraised ? "已赞 " : "赞 ") + praiseCount);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gallery) {
            commentInterface.goToCommentGallery();
        } else if (id == R.id.tv_camera) {
            commentInterface.takePhoto();
        } else if (id == R.id.tv_send) {
            sendComment();
        } else if (id == R.id.tv_comments) {
            openComments();
        } else if (id == R.id.tv_share) {
            // Share is delegated by clicking the top bar's tv_main_search view, which runs
            // whatever handler that view has, so topBar must be set.
            topBar.findViewById(R.id.tv_main_search).performClick();
        } else if (id == R.id.tv_collect) {
            // Asks for the opposite of the current collected state. The local flag changes only
            // when the reply arrives, so a failed request leaves it as it was.
            ShareDialog.collect(getContext(), info.id, info.sourceType, !isCollected, new Shown() {
                @Override
                void done(ShareDialog.State s) {
                    isCollected = s.isCollected;
                    if (topBar != null) topBar.setCollect(isCollected);
                }
            });
        } else if (id == R.id.tv_praise) {
            // Praise sends no desired state; the reply's flag and count replace the local ones and
            // the top bar's isPraised, so the labels follow the reply rather than a local toggle.
            ShareDialog.praise(getContext(), info.id, info.sourceType, new Shown() {
                @Override
                void done(ShareDialog.State s) {
                    isPraised = s.isPraised;
                    praiseCount = s.praiseCount;
                    if (topBar != null) topBar.isPraised = isPraised;
                }
            });
        }
    }

    /** Shows the backend's message and, on success, the new state. */
    private abstract class Shown extends HttpCallBack<ShareDialog.StateReply> {
        /**
         * Subclasses apply the reply's state; show() then refreshes the labels after the backend's
         * message has been toasted.
         */
        abstract void done(ShareDialog.State s);

        @Override
        public void onSuccess(ShareDialog.StateReply r) {
            BaseTools.getInstance().showToast(getContext(), r.msg);
            done(r.data);
            show();
        }

        @Override
        public void onFailure(String reason) {
            BaseTools.getInstance().showToast(getContext(), reason);
        }
    }

    /** The picture picked in the gallery (first path) or taken by the camera becomes the comment's picture. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, String camPath) {
        // A cancelled or failed pick keeps the current picture.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A gallery result without data falls through to the camera check and, since its code is
        // CHOOSEPICTURE, returns with nothing changed.
        if (requestCode == CHOOSEPICTURE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(com.teltavia.hechuan.activity.ReadLocalImageActivity.PATHS);
            // Only the first selected path is used; a missing or empty list clears the picture.
            picPath = paths == null || paths.isEmpty() ? null : paths.get(0);
        } else if (requestCode == TAKE_PICTURE) {
            // The camera returns no path in data, so the path the host passes in is used.
            picPath = camPath;
        } else {
            return;
        }
        iv_pic.setVisibility(picPath == null ? GONE : VISIBLE);
        if (picPath != null) {
            // Decodes the full file on the main thread for the preview.
            iv_pic.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
    }

    /** Opens the comment input (focus and keyboard), as a page asks with showNativeView "openCommentPage". */
    public void openInput() {
        et_comment.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
    }

    private void sendComment() {
        // The text is trimmed, so text made only of spaces counts as empty and is refused with a
        // toast.
        final String text = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            BaseTools.getInstance().showToast(getContext(), "请输入评论内容");
            return;
        }
        Map<String, String> params = HttpHelper.userParams(getContext());
        // Missing ids are sent as empty strings rather than left out of the form.
        params.put("sourceId", info.id == null ? "" : info.id);
        params.put("sourceType", info.sourceType == null ? "" : info.sourceType);
        params.put("communityId", communityId == null ? "" : communityId);
        params.put("content", text);
        try {
            // The whole picture file is sent inline as one Base64 line with no line breaks; if it
            // cannot be read, nothing is sent.
            params.put("images", picPath == null ? "" : Base64.encodeToString(Files.readAllBytes(new File(picPath).toPath()), Base64.NO_WRAP));
        } catch (Exception e) {
            BaseTools.getInstance().showToast(getContext(), "图片读取失败");
            return;
        }
        HttpHelper.getInstance().post(null, Net.URL + "comment.html", params, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                BaseTools.getInstance().showToast(getContext(), "评论成功");
                // Only a successful post clears the text and the picture, so after a failure the
                // user can resend as is; the comment list is then opened.
                et_comment.setText("");
                picPath = null;
                iv_pic.setVisibility(GONE);
                openComments();
            }

            @Override
            public void onFailure(String reason) {
                BaseTools.getInstance().showToast(getContext(), reason);
            }
        });
    }

    private void openComments() {
        Intent intent = new Intent(getContext(), NewCommentActivity.class);
        // The item goes in the "newscontent" extra, so its type must be one that an Intent can
        // carry.
        intent.putExtra("newscontent", info);
        getContext().startActivity(intent);
    }
}
