package com.teltavia.governancecomponent.entity

import com.teltavia.basecomponet.entity.NewsEntity

/**
 * 列表数据、轮播数据与统计数量
 */
data class GovernanceListResponseEntity(
    var dataList: List<NewsEntity> = arrayListOf(),
    var carouselList: List<NewsEntity> = arrayListOf(),
    var others: OtherEntity
)
