package com.pelranor.tianlang.mvvm.view.pri

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 私募预约购买
 */
class PrivateChooseActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_private_choose))
    }

    override fun setListener() {}
}
