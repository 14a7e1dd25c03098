package com.pelranor.tianlang.mvvm.view.mine.membercenter

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 我的积分（会员等级入口）
 */
class MinePointsActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_mine_points))
    }

    override fun setListener() {}
}
