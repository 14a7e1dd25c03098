package com.pelranor.tianlang.views.jdialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvalio.ui.tlview.JDialog
import com.pelranor.tianlang.R

/**
 * 从底部弹出的菜单：列出各项的名称，点中一项后关闭并回调 [MenuSelectListener]
 */
class FundMenuDialog(view: View, private val data: List<FundMenu>, private val listener: MenuSelectListener) {

    private val dialog = JDialog(view, R.layout.dialog_fund_menu)

    fun show(): JDialog {
        val container = dialog.dialogLayout.findViewById<LinearLayout>(R.id.llFundMenu)
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        data.forEachIndexed { index, menu ->
            val item = inflater.inflate(R.layout.item_fund_menu, container, false) as TextView
            item.text = menu.name
            item.setOnClickListener {
                dialog.hide()
                listener.onSelect(index, menu)
            }
            container.addView(item)
        }
        dialog.show()
        return dialog
    }
}
