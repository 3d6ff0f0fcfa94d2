/*
 * Shows a paged comment list for the type passed in arguments, loaded on open, on pull-to-refresh
 * and on load-more. lastReplyId is the paging cursor. When it is blank, the first page replaces
 * the adapter data. When it is set, results are appended and the cursor moves to the last item's
 * replyId. Refresh clears the cursor before fetching, while load-more reuses it. Every response,
 * success or failure, stops the refresh, load-more and progress indicators.
 */
package com.teltavia.governancecomponent.fragment

import android.os.Bundle

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.governancecomponent.adapter.GovernanceRcAdapter
import com.teltavia.governancecomponent.entity.CommentEntity
import kotlinx.android.synthetic.main.governance_send_comment_fragment_layout.*
import kotlinx.android.synthetic.main.governance_send_comment_fragment_layout.view.*

import retrofit2.Response

class GovernanceSendAndReceiveCommentFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private var mType: String = "1" //1-》发出的评论 2-》收到的评论
    private var lastReplyId = ""
    private val mRcAdapter: GovernanceRcAdapter by lazy { GovernanceRcAdapter(arrayListOf()) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string, not the "1" default, when arguments or the "type" key are
        // missing.
        mType = arguments?.getString("type") ?: ""
    }

    override fun loadData() {
        getComments()
    }

    override fun getLayoutId(): Int {
        return R.layout.governance_send_comment_fragment_layout
    }

    override fun initView() {
        view?.run {
            // Binds the adapter to this view's list and registers the fragment for both swipe
            // callbacks; nothing is bound if view is null.
            mRcAdapter.bindToRecyclerView(this.mainRc)
            this.mainSwp.setOnRefreshListener(this@GovernanceSendAndReceiveCommentFragment)
            this.mainSwp.setOnLoadMoreListener(this@GovernanceSendAndReceiveCommentFragment)
        }

    }

    private fun getComments() {
        showLoadingProgress()
        RetrofitUtil.createRequest(Request::class.java)
            .wzCommentList(mType, lastReplyId)
            .request(object : HttpCallBack<CustomResponse<CustomListResponse<CommentEntity>>> {
                override fun onSuccess(response: Response<CustomResponse<CustomListResponse<CommentEntity>>>?) {
                    responseEnd()
                    // run keeps the receiver nullable, so a null body, data or list falls into the
                    // isNullOrEmpty branch.
                    response?.body()?.data?.dataList.run {
                        if (!this.isNullOrEmpty()) {
                            forEach {
                                // Each item is tagged with adapter item type 18 before it is
                                // shown.
                                it.rcItemType = 18
                            }
                            if (lastReplyId.isBlank()) {
                                mRcAdapter.setNewData(this)
                            } else {
                                mRcAdapter.addData(this)
                            }
                            lastReplyId = this[this.size - 1].replyId ?: ""
                        } else {
                            // An empty first page clears the list, but an empty later page leaves
                            // the shown items and the cursor unchanged, so another load-more
                            // requests the same cursor again.
                            if (lastReplyId.isBlank()) {
                                mRcAdapter.setNewData(null)
                            }
                        }

                    }
                }

                // The cursor is left as it was, so the next load-more asks for the same page
                // again.
                override fun onFailed(failedMsg: String?) {
                    responseEnd()
                }
            }, context)
    }

    private fun responseEnd() {
        mainSwp.finishLoadMoreRefresh()
        mainSwp.finishRefresh()
        dismissLoadingProgress()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastReplyId = ""
        getComments()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getComments()
    }

}
