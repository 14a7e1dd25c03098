package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicMoreBusinessContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicMoreBusinessModel
import com.pelranor.tianlang.mvvm.presenter.mine.pub.PublicMoreBusinessPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 更多业务（公募）
 */
class PublicMoreBusinessActivity : TLBaseActivity2<PublicMoreBusinessPresenter, PublicMoreBusinessModel>(), PublicMoreBusinessContract.View {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_public_more_business))
    }

    override fun setListener() {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
