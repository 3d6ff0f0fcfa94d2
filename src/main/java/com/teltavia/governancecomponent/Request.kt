/*
 * Retrofit endpoints for the governance feature, each a POST on a path relative to the Retrofit
 * base URL and each returning a LifeCall around a CustomResponse. Form-encoded methods send their
 * arguments as form fields, and several have defaults so callers can omit them. Per the inline
 * comments, a new item is published in two steps: wzAdd first, then wzSave.
 */
package com.teltavia.governancecomponent

import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.LifeCall
import com.teltavia.governancecomponent.entity.AreaEntity
import com.teltavia.governancecomponent.entity.CommentEntity
import com.teltavia.governancecomponent.entity.GoveranceItemEntity
import com.teltavia.governancecomponent.entity.GovernanceListResponseEntity
import com.teltavia.governancecomponent.entity.LabelEntity
import com.teltavia.governancecomponent.entity.WzAddItem
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 民生问政
 */
interface Request {

   /**
    * Shares wz/list.html with getWZList; the only difference is that this method keeps the
    * response data as a raw String instead of parsing it.
    */
   @FormUrlEncoded
   @POST("wz/list.html")
   fun getWZBannerList(@FieldMap map: Map<String, String>): LifeCall<CustomResponse<String>>

   /**
    * Posts the caller's map as form fields and parses the data into a
    * GovernanceListResponseEntity.
    */
   @FormUrlEncoded
   @POST("wz/list.html")
   fun getWZList(@FieldMap map: Map<String, String>): LifeCall<CustomResponse<GovernanceListResponseEntity>>

   /**
    * Sends no body and has no form encoding, so the server receives only the path.
    */
   @POST("wz/labels.html")
   fun getWZLabelList(): LifeCall<CustomResponse<List<LabelEntity>>>

   /**
    * The query field defaults to empty, so a call with no argument still sends a "query" field.
    */
   @FormUrlEncoded
   @POST("wz/region.html")
   fun getWZAreaList(@Field("query") query: String = ""): LifeCall<CustomResponse<List<AreaEntity>>>

   /**
    * The id is placed into the URL path, for example "12" gives wz/modify/12.html. It is not sent
    * as a form field.
    */
   @POST("wz/modify/{id}.html")
   fun wzModify(@Path("id") id: String): LifeCall<CustomResponse<GoveranceItemEntity>>


   //第一步
   @POST("wz/add.html")
   fun wzAdd(): LifeCall<CustomResponse<List<WzAddItem>>>

   //第二步
   @FormUrlEncoded
   @POST("wz/save.html")
   fun wzSave(@FieldMap map: Map<String,String> = mapOf(Pair("v","1"),Pair("ip",""))): LifeCall<CustomResponse<String>>

   //提交协商
   @FormUrlEncoded
   @POST("wz/ask.html")
   fun wzAsk(@Field("id")id:String, @Field("content") content: String, @Field("imgs") imgs: String): LifeCall<CustomResponse<Any>>

   /**
    * Sends the id as a form field and keeps the response data as a String.
    */
   @FormUrlEncoded
   @POST("wz/del.html")
   fun wzDelete(@Field("id") id: String): LifeCall<CustomResponse<String>>

   //打分
   @FormUrlEncoded
   @POST("wz/score.html")
   fun wzGrade(@Field("score") score: String, @Field("id") id: String): LifeCall<CustomResponse<Any>>

   //我的问政
   @FormUrlEncoded
   @POST("wz/myList.html")
    fun getMyWZList(@Field("lastId") lastId: String = "", @Field("query") query: String = ""): LifeCall<CustomResponse<CustomListResponse<NewsEntity>>>

   //问政评论列表
   @FormUrlEncoded
   @POST("wz/myComments.html")
    fun wzCommentList(@Field("type") type: String = "1", @Field("lastReplyId") lastReplyId: String = ""): LifeCall<CustomResponse<CustomListResponse<CommentEntity>>>

   //评论删除
   @FormUrlEncoded
   @POST("my/removeComment.html")
    fun delMyComment(@Field("replyId") replyId: String = ""): LifeCall<CustomResponse<String>>
}
