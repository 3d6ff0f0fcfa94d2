/*
 * Shows a governance list that refreshes on pull and pages on load-more in a RecyclerView.
 * initView wires the adapter, refresh layout and three image buttons. loadData starts an automatic
 * refresh, whose listener goes through requestInterface into getList. getList sends the shared
 * filter fields and cursor fields (lastId, lastValue, createTime) as the query. On success it
 * trims stale rows for a first page, updates the notice and banner rows, appends the new rows and
 * moves the cursor to the last one. The header row changes filters through requestInterface. While
 * Configs.SHIELD_SWITCH is on, EventBus events remove forbidden items.
 */
package com.teltavia.governancecomponent.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.base.EventBusEntity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.governancecomponent.GovernanceComponentConfigs
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.governancecomponent.RequestInterface
import com.teltavia.governancecomponent.adapter.GovernanceRcAdapter
import com.teltavia.governancecomponent.entity.GovernanceListResponseEntity
import com.teltavia.governancecomponent.rcprovider.GovernanceHeaderProvider
import com.teltavia.governancecomponent.rcprovider.GovernanceNoticeItemProvider
import com.teltavia.x5webviewcomponent.activity.X5WebActivity
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Response

class MainGovernanceFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Created lazily, so read it only through getMAdapter and never directly.
     */
    private var mAdapter: GovernanceRcAdapter? = null

    var viewOnclickListener: View.OnClickListener? = null

    /**
     * Copies the given filters into the fragment's fields before loading, so later load-more calls
     * reuse them. It is handed to the header row so filter changes there reload the list.
     */
    private var requestInterface: RequestInterface = object : RequestInterface {
        override fun getList(
            status: String,
            keyWord: String,
            sort: String,
            isRefresh: Boolean,
            sortType: String,
            labelId: String
        ) {
            sortColumn = sort
            this@MainGovernanceFragment.status = status
            keyword = keyWord
            this@MainGovernanceFragment.sortType = sortType
            this@MainGovernanceFragment.labelId = labelId
            getList(isRefresh)
        }
    }

    /**
     * On first call, tempData is seeded with GovernanceComponentConfigs.initData, so the adapter
     * starts with those fixed rows. getList later counts its trimming from initData.size.
     */
    private fun getMAdapter(): GovernanceRcAdapter? {
        if (mAdapter == null) {
            tempData.addAll(GovernanceComponentConfigs.initData)
            mAdapter = GovernanceRcAdapter(tempData)
        }

        return mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.main_governance_fragment_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration depends on the same flag as the unregister in onDestroy, so the two must
        // stay paired.
        if (Configs.SHIELD_SWITCH) EventBus.getDefault().register(this)
    }

    override fun initView() {
        if (view == null) return

        // The adapter must register a GovernanceHeaderProvider for item type 15, or the hard cast
        // below throws. The listener is assigned before the adapter is attached to the list.
        requireView().findViewById<RecyclerView>(R.id.mainRc).layoutManager = LinearLayoutManager(view!!.context)

        (getMAdapter()?.getItemProvider(15) as GovernanceHeaderProvider).requestListener =
            requestInterface


        requireView().findViewById<RecyclerView>(R.id.mainRc).adapter = getMAdapter()

        requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setOnLoadMoreListener(this)
        requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setOnRefreshListener(this)

        setImageClickListeners(
            requireView().findViewById<ImageView>(R.id.iAskImg),
            requireView().findViewById<ImageView>(R.id.myAskListImg),
            requireView().findViewById<ImageView>(R.id.majorImg)
        )
    }

    override fun loadData() {
        if (view == null) return

        // autoRefresh fires the refresh listener after the delay, and that listener performs the
        // first page load.
        requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).autoRefresh(Configs.autoRefreshDelay)
    }

    var tempData = mutableListOf<XHLMultiRcItemEntity>()

    /**
     * lastId, lastValue and createTime are the paging cursor taken from the last loaded row. Empty
     * strings ask the server for the first page.
     */
    var lastId = ""
    var lastValue = ""
    var sortColumn = ""
    var status = ""
    var sortType = ""
    var labelId = ""
    var keyword = ""
    var createTime = ""
    fun getList(isRefresh: Boolean = false) {
        // A refresh clears the cursor before the map is built, so the request starts from the
        // beginning.
        if (isRefresh) {
            lastId = ""
            lastValue = ""
            createTime = ""
        }

        val map = mutableMapOf<String, String>().apply {
            put("status", status)
            put("sortColumn", sortColumn)
            put("sortType", sortType)
            put(
                "lastValue",
                lastValue
            )
            put("lastId", lastId)
            put("labelId", labelId)
            put("query", keyword)
            put("isCarousel", "true")
            put("objId", "")
            put(
                "createTime",
                createTime
            )
            put("sourceType", "")
            put("regionCode", "")
            put("v", "1") // 默认1

        }

        val request = RetrofitUtil.createRequest(Request::class.java).getWZList(
            map
        )
        // Both callbacks call responseEnd, so the progress dialog and refresh animations end on
        // success or failure.
        showLoadingProgress()
        request.request(object : HttpCallBack<CustomResponse<GovernanceListResponseEntity>> {
            override fun onSuccess(response: Response<CustomResponse<GovernanceListResponseEntity>>) {
                responseEnd()


                // 初始化数据
                if ((lastId.isBlank())) {
                    // A blank lastId marks a first page, which also happens on load-more if no row
                    // has been loaded yet. For example, with 3 initData rows and 23 adapter rows,
                    // removal of 20 rows from position 3 is notified. Then every row whose type is
                    // not 15, 35 or 14 is dropped.
                    if ((getMAdapter()?.data?.size ?: 0) - GovernanceComponentConfigs.initData.size != 0) {
                        getMAdapter()?.notifyItemRangeRemoved(
                            GovernanceComponentConfigs.initData.size,
                            (getMAdapter()?.data?.size ?: 0) - GovernanceComponentConfigs.initData.size
                        )
                        getMAdapter()?.data?.removeAll {
                            !(mutableListOf<Int>(
                                15,
                                35,
                                14
                            ).contains(it.getRcItemType()))
                        }
                    }
                }

                // The notice row (type 35) receives the response's others data. If the adapter has
                // no such provider, only a toast is shown.
                response.body()?.data?.others?.let { others ->
                    (getMAdapter()?.getItemProvider(35) as? GovernanceNoticeItemProvider)?.also {
                        it.otherEntity = others
                    } ?: ToastUtils.showLong("手动添加notice provider")
                }


                val bannerList: List<NewsEntity>? = response.body()?.data?.carouselList
                // Replaces position 0 with a type-14 banner entity. A missing carousel list
                // becomes an empty one, so the banner row is kept rather than removed.
                getMAdapter()?.setData(
                    0,
                    NewsListEntity<NewsEntity>().also {
                        it.rcItemType = 14
                        it.setObject(bannerList ?: mutableListOf())
                    })


                val list =
                    if (response.body() != null && response.body()!!.data != null && response.body()!!.data!!.dataList != null) {
                        // Each row is tagged type 16 so the adapter renders it as a list item. A
                        // missing body, data or dataList yields an empty list.
                        response.body()!!.data!!.dataList!!.map {
                            it.rcItemType = 16
                            it
                        }
                    } else mutableListOf()

                getMAdapter()?.addData(list)
                // An empty page leaves the cursor unchanged, so the next load-more sends the same
                // request again.
                list.lastOrNull()?.also {
                    lastId = it.id
                    createTime = it.createTime

                    // The cursor value follows the sort column. For example, "reply_count" with a
                    // last replyCount of 42 gives "42". "hot_count" reuses the createTime just
                    // assigned, while an empty or unknown column gives "".
                    lastValue = if (!TextUtils.isEmpty(sortColumn)) {
                        when (sortColumn) {
                            "view_count" -> it.viewCount
                            "reply_count" -> it.replyCount.toString()
                            "create_time" -> it.createTime
                            "hot_count" -> createTime
                            else -> ""
                        }
                    } else {
                        ""
                    }
                }
            }

            override fun onFailed(failedMsg: String?) {
                responseEnd()
            }
        }, context)
    }

    /**
     * Finishes both the load-more and refresh states whichever one started the request.
     * requireView fails if the view is gone when the response arrives.
     */
    private fun responseEnd() {
        dismissLoadingProgress()
        requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).finishLoadMoreRefresh()
        requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).finishRefresh()
    }


    /**
     * The clicked view is matched against each image by lookup. The first two open router paths,
     * and the third opens a web page with the app name as title.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v) {
            requireView().findViewById<ImageView>(R.id.iAskImg) -> {
                Router.with(this)
                    .host("governance")
                    .path("governance.publish")
                    .forward()
            }
            requireView().findViewById<ImageView>(R.id.myAskListImg) -> {
                Router.with(this)
                    .host("governance")
                    .path("governance.myaskactivity")
                    .forward()
            }
            requireView().findViewById<ImageView>(R.id.majorImg) -> {
                X5WebActivity.gotoX5Activity(
                    context,
                    AppUtils.getAppName(),
                    Configs.minorReportUrl
                )
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Calls with the current filters and isRefresh left false, so the cursor is kept and the
        // next page is appended.
        requestInterface.getList(status, keyword, sortColumn, sortType = sortType, labelId = labelId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing lastId makes onSuccess treat the response as a first page and drop earlier
        // rows. isRefresh true clears lastValue and createTime too, so the first page is asked for.
        lastId = ""
        requestInterface.getList(status, keyword, sortColumn, true, sortType = sortType, labelId = labelId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyData(eventBusEntity: EventBusEntity) {
        if ("forbidden" == eventBusEntity.key) {
            // Finds the first NewsEntity whose id equals the event data. Other event keys are
            // ignored.
            val forbiddenItem = getMAdapter()?.data?.find {
                it is NewsEntity && it.id == eventBusEntity.data
            }
            if (forbiddenItem != null) {
                // The index is taken from the found item itself. The 0 fallback applies only when
                // the adapter is null.
                getMAdapter()?.remove(getMAdapter()?.data?.indexOf(forbiddenItem) ?: 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters under the same flag used in onCreate, so a registered fragment is not left
        // subscribed after destruction.
        if (Configs.SHIELD_SWITCH) {
            EventBus.getDefault().unregister(this)
        }
    }
}
