package com.pelranor.tianlang.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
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

        @JvmStatic
        fun getTintedDrawable(drawableId: Int, color: Int): Drawable? = tintDrawable(drawableId, color)

        @JvmStatic
        fun createDrawable(drawableId: Int, color: Int): Drawable? = tintDrawable(drawableId, color)
    }
}
