/*
 * Single-selection list for a popup. lastIndex holds the selected position, and its row is drawn
 * red while every other row is black. Each row shows a Pair's second value or an AreaEntity's
 * name. A click redraws the previous and the new selected rows so the highlight moves.
 */
package com.teltavia.governancecomponent.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.entity.AreaEntity

class PopAdapter<T>(data: MutableList<T>) : BaseRcAdapter<T,BaseViewHolder>(R.layout.governance_pop_item_layout, data) {

    /**
     * -1 means nothing is selected yet.
     */
    var lastIndex = -1
    override fun convert(helper: BaseViewHolder, item: T) {

        helper.getView<TextView>(R.id.popRcItemTv)?.let {
            if (lastIndex == helper.layoutPosition) {
                it.setTextColor(Color.parseColor("#ff0000"))

            } else {
                it.setTextColor(Color.parseColor("#000000"))
            }
        }
        // Items that are neither a Pair nor an AreaEntity keep whatever text the row already has.
        if(item is Pair<*,*>){
            helper.setText(R.id.popRcItemTv , item.second.toString())

        }
        if(item is AreaEntity){
            helper.setText(R.id.popRcItemTv , item.name)
        }
    }

    override fun setOnItemClick(v: View?, position: Int) {
        super.setOnItemClick(v, position)
        // With 2 selected and 5 clicked, rows 2 and 5 are both redrawn. They bind after lastIndex
        // becomes 5, so row 2 turns black and row 5 turns red.
        if (lastIndex != -1) {
            notifyItemChanged(lastIndex)
        }
        lastIndex = position
        notifyItemChanged(lastIndex)
    }
}
