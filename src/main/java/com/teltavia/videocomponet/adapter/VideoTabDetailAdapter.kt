/*
 * Binds each short video of a collection's detail list: the cover loads from the entity's images
 * URL and the synopsis fills the text.
 */
package com.teltavia.videocomponet.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.videocomponet.R

/**
 * 合集详情的小视频列表：封面与简介，点击整项交给子项点击监听
 */
class VideoTabDetailAdapter(layoutResId: Int, data: MutableList<NewsEntity>) : BaseQuickAdapter<NewsEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        helper.getView<ImageView>(R.id.ivItemCover).loadUrl(item.images)
        // Because llDetailItem is registered as a child click, taps on the row reach the adapter's
        // child-click listener, not its item-click listener.
        helper.setText(R.id.tvItemSynopsis, item.synopsis)
                .addOnClickListener(R.id.llDetailItem)
    }
}
