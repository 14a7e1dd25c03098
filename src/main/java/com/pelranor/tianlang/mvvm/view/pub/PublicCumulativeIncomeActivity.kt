package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 累计收益，intent 里 "code" 为基金代码（空串为全部）
 */
class PublicCumulativeIncomeActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_public_cumulative_income))
    }

    override fun setListener() {}
}
