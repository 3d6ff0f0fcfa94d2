/*
 * Shows a news list as an auto-playing image banner inside one row of a multi-type list, and hides
 * the whole row when the list is null or empty. convert binds the row each time it is shown. It
 * hands the list to XBanner, which calls back loadImage to fill each page's image and title. A tap
 * on a page builds a WebViewIntentParam from that page's NewsEntity and passes it, with the entity
 * as JSON, to ShellService.
 */
package com.teltavia.governancecomponent.rcprovider

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.stx.xhb.xbanner.XBanner
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.governancecomponent.R
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

class GovernanceBannerProvider<T> : XHLBaseItemProvider<T>() {
    override fun layoutId(): Int {
        return R.layout.governance_banner_layout
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        val view = helper?.getView<View>(R.id.mBannerView)
        // Nothing is bound unless the view is an XBanner and the data is a NewsListEntity.
        if (view != null && view is XBanner && data is NewsListEntity<*>) {
            if (data.`object`.isNullOrEmpty()) {
                // A null or empty list hides the row and each direct child, then returns before
                // the banner gets any data.
                helper.itemView.visibility = View.GONE

                for (i in 0 until (helper.itemView as ViewGroup).childCount) {
                    (helper.itemView as ViewGroup).getChildAt(i).visibility = View.GONE;
                }
                return
            }
            // A list with items shows the row again, which an earlier empty list may have hidden.
            helper.itemView.visibility = View.VISIBLE
            for (i in 0 until (helper.itemView as ViewGroup).childCount) {
                (helper.itemView as ViewGroup).getChildAt(i).visibility = View.VISIBLE
            }
            // The list is handed over as NewsEntity items, and loadImage below casts each model
            // back to NewsEntity.
            view.setBannerData(R.layout.gover_banner_item_view, data.`object` as MutableList<out NewsEntity>)
            view.startAutoPlay()
            view.setOnItemClickListener { banner, model, view, position ->
                val newsEntity = data.`object`[position] as? NewsEntity
                var param = WebViewIntentParam().also { webViewIntentParam ->
                    webViewIntentParam.hideTop = false
                    // The bottom bar is hidden only when sourceType prints as "27"; a null entity
                    // prints as "null", so the bar stays shown.
                    webViewIntentParam.hideBottom = !(newsEntity?.sourceType.toString() != "27")
                    webViewIntentParam.backMenu = true
                    // Only type "2" or "4" sets hideTopMore to false; any other type leaves it as
                    // WebViewIntentParam sets it.
                    if (newsEntity?.type.toString() == "4" || newsEntity?.type.toString() == "2") {
                        webViewIntentParam.hideTopMore = false
                    }
                }
                ServiceManager.get(ShellService::class.java)
                    ?.newsItemJumpToH5(param.toJsonStr(), newsEntity?.let { GsonUtils.toJson(it) })
            }

            // Runs for each page, with the view inflated from gover_banner_item_view;
            // icon_default5x4 is shown while the image loads or when it fails.
            view.loadImage { banner, model, view, position ->
                val entity = model as NewsEntity
                val ivBannerImage = view.findViewById<ImageView>(R.id.ivBannerImage)
                val tvBannerTitle = view.findViewById<TextView>(R.id.tvBannerTitle)

                ivBannerImage.loadUrl(entity.images, R.drawable.icon_default5x4)
                tvBannerTitle.text = entity.title
            }

        }
    }

    override fun getItemViewType(): Int {
        // Items whose view type is 14 are drawn by this provider.
        return 14
    }
}
