package com.pelranor.tianlang.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R

/**
 * 从底部弹出、铺满宽度的对话框，内容由子类的 dialogView 给出（或由子类在 onCreate 中自行设置）
 */
abstract class CustomBottomDialog(context: Context?) : Dialog(context!!, R.style.CustomBottomDialog) {

    open val dialogView: View?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            setContentView(it)
        }
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
