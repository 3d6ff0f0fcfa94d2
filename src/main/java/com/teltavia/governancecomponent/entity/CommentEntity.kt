/*
 * Holds one comment record with author, content, passiveReply, source and count fields, and
 * extends XHLMultiRcItemEntity.
 */
package com.teltavia.governancecomponent.entity

import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity

/**
 * All seventeen fields are nullable var strings, so counts such as praiseCount and replyCount need
 * converting before any arithmetic.
 */
data class CommentEntity(
    var replyId: String?,
    var userId: String?,
    var userName: String?,
    var headerImg: String?,
    var passiveReplyName: String?,
    var passiveReplyContent: String?,
    var content: String?,
    var commentTime: String?,
    var praiseCount: String?,
    var replyCount: String?,
    var sourceId: String?,
    var passiveRelpsyStatus: String?,
    var passiveReplyImageUrl: String?,
    var imageUrl: String?,
    var sourceTitle: String?,
    var sourceType: String?,
    var code: String?
) : XHLMultiRcItemEntity()
