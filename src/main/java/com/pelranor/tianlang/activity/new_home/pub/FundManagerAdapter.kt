/*
 * Binds one FundManagerBean to a fund_manager_item row: it loads the photo, fills the text fields
 * and shows the yield rate as a percentage in a colour chosen from that rate.
 */
package com.pelranor.tianlang.activity.new_home.pub

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.BaseRecyclerAdapter
import com.pelranor.tianlang.adapter2.ViewHolder
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.HttpModel
import com.pelranor.tianlang.utils.NumberFormats
import com.pelranor.tianlang.views.JCircleImageView

class FundManagerAdapter(list: ArrayList<FundManagerBean>) :
    BaseRecyclerAdapter<FundManagerBean>(R.layout.fund_manager_item, list) {

    override fun convert(holder: ViewHolder?, data: FundManagerBean?, position: Int) {
        // Unchecked cast: a null holder or a missing ivPhoto view makes this throw.
        val ivPhoto = holder?.getRootView()?.findViewById<View>(R.id.ivPhoto) as JCircleImageView
        HttpModel.loadSmall(data?.photo!!, ivPhoto)

        holder?.getTextView(R.id.tvName)?.text = data?.name
        holder?.getTextView(R.id.tvFundCompany)?.text = data?.fundCompany
        holder?.getTextView(R.id.tvInvestDescribe)?.text = data?.investDescribe
        // A workingYear of 5 shows "(5)"; a null value shows "(null)".
        holder?.getTextView(R.id.tvWorkingYear)?.text = "(${data?.workingYear})"
        holder?.getTextView(R.id.tvManagerPeriod)?.text = "管理期限：${data?.managerPeriod}"

        // The text and its colour both come from yieldRate, so the rate is always shown in the
        // colour getPriceColor picks for it.
        val color =getPriceColor(data.yieldRate)
        holder?.getTextView(R.id.tvYeildRate)?.text = NumberFormats.formatPercent(data?.yieldRate)
        holder?.getTextView(R.id.tvYeildRate)?.setTextColor(color)
    }
}
