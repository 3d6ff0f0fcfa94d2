/*
 * A place picker backed by a form POST. onCreate shows the current address, wires the list and the
 * search box, and runs a first load with an empty query. Each search replaces the whole list with
 * the backend's result, and a tap returns the chosen PoiInfo with RESULT_OK and finishes.
 */
package com.teltavia.governancecomponent.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.LifeCall
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.governancecomponent.R
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 选择位置页面: the places the backend knows that match the search (the map search is an outside
 * service); a tap returns the place as a PoiInfo under "locationJsonString". The place shown now
 * comes in as "selectedAddress".
 */
class GovernanceLocationListActivity : BaseActivity() {

    /**
     * Built by RetrofitUtil.createRequest in load, which sends the text as the form field "query".
     */
    interface PlaceRequest {
        @FormUrlEncoded
        @POST("wz/places.html")
        fun places(@Field("query") query: String): LifeCall<CustomResponse<List<PoiInfo>>>
    }

    private val adapter = object : BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.governance_pop_item_layout, mutableListOf()) {
        override fun convert(helper: BaseViewHolder, item: PoiInfo) {
            helper.setText(R.id.popRcItemTv, item.name + "  " + item.address)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.governance_location_list_activity_layout)
        findViewById<TextView>(R.id.locationTv).text = intent.getStringExtra("selectedAddress")
        findViewById<RecyclerView>(R.id.mainRc).adapter = adapter
        // The position indexes adapter.data, which is the list that the last successful load set.
        adapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("locationJsonString", adapter.data[position]))
            finish()
        }
        val search = findViewById<EditText>(R.id.et_search)
        // Any editor action, not only the search key, runs a search with the box's current text;
        // returning true consumes the action.
        search.setOnEditorActionListener { _, _, _ ->
            load(search.text.toString())
            true
        }
        // Runs the first search with an empty query as soon as the screen opens, before the user
        // types.
        load("")
    }

    private fun load(query: String) {
        RetrofitUtil.createRequest(PlaceRequest::class.java).places(query)
            .request(object : HttpCallBack<CustomResponse<List<PoiInfo>>> {
                override fun onSuccess(response: Response<CustomResponse<List<PoiInfo>>>) {
                    // Each response replaces the list rather than adding to it; a missing body
                    // passes null.
                    adapter.setNewData(response.body()?.data)
                }

                // A failed request leaves the current list as it was and shows nothing.
                override fun onFailed(failedMsg: String?) {
                }
            }, this)
    }
}
