/*
 * Renders a list row that shows how many new add and reply requests there are, with each number in
 * its own color, and lets the user dismiss it. convert caches the holder it binds and fills the
 * text from otherEntity. Assigning otherEntity later posts a delayed refresh of that cached
 * holder's position, which runs convert again to redraw the counts. If no holder has been bound
 * yet, assigning otherEntity only stores the value. Tapping the close icon hides the alert layout
 * of the last bound holder.
 */
package com.teltavia.governancecomponent.rcprovider

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.utils.SpannableStringUtils
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.entity.OtherEntity

/**
 * 通知栏布局信息
 **/
class GovernanceNoticeItemProvider<T> : XHLBaseItemProvider<T>() ,View.OnClickListener{

    /**
     * Only the most recently bound holder is kept, so the setter's refresh and onClick reach only
     * the last row this provider bound.
     */
    var viewHolder: BaseViewHolder? = null


    /**
     * Created on first use with the no-argument constructor, so it posts to the looper of the
     * thread that first touches it.
     */
    val handler: Handler by lazy { Handler() }

    override fun layoutId() = R.layout.governance_notice_layout


    var otherEntity :OtherEntity?=null
        set(value) {
            field = value

            val context = context
            if (context != null && context.getImplActivity()?.isFinishing == false) {
                // When both counts are zero, no refresh is posted; the alert layout, which would
                // show the old counts, is hidden at once.
                if (field?.newAddCnt == 0 && field?.newReplyCnt == 0) {
                    viewHolder?.getView<View>(R.id.linear_alert)?.visibility = View.GONE
                    return
                }
                viewHolder?.let {
                    // After half a second the adapter rebinds this position, so initTips reads the
                    // new counts.
                    handler.postDelayed({
                        adapter.notifyItemChanged(it.layoutPosition)
                    }, 500)
                }
            }
        }
    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        helper?.let { holder ->
            viewHolder = holder
            initTips(holder)

            holder.getView<View>(R.id.iv_alert)?.setOnClickListener(this)



        }
    }

    private fun initTips(holder: BaseViewHolder) {
        //新增复核提示信息
        val linear_alert = holder.getView<View>(R.id.linear_alert)
        linear_alert?.let {layout ->
            otherEntity?.let {
                // Shown when either count is nonzero.
                if (it.newAddCnt != 0 || it.newReplyCnt != 0) {
                    layout.visibility = View.VISIBLE
                }else{
                    layout.visibility = View.GONE
                }
                val add = StringUtils.getString(R.string.governance_add_request_str)
                val reply = StringUtils.getString(R.string.governance_reply_request_str)
                // With add "A", newAddCnt 3, reply "B" and newReplyCnt 12, tips is "A3B12条", and
                // the two spans use offsets 1 to 2 and 3 to 5.
                val tips = "${add}${it.newAddCnt}${reply}${it.newReplyCnt}条"
                SpannableStringUtils.setBaseStr(tips)
                    .setTvForegroundColor(ColorUtils.getColor(R.color.governance_tips_1_tv_color), add.length,
                        add.length + it.newAddCnt.toString().length)
                    .setTvForegroundColor(
                        ColorUtils.getColor(R.color.governance_tips_2_tv_color),
                        add.length + it.newAddCnt.toString().length + reply.length,
                        add.length + it.newAddCnt.toString().length + reply.length + it.newReplyCnt.toString().length)
                    .setSpan(layout.findViewById(R.id.tv_alert) as TextView)

            }
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_alert -> {
                viewHolder?.itemView?.findViewById<View>(R.id.linear_alert)?.visibility = View.GONE
            }
        }
    }

    override fun getItemViewType(): Int {
        // Constant view type for rows handled by this provider.
        return 35
    }
}
