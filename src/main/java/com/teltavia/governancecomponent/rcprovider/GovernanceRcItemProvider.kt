/*
 * Binds one governance news entry into a list row: title, type badge, image thumbnails, an
 * optional video cover, a status with a matching color and icon, counts and time. convert first
 * hides the views a reused row may have left visible, then fills them from the NewsEntity, and
 * hands the type badge to setStatusImg. Its tap listener changes the bound entity itself, so the
 * raised view count and the copied ids are what later rebinds and the opened page see.
 */
package com.teltavia.governancecomponent.rcprovider

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.GridSpaceItemDecoration
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.governancecomponent.R
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * Only NewsEntity data is bound; for any other T convert does nothing beyond the base call,
 * leaving the row's views as an earlier bind set them.
 */
class GovernanceRcItemProvider<T> : XHLBaseItemProvider<T>() {


    /**
     * Every id that convert or setStatusImg reads without a safe call must exist in this layout,
     * or the bind fails.
     */
    override fun layoutId(): Int {
        return R.layout.governance_rc_item_provider_layout;
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        if (data is NewsEntity) {
            helper?.let {
                it.getView<TextView>(R.id.tv_title).text =  data.title
                // Hidden first so that setStatusImg can show it again only when the layout has a
                // statusImg view, which is why this reset must run before that call.
                it.getView<View>(R.id.statusView)?.visibility=View.GONE
                setStatusImg(it, data)
                // Reset on each bind because holders are reused; a row whose entity has no images
                // would otherwise still show the previous item's thumbnails.
                it.getView<RecyclerView>(R.id.picRc)?.visibility=View.GONE//默认不显示

                if (!TextUtils.isEmpty(data.images)){
                    // Without a comma the whole string is one image; with commas every field
                    // becomes an entry, empty ones included, e.g. "a,,b" gives three entries.
                    val split = if (data.images.contains(",")){
                        data.images.split(",")
                    }else{
                        arrayListOf(data.images)
                    }

                    split.let { pics ->
                        if (pics.isEmpty()){
                            return@let
                        }
                        // With more than three images only a two-item sublist is bound, e.g.
                        // "a,b,c,d" shows a and b, in the three-column grid.
                        if (pics.size>3){
                            var subList = pics.subList(0, 2)
                            val picAdapter = PicAdapter(subList.toMutableList())
                            val recyclerView = it.getView<RecyclerView>(R.id.picRc)
                            recyclerView.visibility=View.VISIBLE
                            recyclerView.adapter = picAdapter
                            // The same RecyclerView is rebound many times while rows scroll;
                            // adding a decoration on every bind would stack the spacing, so it is
                            // added only while the view has none.
                            if(recyclerView.itemDecorationCount==0){
                                val decoration = GridSpaceItemDecoration(SizeUtils.dp2px(2f), false)
                                decoration.setEndFromSize(0)
                                recyclerView.addItemDecoration(decoration)
                            }
                            // A new layout manager is set on every bind, since the same view may
                            // have held a single-image linear layout for an earlier item.
                            recyclerView.layoutManager = GridLayoutManager(recyclerView.context,3)
                        }else{
                            val picAdapter = PicAdapter(split.toMutableList())
                            val recyclerView = it.getView<RecyclerView>(R.id.picRc)
                            recyclerView.visibility=View.VISIBLE
                            recyclerView.adapter = picAdapter
                            // For example, "a" gives a single full-width linear list, while "a,b"
                            // or "a,b,c" gives a three-column grid with 2dp spacing.
                            if(split.size==1){
                                //一个布局
                                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                            }else{
                                //3个一行 显示网格
                                if(recyclerView.itemDecorationCount==0){
                                    val decoration = GridSpaceItemDecoration(SizeUtils.dp2px(2f), false)
                                    decoration.setEndFromSize(0)
                                    recyclerView.addItemDecoration(decoration)
                                }
                                recyclerView.layoutManager = GridLayoutManager(recyclerView.context,3)
                            }
                        }

                    }

                }



                // The synopsis is hidden whenever it is null or empty, so no text from a reused
                // row stays visible.
                if (!TextUtils.isEmpty(data.synopsis)) {
                    it.getView<View>(R.id.tv_synopsis).visibility = View.VISIBLE
                    it.getView<TextView>(R.id.tv_synopsis).text = data.synopsis
                } else {
                    it.getView<View>(R.id.tv_synopsis).visibility = View.GONE
                }
                // The cover area is shown only when videoUrl has text; an empty url hides it, and
                // then no Glide load is made.
                if (TextUtils.isEmpty(data.videoUrl)) {
                    it.getView<View>(R.id.icon_layout).visibility = View.GONE
                } else {
                    it.getView<View>(R.id.icon_layout).visibility = View.VISIBLE
                    // The second comma-separated field of videoUrl is used as the cover image,
                    // e.g. "v.mp4,c.jpg" loads c.jpg. An empty or missing second field falls back
                    // to the default picture.
                    if (data.videoUrl.contains(",")) {
                        if (data.videoUrl != null && data.videoUrl.split(",").size > 1) {
                            if (!TextUtils.isEmpty(data.videoUrl.split(",")[1])) {
                                Glide.with(context).load(data.videoUrl.split(",")[1])
                                    .apply(RequestOptions.placeholderOf(R.drawable.news_defalut_4x3))
                                    .into(it.getView<View>(R.id.icon) as ImageView)
                            } else {
                                Glide.with(context).load(R.drawable.news_defalut_4x3)
                                    .into(it.getView<View>(R.id.icon) as ImageView)
                            }
                        } else {
                            Glide.with(context).load(R.drawable.news_defalut_4x3)
                                .into(it.getView<View>(R.id.icon) as ImageView)

                        }
                    } else {
                        Glide.with(context).load(R.drawable.news_defalut_4x3)
                            .into(it.getView<View>(R.id.icon) as ImageView)
                    }
                }
                // INVISIBLE rather than GONE keeps the label's space, so rows with and without a
                // label line up; a label "x" is shown as "#x".
                if (TextUtils.isEmpty(data.labelStr)) {
                    it.getView<View>(R.id.tv_label).visibility = View.INVISIBLE
                } else {
                    it.getView<View>(R.id.tv_label).visibility = View.VISIBLE
                    it.getView<TextView>(R.id.tv_label).text = "#" + data.labelStr
                }
                it.getView<TextView>(R.id.tv_status).text = data.status
                it.getView<TextView>(R.id.tv_viewCount).text = data.viewCount
                // replyCount is turned into text, so a count of 0 shows as "0".
                it.getView<TextView>(R.id.tv_commentCount).text = data.replyCount.toString() + ""
                it.getView<TextView>(R.id.tv_time).text = data.createTime
                //状态栏显示的颜色根据状态变化
                val status = data.status
                // The status text is compared exactly against six fixed strings; each match sets
                // the side bar color, the status text color and the status icon together. Text
                // that matches none of them leaves all three as the last bind set them.
                if (status == "已回复") {
                    it.getView<View>(R.id.left_status_bar).setBackgroundColor(context.resources.getColor(R.color.governance_status_yihuifu))
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_yihuifu))
                    Glide.with(it.itemView).load(R.drawable.governance_state_green).into(it.getView<View>(R.id.iv_status) as ImageView)

                } else if (status == "待审核") {
                    it.getView<View>(R.id.left_status_bar).setBackgroundColor(context.resources.getColor(R.color.governance_status_daishenhe))
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_daishenhe))
                    Glide.with(it.itemView).load(R.drawable.governance_state_blue_round).into(it.getView<View>(R.id.iv_status) as ImageView)

                } else if (status == "已转交") {
                    it.getView<View>(R.id.left_status_bar).setBackgroundColor(context.resources.getColor(R.color.governance_status_yizhuanjiao))
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_yizhuanjiao))
                    Glide.with(it.itemView).load(R.drawable.governance_state_orange).into(it.getView<View>(R.id.iv_status) as ImageView)

                } else if (status == "已受理") {
                    it.getView<View>(R.id.left_status_bar).setBackgroundColor(context.resources.getColor(R.color.governance_status_yishouli))
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_yishouli))
                    Glide.with(it.itemView).load(R.drawable.governance_state_blue).into(it.getView<View>(R.id.iv_status) as ImageView)

                } else if (status == "已拒绝") {
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_yijujue))
                    it.getView<View>(R.id.left_status_bar).setBackgroundColor(context.resources.getColor(R.color.governance_status_yijujue))
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_yijujue))
                    Glide.with(it.itemView).load(R.drawable.governance_state_yijujue).into(it.getView<View>(R.id.iv_status) as ImageView)

                } else if (status == "已解决") {
                    it.getView<View>(R.id.left_status_bar).setBackgroundColor(context.resources.getColor(R.color.governance_status_yijiejue))
                    it.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.governance_status_yijiejue))
                    Glide.with(it.itemView).load(R.drawable.governance_state_gray).into(it.getView<View>(R.id.iv_status) as ImageView)

                }
                // The cover area is forced to 100 by 140 dp on every bind; the cast assumes its
                // parent is a LinearLayout and throws otherwise.
                val iconLayout = it.getView<View>(R.id.icon_layout)
                val params = iconLayout.layoutParams as LinearLayout.LayoutParams
                params.width = SizeUtils.dp2px(100f)
                params.height = SizeUtils.dp2px(140f)
                it.getView<View>(R.id.icon_layout).layoutParams = params
                // Every tap bumps the shown and stored view count by one, e.g. "41" becomes "42".
                // A count that is not a plain integer (empty or formatted) is kept as it is. The
                // entity is changed before it is serialised, so the page opened receives the new
                // count, informationId and shareTitle.
                it.itemView.setOnClickListener { _ ->
                    it.getView<TextView>(R.id.tv_viewCount).text = (data.viewCount.toIntOrNull()?.plus(1) ?: data.viewCount).toString()
                    data.informationId = data.id
                    if (TextUtils.isEmpty(data.shareTitle)) {
                        data.shareTitle = data.title
                    }
                    data.viewCount = (data.viewCount.toIntOrNull()?.plus(1) ?: data.viewCount).toString()

                    // The page opens with both bars shown, but with the like, top share, top more
                    // and collect controls hidden.
                    val param = WebViewIntentParam()
                    param.hideTop = false
                    param.hideBottom = false
                    param.hideBottomZan = true
                    param.hideTopShare = true
                    param.hideTopMore = true
                    param.hideBottomCollect = true

                    // The options and the changed entity are passed as JSON strings; if no
                    // ShellService is found nothing opens, though the view count has already been
                    // raised.
                    ServiceManager.get(ShellService::class.java)?.newsItemJumpToH5(GsonUtils.toJson(param),GsonUtils.toJson(data))
                }
                // Taps on the picture overlay, when the layout has one, run the row's own
                // listener, so they open the same page and raise the count once.
                it.getView<View>(R.id.clickPicRcView)?.setOnClickListener { _ ->
                    it.itemView.callOnClick()
                }

            }
        }
    }

    /**
     * Sets the type badge: its image and text color follow data.type compared as text, so types 1
     * to 5 each get their own colored label with white text, and any other value gets the default
     * label with black text.
     */
    private fun setStatusImg(viewHolder: BaseViewHolder, data: NewsEntity) {
        //用颜色设置状态
        viewHolder.getView<ImageView>(R.id.statusImg)?.let {
            viewHolder.getView<View>(R.id.statusView)?.visibility=View.VISIBLE
            when (data.type.toString()) {
                    "1" -> {
                    it.loadUrl(R.drawable.icon_gov_label_blue)
                    }
                    "2" -> {
                    it.loadUrl(R.drawable.icon_gov_label_red)
                }
                    "3" -> {
                    it.loadUrl(R.drawable.icon_gov_label_yellow)
                    }
                    "4" -> {
                    it.loadUrl(R.drawable.icon_gov_label_green)
                }
                    "5" -> {
                    it.loadUrl(R.drawable.icon_gov_label_cyan)
                }
                else -> {
                    it.loadUrl(R.drawable.icon_gov_label_default)
                }
            }
        }
        val statusTv = viewHolder.getView<TextView>(R.id.statusTv)
        if (statusTv != null) {
            when (data.type.toString()) {
                "1", "2", "3", "4", "5" -> {
                    statusTv.setTextColor(Color.WHITE)
                }
                else -> {
                    statusTv.setTextColor(Color.BLACK)
                }
            }
            // A null or blank typeName clears the text, so a reused row does not keep the previous
            // item's name.
            if(data.typeName.isNullOrBlank()){
                statusTv.text = ""
            }else{
                statusTv.text = data.typeName
            }
        }
    }

    /**
     * Fixed view type that ties this provider to its rows in the adapter; no other provider on the
     * same adapter may return this value.
     */
    override fun getItemViewType(): Int {
        return 16
    }
}
