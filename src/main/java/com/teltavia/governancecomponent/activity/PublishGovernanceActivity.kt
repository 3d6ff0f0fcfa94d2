/*
 * Lets a user publish a new governance question, edit an existing one, or post a follow-up to one,
 * depending on the "type" extra and an optional "politicsHomeVo" entry. onCreate builds the form
 * and any extra user-info rows, then loads labels and regions asynchronously into a flow layout
 * and a lazily built popup. commitGovernance validates the form and may detour through a
 * contact-phone page or login. It then hands off to wzSave or wzAsk, which encode the chosen
 * images on an IO coroutine and post the request. Field state such as the selected area index, the
 * selected label code, the picked POI and the contact phone is shared between the click handlers
 * and these submit methods.
 */
package com.teltavia.governancecomponent.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.Group
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.baidu.mapapi.search.core.PoiInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.noober.background.view.BLConstraintLayout
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.nativePathToBitmap
import com.teltavia.basecomponet.utils.showAsDropDownFromScreenBottom
import com.teltavia.basecomponet.utils.toBase64Str
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.governancecomponent.GovernanceComponentConfigs
import com.teltavia.governancecomponent.R
import com.teltavia.governancecomponent.Request
import com.teltavia.governancecomponent.adapter.PopAdapter
import com.teltavia.governancecomponent.customview.SendImageVideo
import com.teltavia.governancecomponent.customview.XCFlowLayout
import com.teltavia.governancecomponent.entity.AreaEntity
import com.teltavia.governancecomponent.entity.GoveranceItemEntity
import com.teltavia.governancecomponent.entity.LabelEntity
import com.teltavia.governancecomponent.entity.WzAddItem
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import retrofit2.Response

/**
 * 用户视角发布问政页面
 */
class PublishGovernanceActivity : BaseActivity() {
    /**
     * Built only inside wzSave as "videoUrl,coverUrl", or empty, and sent as the videoUrl field.
     */
    private var video: String = ""
    /**
     * From the "type" extra, defaulting to 0: 1 loads an existing entry for editing, 2 turns the
     * page into a follow-up form; 0 and 1 submit through wzSave, 2 through wzAsk.
     */
    private var type = 0

    // A submission that fails before its request is sent (e.g. an image that cannot be read)
    // still ends the loading indicator and says so.
    private val mainscope by lazy { MainScope() + CoroutineExceptionHandler { _, _ -> runOnUiThread { dismissLoadingProgress(); ToastUtils.showLong("提交失败") } } }
    /**
     * Set by getModifyInfo; onClick uses its regionCode to preselect the matching area in the
     * popup.
     */
    private var modifyValue: GoveranceItemEntity? = null
    /**
     * Set by the location picker result; wzSave formats its coordinates as lat/lng, using 0.0 when
     * it is null.
     */
    private var poiInfo: PoiInfo? = null
    /**
     * Parsed from the "collectUserString" extra. Item i describes the i-th row added to
     * linear_subUserInfo, and commitGovernance relies on that index match.
     */
    var dataCollect: List<WzAddItem> = mutableListOf()
    /**
     * Non-null when the page acts on an existing entry; commitGovernance then skips the area,
     * label and contact-phone requirements.
     */
    private var politicsHomeVo: NewsEntity? = null

    /**
     * Read from an integer resource on first use, which is the counter setup in initView.
     */
    private  val maxContentLength:Int by lazy {
        resources.getInteger(R.integer.governance_publish_max_input_number)
    }

    /**
     * getArea replaces this only with a non-empty list. areaSelectIndex indexes into it.
     */
    var areaDatas:List<AreaEntity> = mutableListOf<AreaEntity>()
    /**
     * Label text from the incoming entry; initLablesView preselects the label whose value equals
     * it.
     */
    private var labelStrIntent=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.publish_governance_activity_layout)
        // The extra may be absent, leaving politicsHomeVo null, which means a new question.
        val obj = intent.getSerializableExtra("politicsHomeVo")
        if (obj != null) politicsHomeVo = obj as NewsEntity
        type = intent.getIntExtra("type", type)

        // initView must run before getLabels, because it sets labelStrIntent, which initLablesView
        // reads once the labels arrive.
        initView()

        isNeedCollectUserEdit()

        getLabels()
        getArea()
    }


    /**
     * Rebuilt from scratch on every commit as comma-joined ids and typed values of the user-info
     * rows.
     */
    private var collectIds: String = ""
    private var collectValues: String = ""

    /**
     * 是否需要采集用户信息
     */
    private var collectUserString=""
    /**
     * Adds one horizontal row per WzAddItem, a name label plus an EditText, in list order. A blank
     * extra or an empty list adds no rows.
     */
    private fun isNeedCollectUserEdit() {
        collectUserString = intent.getStringExtra("collectUserString")?:""
        if (collectUserString.isNotBlank()){
            // The JSON is parsed as a List<WzAddItem> and cast to a mutable list.
            dataCollect = GsonUtils.fromJson<Any>(collectUserString, object:TypeToken<List<WzAddItem>>(){}.type) as MutableList<WzAddItem>
            if (dataCollect.size==0)return
            for (index in 0 until  dataCollect.size){
                val containerLL = LinearLayout(this)
                val containerLP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                containerLL.layoutParams = containerLP
                containerLL.orientation = LinearLayout.HORIZONTAL


                val tvLP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                val label = TextView(this)
                label.text = (dataCollect[index].name)
                label.gravity=Gravity.CENTER_VERTICAL
                label.layoutParams = tvLP
                (label.layoutParams as ViewGroup.MarginLayoutParams).setMargins(20, 0, 20, 0)

                val etLP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                val editText = EditText(this)
                // The hint doubles as the field name in the "(必填)" toast commitGovernance shows
                // for an empty required row.
                editText.hint = ("请输入" + dataCollect[index].name)
                editText.textSize = 15f
                editText.layoutParams = etLP

                containerLL.addView(label)
                containerLL.addView(editText)

                // Appending in loop order keeps row index equal to dataCollect index.
                findViewById<LinearLayout>(R.id.linear_subUserInfo).addView(containerLL)
            }
        }

    }

    /**
     * 区域弹框数据
     */
    var areaPop: PopupWindow? = null
        get()  {
            // Built on first access. getArea's success path also reaches this getter, so the popup
            // can be created there with the freshly stored list.
            if (field==null){
                field = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val contentView =
                    LayoutInflater.from(this@PublishGovernanceActivity)
                        .inflate(R.layout.status_pop_layout, null)


                // The adapter receives a copy of areaDatas as it is now; later lists reach it
                // through setNewData in getArea.
                val adapter = PopAdapter(areaDatas.toMutableList());
                // The clicked position indexes areaDatas; storing it in areaSelectIndex is what
                // makes wzSave send regionCode and regionName.
                adapter.setOnItemClickListener { adapter, view, position ->
                    areaSelectIndex = position
                    findViewById<TextView>(R.id.areaOptionTv).text = areaDatas.get(position).name
                    findViewById<TextView>(R.id.areaOptionTv).setTextColor(Color.parseColor("#ff0000"));
                    areaPop?.dismiss()
                }
                contentView.findViewById<RecyclerView>(R.id.mainRc).adapter = adapter
                // A tap on the shadow goes to this activity's onClick, whose popShadowBg branch
                // dismisses the popup.
                contentView.findViewById<View>(R.id.popShadowBg).setOnClickListener(this)
                field?.contentView = contentView
                // Outside touches are not handled, so the popup closes through the shadow or an
                // item click.
                field?.isOutsideTouchable = false;
                field?.isTouchable = true
            }
            return field
        }

    private fun initView(){

        // These four views route their taps to onClick, which tells them apart by view identity.
        setClicks(findViewById(R.id.areaOptionBg), findViewById(R.id.locationContainer), findViewById(R.id.commitTv), findViewById(R.id.delLocationImg))

        if (politicsHomeVo!=null){
            labelStrIntent= politicsHomeVo!!.labelStr ?: ""
            // Type 1 fills the form from the server. Type 2 hides video, category, location and
            // labels, and shows the original title read-only.
            when(type){
                1-> getModifyInfo()
                2->{
                    findViewById<SendImageVideo>(R.id.sendImageVideo).hideVideo()
                    findViewById<Group>(R.id.mLinPolitiKindDroupmenu).visibility = View.GONE
                    findViewById<BLConstraintLayout>(R.id.locationContainer).visibility = View.GONE
                    findViewById<TextView>(R.id.mLinSubjectIssueTvTag).visibility = View.GONE
                    findViewById<XCFlowLayout >(R.id.xcflowlayout).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_describe).text = "追问描述"
                    val tips3TV = findViewById<TextView>(R.id.tips3)
                    tips3TV.visibility = View.GONE
                    findViewById<EditText>(R.id.politics_issue_et_tg).setText("" + politicsHomeVo!!.title)
                    findViewById<EditText>(R.id.contentDesEt).hint = "请输入您的追问描述"
                    findViewById<EditText>(R.id.politics_issue_et_tg).ellipsize = TextUtils.TruncateAt.END
                    // A 100-character title is shown as its first 90 characters plus "...", so 93
                    // characters are displayed. Any other length is shown in full.
                    if (politicsHomeVo!!.title.length == 100) findViewById<EditText>(R.id.politics_issue_et_tg).setText(
                        politicsHomeVo!!.title.substring(
                            0,
                            90
                        ) + "..."
                    )
                    // The cursor goes to the end of the title, and the field cannot take focus, so
                    // the title cannot be edited.
                    val editText = findViewById<EditText>(R.id.politics_issue_et_tg)
                    editText.setSelection(editText.text.length)
                    editText.isFocusable = false
                    editText.isClickable = true
                }
            }
        }

        // Shows the remaining character count on each change, e.g. with a maximum of 500 and 120
        // characters typed it shows "还能输入380字".
        findViewById<EditText>(R.id.contentDesEt).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.leftContentSizeTv).text = "还能输入${maxContentLength-(s?.length?:0)}字"
            }

        })
        // Initial counter before any typing, i.e. the full maximum.
        findViewById<TextView>(R.id.leftContentSizeTv).text = "还能输入${maxContentLength}字"
    }


    override fun onClick(v: View) {
        super.onClick(v)
        if (v == findViewById<View>(R.id.areaOptionBg)) {
            // The popup opens only after getArea stored a non-empty list; until then the user gets
            // a waiting toast and the list is asked for again, so a failed request is not final.
            if (ObjectUtils.isNotEmpty(areaDatas) ){
                // When editing, the entry's existing region is looked up in areaDatas. The any()
                // check guarantees the loop finds an index, so -1 is never passed on.
                if (modifyValue!=null) {
                    if (areaDatas.any { it.code == modifyValue!!.regionCode }) {
                        var index=-1
                    for ( (i , areaBean: AreaEntity) in areaDatas.withIndex()) {
                        if (areaBean.code == modifyValue!!.regionCode) {
                            index = i
                            break
                        }
                    }
                    // The found index is handed to the adapter's setOnItemClick with a null view.
                    areaPop?.contentView?.findViewById<RecyclerView>(R.id.mainRc)?.adapter?.let {
                        it as BaseRcAdapter<*, *>
                        it.setOnItemClick(null, index)
                    }
                }
                }
                // Dismissing first keeps a second tap from showing the popup on top of itself.
                if (areaPop?.isShowing == true)areaPop!!.dismiss()
                areaPop?.showAsDropDownFromScreenBottom(findViewById(R.id.areaOptionBg))
            }else{
                ToastUtils.showLong("区域数据正在请求中, 请稍等")
                getArea()
            }
        }else if (v == findViewById<View>(R.id.delLocationImg)){
            // Removing the location restores the placeholder text, which wzSave turns into an
            // empty place.
            findViewById<Group>(R.id.delLocationGroup).visibility = View.GONE
            findViewById<TextView>(R.id.locationTv).text = GovernanceComponentConfigs.INIT_LOCATION_TIPS
            findViewById<ImageView>(R.id.locationImg).loadUrl(R.drawable.location_bg)
        }else if(v.id==R.id.popShadowBg){
            areaPop?.dismiss()
        }
        else if (v == findViewById<View>(R.id.commitTv)) {
            commitGovernance()
        }
        else if (v == findViewById<View>(R.id.locationContainer)){
            // Opens the location list with the current address text. The callback runs only when
            // the picker returns RESULT_OK.
            Router.with(this).host("governance").path("governance.location.list.activity")
                .putString("selectedAddress",findViewById<TextView>(R.id.locationTv).text.toString())
                .requestCodeRandom().forwardForIntentAndResultCodeMatch(object :BiCallback.BiCallbackAdapter<Intent>(){
                    override fun onSuccess(result: RouterResult, t: Intent) {
                        super.onSuccess(result, t)
                        val info = t.getParcelableExtra<PoiInfo>("locationJsonString")
                        poiInfo = info

                        // A POI without a name falls back to the placeholder text.
                        findViewById<TextView>(R.id.locationTv).text = info.name?:GovernanceComponentConfigs.INIT_LOCATION_TIPS

                        // The delete control is shown only when a real place name is displayed;
                        // the placeholder hides it and restores the default icon.
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.locationTv).text.toString()) && findViewById<TextView>(R.id.locationTv).text.toString() == GovernanceComponentConfigs.INIT_LOCATION_TIPS){
                            findViewById<Group>(R.id.delLocationGroup).visibility = View.GONE
                            findViewById<ImageView>(R.id.locationImg).loadUrl(R.drawable.location_bg)
                        }else{
                            findViewById<Group>(R.id.delLocationGroup).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.locationImg).loadUrl(R.drawable.comment_location)
                        }

                    }

                }, Activity.RESULT_OK)
        }
    }

    /**
     * 获取待修改的内容
     */
    private fun getModifyInfo() {
        // Fetches the entry by id, using an empty id when politicsHomeVo has none.
        RetrofitUtil.createRequest(Request::class.java).wzModify(politicsHomeVo?.id?:"").request(object : HttpCallBack<CustomResponse<GoveranceItemEntity>> {
            override fun onSuccess(response: Response<CustomResponse<GoveranceItemEntity>>?) {
                // A missing body or data leaves the form empty and modifyValue null.
                response?.body()?.data?.run {
                    this@PublishGovernanceActivity.modifyValue = this
                    findViewById<EditText>(R.id.politics_issue_et_tg).setText(this.title ?: "")//标题
                    findViewById<EditText>(R.id.contentDesEt).setText(this.content ?: "")//内容
                    // Only the visible region name is set here. areaSelectIndex stays unchanged
                    // until a popup item is chosen.
                    findViewById<TextView>(R.id.areaOptionTv).text = regionName
                    findViewById<TextView>(R.id.areaOptionTv).setTextColor(Color.parseColor("#ff0000"));
                    if (this@PublishGovernanceActivity.modifyValue?.videoUrl?.isNotBlank() == true) {
                        // videoUrl is a comma list. The part before the first comma is the video
                        // itself, matching the "video,cover" form wzSave sends.
                        findViewById<SendImageVideo>(R.id.sendImageVideo).setFileUrl(this@PublishGovernanceActivity.modifyValue?.videoUrl!!.split(",")[0])
                        findViewById<SendImageVideo>(R.id.sendImageVideo).refreshUI(false)
                    }
                    if (this@PublishGovernanceActivity.modifyValue?.images?.isNotBlank() == true) {
                        findViewById<SendImageVideo>(R.id.sendImageVideo).setImageViewInScrollView(this@PublishGovernanceActivity.modifyValue?.images!!)
                    }
                }
            }

            override fun onFailed(failedMsg: String?) {

                LogUtils.i("onFailed: $failedMsg")
            }

        })
    }

    /**
     * 区域数据
     */
    private var areaSelectIndex:Int=-1
    private fun getArea() {
        RetrofitUtil.createRequest(Request::class.java).getWZAreaList().request(object : HttpCallBack<CustomResponse<List<AreaEntity>>> {

            override fun onSuccess(response: Response<CustomResponse<List<AreaEntity>>>?) {
                // Only a non-empty list replaces areaDatas. An empty list gives a toast and keeps
                // the old data, so the area button keeps asking again.
                response?.body()!!.data?.let {
                    if (it.size>0) {
                        areaDatas = it
                        // Reading areaPop here creates the popup if needed; setNewData refreshes
                        // an already created adapter.
                        areaPop?.contentView?.findViewById<RecyclerView>(R.id.mainRc)?.adapter?.let {myadapter->
                            myadapter as PopAdapter<AreaEntity>
                            myadapter.setNewData(areaDatas)
                        }
                    }else{
                        ToastUtils.showLong("区域数据为空")
                    }
                }
            }

            override fun onFailed(failedMsg: String?) {
            }

        }, this)
    }

    /**
     * labelList and textViews_lable are filled in the same order, so commitGovernance maps a
     * selected view's index to the label code at that index.
     */
    private var labelList:List<LabelEntity> = mutableListOf<LabelEntity>()
    private val textViews_lable = ArrayList<View>()
    /**
     * 问政标签
     */
    private fun getLabels() {
        RetrofitUtil.createRequest(Request::class.java).getWZLabelList().request(object : HttpCallBack<CustomResponse<List<LabelEntity>>> {
            override fun onSuccess(response: Response<CustomResponse<List<LabelEntity>>>?) {
                response?.body()?.data?.let {
                    labelList = it
                    if (it.size>0) {
                        initLablesView()
                    }
                }
            }

            override fun onFailed(failedMsg: String?) {
            }

        }, this)
    }

    private fun initLablesView(){
        // Guard for callers that reach this with no labels.
        if (ObjectUtils.isEmpty(labelList))return


        // One shared params object gives every label 8px left, right and bottom margins.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = 8
        layoutParams.rightMargin = 8
        layoutParams.topMargin =0
        layoutParams.bottomMargin = 8

        for ((i,item) in labelList.withIndex()){
            val resultText = TextView(this)
            resultText.text =item.value
            resultText.background =
                resources.getDrawable(R.drawable.bt_border)
            resultText.setTextColor(
                resources.getColor(R.color.app_theme_color)
            )
            resultText.textSize =14f
            resultText.setPadding(40, 12, 40, 12)
            // Preselects the label matching the incoming entry's label text.
            if (!TextUtils.isEmpty(labelStrIntent) && item.value == labelStrIntent) {
                setClick(resultText)
            }

            textViews_lable.add(resultText)
            // Single choice: every label is reset to the unselected style and isSelected=false,
            // then the tapped one is selected.
            resultText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    for (j in textViews_lable.indices) {
                        val labelView = textViews_lable[j] as TextView
                        labelView.background =
                            resources.getDrawable(R.drawable.bt_border)
                        labelView.setTextColor(
                            resources.getColor(R.color.app_theme_color)
                        )

                        labelView.isSelected = false
                        labelView.setPadding(40, 12, 40, 12)
                    }
                    setClick(resultText)
                }
            })
            findViewById<XCFlowLayout>(R.id.xcflowlayout).addView(resultText, layoutParams)
        }
    }

    /**
     * Applies the selected style. isSelected is the flag commitGovernance reads to find the chosen
     * label.
     */
    private fun setClick(textView: TextView) {
        textView.background =
            resources.getDrawable(R.drawable.bt_border2)
        textView.setTextColor( resources.getColor(R.color.white))


        textView.setPadding(40, 12, 40, 12)
        textView.isSelected = true
    }

    /**
     * 选中的问政类别标签
     */
    private var selectLabelCode=""
    /**
     * Checks run in order and the first failure shows a toast and returns. Passing all of them
     * leads to the contact page, the login page or the submit method.
     */
    private fun commitGovernance() {
        // The area counts as chosen once the text differs from the "选择区域" placeholder. This is
        // required only for a new question.
        if (findViewById<TextView>(R.id.areaOptionTv).text == "选择区域" && politicsHomeVo==null) {
            ToastUtils.showLong("请您选择区域")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.politics_issue_et_tg).text.toString().trim())) {
            ToastUtils.showLong("请您输入标题")
            return
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.contentDesEt).text.toString().trim())) {
            ToastUtils.showLong("请您输入内容描述...")
            return
        }
        // The first selected label view gives the code. With none selected, selectLabelCode keeps
        // its previous value.
        var labelIndex =-1
        for (i in textViews_lable.indices){
            if (textViews_lable[i].isSelected==true){
                labelIndex=i
                break
            }
        }
        if (labelIndex!=-1){
            selectLabelCode=labelList[labelIndex].code
        }
        // A label is mandatory only when politicsHomeVo is null.
        if (TextUtils.isEmpty(selectLabelCode) && politicsHomeVo==null) {
            ToastUtils.showLong("请选择一个问政标签")
            return
        }

        // Reset so rows removed or edited since the last attempt do not leave stale values.
        collectIds = ""
        collectValues = ""
        //用户信息采集特殊判空判断
        for (i in 0 until (findViewById<LinearLayout>(R.id.linear_subUserInfo).childCount)) {
            // Each row's second child is the EditText added by isNeedCollectUserEdit.
            val valueInput = (findViewById<LinearLayout>(R.id.linear_subUserInfo).getChildAt(i) as LinearLayout).getChildAt(1) as EditText

            // With isRequired "1", an empty field stops the commit, e.g. toast "请输入姓名(必填)" for an
            // item named 姓名.
            if (dataCollect[i].isRequired == "1"){//数值为1的时候是必填项

                if (TextUtils.isEmpty(valueInput.text.toString())){
                    ToastUtils.showLong(valueInput.hint.toString()+"(必填)")
                    return
                }
            }

            // Joins with commas, e.g. items a and b with values "x" and "" give ids "a,b" and
            // values "x,".
            if (i==0){

                collectIds = dataCollect[i].id
                collectValues = valueInput.text.toString()
            }else{

                collectIds += ","+dataCollect[i].id
                collectValues += ","+valueInput.text.toString()
            }

        }
        val userInfoDb = UserUtils.getUserInfo()
        // A user with a nonzero login_type and no stored phone must give a contact phone before
        // posting a new question.
        if (userInfoDb.login_type!=0 &&(politicsHomeVo==null) && TextUtils.isEmpty(userInfoDb.telephone)){//需要先填写联系方式
            // The contact page only stores concatInfo and returns. The user must tap commit again,
            // and the now non-blank concatInfo skips this step.
            if (concatInfo.isNullOrBlank()){
                Router.with(this)
                    .host("governance")
                    .path("governanceconnectinfo")
                    .requestCodeRandom()
                    .forwardForIntentAndResultCodeMatch(object :
                        BiCallback<Intent> {
                        override fun onSuccess(result: RouterResult, t: Intent) {
                            concatInfo = t.getStringExtra("connectPhone")?:""
                        }
                        override fun onError(errorResult: RouterErrorResult){

                        }
                        override fun onCancel(originalRequest: RouterRequest?) {
                        }
                    }, Activity.RESULT_OK)
                return
            }
        }
        // A logged-out user is sent to login instead of submitting.
        if (userInfoDb?.is_login == 0) {//未登录，进行登录操作
            Router.with(this).host("user").path("user.loginactivity").putString("fromActivity","addGovernance").forward()
        } else {
            when(type){
                0,1->wzSave()
                2->wzAsk()
            }
        }
    }

    private fun wzAsk() {
        // A follow-up needs the original entry's id.
        if (politicsHomeVo?.id == null) {
            ToastUtils.showLong("该问政不存在")
            return
        } else {
            val passId = politicsHomeVo?.id!!
            // Runs on IO because getImgsBase64Str may block while Glide downloads remote images.
            mainscope.launch(Dispatchers.IO) {
                val imgsInfo = getImgsBase64Str()
                RetrofitUtil.createRequest(Request::class.java)
                    .wzAsk(passId, findViewById<EditText>(R.id.contentDesEt).text.toString(), imgsInfo)
                    .request(object : HttpCallBack<CustomResponse<Any>> {

                        override fun onSuccess(response: Response<CustomResponse<Any>>?) {
                            dismissLoadingProgress()
                            ToastUtils.showLong("追问发布成功")
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        override fun onFailed(failedMsg: String?) {
                            dismissLoadingProgress()
                            ToastUtils.showLong(failedMsg)
                        }
                    })
            }
        }
        // Called on the main thread right after launch. Both request callbacks dismiss the loading
        // indicator, and the scope's handler does so if encoding throws.
        showLoadingProgress()
    }

    /**
     * Contact phone from the contact page. wzSave sends it only when non-empty.
     */
    var concatInfo=""
    private fun wzSave() {
        showLoadingProgress()
        mainscope.launch(Dispatchers.IO) {
            val political = LinkedHashMap<String, String>()
            val view_sendimageVideo = findViewById<SendImageVideo>(R.id.sendImageVideo)
            // Video is sent as "url,cover", e.g. "v.mp4,c.jpg", or "v.mp4," with no cover.
            if (view_sendimageVideo != null && !TextUtils.isEmpty(view_sendimageVideo.mVideoUrl)) {
                video = view_sendimageVideo.mVideoUrl.toString() + "," + if (view_sendimageVideo.videoPic == null) "" else view_sendimageVideo.videoPic
            } else {
                video = ""
            }
            // Any selected image clears the video, so a submission carries images or a video, not
            // both.
            if (view_sendimageVideo != null && findViewById<SendImageVideo>(R.id.sendImageVideo).imagePathList != null && findViewById<SendImageVideo>(R.id.sendImageVideo).imagePathList.size > 0) {
                video = ""
            }
            political["videoUrl"] = video
            if (concatInfo != "") {
                political["concatInfo"] = concatInfo
            }
            // An empty id is sent for a new question; an existing id is sent when editing.
            political["id"] = politicsHomeVo?.id?:""
            // The bounds check keeps a stale index from failing after areaDatas is replaced by a
            // shorter list.
            if (areaSelectIndex!=-1&&areaDatas.size>areaSelectIndex){//设置区域
                political["regionCode"] = areaDatas[areaSelectIndex].code?:""
                political["regionName"] = areaDatas[areaSelectIndex].name?:""
            }



            political["title"] = findViewById<EditText>(R.id.politics_issue_et_tg).text.toString().trim()
            political["content"] = findViewById<EditText>(R.id.contentDesEt).text.toString().trim()
            var imgsBase64Str: String
            imgsBase64Str = getImgsBase64Str()
            try {
                // Drops the last two characters. An empty string makes substring(0, -2) throw,
                // which is caught and leaves photos empty.
                imgsBase64Str = imgsBase64Str.substring(0, imgsBase64Str.length - 2)
            } catch (ignored: Exception) {
            }
            political["photos"] = imgsBase64Str
            // The placeholder text means no place was picked and is sent as an empty place.
            political["place"] = if (findViewById<TextView>(R.id.locationTv).text.toString() == GovernanceComponentConfigs.INIT_LOCATION_TIPS) "" else findViewById<TextView>(R.id.locationTv).text.toString()
            try {
                // Six decimals are always printed, e.g. 30.5 gives "30.500000", and no picked POI
                // gives "0.000000" for both coordinates.
                val coordinateFormat = DecimalFormat("#,#####0.000000")

                val doubleLat:Double = poiInfo?.location?.latitude ?: 0.0
                val doubleLng:Double = poiInfo?.location?.longitude ?: 0.0

                political["lat"] = coordinateFormat.format(doubleLat)
                political["lng"] = coordinateFormat.format(doubleLng)
            } catch (e: Exception) {
                political["lat"] = ""
                political["lng"] = ""
            }
            political.put("labelId", selectLabelCode)
            RetrofitUtil.createRequest(Request::class.java).wzSave(political).request(object : HttpCallBack<CustomResponse<String>> {
                override fun onFailed(failedMsg: String?) {
                    dismissLoadingProgress()
                }

                override fun onSuccess(response: Response<CustomResponse<String>>?) {
                    dismissLoadingProgress()
                    response?.body()?.let {
                        ToastUtils.showLong(it.msg)
                        // RESULT_OK returns the original intent to the caller before the page
                        // closes.
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                }
            }, this@PublishGovernanceActivity)
        }
    }

    /**
     * 获取图片base64，每张图片后以逗号分隔
     */
    fun getImgsBase64Str(): String {
        // Encodes every selected image as Base64 and joins them with a trailing comma after each,
        // e.g. two images give "A,B," and none gives "".
        val sendImageVideo = findViewById<SendImageVideo>(R.id.sendImageVideo)
        val imagePaths: List<String> = sendImageVideo.imagePathList
        val imagesBase64 = ArrayList<String>()
        for (imagePath in imagePaths) {
            // Local paths are decoded from disk. http URLs are fetched through Glide's blocking
            // get(), which Glide does not allow on the main thread, so both callers run this
            // inside an IO coroutine.
            val imageBase64 = if (!imagePath.startsWith("http")) {
                nativePathToBitmap(imagePath).toBase64Str()
            } else {
                Glide.with(this@PublishGovernanceActivity).asBitmap().load(imagePath).submit().get().toBase64Str()
            }
            imagesBase64.add(imageBase64)
        }
        var imgsInfo = ""
        for (imageBase64 in imagesBase64) {
            imgsInfo = imgsInfo + imageBase64 + ","
        }
        return imgsInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope so a submission still running its coroutine stops when the page is
        // destroyed.
        mainscope.cancel()
    }

}
