package com.teltavia.governancecomponent.entity

import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity

/**
 * 问题条目：questionImages 为图片列表，collectInfo 为收集记录列表
 */
data class GoveranceItemEntity(
    val collectInfo: List<WzAddItem>?,
    val concatInfo: String?,
    val content: String?,
    val images: String?,
    val labelId: String?,
    val place: String?,
    val questionId: String?,
    val questionImages: List<GoveranceQuestionEntity>?,
    val regionCode: String?,
    val regionName: String?,
    val title: String?,
    val type: String?,
    val typeStr: String?,
    val videoUrl: String?,
    val wzObjName: String?
) : XHLMultiRcItemEntity()
