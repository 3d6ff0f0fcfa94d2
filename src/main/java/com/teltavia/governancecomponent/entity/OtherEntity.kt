package com.teltavia.governancecomponent.entity

/**
 * 新增记录和回复数量
 * @property newReplyCnt Int
 * @property newAddCnt Int
 */
data class OtherEntity(var newReplyCnt: Int = 0, var newAddCnt: Int = 0)
