/*
 * Shows the user's own questions as a paged list, with pull-to-refresh, load-more, keyword search
 * and a five-star grading dialog. Every list load goes through getList, which uses lastId as a
 * cursor: an empty lastId loads the first page and replaces the list, and any other value appends
 * the next page. Refresh, search, a returned publish screen and a submitted grade all clear lastId
 * before calling getList, so each of them reloads from the top. The grading dialog shares the star
 * views, gradeNumber and gradedItemId with onClick, which repaints the stars and submits the
 * grade.
 */
package com.teltavia.governancecomponent.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.governancecomponent.adapter.GovernanceRcAdapter
import com.teltavia.governancecomponent.entity.WzAddItem
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

import retrofit2.Response

/**
 * Acts as the listener for the refresh layout, the search field, the adapter's child views and,
 * through BaseFragment's onClick, plain view clicks.
 */
class MyAskGovernanceFragment :
    BaseFragment(),
    OnRefreshListener,
    OnLoadMoreListener,
    TextView.OnEditorActionListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * ObjectUtils.isEmpty is true for both null and an empty list, so this returns a fresh empty
     * list whenever the backing list is null or has no items.
     */
    private fun getMDatas(): MutableList<XHLMultiRcItemEntity>? {
        if (ObjectUtils.isEmpty(mDatas)) {
            mDatas = ArrayList()
        }
        return mDatas
    }

    /**
     * The backing list handed to the adapter. It is built lazily by getMDatas.
     */
    private var mDatas: MutableList<com.teltavia.basecomponet.entity.XHLMultiRcItemEntity>? = null

    /**
     * Builds the adapter once, on first use, and registers this fragment for its child-view
     * clicks. Later calls return the same instance.
     */
    private fun getMAdapter(): GovernanceRcAdapter? {
        if (mAdapter == null) {
            mAdapter =
                GovernanceRcAdapter(
                    getMDatas()
                ).apply {
                    setOnItemChildClickListener(this@MyAskGovernanceFragment)
                }
        }
        return mAdapter
    }

    private var mAdapter: GovernanceRcAdapter? = null


    /**
     * Starts with lastId empty, so the first load fills the list from the top.
     */
    override fun loadData() {
        getList()
    }

    override fun getLayoutId() = R.layout.my_ask_governance_fragment_layout

    /**
     * The views are wired only while a context is attached. The RecyclerView gets its layout
     * manager before the adapter is bound to it.
     */
    override fun initView() {
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.mainRc).layoutManager =
                LinearLayoutManager(it)
            getMAdapter()?.run {
                bindToRecyclerView(requireView().findViewById(R.id.mainRc))
            }
            //加载类型监听
            requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setOnRefreshListener(this)
            requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setOnLoadMoreListener(this)
            requireView().findViewById<EditText>(R.id.myplitics_search_editext)
                .setOnEditorActionListener(this)
            // Clicks on the add icon arrive in onClick below.
            requireView().findViewById<ImageView>(R.id.politics_iv_addissue).setOnClickListener(this)
        }
    }

    /**
     * Reads the search field each time it runs, so refresh and load-more keep the current keyword.
     * It uses requireView, so it must run only while the fragment's view exists.
     */
    fun getList() {
        RetrofitUtil.createRequest(Request::class.java)
            .getMyWZList(lastId,
                requireView().findViewById<EditText>(R.id.myplitics_search_editext).text.toString())
            .also {
                // The progress indicator is cleared by responseEnd on both success and failure.
                showLoadingProgress()
            }.request(object :
                HttpCallBack<CustomResponse<CustomListResponse<NewsEntity>>> {
                override fun onSuccess(response: Response<CustomResponse<CustomListResponse<NewsEntity>>>?) {
                    responseEnd()
                    // A null body, data or list counts as size 0 and goes to the empty branch.
                    if (response?.body()?.data?.dataList?.size ?: 0 > 0) {
                        response?.body()?.data?.dataList?.forEach {
                            // Every returned item is given the same fixed item type before the
                            // adapter shows it.
                            it.rcItemType = 17
                        }
                        // An empty cursor means first page, so the list is replaced. Otherwise the
                        // page is appended.
                        if (ObjectUtils.isEmpty(lastId)) {
                            getMAdapter()?.setNewData(response?.body()?.data?.dataList)
                        } else {
                            getMAdapter()?.addData(response?.body()?.data?.dataList!!)
                        }
                        // The cursor advances to the id of the last item just received. With items
                        // a, b and c, the next load-more sends c's id.
                        lastId = response!!.body()!!.data!!.dataList!!.last().id
                    } else {
                        // An empty first page clears the list. An empty later page changes nothing
                        // and leaves the cursor as it was.
                        if (ObjectUtils.isEmpty(lastId)) {
                            getMAdapter()?.setNewData(null)
                        }
                    }
                }

                // On failure lastId is unchanged, so the next load-more asks for the same page
                // again.
                override fun onFailed(failedMsg: String?) {
                    responseEnd()
                }

            }, context)
    }

    /**
     * Ends both the load-more and the refresh animation whichever one started the request, then
     * hides the progress indicator.
     */
    private fun responseEnd() {
        (requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)).run {
            finishLoadMoreRefresh()
            finishRefresh()
        }
        dismissLoadingProgress()
    }

    /**
     * Resets the cursor so that getList replaces the list instead of appending to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastId = ""
        getList()
    }

    /**
     * The paging cursor: the id of the last loaded item, or empty for the first page.
     */
    var lastId: String = ""
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多
        getList()
    }

    /**
     * Handles the add icon and also the star and finish views of the grading dialog, which
     * register this fragment as their click listener.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // Opens the publish screen with type 1. Only a RESULT_OK return reloads the list from the
        // top.
        if (v == requireView().findViewById<ImageView>(R.id.politics_iv_addissue)) {
            //提问政府
            Router.with(this).host("governance").path("governance.publish")
                .putInt("type", 1)
                .requestCode(1015)
                .forwardForIntentAndResultCodeMatch(
                    object : BiCallback.BiCallbackAdapter<Intent>() {
                        override fun onSuccess(result: RouterResult, t: Intent) {
                            super.onSuccess(result, t)
                            lastId = ""
                            getList()
                        }
                    },
                    Activity.RESULT_OK
                )
        }
        // Choosing star n marks stars 1 to n as pressed and the rest as normal, and sets
        // gradeNumber to n. For example, img3 lights stars 1 to 3 and gives gradeNumber 3.
        when (v?.id) {
            R.id.img1 -> {
                gradeNumber = 1
                gradeImg1?.setImageResource(R.drawable.star_press)
                gradeImg2?.setImageResource(R.drawable.star_normal)
                gradeImg3?.setImageResource(R.drawable.star_normal)
                gradeImg4?.setImageResource(R.drawable.star_normal)
                gradeImg5?.setImageResource(R.drawable.star_normal)

            }
            R.id.img2 -> {
                gradeNumber = 2
                gradeImg1?.setImageResource(R.drawable.star_press)
                gradeImg2?.setImageResource(R.drawable.star_press)
                gradeImg3?.setImageResource(R.drawable.star_normal)
                gradeImg4?.setImageResource(R.drawable.star_normal)
                gradeImg5?.setImageResource(R.drawable.star_normal)

            }
            R.id.img3 -> {
                gradeNumber = 3
                //评价-3颗星
                gradeImg1?.setImageResource(R.drawable.star_press)
                gradeImg2?.setImageResource(R.drawable.star_press)
                gradeImg3?.setImageResource(R.drawable.star_press)
                gradeImg4?.setImageResource(R.drawable.star_normal)
                gradeImg5?.setImageResource(R.drawable.star_normal)

            }
            R.id.img4 -> {
                //评价-4颗星
                gradeImg1?.setImageResource(R.drawable.star_press)
                gradeImg2?.setImageResource(R.drawable.star_press)
                gradeImg3?.setImageResource(R.drawable.star_press)
                gradeImg4?.setImageResource(R.drawable.star_press)
                gradeImg5?.setImageResource(R.drawable.star_normal)
                gradeNumber = 4
            }
            R.id.img5 -> {
                gradeImg1?.setImageResource(R.drawable.star_press)
                gradeImg2?.setImageResource(R.drawable.star_press)
                gradeImg3?.setImageResource(R.drawable.star_press)
                gradeImg4?.setImageResource(R.drawable.star_press)
                gradeImg5?.setImageResource(R.drawable.star_press)
                gradeNumber = 5
            }
            // A gradeNumber of 0 means no star was chosen since the dialog opened, so a toast is
            // shown and nothing is sent.
            R.id.bt_finish -> {
                //评分提交(评价星级（1-5）
                if (gradeNumber == 0) {
                    ToastUtils.showLong("请点击星星，为本次问政对象服务评分")
                } else {
                    // submitGrade reads gradeNumber and gradedItemId when it is called, before the
                    // dialog closes.
                    submitGrade()
                    gradeDialog.dismiss()
                }
            }
        }
    }

    /**
     * Fetches a list of WzAddItem and then opens the publish screen in type 1 with the chosen item
     * and that list.
     */
    private fun wzAdd(data: NewsEntity) {
        showLoadingProgress()
        RetrofitUtil.createRequest(Request::class.java)
            .wzAdd()
            .request(object :
                HttpCallBack<CustomResponse<List<WzAddItem>>> {
                override fun onSuccess(response: Response<CustomResponse<List<WzAddItem>>>?) {
                    dismissLoadingProgress()
                    context?.run {
                        this.getImplActivity()?.let {
                            // The list is passed as a JSON string, or as an empty string when the
                            // body has no data. The screen opens only if getImplActivity returns
                            // an activity.
                            Router.with(it).host("governance").path("governance.publish")
                                .putInt("type", 1)
                                .putSerializable("politicsHomeVo", data)
                                .putString("collectUserString",
                                    response?.body()?.data?.toJsonStr() ?: "")
                                .requestCode(1015)
                                .forwardForIntentAndResultCodeMatch(
                                    object : BiCallback.BiCallbackAdapter<Intent>() {
                                        override fun onSuccess(result: RouterResult, t: Intent) {
                                            super.onSuccess(result, t)
                                            lastId = ""
                                            getList()
                                        }
                                    },
                                    Activity.RESULT_OK
                                )
                        }
                    }
                }

                override fun onFailed(failedMsg: String?) {
                    dismissLoadingProgress()
                }

            }, context)
    }

    /**
     * Treats search, unspecified and no action alike, since some keyboards report Enter as one of
     * the latter two. Returning true consumes the event, and other actions fall through to false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NONE -> {
                // An Enter key reports its key-down and its key-up: the search runs once.
                if (event?.action == KeyEvent.ACTION_UP) return true
                // The keyboard is hidden before the new search resets the cursor and reloads.
                v?.let {
                    KeyboardUtils.hideSoftInput(it)
                }
                lastId = ""
                getList()
                return true
            }
        }
        return false
    }

    /**
     * The position indexes the adapter's data, and the item there is cast to NewsEntity for each
     * action.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            // Fetches the extra data with wzAdd before the publish screen opens.
            R.id.politics_update -> {
                adapter?.data?.get(position)?.run {
                    //更新
                    wzAdd(this as NewsEntity)
                }
            }
            // Opens the publish screen in type 2 with the item. This path needs only the result
            // code, not the returned Intent.
            R.id.politics_zhuiwen -> {
                //追问
                adapter?.data?.get(position)?.let {
                    Router.with(this).host("governance").path("governance.publish")
                        .putSerializable("politicsHomeVo", it as NewsEntity)
                        .putInt("type", 2)
                        .requestCode(1015)
                        .forwardForResultCodeMatch(object : CallbackAdapter() {
                            override fun onSuccess(result: RouterResult) {
                                super.onSuccess(result)
                                lastId = ""
                                getList()
                            }
                        }, Activity.RESULT_OK)
                }
            }
            // Remembers which item is being graded and rebuilds the star dialog on every opening.
            R.id.politics_grade -> {
                //评分
                adapter?.data?.get(position)?.let {
                    gradedItemId = (it as NewsEntity).id
                    // The stars start unselected, so no grade from an earlier dialog is kept.
                    gradeNumber = 0
                    gradeDialog.show()
                    gradeDialog.setTitle("请您为本次问政对象的服务评分")
                    gradeDialog.apply {
                        // The content view is replaced each time, so the star and finish views are
                        // looked up again below and the stored references point at the current
                        // layout.
                        window?.setContentView(R.layout.fivestars)
                        //加载布局

                    }.also {
                        //点击事件注册
                        it.window?.findViewById<ImageView>(R.id.img1)!!
                            .apply { setOnClickListener(this@MyAskGovernanceFragment) }
                            .also { e -> gradeImg1 = e }
                        it.window?.findViewById<ImageView>(R.id.img2)!!
                            .apply { setOnClickListener(this@MyAskGovernanceFragment) }
                            .also { e -> gradeImg2 = e }
                        it.window?.findViewById<ImageView>(R.id.img3)!!
                            .apply { setOnClickListener(this@MyAskGovernanceFragment) }
                            .also { e -> gradeImg3 = e }
                        it.window?.findViewById<ImageView>(R.id.img4)!!
                            .apply { setOnClickListener(this@MyAskGovernanceFragment) }
                            .also { e -> gradeImg4 = e }
                        // Each lookup uses !!, so a layout missing any of these ids throws here.
                        it.window?.findViewById<ImageView>(R.id.img5)!!
                            .apply { setOnClickListener(this@MyAskGovernanceFragment) }
                            .also { e -> gradeImg5 = e }
                        // The finish button's clicks go to onClick, which validates gradeNumber
                        // before submitting.
                        it.window?.findViewById<View>(R.id.bt_finish)?.apply {
                            setOnClickListener(this@MyAskGovernanceFragment)
                            finishGradeView = this
                        }!!
                    }.also { e -> e.show() }
                }
            }
        }
    }

    /**
     * The star views are null until the grading dialog has first been laid out, and the safe calls
     * in onClick skip them until then.
     */
    private var gradeImg1: ImageView? = null

    private var gradeImg2: ImageView? = null

    private var gradeImg3: ImageView? = null

    private var gradeImg4: ImageView? = null

    private var gradeImg5: ImageView? = null

    /**
     * 0 means no star chosen. 1 to 5 is the chosen grade, and it is sent as a string.
     */
    private var gradeNumber = 0

    /**
     * The id of the item whose grading dialog is open. It is set before the dialog shows.
     */
    private var gradedItemId = ""


    /**
     * Created from mContext on first use and then reused, so every grading opens the same dialog
     * instance.
     */
    val gradeDialog by lazy { AlertDialog.Builder((mContext) as Context).create() }

    private var finishGradeView: View? = null

    /**
     * Sends the grade together with the graded item's id.
     */
    private fun submitGrade() {
        showLoadingProgress()
        RetrofitUtil.createRequest(Request::class.java)
            .wzGrade(gradeNumber.toString(), gradedItemId)
            .request(object :
                HttpCallBack<CustomResponse<Any>> {
                // A successful grade reloads from the first page, so the graded item shows its new
                // state.
                override fun onSuccess(response: Response<CustomResponse<Any>>?) {
                    dismissLoadingProgress()
                    ToastUtils.showLong("评分提交成功")
                    // reload from the first page so the graded item is refreshed
                    lastId = ""
                    getList()
                }

                // The dialog is already closed by this point, so on failure only the progress
                // indicator is hidden.
                override fun onFailed(failedMsg: String?) {
                    dismissLoadingProgress()
                }

            }, context)
    }

}
