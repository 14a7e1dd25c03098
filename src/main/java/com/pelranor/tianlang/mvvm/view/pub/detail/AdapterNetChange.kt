package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.NetChangeBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 规模变化：净资产变化列表（报告期、净资产、变动率）
 */
class AdapterNetChange(context: Context, list: ArrayList<NetChangeBean>) : JBaseAdapter<NetChangeBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.r_share_change_item_head, parent, false)
        val item = getItem(position)
        view.findViewById<TLTextView>(R.id.tvValue1).text = item.reportdate
        view.findViewById<TLTextView>(R.id.tvValue2).text = item.end
        view.findViewById<TLTextView>(R.id.tvValue3).visibility = View.GONE
        view.findViewById<TLTextView>(R.id.tvValue4).text = item.rate
        return view
    }
}
