package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 持基诊断
 */
class FundAllDiagnosisActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_fund_all_diagnosis))
    }

    override fun setListener() {}
}
