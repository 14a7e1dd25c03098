package com.pelranor.tianlang.activity.new_home.pub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.HttpModel
import com.pelranor.tianlang.utils.NumberFormats
import com.pelranor.tianlang.views.JCircleImageView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 基金经理列表（ListView）的适配器，一项的内容同 FundManagerAdapter
 */
class FundManagerListAdapter(private val activity: FundManagerActivity, context: Context, list: ArrayList<FundManagerBean>) :
    JBaseAdapter<FundManagerBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.fund_manager_item, parent, false)
        val data = getItem(position)

        HttpModel.loadSmall(data.photo, view.findViewById<JCircleImageView>(R.id.ivPhoto))
        view.findViewById<TextView>(R.id.tvName).text = data.name
        view.findViewById<TextView>(R.id.tvFundCompany).text = data.fundCompany
        view.findViewById<TextView>(R.id.tvInvestDescribe).text = data.investDescribe
        view.findViewById<TextView>(R.id.tvWorkingYear).text = "(${data.workingYear})"
        view.findViewById<TextView>(R.id.tvManagerPeriod).text = "管理期限：${data.managerPeriod}"
        val tvYieldRate = view.findViewById<TextView>(R.id.tvYeildRate)
        tvYieldRate.text = NumberFormats.formatPercent(data.yieldRate)
        tvYieldRate.setTextColor(getPriceColor(data.yieldRate))
        return view
    }
}
