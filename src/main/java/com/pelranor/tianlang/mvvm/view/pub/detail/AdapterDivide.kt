package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.DivideBean
import android.widget.TextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 分红列表：权益登记日、红利发放日、每份分红
 */
class AdapterDivide(context: Context, list: ArrayList<DivideBean>) : JBaseAdapter<DivideBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.fund_divide_item, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.tvValue1).text = item.reg_date
        view.findViewById<TextView>(R.id.tvValue2).text = item.pay_date
        view.findViewById<TextView>(R.id.tvValue3).text = item.per_bonus
        return view
    }
}
