package com.pelranor.tianlang.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R

/**
 * 屏幕中间弹出的对话框：内容由子类的 dialogView 给出，或由子类在 onCreate 里自行设置
 */
open class CustomCenterDialog(context: Context?) : Dialog(context!!, R.style.CustomCenterDialog) {

    open val dialogView: View?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            setContentView(it)
        }
        window?.setGravity(Gravity.CENTER)
    }
}
