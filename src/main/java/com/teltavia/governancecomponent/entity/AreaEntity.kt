/*
 * Holds one area record; all thirteen fields are nullable strings, so numeric-looking values such
 * as level and sortNo stay text.
 */
package com.teltavia.governancecomponent.entity

data class AreaEntity(
   val code: String?,
   val createTime: String?,
   val fullName: String?,
   val id: String?,
   val level: String?,
   val name: String?,
   val pcode: String?,
   val phoneticize: String?,
   val phoneticizeAb: String?,
   val shopTypeId: String?,
   val sortNo: String?,
   val status: String?,
   val type: String?
)
