/*
 * Binds one comment row: it shows a view-picture link for an attached image and a reply image when
 * present, the author's head, name, time and text, and a line quoting either the replied-to
 * content or the source title. Each listener set in convert captures that bind's CommentEntity, so
 * a tap acts on the row as it was last bound. The delete button calls removeComment, which sends
 * delMyComment through RetrofitUtil with the provider's context. On success it removes the
 * matching row from the shared adapter. convert can run again for a recycled row, so every view it
 * touches is set on both branches.
 */
package com.teltavia.governancecomponent.rcprovider

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.customview.CircleImageView
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.governancecomponent.entity.CommentEntity
import com.xiaojinzi.component.impl.service.ServiceManager
import retrofit2.Response

class GovernanceCommentRcProvider : XHLBaseItemProvider<CommentEntity>() {
    override fun layoutId(): Int {
        return R.layout.governance_comment_rc_item_layout
    }

    override fun convert(helper: BaseViewHolder?, data: CommentEntity) {
        super.convert(helper, data)

        if (helper != null) {
            //图片大图查看
            if (data.imageUrl.isNullOrBlank()) {
                helper.itemView.findViewById<LinearLayout>(R.id.llSeePicture).visibility = View.GONE
            } else {
                helper.itemView.findViewById<LinearLayout>(R.id.llSeePicture).visibility =
                    View.VISIBLE
                helper.itemView.findViewById<LinearLayout>(R.id.llSeePicture)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The viewer gets a JSON array that holds only this URL, and index 0
                            // selects it.
                            ServiceManager.get(ShellService::class.java)
                                ?.gotoFindBigPicActivity(arrayListOf(data.imageUrl).toJsonStr(), 0)
                        }
                    })
            }

            /**
             * 评论的恢复的回复
             */
            if (data.passiveReplyImageUrl.isNullOrBlank()) {
                // The reply image is shown and clickable only when passiveReplyImageUrl is not
                // blank.
                helper.itemView.findViewById<ImageView>(R.id.ivCommentImageReplay_send).visibility =
                    View.GONE
            } else {
                helper.itemView.findViewById<ImageView>(R.id.ivCommentImageReplay_send).visibility =
                    View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivCommentImageReplay_send)
                    .loadUrl(data.passiveReplyImageUrl ?: "")

                helper.itemView.findViewById<ImageView>(R.id.ivCommentImageReplay_send)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ServiceManager.get(ShellService::class.java)?.gotoFindBigPicActivity(
                                arrayListOf(data.passiveReplyImageUrl).toJsonStr(), 0
                            )
                        }
                    })

                // When a reply image exists, the head, texts, reply line and delete listener are
                // set here and then again below from the same data. The later calls run last, so
                // theirs are the values that stay.
                helper.itemView.findViewById<CircleImageView>(R.id.iv_head)
                    .loadUrl(data.headerImg ?: "")
                helper.itemView.findViewById<TextView>(R.id.tv_name_send).text = data.userName
                helper.itemView.findViewById<TextView>(R.id.tv_time).text = data.commentTime
                helper.itemView.findViewById<TextView>(R.id.tv_myComment).text = data.content
                // If passiveReplyName is not empty, the quote is passiveReplyContent. Otherwise it
                // is sourceTitle. A null value gives "".
                val replyContent = if (!TextUtils.isEmpty(data.passiveReplyName)) {
                    if (data.passiveReplyName != null) {
                        data.passiveReplyContent ?: ""
                    } else {
                        ""
                    }
                } else {
                    if (data.sourceTitle != null) {
                        data.sourceTitle ?: ""
                    } else {
                        ""
                    }
                }

                if ("99" == data.passiveRelpsyStatus) {
                    helper.itemView.findViewById<TextView>(R.id.tv_commentText).text =
                        Html.fromHtml("<font color ='#FF0000'><small>${replyContent}</small></font>")
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tv_commentText).text =
                        "评论\"${replyContent}\""
                }

                helper.itemView.findViewById<TextView>(R.id.btn_delete)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // This listener is replaced by the one set further down, because a
                            // view keeps one click listener.
                            removeComment(data.replyId ?: "")
                        }
                    })
            }

            // personal_head_default stands in when the header image is missing or fails to load.
            helper.itemView.findViewById<CircleImageView>(R.id.iv_head)
                .loadUrl(data.headerImg ?: "", R.drawable.personal_head_default)

            helper.itemView.findViewById<TextView>(R.id.tv_name_send).text = data.userName
            helper.itemView.findViewById<TextView>(R.id.tv_time).text = data.commentTime
            helper.itemView.findViewById<TextView>(R.id.tv_myComment).text = data.content

            // Example: with an empty passiveReplyName and sourceTitle "Road repair", replyContent
            // is "Road repair" and the line reads 评论"Road repair".
            val replyContent = if (!TextUtils.isEmpty(data.passiveReplyName)) {
                if (data.passiveReplyName != null) {
                    data.passiveReplyContent ?: ""
                } else {
                    ""
                }
            } else {
                if (data.sourceTitle != null) {
                    data.sourceTitle ?: ""
                } else {
                    ""
                }
            }

            // Status "99" shows the quote alone in small red text, with no 评论 wrapper. A null
            // status fails the check and takes the else branch.
            if ("99" == data.passiveRelpsyStatus) {
                helper.itemView.findViewById<TextView>(R.id.tv_commentText).text =
                    Html.fromHtml("<font color ='#FF0000'><small>${replyContent}</small></font>")
            } else {
                helper.itemView.findViewById<TextView>(R.id.tv_commentText).text =
                    "评论\"${replyContent}\""
            }

            // This is the delete listener that stays on the button.
            helper.itemView.findViewById<TextView>(R.id.btn_delete)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // toString() turns a null replyId into the text "null".
                        removeComment((data.replyId).toString() + "")
                    }
                })
        }
    }

    /**
     * On success the row of this reply is removed from the adapter, looked up then, since other
     * rows may have gone meanwhile; on failure the list is left unchanged and nothing is shown.
     */
    fun removeComment(replyId: String) {
        // The request is made with the provider's context, passed as the last argument.
        RetrofitUtil.createRequest(Request::class.java).delMyComment(replyId)
            .request(object : HttpCallBack<CustomResponse<String>> {
                override fun onSuccess(t: Response<CustomResponse<String>>) {
                    // The position is -1 when no row has this replyId, for example when a second
                    // tap's request also succeeds after the row is gone, and then nothing is
                    // removed.
                    val position = adapter.data.indexOfFirst { (it as? CommentEntity)?.replyId == replyId }
                    if (position != -1) adapter.remove(position)
                }

                override fun onFailed(failedMsg: String?) {
                }
            }, context)
    }

    /**
     * Items whose view type is 18 are drawn by this provider.
     */
    override fun getItemViewType(): Int {
        return 18
    }
}
