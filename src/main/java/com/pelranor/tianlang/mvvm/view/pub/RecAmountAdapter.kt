package com.pelranor.tianlang.mvvm.view.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.tianlang.R

/**
 * 买入页的推荐金额标签
 */
class RecAmountAdapter(recAmount: List<String>, private val inflater: LayoutInflater, private val activity: FundBuyActivity) :
    TagAdapter<String>(recAmount) {
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val tv = inflater.inflate(R.layout.item_rec_amount, parent, false) as TextView
        tv.text = t
        return tv
    }
}
