/*
 * Draws the header row of a multi-type list: a search field, sort and filter toggles, and three
 * full-screen popups for status, sort field and label type. Each choice writes one of five
 * strings: status, sort, sortType, labelId and keyword. doFragmentSearch then sends all five to
 * requestListener.getList and closes any popup. Labels for the type popup are fetched once at
 * construction and appended to typeDatas. convert must bind a holder before any click can reach
 * onClick, because all listeners are attached there.
 */
package com.teltavia.governancecomponent.rcprovider

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.customview.XHLSelectedView
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.utils.showAsDropDownFromScreenBottom
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.governancecomponent.RequestInterface
import com.teltavia.governancecomponent.adapter.PopAdapter
import com.teltavia.governancecomponent.entity.LabelEntity
import com.xiaojinzi.component.impl.Router

import retrofit2.Response

class GovernanceHeaderProvider : XHLBaseItemProvider<XHLMultiRcItemEntity>(), View.OnClickListener {


    /**
     * Items that report view type 15 are drawn by this provider in the multi-type adapter.
     */
    override fun getItemViewType(): Int {
        return 15
    }

    /**
     * These view references are set by initView on the first bind and stay null before it. The
     * safe calls in onClick and the popup handlers then skip their view updates, but still run the
     * search.
     */
    var statusTv: TextView? = null
    var typeCategoryView: XHLSelectedView? = null
    var sortStatusView: XHLSelectedView? = null
    var sortByCommentView: XHLSelectedView? = null
    var sortByViewCountView: XHLSelectedView? = null

    /**
     * Every search goes through this listener; while it is null a search only closes the popups.
     */
    var requestListener: RequestInterface? = null

    /**
     * Each filter starts empty, which matches the empty code in the first entry of statusDatas,
     * sortDatas and the label list. Picking that first entry therefore sends the same value as the
     * initial state.
     */
    var status = ""
    var sort = ""
    /**
     * Only the comment and view-count toggles write this, as "asc" or "desc"; the sort popup
     * leaves it unchanged.
     */
    var sortType = ""
    var labelId = ""
    var keyword = ""

    /**
     * Sends the whole current filter state on every change, not just the value that changed, so
     * one field never resets another.
     */
    private fun doFragmentSearch() {
        requestListener?.getList(status, keyword, sort, true, sortType, labelId)
        dimissPop()
    }

    override fun layoutId(): Int {
        return R.layout.governance_header_layout
    }

    var viewHolder: BaseViewHolder? = null
    /**
     * Listeners are attached before view references are read. The holder is kept in viewHolder so
     * that onClick and the sort popup can later reach its views.
     */
    override fun convert(helper: BaseViewHolder?, data: XHLMultiRcItemEntity) {
        super.convert(helper, data)
        helper?.let {
            // A holder already set up keeps its listeners; setting them up again would add a
            // second text watcher to the search field.
            if (viewHolder === it) return@let
            viewHolder = it
            setViewOnclick(it)
            initView(helper)
        }
    }

    /**
     * This runs before the later property initializers, including typeDatas. Filling it in
     * onSuccess relies on the callback arriving after construction has finished.
     */
    init {
        getLabels()
    }

    /**
     * Runs once, from init. onSuccess appends to typeDatas rather than replacing it, so a second
     * call would add the labels twice.
     */
    private fun getLabels() {
        val requestInterface = RetrofitUtil.createRequest(Request::class.java)
        requestInterface.getWZLabelList().request(object : HttpCallBack<CustomResponse<List<LabelEntity>>> {
            override fun onSuccess(response: Response<CustomResponse<List<LabelEntity>>>?) {
                // The prepended entry has an empty code, so choosing it clears labelId. Each
                // fetched label adds one pair of its code and value after it.
                var listData = mutableListOf(Pair<String, String?>("", "全部"))
                response?.body()?.data?.let {
                    it.forEach {
                        listData.add(Pair(it.code, it.value))
                    }
                }
                // Filled in place: the type popup's adapter and its click handler hold this list.
                typeDatas.addAll(listData)
            }

            // On failure only the message is shown and typeDatas stays empty, so the type popup
            // has no rows to choose.
            override fun onFailed(failedMsg: String?) {
                ToastUtils.showLong(failedMsg)
            }
        }, context)
    }

    private fun initView(holder: BaseViewHolder) {
        statusTv = holder.getView(R.id.tv_status)
        typeCategoryView = holder.getView(R.id.typeView)
        sortStatusView = holder.getView(R.id.sortStatusView)
        sortByCommentView = holder.getView(R.id.sortByCommentView)
        sortByViewCountView = holder.getView(R.id.sortByViewCountView)

        holder.getView<EditText>(R.id.et_search)?.apply {
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                            || actionId == EditorInfo.IME_ACTION_NONE) {
                        // An Enter key reports its key-down and its key-up: the search runs once.
                        if (event?.action == KeyEvent.ACTION_UP) return true
                        KeyboardUtils.hideSoftInput(v)
                        // A null text becomes an empty keyword, which searches without a keyword
                        // filter.
                        keyword = v.text?.toString() ?: ""
                        doFragmentSearch()
                        return true
                    }
                    return false
                }
            })
            // Show the clear button only while the search box has text
            addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // ObjectUtils.isEmpty treats null and zero-length text alike, so both hide the
                    // clear button.
                    if (ObjectUtils.isEmpty(this@apply.text)) {
                        holder.getView<View>(R.id.iv_clear)?.visibility = View.GONE
                    } else {
                        holder.getView<View>(R.id.iv_clear)?.visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
        }
    }

    /**
     * In each pair the first value is the code sent to getList and the second is the label shown
     * in the popup and header.
     */
    private var statusDatas = mutableListOf(Pair("", "全部")
            , Pair("1", "已回复"), Pair("2", "已受理")
            , Pair("3", "已转交"), Pair("4", "已解决"))
    /**
     * onClick reads indexes 2 and 3 of this list for the comment and view-count toggles, so
     * reordering it changes what those toggles send.
     */
    private var sortDatas = mutableListOf(Pair("", "智能")
            , Pair("create_time", "最新")
            , Pair("reply_count", "评论"), Pair("view_count", "浏览"))
    /**
     * This is one shared list, read by the type popup's adapter and its click handler and appended
     * to by getLabels.
     */
    private var typeDatas = mutableListOf<Pair<String, String?>>()

    /**
     * Most views route to the shared onClick by their id; the clear button has its own listener
     * because it also needs the holder's search field.
     */
    private fun setViewOnclick(holder: BaseViewHolder) {
        holder.getView<View>(R.id.rl_menu1)?.setOnClickListener(this)
        holder.getView<View>(R.id.rl_menu2)?.setOnClickListener(this)
        holder.getView<View>(R.id.rl_menu3)?.setOnClickListener(this)
        holder.getView<View>(R.id.rl_menu4)?.setOnClickListener(this)
        holder.getView<View>(R.id.linear_status)?.setOnClickListener(this)
        holder.getView<View>(R.id.iv_clear)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val searchEt = holder.getView<EditText>(R.id.et_search)
                searchEt?.also {
                    // Clearing the text fires the text watcher, which hides this clear button
                    // before the search runs with an empty keyword.
                    it.setText("")
                    KeyboardUtils.hideSoftInput(it)
                    keyword = ""
                    doFragmentSearch()
                }
            }
        })
        holder.getView<View>(R.id.rl_sort)?.setOnClickListener(this)
        holder.getView<View>(R.id.sortStatusView)?.setOnClickListener(this)
        holder.getView<View>(R.id.typeView)?.setOnClickListener(this)
        holder.getView<View>(R.id.sortByCommentView)?.setOnClickListener(this)
        holder.getView<View>(R.id.sortByViewCountView)?.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id. popShadowBg clicks come from the popup backgrounds
     * attached in the three popup getters.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_menu1 -> {
                Router.with(context)
                        .host("governance")
                        .path("governance.publish")
                        .forward()
            }
            R.id.rl_menu2 -> {
                ToastUtils.showLong("rl_menu2")
            }
            R.id.rl_menu3 -> {
                ToastUtils.showLong("rl_menu3")
            }
            R.id.rl_menu4 -> {
                Router.with(context)
                        .host("governance")
                        .path("governance.myaskactivity")
                        .forward()
            }
            R.id.rl_sort -> {
                showSortPop(v)
            }
            R.id.popShadowBg -> {
                dimissPop()
            }
            R.id.iv_alert -> {
                viewHolder?.also {
                    it.getView<View>(R.id.linear_alert)?.visibility = View.GONE
                }
            }
            // Both the status row and the status toggle open the same popup.
            R.id.linear_status,
            R.id.sortStatusView -> {
                showStatusPop(v)
            }
            R.id.typeView -> {
                showTypePop(v)
            }
            // Example: the first click on an unselected comment toggle sets sort to "reply_count"
            // and sortType to "asc", and clears the view-count toggle. A second click finds it
            // selected, so it unfocuses it and sends "reply_count" with "desc".
            R.id.sortByCommentView -> {
                sort = sortDatas[2].first
                sortByCommentView?.also {
                    if (!it.isSelected()) {
                        it.doFocusOrBlur(true)
                        sortType = "asc"
                    } else {
                        it.doFocusOrBlur(false)
                        sortType = "desc"
                    }
                }
                sortByViewCountView?.doFocusOrBlur(false)
                doFragmentSearch()
            }
            // Mirrors the comment toggle with "view_count"; the two toggles clear each other, so
            // at most one shows as focused.
            R.id.sortByViewCountView -> {
                sort = sortDatas[3].first
                sortByViewCountView?.also {
                    if (!it.isSelected()) {
                        it.doFocusOrBlur(true)
                        sortType = "asc"
                    } else {
                        it.doFocusOrBlur(false)
                        sortType = "desc"
                    }
                }
                sortByCommentView?.doFocusOrBlur(false)
                doFragmentSearch()
            }
        }
    }

    /**
     * Reading statusPop runs its getter, which builds the popup on first use.
     */
    private fun showStatusPop(v: View) {
        statusPop?.also {
            it.showAsDropDownFromScreenBottom(v)
        }
    }

    private fun showSortPop(v: View) {
        sortPop?.also {
            it.showAsDropDownFromScreenBottom(v)
        }
    }

    private fun showTypePop(v: View) {
        typePop?.also {
            it.showAsDropDownFromScreenBottom(v)
        }
    }

    /**
     * Each property read runs its getter. The first search therefore builds whichever of the three
     * popups were not yet built, and dismisses them without showing them.
     */
    private fun dimissPop() {
        statusPop?.also {
            it.dismiss()
        }
        sortPop?.also {
            it.dismiss()
        }
        typePop?.also {
            it.dismiss()
        }

    }

    // The popups below are built lazily on first access
    var sortPop: PopupWindow? = null
        get() {
            if (field == null) {
                // The popup fills the screen. The shadow background's click
                // then dismisses all popups.
                field = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                var layout = LayoutInflater.from(context).inflate(R.layout.status_pop_layout, null)
                layout.findViewById<View>(R.id.popShadowBg).setOnClickListener(this)
                val adapter = PopAdapter(sortDatas)
                adapter.setOnItemClickListener { adapter, view, position ->
                    sort = sortDatas[position].first
                    viewHolder?.getView<TextView>(R.id.rl_sort)?.also {
                        it.text = sortDatas[position].second
                    }
                    doFragmentSearch()
                }
                (layout.findViewById<RecyclerView>(R.id.mainRc)).adapter = adapter
                field?.apply {
                    setContentView(layout)
                    isOutsideTouchable = true
                    isTouchable = true
                }
            }
            return field
        }


    var typePop: PopupWindow? = null
        get() {
            if (field == null) {
                field = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                var layout = LayoutInflater.from(context).inflate(R.layout.status_pop_layout, null)
                layout.findViewById<View>(R.id.popShadowBg).setOnClickListener(this)
                // The adapter shares the typeDatas list, so labels that arrive after this popup
                // is built still reach it.
                val adapter = PopAdapter(typeDatas)
                adapter.setOnItemClickListener { adapter, view, position ->
                    labelId = typeDatas[position].first
                    typeCategoryView?.also {
                        it.setName(typeDatas[position].second)
                    }
                    doFragmentSearch()
                }
                (layout.findViewById<RecyclerView>(R.id.mainRc)).adapter = adapter
                field?.apply {
                    setContentView(layout)
                    isOutsideTouchable = true
                    isTouchable = true
                }
            }
            return field
        }


    private var statusPop: PopupWindow? = null
        /**
         * Unlike sortPop and typePop, this popup is reachable only inside the provider.
         */
        private get() {
            if (field == null) {
                field = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                var layout = LayoutInflater.from(context).inflate(R.layout.status_pop_layout, null)
                layout.findViewById<View>(R.id.popShadowBg).setOnClickListener(this)
                val adapter = PopAdapter(statusDatas)
                adapter.setOnItemClickListener { adapter, view, position ->
                    statusTv?.also { it.setText(statusDatas[position].second) }
                    status = statusDatas[position].first
                    sortStatusView?.also {
                        it.setName(statusDatas[position].second)
                    }
                    doFragmentSearch()
                }
                (layout.findViewById<RecyclerView>(R.id.mainRc)).adapter = adapter
                field?.apply {
                    setContentView(layout)
                    isOutsideTouchable = true
                    isTouchable = true
                }
            }
            return field
        }

}
