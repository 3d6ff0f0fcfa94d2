/*
 * Implements ShellService for this app. Several members do nothing or return false or an empty
 * string. The rest act on the activity at the top of the stack, which ActivityUtils supplies. They
 * turn JSON strings into NewListInfo, WebViewIntentParam, a list of urls or ShareDialogBean, then
 * open the X5 web view, the comment page, the big-picture viewer or the share dialog. User data
 * goes through the UserDao row with id 1 and through Configs.
 */
package com.teltavia.hechuan.component

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.hechuan.activity.BigPicActivity2
import com.teltavia.hechuan.activity.NewCommentActivity
import com.teltavia.hechuan.config.Configs
import com.teltavia.hechuan.dao.UserDao
import com.teltavia.hechuan.dataclass.NewListItemDataClass
import com.teltavia.hechuan.dataclass.ShareDialogBean
import com.teltavia.hechuan.dataclass.UserClass
import com.teltavia.hechuan.util.BaseTools
import com.teltavia.hechuan.util.whenNotEmpty
import com.teltavia.hechuan.webview.model.IntentManager
import com.teltavia.hechuan.webview.model.WebViewIntentParam
import java.io.Serializable

class ShellImpl : ShellService {
    override fun saveSignStatus(isSign: Boolean) {

    }

    override fun getSignStatus(): Boolean {
        return false
    }

    override fun clearShellDB() {
    }

    override fun getUserInfo(): String {
        // Only the row with id 1 is read. If it is absent, a default UserClass is serialized so
        // that callers still get a JSON object.
        val u = UserDao(Utils.getApp()).queryForId(1)
        return GsonUtils.toJson(u ?: UserClass())
    }

    override fun saveUser(userStr: String?) {
        if (userStr != null) {
            // Null input changes nothing. The parsed user is stored in Configs first and then
            // written back through UserDao.update.
            val u = Gson().fromJson(userStr, UserClass::class.java)
            Configs.setUserInfo(u)
            UserDao(Utils.getApp()).update(u)
        }

    }

    override fun getActivityUrl(): String {
        return ""
    }

    override fun getColunmsByParentCode(parentCode: String?): String {
        return ""
    }


    override fun openDefaultWebview(title: String?, actUrl: String?) {
        // The top bar is shown without its more menu, and the bottom bar is hidden. The url is
        // wrapped by IntentManager.setInfoUrl before the web view opens.
        val param = WebViewIntentParam().apply {
            setHideTop(false)
            setHideTopMore(true)
            setHideBottom(true)
        }
        IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(), param, IntentManager.setInfoUrl(actUrl))


    }

    override fun newsItemJumpWithSourceType25(intent: Intent?) {

    }


    override fun gotoFriendCircleDetail(itemStr: String?, index: Int) {

    }


    override fun toCommentListPage(columnsId: String?, newsStr: String?) {
        var intent = Intent(ActivityUtils.getTopActivity(), NewCommentActivity::class.java)
        intent.putExtra("columnsId", columnsId)
        val bundle = Bundle()
        // newsStr must not be null because of the !! operator. It is decoded into NewListInfo and
        // sent as the serializable extra newscontent, next to columnsId and the fromType marker
        // NEED_UPDATE_COMMENT_COUNT.
        bundle.putSerializable("newscontent", GsonUtils.fromJson(newsStr!!, NewListItemDataClass.NewListInfo::class.java) as Serializable)
        intent.putExtra("fromType", "NEED_UPDATE_COMMENT_COUNT")
        intent.putExtras(bundle)
        ActivityUtils.getTopActivity().startActivity(intent)
    }

    override fun getXCQRefreshImg(): String {
        return ""
    }


    override fun newsToZhuanTi(columnsId: String?, newentityStr: String?, isHideComment: Boolean) {
        if (newentityStr != null) {
            // If getDataClassFromStr returns null, for an empty or malformed string, no page
            // opens. Whether the bottom bar shows follows isHideComment.
            getDataClassFromStr(newentityStr)?.let { newsItem ->
                val param = WebViewIntentParam().apply {
                    setBackMenu(false)
                    setHideTop(false)
                    setHideTopMore(false)
                    setHideBottom(isHideComment)
                }
                IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(), param, newsItem)
            }
        }

    }


    override fun newsItemJumpToH5(webparam: String?, newsStr: String?) {
        if (webparam != null) {
            webparam.whenNotEmpty { ws ->
                newsStr?.whenNotEmpty { ns ->
                    val param = GsonUtils.fromJson(ws, WebViewIntentParam::class.java).apply {
                        setBackMenu(false)
                    }
                    IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(), param, getDataClassFromStr(ns))
                }
            }
        }
    }

    fun getDataClassFromStr(str: String?): NewListItemDataClass.NewListInfo? {
        var info: NewListItemDataClass.NewListInfo? = null
        try {
            if (!TextUtils.isEmpty(str)) {
                info = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(str, NewListItemDataClass.NewListInfo::class.java)

            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return info
    }

    override fun gotoTopicDetailActivity(momentsDetailStr: String?) {

    }

    override fun gotoFindBigPicActivity(arrayListStr: String?, position: Int) {
        // The JSON array is joined into one comma-separated extra. For example, ["a.jpg","b.jpg"]
        // becomes "a.jpg,b.jpg", and the viewer starts at the given position.
        val urls = GsonUtils.fromJson<List<String>>(arrayListStr, GsonUtils.getListType(String::class.java))
        ActivityUtils.startActivity(Intent(ActivityUtils.getTopActivity(), BigPicActivity2::class.java)
            .putExtra("strImage", urls.joinToString(",")).putExtra("indexStart", position))
    }

    override fun showIntergralDialog(msg: String?, point: String?) {
    }

    override fun gotoDYDetailActivity(datas: MutableList<NewsEntity>?, postion: Int, canScroll: Boolean) {

    }

    override fun openShareDialog(shareBeansStr: String?, shareItems: Array<out CharSequence>?) {
        // shareBeansStr must not be null because of the !! operator. The decoded bean is the only
        // argument passed to BaseTools.openShareDialog besides the top activity, and the rest are
        // null or 0.
        val shareDialogBean = GsonUtils.fromJson(shareBeansStr!!, ShareDialogBean::class.java)
        BaseTools.getInstance().openShareDialog(ActivityUtils.getTopActivity(), null, null, shareDialogBean, null, 0, null, null, null)
    }
}
