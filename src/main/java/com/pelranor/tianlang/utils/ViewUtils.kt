package com.pelranor.tianlang.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.pelranor.tianlang.MainApplication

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
        fun getTintedDrawable(drawableId: Int, color: Int): Drawable? = tintDrawable(drawableId, color)

        @JvmStatic
        fun createDrawable(drawableId: Int, color: Int): Drawable? = tintDrawable(drawableId, color)
    }
}
