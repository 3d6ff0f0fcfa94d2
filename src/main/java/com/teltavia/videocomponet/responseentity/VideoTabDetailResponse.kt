package com.teltavia.videocomponet.responseentity

/**
 * 合集详情：封面、名称、播放量、更新集数、简介
 */
data class VideoTabDetailResponse(
    var iconUrl: String?,
    var name: String?,
    var playCount: String?,
    var updateCount: String?,
    var remark: String?
)
