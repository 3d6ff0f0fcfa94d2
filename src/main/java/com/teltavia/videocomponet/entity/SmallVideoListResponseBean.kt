package com.teltavia.videocomponet.entity

import com.teltavia.basecomponet.entity.NewsEntity

/**
 * 小视频列表
 */
data class SmallVideoListResponseBean(
    var dataList: List<NewsEntity> = arrayListOf()
)
