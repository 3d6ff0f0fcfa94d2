package com.teltavia.videocomponet.request

import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.LifeCall
import com.teltavia.videocomponet.entity.SmallVideoListResponseBean
import com.teltavia.videocomponet.responseentity.VideoTabDetailResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 视频
 */
interface VideoRequest {

    /** A video tab (collection): map "id". */
    @FormUrlEncoded
    @POST("video/tabDetail.html")
    fun getVideoTabDetail(@FieldMap param: MutableMap<String, @JvmSuppressWildcards Any>): LifeCall<CustomResponse<VideoTabDetailResponse>>

    /** Short videos after the one with lastId ("" for the first page). */
    @FormUrlEncoded
    @POST("video/smallVideoList.html")
    fun getSmallVideoList(@Field("lastId") lastId: String, @Field("createTime") createTime: String,
                          @Field("userId") userId: String, @Field("query") query: String,
                          @Field("type") type: String, @Field("typeId") typeId: String): LifeCall<CustomResponse<SmallVideoListResponseBean>>
}
