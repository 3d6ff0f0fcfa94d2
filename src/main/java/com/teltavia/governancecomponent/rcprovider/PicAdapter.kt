/*
 * Binds each picture url in a list to an ImageView and loads it with loadUrl. Only when the list
 * holds exactly one url is the view resized first, based on the screen width.
 */
package com.teltavia.governancecomponent.rcprovider

import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.governancecomponent.R

class PicAdapter(data: MutableList<String> = ArrayList()) : BaseRcAdapter<String, BaseViewHolder>(R.layout.governance_rc_item_pic_item_layout,data) {
    /**
     * Layout params are replaced only when there is a single item, and the image is loaded in
     * every case.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
       // A single picture is sized from the aspect marker in its url
       if (data.size == 1){
           when{
                // With no aspect marker the picture is a square of 0.3 screen width; on a 1080 px
                // wide screen that is 324 x 324.
                item?.indexOf("460x340") == -1 && item?.indexOf("340x460") == -1 -> helper.getView<ImageView>(R.id.governanceImg).layoutParams = ConstraintLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.3).toInt(), (ScreenUtils.getScreenWidth() * 0.3).toInt())
                // A landscape marker gives 0.61 by 0.45 of the screen width; at 1080 px that is
                // 658 x 486 after toInt truncates.
                item?.indexOf("460x340") != -1 -> helper.getView<ImageView>(R.id.governanceImg).layoutParams = ConstraintLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.61).toInt(), (ScreenUtils.getScreenWidth() * 0.45).toInt())
                // A portrait marker swaps the landscape sizes, giving 486 x 658 at a 1080 px
                // width.
                item?.indexOf("340x460") != -1 -> helper.getView<ImageView>(R.id.governanceImg).layoutParams = ConstraintLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.45).toInt(), (ScreenUtils.getScreenWidth() * 0.61).toInt())
            }
       }
        helper.getView<ImageView>(R.id.governanceImg)?.loadUrl(item)
    }

}
