/*
 * Shared constants for the governance component: a lazily built mutable starter list of item
 * entities, a location prompt text read from resources, and a preferences key.
 */
package com.teltavia.governancecomponent

import com.blankj.utilcode.util.StringUtils
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity

/**
 * 民生问政组件的配置
 */
object GovernanceComponentConfigs {

    val initData by lazy {
        mutableListOf(XHLMultiRcItemEntity(14),
                XHLMultiRcItemEntity(15),
                XHLMultiRcItemEntity(35)) }

    val INIT_LOCATION_TIPS = StringUtils.getString(R.string.base_get_location_str)


    //存放联系电话的key
    val CONTACT_PHONE_SP_KEY = "contactInformation"

}
