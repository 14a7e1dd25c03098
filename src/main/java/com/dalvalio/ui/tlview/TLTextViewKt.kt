/*
 * Shared helpers for views: color lookup through the application context, raw XML attribute
 * scanning, and collapsing or expanding a TextView's text once layout is done.
 * handlerBackGroundForNight and the TLTextView constructor pass callbacks to fetchAttrs, which
 * turns a matching attribute's raw value into a type name and an integer. The expand functions
 * wait for a layout pass so the view has a measured width before ellipsizing, and then remove
 * their listener.
 */
package com.dalvalio.ui.tlview

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.dalvalio.ui.UIMainApplication
import com.dalvalio.ui.tlview.utils.ColorUtils

/**
 * This is read once, when this file's class is first loaded, so later night-mode changes are not
 * seen here.
 */
val isNight = UIMainApplication.isNight()

/**
 * Get color from id resource
 */
fun getJColor(resId: Int): Int = ColorUtils.getColor(UIMainApplication.fetchContext(), resId)

fun handlerBackGroundForNight(set: AttributeSet?, view: View) {
    if (isNight && set != null) {
        // A color reference becomes a background color and a drawable reference becomes a
        // background resource. Boolean and dip callbacks carry other types and are ignored.
        fetchAttrs(set, "background_night", fun(attrName, attrType, resId) {
            when (attrType) {
                "color" -> {
                    view.setBackgroundColor(getJColor(resId))
                }
                "drawable" -> {
                    view.setBackgroundResource(resId)
                }
                else -> return
            }
        })
    }
}

fun hasAttr(matchName: String, attrs: AttributeSet): Boolean {
    // This matches on the attribute name alone, whatever the value.
    for (i in 0 until attrs.attributeCount) {
        if (matchName == attrs.getAttributeName(i)) return true
    }
    return false
}

/**
 * On a top-level function this locks the file's class, so concurrent calls run one at a time.
 */
@Synchronized
fun fetchAttrs(attrs: AttributeSet?, name: String, cb: (name: String, attrType: String, resId: Int) -> Unit) {
    if (attrs == null) return
    for (i in 0 until attrs.attributeCount) {
        val attrName = attrs.getAttributeName(i)
        val attrValue = attrs.getAttributeValue(i)
        // A reference value is @ followed by the decimal resource id. The id is parsed, its type
        // name such as color or drawable is looked up, and scanning stops at this match.
        if (name == attrName && attrValue.startsWith("@")) {
            //属性值为资源引用
            val resId = attrValue.substring(1).toInt()
            UIMainApplication.fetchContext().resources.getResourceEntryName(resId)
            val resType = UIMainApplication.fetchContext().resources.getResourceTypeName(resId)
            if (name == attrName) cb(attrName, resType, resId)
            break
        } else {
            // Booleans report 1 or 0 with an empty name and type.
            if (name == attrName && attrValue == "true") {
                cb("", "", 1)
                continue
            } else if (name == attrName && attrValue == "false") {
                cb("", "", 0)
                continue
            }
            // For example, 14.0dip is cut before the d to give 14.0, then cut before the dot to
            // give 14, which is passed with type dip. A value of 14dip gives 14.
            if (attrValue.contains("dip")) {
                var newAttr = ""
                if (attrValue.contains("d")) {
                    newAttr = attrValue.substringBefore("d")
                }
                if (attrValue.contains(".")) {
                    newAttr = attrValue.substringBefore(".")
                }
                if (name == attrName) cb(attrName, "dip", newAttr.toInt())
            }
        }
    }
}

/**
 * When isExpand is false, the text is cut to fit minLines lines of content width minus six text
 * sizes. For example, width 300, minLines 2 and textSize 40 give 600 - 240 = 360 px. cb receives
 * !isExpand whether or not the text was shortened.
 */
fun TextView.expand(
    minLines: Int,
    originText: String,
    isExpand: Boolean,
    cb: ((textHasExpand: Boolean) -> Unit)? = null
) {
    if (TextUtils.isEmpty(originText)) return
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isExpand) {
                text = originText
            } else {
                val width =
                    width - paddingLeft - paddingRight
                val ellipseText = TextUtils.ellipsize(
                    originText,
                    paint,
                    (width * minLines - textSize * 6),
                    TextUtils.TruncateAt.END
                )
                if (ellipseText.length < originText.length) {
                    val builder = SpannableStringBuilder(ellipseText.toString())
                    text = builder
                } else {
                    text = originText
                }
            }
            // The listener removes itself, so each call sets the text once. The older remove
            // method covers API levels below 16.
            cb?.invoke(!isExpand)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        }
    })
}

/**
 * This reserves one text size instead of six, so the same numbers give 560 px. It is chosen over
 * the TextView version when the receiver's static type is TLTextView.
 */
fun TLTextView.expand(
    minLines: Int,
    originText: String,
    isExpand: Boolean,
    cb: ((textHasExpand: Boolean) -> Unit)? = null
) {
    if (TextUtils.isEmpty(originText)) return
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isExpand) {
                text = originText
            } else {
                val width =
                    width - paddingLeft - paddingRight
                val ellipseText = TextUtils.ellipsize(
                    originText,
                    paint,
                    (width * minLines - textSize),
                    TextUtils.TruncateAt.END
                )
                if (ellipseText.length < originText.length) {
                    val builder = SpannableStringBuilder(ellipseText.toString())
                    text = builder
                } else {
                    text = originText
                }
            }
            cb?.invoke(!isExpand)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        }
    })
}
