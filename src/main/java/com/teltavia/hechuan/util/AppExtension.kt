/*
 * Kotlin extension helpers used across the app. They cover building web-view launch parameters,
 * handing a news item to the shell component, creating RecyclerView layout managers and mapping
 * lists into ArrayList or ObservableArrayList. They also add keyword highlighting, null and empty
 * string shortcuts, and RxJava threading. asyncRequest puts upstream work on the IO scheduler and
 * delivers results on the Android main thread. loadImageToDrawable builds on it to fetch an image
 * with Glide without blocking the UI.
 */
package com.teltavia.hechuan.util

import android.content.Context
import android.databinding.ObservableArrayList
import android.graphics.drawable.Drawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers


/**
 * Builder-style helper: creates a WebViewIntentParam, runs the lambda with it as receiver to set
 * its fields, and returns it.
 */
fun webViewIntentParams(init: WebViewIntentParam.() -> Unit): WebViewIntentParam{
    val param = WebViewIntentParam()
    param.init()
    return param
}

fun toX5Activity(webviewIntentParam: WebViewIntentParam,newsEntity: NewsEntity){
    // If the ShellService lookup yields null, the safe call below skips the jump. Both objects
    // cross the component boundary as JSON strings.
    val shellComponent = ServiceManager.get(ShellService::class.java)
    shellComponent?.newsItemJumpToH5(GsonUtils.toJson(webviewIntentParam),GsonUtils.toJson(newsEntity))
}



fun Context.linearLayoutManager(@RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false): LinearLayoutManager{
    return LinearLayoutManager(this, orientation, reverseLayout)
}


/**
 * GridLayoutManager takes spanCount before orientation. With no arguments this gives a vertical
 * two-column grid.
 */
fun Context.gridLayoutManager(@RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL, spanCount: Int = 2, reverseLayout: Boolean = false): GridLayoutManager{
    return GridLayoutManager(this, spanCount, orientation, reverseLayout)
}



/**
 * Maps each element in order into a new ArrayList, for callers that need that concrete type.
 */
inline fun <T,R> List<T>.listTransformation(transform: (T) -> R): ArrayList<R>{
    val list = mutableListOf<R>()
    forEach {
        list.add(transform(it))
    }
    return list.toCollection(ArrayList())
}

/**
 * Same mapping, but the result is an ObservableArrayList, so data binding is notified of later
 * changes.
 */
inline fun <T,R> List<T>.observableTransformation(transform: (T) -> R): ObservableArrayList<R>{
    val list = mutableListOf<R>()
    forEach {
        list.add(transform(it))
    }
    return list.toCollection(ObservableArrayList())
}


/**
 * Colors only the first occurrence. For example, "news today".highlightKeyword("today", c) finds
 * index 5 and spans 5..10. When the keyword is absent, indexOf returns -1 and the plain text is
 * returned.
 */
fun String.highlightKeyword(keyword: String, highlightColor: Int): SpannableString{
    val startIndex = this.indexOf(keyword)
    val spannableString = SpannableString(this)
    val length = this.length
    if (startIndex >= 0 && length > startIndex){
        spannableString.setSpan(ForegroundColorSpan(highlightColor), startIndex, startIndex + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannableString
}




/**
 * Kotlin 提供的高阶函数, 让开发者自由设置扩展函数中的参数,
 * 例如可以匿名方法来代替那些只有一个接口的接口
 * 默认值的设置以及具名参数的作用都是作用在普通的函数上,都可以在高阶函数中使用
 */
inline fun Boolean.then(operation: () -> Unit) {
    if (this) operation()
}



//扩展String
fun String.toIntOrDefault(value: Int = 0) = toIntOrNull() ?: value

/**
 * Lets ?: chains treat an empty string like a missing one. emptyIfNull below does the reverse.
 */
fun String.nullIfEmpty() = if (isEmpty()) null else this

inline fun String.whenNotEmpty(op: (String) -> Unit) {
    if (this.isNotEmpty()) op(this)
}


inline fun <T> List<T>.whenNotEmpty(op: (List<T>) -> Unit){
    if (this.isNotEmpty()) op(this)
}


//Rx 拓展函数
//被观察者异步线程
fun <T> Observable<T>.asyncRequest() : Observable<T> {

    // Callers may therefore touch views inside subscribe callbacks.
    return this.subscribeOn(Schedulers.io())  //两次subscribeOn 只有第一次起作用
            .observeOn(AndroidSchedulers.mainThread())

}


/**
 * Glide's submit().get() blocks, so it runs inside create, which asyncRequest moves to the IO
 * thread. done runs on the main thread, and load errors are only logged. The caller can dispose
 * the returned Disposable to drop the callback.
 */
fun Context.loadImageToDrawable(url: String, done: (Drawable) -> Unit) : Disposable {
    return Observable.create<Drawable> { emitter ->
        val drawable = Glide.with(this).load(url).submit().get()
        emitter.onNext(drawable)
    }.asyncRequest().subscribe(
            { done(it) },
            { LogUtils.e(it) }
    )
}


fun String?.emptyIfNull() = this ?: ""
