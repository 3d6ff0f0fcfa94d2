package com.teltavia.x5webviewcomponent

import com.google.gson.annotations.SerializedName

/**
 * How the web screen shows a page (top and bottom bars, back menu), handed to the shell as JSON.
 * The JSON keys are those of the shell's own com.teltavia.hechuan.webview.model.WebViewIntentParam,
 * which reads it; the defaults are that class's too. The shell has no share or collect flag.
 */
class WebViewIntentParam {
    @SerializedName("isHideTop") var hideTop: Boolean = true
    @SerializedName("isHideTopMore") var hideTopMore: Boolean = false
    @SerializedName("isHideBottom") var hideBottom: Boolean = true
    @SerializedName("isHideBottomZan") var hideBottomZan: Boolean = false
    @SerializedName("isBackMenu") var backMenu: Boolean = false
    var hideTopShare: Boolean = false
    var hideBottomCollect: Boolean = false
}
