/*
 * Declares a Retrofit endpoint that POSTs visitor information to userVisit.html. The sorted
 * TreeMap entries are sent as URL query parameters, not as a request body.
 */
package com.teltavia.hechuan.net

import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.hechuan.bean.response.UserVisitResponseBean
import java.util.TreeMap
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CommonApi {

    //上报游客信息
    @POST("userVisit.html")
    fun userVisit(@QueryMap params : TreeMap<String, Any>): Call<CustomResponse<UserVisitResponseBean.UserVisitResponseParam>>
}
