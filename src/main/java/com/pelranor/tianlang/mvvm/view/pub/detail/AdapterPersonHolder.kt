package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.PersonHolderBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 规模变化：持有人结构列表（报告期、机构、个人）
 */
class AdapterPersonHolder(context: Context, list: ArrayList<PersonHolderBean>) : JBaseAdapter<PersonHolderBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.r_share_change_item_head, parent, false)
        val item = getItem(position)
        view.findViewById<TLTextView>(R.id.tvValue1).text = item.date
        view.findViewById<TLTextView>(R.id.tvValue2).text = item.institution + item.unit
        view.findViewById<TLTextView>(R.id.tvValue3).visibility = View.GONE
        view.findViewById<TLTextView>(R.id.tvValue4).text = item.professional + item.unit
        return view
    }
}
