package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 定投管理，intent 里 "code" 为基金代码（空串为全部）
 */
class InvestmentManagerActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_investment_manager))
    }

    override fun setListener() {}
}
