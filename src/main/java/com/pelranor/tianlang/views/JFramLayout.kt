package com.pelranor.tianlang.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * FrameLayout 基类：子类按 id 查找子 View 并缓存
 */
abstract class JFramLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * 清空已缓存的子 View
     */
    abstract fun clearCache()

    /**
     * 按 id 取子 View（先查缓存）
     */
    abstract fun getCachedView(id: Int): View?
}
