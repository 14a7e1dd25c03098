package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.FinanceIndicatorItemBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 基金财务报表：主要财务指标（名称、数值）
 */
class AdapterFinanceIndicator(context: Context, list: ArrayList<FinanceIndicatorItemBean>, private val layoutRes: Int) :
    JBaseAdapter<FinanceIndicatorItemBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)
        val item = getItem(position)
        view.findViewById<TLTextView>(R.id.tvName).text = item.name
        view.findViewById<TLTextView>(R.id.tvValue).text = item.value
        return view
    }
}
