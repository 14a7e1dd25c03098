package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.RShareBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 规模变化：份额变化列表（报告期、基金份额、变动份额、变动率）
 */
class AdapterRShare(context: Context, list: ArrayList<RShareBean>) : JBaseAdapter<RShareBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.r_share_change_item_head, parent, false)
        val item = getItem(position)
        view.findViewById<TLTextView>(R.id.tvValue1).text = item.eND
        view.findViewById<TLTextView>(R.id.tvValue2).text = item.gM
        view.findViewById<TLTextView>(R.id.tvValue3).text = item.change
        view.findViewById<TLTextView>(R.id.tvValue4).text = item.rate
        return view
    }
}
