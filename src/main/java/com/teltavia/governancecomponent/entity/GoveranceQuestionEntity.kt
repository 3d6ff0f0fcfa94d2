package com.teltavia.governancecomponent.entity

/**
 * 问题图片
 */
data class GoveranceQuestionEntity(
    var id: Int?,
    var imageUrl: String?,
    var imgMin: String?,
    var name: String?,
    var questionId: Int?,
    var sortNo: Int?
)
