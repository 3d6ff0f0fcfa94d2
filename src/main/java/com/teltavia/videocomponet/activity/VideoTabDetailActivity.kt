/*
 * Detail screen for one video category: a header filled by one request and a paged list of videos
 * filled by another. onCreate reads the category id, builds the adapter over mListData and starts
 * both requests. Pull-to-refresh and load-more both call getDetailListData. Paging uses mLastId,
 * the id of the last item received, as a cursor; it is empty for the first page and reset on
 * refresh. Every list reply, successful or failed, ends by stopping the refresh layout's
 * indicators.
 */
package com.teltavia.videocomponet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.customview.CircleImageView
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.videocomponet.R
import com.teltavia.videocomponet.adapter.VideoTabDetailAdapter
import com.teltavia.videocomponet.entity.SmallVideoListResponseBean
import com.teltavia.videocomponet.request.VideoRequest
import com.teltavia.videocomponet.responseentity.VideoTabDetailResponse
import com.xiaojinzi.component.impl.Router
import retrofit2.Response

class VideoTabDetailActivity: BaseActivity() {

    /**
     * Created in onCreate over mListData, so both read the same list instance.
     */
    var mListAdapter: VideoTabDetailAdapter? = null
    /**
     * Accumulates every loaded page in order; it is cleared only by pull-to-refresh.
     */
    val mListData = mutableListOf<NewsEntity>()

    var typeId = ""
    /**
     * Paging cursor. Empty means fetch from the start.
     */
    var mLastId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_tab_detail)
        // Category id put into the intent by start.
        typeId = intent.getStringExtra("id")


        mListAdapter = VideoTabDetailAdapter(R.layout.item_detail_list,mListData)


        // Inflated without a parent. Its ivHeaderCover and text views are found later through the
        // activity's findViewById, once the adapter has attached the header.
        val headerView = LayoutInflater.from(this).inflate(R.layout.video_tab_detail_header,null)
        mListAdapter?.addHeaderView(headerView)


        val rvDetailList = findViewById<RecyclerView>(R.id.rvTabDetailList)

        rvDetailList.adapter = mListAdapter

        // Opens the video detail route and passes the clicked entity, taken from mListData by pos,
        // as a Serializable extra.
        mListAdapter?.setOnItemChildClickListener { _, _, pos ->
            Router.with(this)
                    .host("dyvideo4B")
                    .path("dyvideo4B.dyvideodetail")
                    .putSerializable("EXTRA_NEWS_ITEM_INFO", mListData[pos])
                    .forward()
        }

        // Clearing the list and resetting the cursor before fetching makes the refresh reload from
        // the first page instead of appending after old items.
        findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setOnRefreshListener {
            mListData.clear()
            mListAdapter?.notifyDataSetChanged()
            mLastId = ""
            getDetailListData()
        }

        findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setOnLoadMoreListener {
            getDetailListData()
        }
        // The next page is requested only when the user pulls up explicitly.
        findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setEnableAutoLoadMore(false)

        // The header request and the first list page are sent independently; either may finish
        // first. The header request waits for the list's first layout, which attaches the header
        // whose views the reply fills.
        rvDetailList.post { getDetailData(typeId) }
        // First page, sent with an empty cursor.
        getDetailListData()
    }


    private fun getDetailData(id: String) {

        // The header request carries only the category id.
        val param = mutableMapOf<String, Any>().apply {
            put("id", id)
        }

        RetrofitUtil.createRequest(VideoRequest::class.java)
                .getVideoTabDetail(param).request(object : HttpCallBack<CustomResponse<VideoTabDetailResponse>> {
                    override fun onSuccess(response: Response<CustomResponse<VideoTabDetailResponse>>) {

                        // The header views are filled only when the reply carries data; otherwise
                        // they stay as inflated.
                        if (response.body()!!.data != null){

                            val data = response.body()!!.data

                            findViewById<CircleImageView>(R.id.ivHeaderCover).loadUrl( data.iconUrl)
                            findViewById<TextView>(R.id.tvHeaderTitle).text = data.name
                            findViewById<TextView>(R.id.tvPlayCount).text = data.playCount
                            // For example, an updateCount of 12 shows as "更新至12集".
                            findViewById<TextView>(R.id.tvUpdateCount).text = String.format("更新至%s集", data.updateCount)
                            findViewById<TextView>(R.id.tvRemark).text = data.remark
                        }
                    }

                    override fun onFailed(failedMsg: String) {
                        Log.e("serviceError-----------",failedMsg)
                    }

                }, this)


    }

    /**
     * Requests the next page after mLastId for typeId, appends it to mListData and advances the
     * cursor.
     */
    fun getDetailListData() {

        RetrofitUtil.createRequest(VideoRequest::class.java)
                .getSmallVideoList(mLastId,"", Configs.getUserId(), "", "1",typeId)
                .request(object : HttpCallBack<CustomResponse<SmallVideoListResponseBean>> {
                    override fun onSuccess(response: Response<CustomResponse<SmallVideoListResponseBean>>?) {

                        response?.body()!!.data?.let {
                            if (response.body()!!.data.dataList.size > 0) {
                                val tempData = response.body()!!.data.dataList
                                // copy each title into the synopsis shown by the list items
                                tempData.filterNot {
                                    it.synopsis = it.title
                                    false
                                }
                                mListData.addAll(tempData)
                                // Passes the whole accumulated list, not just the new page, so the
                                // adapter shows every loaded item.
                                mListAdapter?.setNewData(mListData)
                                // If the page ends with an item whose id is "987", the next
                                // load-more sends "987". An empty page leaves the cursor
                                // unchanged.
                                mLastId = tempData[tempData.size - 1].id
                            }
                        }
                        // Runs whether or not items arrived, so the indicators stop even on an
                        // empty page.
                        stopRefresh()
                    }

                    override fun onFailed(failedMsg: String?) {
                        stopRefresh()
                    }
                }, this)
    }

    /**
     * Finishes both refresh and load-more, because either one may have started the request and no
     * flag records which.
     */
    fun stopRefresh(){
        findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).finishRefresh()
        findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).finishLoadMore()
    }

    companion object {
        /**
         * Launches the screen with the category id under the "id" extra that onCreate reads.
         */
        fun start(mContext: Context,id: String){
            val intent = Intent(mContext,VideoTabDetailActivity::class.java)
            intent.putExtra("id",id)
            mContext.startActivity(intent)
        }
    }

}
