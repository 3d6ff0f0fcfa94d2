/*
 * Binds one NewsEntity into a row of the user's own governance question list, choosing action
 * buttons, status colour and status icon from the status text and, for replied items, from the
 * askStatus code. convert fills the text fields, sets visibilities per status, registers the
 * update, follow-up and grade clicks with the adapter, and wires the delete button and the whole
 * row itself. The delete path goes from a confirmation dialog to deleteMyPolitics, which removes
 * the row by id only after a successful response and then calls dismissLoading. A row tap changes
 * the entity in place, refreshes the row and hands the entity as JSON to ShellService to open an
 * H5 page.
 */
package com.teltavia.governancecomponent.rcprovider

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnViewClickListener
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.showConfirmDialog
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager
import retrofit2.Response

/**
 * Item provider whose rows use governance_my_ask_politics_rc_item and view type 17; it reads
 * context and adapter from its base class.
 */
class MyAskGovernanceRcItemProvider : XHLBaseItemProvider<NewsEntity>() {
    /**
     * A null holder returns before any binding. Rows are recycled, so each status branch below
     * sets visibility explicitly rather than relying on the XML defaults.
     */
    override fun convert(helper: BaseViewHolder?, data: NewsEntity) {
        if (helper == null) return
        // Compared against fixed status labels below; the same text is shown as is in tvStatus.
        val status: String = data.status//状态
        // Only read inside the 已回复 branch, where it decides whether follow-up and grading stay
        // offered.
        val askStatus: String = data.askStatus//问答状态
        //设置界面
        val itemView = helper.itemView
        val mContext = context

        (itemView.findViewById(R.id.politics_home_title) as TextView).text = data.title
        val tvStatus = itemView.findViewById(R.id.plitics_home_status) as TextView
        tvStatus.text = status

        //标签
        if (TextUtils.isEmpty(data.labelStr)) {
            (itemView.findViewById(R.id.politics_home_lable) as TextView).visibility = View.INVISIBLE
        } else {
            (itemView.findViewById(R.id.politics_home_lable) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.politics_home_lable) as TextView).text = "#" + data.labelStr.toString()
        }

        // Hidden on every bind, whatever the status.
        val iconLayout = itemView.findViewById(R.id.icon_layout) as ConstraintLayout

        iconLayout.visibility = View.GONE


        // An empty synopsis collapses the view to GONE, so a recycled row does not keep a previous
        // item's text or space.
        if (!TextUtils.isEmpty(data.synopsis)) {
            val tvSynopsis = itemView.findViewById(R.id.tv_synopsis) as TextView
            tvSynopsis.visibility = View.VISIBLE
            tvSynopsis.text = data.synopsis
        } else {
            val tvSynopsis = itemView.findViewById(R.id.tv_synopsis) as TextView
            tvSynopsis.visibility = View.GONE
        }
        //已回复
        if (status == "已回复") {
            (itemView.findViewById(R.id.politics_operation) as LinearLayout).visibility = View.GONE
            (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.VISIBLE

            (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.politics_update) as TextView).visibility = View.GONE
            // For replied items, editing and deleting are hidden; only the second operation row
            // with the grade button is shown by default.
            itemView.findViewById<TextView>(R.id.politics_delete)?.visibility = View.GONE
            //设置状态颜色
            tvStatus.setTextColor(mContext.resources.getColor(R.color.governance_status_yihuifu))
            // Safe call here and on the other view_status lookups: a layout without this view
            // skips the tint instead of failing.
            itemView.findViewById<View>(R.id.view_status)?.setBackgroundColor(mContext.resources.getColor(R.color.governance_status_yihuifu))
            itemView.findViewById<ImageView>(R.id.img_plitics_home_status).setImageResource(R.drawable.governance_state_green)

            // An empty askStatus keeps the defaults set just above: operation1 and grade visible.
            // Values other than "1", "2" or "3" also keep those defaults.
            if (!TextUtils.isEmpty(askStatus)) {
                //问答状态 1回复中  展示追问和评分布局 2已办结  不展示追问和评分布局
                when (askStatus) {
                    "2" -> {//2已办结 不追问不评分
                        (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.GONE
                        // Code "2" hides the whole second operation row, so neither follow-up nor
                        // grading is offered.
                        itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.GONE
                        (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.GONE
                    }
                    "1", "3" -> {//回复中
                        (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.VISIBLE
                        // Codes "1" and "3" show the row with both follow-up and grade buttons.
                        itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.VISIBLE
                        (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.VISIBLE
                    }
                }
            }

        } else if (status == "待审核") {
            (itemView.findViewById(R.id.politics_operation) as LinearLayout).visibility = View.VISIBLE
            (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.GONE
            // Pending review: the first operation row offers update and delete; follow-up and
            // grade are hidden.
            itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.GONE
            (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_update) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.politics_delete) as TextView).visibility = View.VISIBLE

            tvStatus.setTextColor(mContext.resources.getColor(R.color.governance_status_daishenhe))
            itemView.findViewById<View>(R.id.view_status)?.setBackgroundColor(mContext.resources.getColor(R.color.governance_status_daishenhe))
            itemView.findViewById<ImageView>(R.id.img_plitics_home_status).setImageResource(R.drawable.governance_state_blue_round)
        } else if (status == "已转交") {
            (itemView.findViewById(R.id.politics_operation) as LinearLayout).visibility = View.GONE
            (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.GONE
            // Transferred: every action button and both operation rows are hidden; only the colour
            // and icon change.
            itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.GONE
            (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_update) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_delete) as TextView).visibility = View.GONE

            tvStatus.setTextColor(mContext.resources.getColor(R.color.governance_status_yizhuanjiao))
            itemView.findViewById<View>(R.id.view_status)?.setBackgroundColor(mContext.resources.getColor(R.color.governance_status_yizhuanjiao))
            itemView.findViewById<ImageView>(R.id.img_plitics_home_status).setImageResource(R.drawable.governance_state_orange)
        } else if (status == "已受理") {
            // Accepted: same fully hidden action set as 已转交, with its own colour and blue icon.
            itemView.findViewById<View>(R.id.view_status)?.setBackgroundColor(mContext.resources.getColor(R.color.governance_status_yishouli))
            tvStatus.setTextColor(mContext.resources.getColor(R.color.governance_status_yishouli))
            itemView.findViewById<ImageView>(R.id.img_plitics_home_status).setImageResource(R.drawable.governance_state_blue)

            (itemView.findViewById(R.id.politics_operation) as LinearLayout).visibility = View.GONE
            (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.GONE
            (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_update) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_delete) as TextView).visibility = View.GONE

        } else if (status == "已解决") {
            // Resolved: all actions hidden, grey icon.
            tvStatus.setTextColor(mContext.resources.getColor(R.color.governance_status_yijiejue))
            itemView.findViewById<View>(R.id.view_status)?.setBackgroundColor(mContext.resources.getColor(R.color.governance_status_yijiejue))
            itemView.findViewById<ImageView>(R.id.img_plitics_home_status).setImageResource(R.drawable.governance_state_gray)

            (itemView.findViewById(R.id.politics_operation) as LinearLayout).visibility = View.GONE
            (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.GONE
            (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_update) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_delete) as TextView).visibility = View.GONE

        } else if (status == "已拒绝") {
            // Rejected items get the same action set as 待审核, so the user can edit or delete them.
            itemView.findViewById<View>(R.id.view_status)?.setBackgroundColor(mContext.resources.getColor(R.color.governance_status_yijujue))
            tvStatus.setTextColor(mContext.resources.getColor(R.color.governance_status_yijujue))
            itemView.findViewById<ImageView>(R.id.img_plitics_home_status).setImageResource(R.drawable.governance_state_yijujue)

            (itemView.findViewById(R.id.politics_operation) as LinearLayout).visibility = View.VISIBLE
            (itemView.findViewById(R.id.politics_operation1) as LinearLayout).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.politics_zhuiwen)?.visibility = View.GONE
            (itemView.findViewById(R.id.politics_grade) as TextView).visibility = View.GONE
            (itemView.findViewById(R.id.politics_update) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.politics_delete) as TextView).visibility = View.VISIBLE
        }

        //浏览数
        itemView.findViewById<TextView>(R.id.plitics_home_read_count)?.text = "" + data.viewCount.toString()
        //评论数
        itemView.findViewById<TextView>(R.id.plitics_home_coment_count)?.text = "" + data.replyCount.toString()
        //发布时间
        itemView.findViewById<TextView>(R.id.pliticts_home_times)?.text = data.createTime
        //更改操作
        helper.addOnClickListener(R.id.politics_update, R.id.politics_zhuiwen, R.id.politics_grade)
        //删除

        itemView.findViewById<TextView>(R.id.politics_delete).setOnClickListener(object : View.OnClickListener {
            // Delete click. The dialog is shown only when the hosting activity is a BaseActivity;
            // otherwise the tap does nothing.
            override fun onClick(v: View?) {
                val context = helper.itemView.context
                if (context.getImplActivity() is BaseActivity) {
                    (context.getImplActivity() as BaseActivity).showConfirmDialog("是否删除该问政信息",
                            onViewClickListener = object : OnViewClickListener {
                                override fun onViewClick(viewHolder: BindViewHolder?, view: View?, tDialog: TDialog?) {
                                    // Assumes the dialog always passes the clicked view; a null
                                    // view would throw here.
                                    when (view!!.id) {
                                        R.id.tvNewsNoteOk -> {
                                            // The row is removed only after the server confirms
                                            // the delete, found again then by its id.
                                            deleteMyPolitics(data.id)
                                            // The dialog closes right away while the request runs
                                            // asynchronously; failure leaves the row in place.
                                            tDialog!!.dismiss()
                                        }
                                        R.id.tvNewsNoteCancel -> {
                                            tDialog!!.dismiss()
                                        }
                                    }
                                }
                            }
                    )
                }
            }

        })

        //跳转到h5界面
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            // Row click: prepares the entity for the H5 page, updates the local count and then
            // navigates.
            override fun onClick(v: View?) {
                // The entity is changed in place, so this id string also stays on the list item
                // and is part of the JSON sent below.
                data.informationId = "" + data.id.toString()
                // An empty shareTitle falls back to the title, e.g. shareTitle "" with title "Road
                // repair" becomes "Road repair".
                if (TextUtils.isEmpty(data.shareTitle)) {
                    data.shareTitle = data.title
                } else {
                    data.shareTitle = data.shareTitle
                }
                //阅读数加一
                if (data != null) {
                    //如果对象状态不等于待审核,不等于已拒绝才增加阅读数
                    if (!data.status.equals("待审核") && !data.status.equals("已拒绝")) {
                        // viewCount is kept as a string, so it is parsed, increased and turned
                        // back into text, e.g. "12" becomes "13"; one that is not a plain integer is
                        // kept. Items that are 待审核 or 已拒绝 do not count the open.
                        data.viewCount = "" + (data.viewCount.toIntOrNull()?.plus(1) ?: data.viewCount)
                    }
                }

                // Re-runs convert for this row so the increased view count is shown before leaving
                // the list.
                adapter.notifyItemChanged(helper.layoutPosition)

                //跳H5拦界面
                var param = WebViewIntentParam()
                // Shows the top and bottom bars of the web page but hides its share, more and
                // collect buttons.
                param.hideTop = false
                param.hideBottom = false
                param.hideTopShare = true
                param.hideTopMore = true
                param.hideBottomCollect = true

                // When no ShellService implementation is registered, get yields null and no page
                // opens, though the count has already been changed.
                ServiceManager.get(ShellService::class.java)?.let {
                    it.newsItemJumpToH5(GsonUtils.toJson(param), GsonUtils.toJson(data))
                }
            }
        })
    }

    /**
     * Layout inflated for every row this provider binds.
     */
    override fun layoutId(): Int {
        return R.layout.governance_my_ask_politics_rc_item
    }

    /**
     * The adapter hands items of view type 17 to this provider.
     */
    override fun getItemViewType(): Int {
        return 17
    }

    /**
     * Sends the delete request for one id; the caller has already dismissed the dialog, and the
     * callback works on the adapter's current data.
     */
    private fun deleteMyPolitics(id: String) {
        RetrofitUtil.createRequest(Request::class.java)
                .wzDelete(id)
                .request(
                        object : HttpCallBack<CustomResponse<String>> {
                            override fun onSuccess(response: Response<CustomResponse<String>>) {
                                // The position is looked up at response time rather than captured
                                // at tap time, since rows may have moved meanwhile; -1 means the
                                // item is already gone, so nothing is removed.
                                val position = adapter.data.indexOfFirst { (it as? NewsEntity)?.id == id }
                                if (position != -1) adapter.remove(position)
                                // Called on both outcomes, so a loading indicator never stays up
                                // after the request ends.
                                dismissLoading()

                            }

                            // On failure the list is left unchanged and only the loading indicator
                            // is cleared.
                            override fun onFailed(failedMsg: String?) {
                                dismissLoading()
                            }
                        },
                        context
                )
    }

    /**
     * Does nothing when there is no context, no resolved activity, or the activity is not a
     * BaseActivity.
     */
    private fun dismissLoading() {
        context?.let {
            it.getImplActivity()?.let {
                if (it is BaseActivity) {
                    it.dismissLoadingProgress()
                }
            }
        }
    }

    /**
     * Mirror of dismissLoading, with the same conditions, showing the activity's loading progress
     * instead.
     */
    private fun showLoading() {
        context?.let {
            it.getImplActivity()?.let {
                if (it is BaseActivity) {
                    it.showLoadingProgress()
                }
            }
        }
    }
}
