package com.pelranor.tianlang.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.views.JListView
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 视图相关的小工具
 */
class ViewUtils {
    companion object {

        /**
         * 收起软键盘
         */
        @JvmStatic
        fun hideSoftKeyboard(context: Context, view: View?) {
            if (view == null) return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * 取资源图片并着色(着色的是一份独立的副本，不影响其他使用同一资源的地方)
         */
        @JvmStatic
        fun tintDrawable(drawableId: Int, color: Int): Drawable? {
            val drawable = ContextCompat.getDrawable(MainApplication.getInstance(), drawableId) ?: return null
            val wrapped = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTint(wrapped, color)
            return wrapped
        }

        /**
         * 提示出错：左右抖动几下
         */
        @JvmStatic
        fun warn(context: Context, view: View) {
            val offset = 10 * context.resources.displayMetrics.density
            val shake = TranslateAnimation(0f, offset, 0f, 0f)
            shake.duration = 500
            shake.interpolator = CycleInterpolator(4f)
            view.startAnimation(shake)
        }

        /**
         * 嵌在 ScrollView 中的 ListView 只显示一行：按全部条目(含分割线)的高度撑开
         */
        @JvmStatic
        fun fixListViewHeight(listView: ListView?) {
            val adapter = listView?.adapter ?: return
            val widthSpec = if (listView.width > 0) {
                View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.AT_MOST)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            var totalHeight = 0
            for (i in 0 until adapter.count) {
                val item = adapter.getView(i, null, listView)
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                totalHeight += item.measuredHeight
            }
            val params = listView.layoutParams ?: return
            params.height = totalHeight + listView.dividerHeight * maxOf(adapter.count - 1, 0)
            listView.layoutParams = params
        }

        @JvmStatic
        fun hideSoftInput(context: Context, view: View?) = hideSoftKeyboard(context, view)

        /**
         * 设置输入框的提示语：提示语字号为 textSize(px)，isBold 时加粗，hintColor 不为 0 时作为提示语颜色
         */
        @JvmStatic
        fun setHint(editText: EditText, hint: String, textSize: Int, isBold: Boolean, hintColor: Int) {
            val span = SpannableString(hint)
            span.setSpan(AbsoluteSizeSpan(textSize), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) {
                span.setSpan(StyleSpan(Typeface.BOLD), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (hintColor != 0) {
                editText.setHintTextColor(hintColor)
            }
            editText.hint = SpannedString(span)
        }

        @JvmStatic
        fun setHintText(editText: EditText, hint: String, textSize: Int, isBold: Boolean, hintColor: Int) =
            setHint(editText, hint, textSize, isBold, hintColor)

        @JvmStatic
        fun setEditTextHint(editText: EditText, hint: String, textSize: Int, isBold: Boolean, hintColor: Int) =
            setHint(editText, hint, textSize, isBold, hintColor)

        /**
         * 在列表底部挂上 footer（已挂上的先取下，保证只有一个）
         */
        @JvmStatic
        fun attachFooter(listView: ListView, footer: View) {
            listView.removeFooterView(footer)
            listView.addFooterView(footer)
        }

        /**
         * 取下列表底部的"没有更多了"
         */
        @JvmStatic
        fun resetListView(listView: JListView) {
            listView.tvNoMore?.let { listView.removeFooterView(it) }
        }

        @JvmStatic
        fun updateListViewHeight(listView: ListView?) = fixListViewHeight(listView)

        /**
         * 下拉刷新布局的通用设置：刷新回调、按 key 记录上次刷新时间、刷新时保留头部、横向滑动时不触发
         */
        @JvmStatic
        fun initPtrRefresh(refreshLayout: PtrClassicFrameLayout, handler: PtrHandler, context: Context?, key: String) {
            refreshLayout.setPtrHandler(handler)
            refreshLayout.setLastUpdateTimeKey(key)
            refreshLayout.isKeepHeaderWhenRefresh = true
            refreshLayout.disableWhenHorizontalMove(true)
        }

        @JvmStatic
        fun getTintedDrawable(drawableId: Int, color: Int): Drawable? = tintDrawable(drawableId, color)

        @JvmStatic
        fun createDrawable(drawableId: Int, color: Int): Drawable? = tintDrawable(drawableId, color)
    }

    /**
     * 输入框相关（提示语样式、收起键盘）
     */
    object DrawableFactory {
        @JvmStatic
        fun setHintStyle(editText: EditText, hint: String, textSize: Int, isBold: Boolean, hintColor: Int) =
            setHint(editText, hint, textSize, isBold, hintColor)

        @JvmStatic
        fun hideKeyboard(context: Context, view: View?) = hideSoftKeyboard(context, view)
    }
}
