package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.views.scrollable_panel.FundRankContent
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.isCurrency
import com.dalvalio.ui.extension.toPercent

fun fetchCurrencyContent(title: String, titles: Array<String>, fundRankBean: FundRankBean): FundRankContent {
    return when (title) {
        titles[0] -> FundRankContent(fundRankBean.nv, fundRankBean.nv_date, false, false)
        titles[1] -> {
            val value: String = if ((fundRankBean.dx_ft).isCurrency()) {
                fundRankBean.nv_lj.formatToPositive()
            } else {
                fundRankBean.d_rate
            }
            FundRankContent(value.toPercent(), "", true, false)
        }
        titles[2] -> FundRankContent(fundRankBean.w_rate.formatToPositive().toPercent(), "", true, false)
        titles[3] -> FundRankContent((fundRankBean.m_rate).formatToPositive().toPercent(), "", true, false)
        titles[4] -> FundRankContent((fundRankBean.m3_rate).formatToPositive().toPercent(), "", true, false)
        titles[5] -> FundRankContent((fundRankBean.m6_rate).formatToPositive().toPercent(), "", true, false)
        titles[6] -> FundRankContent((fundRankBean.y_rate).formatToPositive().toPercent(), "", true, false)
        titles[7] -> FundRankContent((fundRankBean.ty_rate).formatToPositive().toPercent(), "", true, false)
        titles[8] -> FundRankContent((fundRankBean.sin_rate).formatToPositive().toPercent(), "", true, false)
        titles[9] -> FundRankContent(fundRankBean.sharp, "", true, false)
        titles[10] -> FundRankContent(fundRankBean.rl_desc,  "", false, false)
        titles[11] -> FundRankContent(fundRankBean.fm,  "", false, false)
        titles[12] -> FundRankContent(fundRankBean.sel_type_desc, "", false, false)
        titles[13] -> FundRankContent(fundRankBean.fc_abbr, "", false, false)
        titles[14] -> FundRankContent(fundRankBean.keep_y, "", false, false)
        else -> FundRankContent(fundRankBean.buy_btn_desc + "-" + fundRankBean.is_sel, "", false, true)
    }
}

fun fetchNormalContent(title: String, titles: Array<String>, fundRankBean: FundRankBean): FundRankContent {
    return when (title) {
        titles[0] -> FundRankContent(fundRankBean.nv, fundRankBean.nv_date, false, false)
        titles[1] -> FundRankContent(fundRankBean.d_rate.formatToPositive().toPercent(), "", true, false)
        titles[2] -> FundRankContent(fundRankBean.w_rate.formatToPositive().toPercent(), "", true, false)
        titles[3] -> FundRankContent((fundRankBean.m_rate).formatToPositive().toPercent(), "", true, false)
        titles[4] -> FundRankContent((fundRankBean.m3_rate).formatToPositive().toPercent(), "", true, false)
        titles[5] -> FundRankContent((fundRankBean.m6_rate).formatToPositive().toPercent(), "", true, false)
        titles[6] -> FundRankContent((fundRankBean.y_rate).formatToPositive().toPercent(), "", true, false)
        titles[7] -> FundRankContent((fundRankBean.ty_rate).formatToPositive().toPercent(), "", true, false)
        titles[8] -> FundRankContent((fundRankBean.sin_rate).formatToPositive().toPercent(), "", true, false)
        titles[9] -> FundRankContent(fundRankBean.sharp, "", true, false)
        titles[10] -> FundRankContent(fundRankBean.md.toPercent(), "", false, false)
        titles[11] -> FundRankContent(fundRankBean.rl_desc, "", false, false)
        titles[12] -> FundRankContent(fundRankBean.fm, "", false, false)
        titles[13] -> FundRankContent(fundRankBean.sel_type_desc, "", false, false)
        titles[14] -> FundRankContent(fundRankBean.fc_abbr, "", false, false)
        titles[15] -> FundRankContent(fundRankBean.keep_y, "", false, false)
        else -> FundRankContent(fundRankBean.buy_btn_desc + "-" + fundRankBean.is_sel, "", false, true)
    }
}
