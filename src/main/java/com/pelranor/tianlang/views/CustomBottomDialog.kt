package com.pelranor.tianlang.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R

/**
 * 从底部弹出、铺满宽度的对话框，内容由子类的 dialogView 给出
 */
abstract class CustomBottomDialog(context: Context?) : Dialog(context!!, R.style.CustomBottomDialog) {

    abstract val dialogView: View?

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
