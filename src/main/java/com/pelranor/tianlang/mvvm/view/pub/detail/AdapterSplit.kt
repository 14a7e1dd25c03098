package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.SplitBean
import android.widget.TextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 拆分列表：拆分日期、拆分比例
 */
class AdapterSplit(context: Context, list: ArrayList<SplitBean>) : JBaseAdapter<SplitBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.fund_divide_item, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.tvValue1).text = item.split_date
        view.findViewById<TextView>(R.id.tvValue2).text = item.split_ratio
        view.findViewById<TextView>(R.id.tvValue3).visibility = View.INVISIBLE
        return view
    }
}
