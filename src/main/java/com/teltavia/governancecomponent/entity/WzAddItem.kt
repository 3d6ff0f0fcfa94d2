/*
 * Holds one item's app and authority ids, name, required flag and creator/updater audit fields,
 * each stored as a String.
 */
package com.teltavia.governancecomponent.entity

data class WzAddItem(
    val id: String,
    val appId: String,
    val appAuthorityId: String,
    val name: String,
    val createTime: String,
    val creatorId: String,
    val creator: String,
    val updateTime: String,
    val updatorId: String,
    val updator: String,
    val isRequired: String
)
