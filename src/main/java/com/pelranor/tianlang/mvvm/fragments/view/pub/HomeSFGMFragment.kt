package com.pelranor.tianlang.mvvm.fragments.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.fragments.BaseFragmentKt

/**
 * 首页“首发公募”标签
 */
class HomeSFGMFragment : BaseFragmentKt() {

    override fun setContent(): Int = R.layout.fragment_home_sfgm

    override fun initDatas() {}

    override fun initViews() {}

    override fun setListener() {}
}
