/*
 * Multi-type list adapter: each item's rcItemType picks which registered provider binds its row.
 * The init block registers six providers, one each for banners, headers, governance items,
 * notices, personal entries and comments. getItemType turns a position into that type, and a
 * position it cannot resolve is treated as type 0.
 */
package com.teltavia.governancecomponent.adapter

import com.teltavia.basecomponet.base.XHLBaseProviderMultiAdapter
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.governancecomponent.rcprovider.GovernanceBannerProvider
import com.teltavia.governancecomponent.rcprovider.GovernanceCommentRcProvider
import com.teltavia.governancecomponent.rcprovider.GovernanceHeaderProvider
import com.teltavia.governancecomponent.rcprovider.GovernanceNoticeItemProvider
import com.teltavia.governancecomponent.rcprovider.GovernanceRcItemProvider
import com.teltavia.governancecomponent.rcprovider.MyAskGovernanceRcItemProvider

class GovernanceRcAdapter(data: MutableList<XHLMultiRcItemEntity>?) : XHLBaseProviderMultiAdapter<XHLMultiRcItemEntity>(data) {

    /**
     * Providers are registered once here, when the adapter is constructed.
     */
    init {
        addItemProvider(GovernanceBannerProvider())
        addItemProvider(GovernanceHeaderProvider())
        addItemProvider(GovernanceRcItemProvider())
        addItemProvider(GovernanceNoticeItemProvider())
        addItemProvider(MyAskGovernanceRcItemProvider())
        addItemProvider(GovernanceCommentRcProvider())
    }

    override fun getItemType(data: MutableList<XHLMultiRcItemEntity>?, position: Int): Int {
        // Guards against null data and out-of-range positions. For example, position 3 with three
        // items returns 0 instead of throwing.
        if(data != null && data.size > position){
            return data[position].rcItemType
        }
        return 0
    }
}
