package com.teltavia.governancecomponent.entity

/**
 * 标签
 */
data class LabelEntity(var code: String = "", var value: String = "")
