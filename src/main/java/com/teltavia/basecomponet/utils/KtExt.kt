package com.teltavia.basecomponet.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseActivity
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.listener.OnViewClickListener
import java.io.ByteArrayOutputStream

/** The Activity this context belongs to, or null. */
fun Context.getImplActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Loads [url] (an address, a file path or a drawable id) into this image, showing [placeholder]
 * meanwhile and on failure, tinted with [tintColor] in [tintMode] unless it is -1.
 */
fun ImageView.loadUrl(url: Any?, placeholder: Int = 0, tintColor: Int = -1,
                      tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN, listener: RequestListener<Drawable>? = null) {
    if (tintColor != -1) {
        setColorFilter(tintColor, tintMode)
    }
    Glide.with(context).load(url)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder))
            .listener(listener)
            .into(this)
}

fun nativePathToBitmap(path: String): Bitmap = BitmapFactory.decodeFile(path)

/** The picture as a JPEG in Base64 (with line breaks, as Base64.DEFAULT writes it). */
fun Bitmap.toBase64Str(): String {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 80, out)
    return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
}

fun Any?.toJsonStr(): String = GsonUtils.toJson(this)

/** Shows this popup below [anchor], no taller than the screen below it. */
fun PopupWindow.showAsDropDownFromScreenBottom(anchor: View) {
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    height = ScreenUtils.getScreenHeight() - location[1] - anchor.height
    showAsDropDown(anchor)
}

/** Asks the user to confirm [msg]; the OK and cancel taps go to [onViewClickListener]. */
fun BaseActivity.showConfirmDialog(msg: String, title: String = "温馨提示", onViewClickListener: OnViewClickListener) {
    TDialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.item_deltopic_note)
            .setScreenWidthAspect(this, 0.8f)
            .setGravity(Gravity.CENTER)
            .setCancelableOutside(true)
            .addOnClickListener(R.id.tvNewsNoteOk, R.id.tvNewsNoteCancel)
            .setOnBindViewListener { holder ->
                holder.setText(R.id.tvNewsNoteTitle, title)
                holder.setText(R.id.tvRedHint, msg)
            }
            .setOnViewClickListener(onViewClickListener)
            .create()
            .show()
}
