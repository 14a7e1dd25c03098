package com.pelranor.tianlang.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvalio.ui.utils.JBaseAdapter
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.PriOrderDayBean
import com.pelranor.tianlang.utils.DateFormatUtil

/**
 * 私募开放日列表：基金名称、预约日、开放日、打款日、提示语。
 * 显示模式 1 为点选某一天的列表，2 为整月列表（此时每项前显示预约日期）
 */
class PriOpenDayAdapter(context: Context, data: ArrayList<PriOrderDayBean>) : JBaseAdapter<PriOrderDayBean>(context, data) {

    private var displayMode = 1

    fun setDisplayMode(mode: Int) {
        displayMode = mode
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_pri_open_day, parent, false)
        val bean = getItem(position)
        val orderDate = bean.order_date?.toLongOrNull()
        view.findViewById<TextView>(R.id.tvOpenDayDate).apply {
            visibility = if (displayMode == 2 && orderDate != null) View.VISIBLE else View.GONE
            text = if (orderDate != null) DateFormatUtil.formatTime(orderDate) else ""
        }
        view.findViewById<TextView>(R.id.tvOpenDayFundName).text = "${bean.fund_name ?: "--"}(${bean.fund_code ?: "--"})"
        view.findViewById<TextView>(R.id.tvOpenDayOpen).text = "开放日：${bean.open_date ?: "--"}"
        view.findViewById<TextView>(R.id.tvOpenDayRemit).text = "打款日：${bean.remit_date ?: "--"}"
        view.findViewById<TextView>(R.id.tvOpenDayMsg).apply {
            text = bean.show_msg ?: ""
            visibility = if (bean.show_msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return view
    }
}
