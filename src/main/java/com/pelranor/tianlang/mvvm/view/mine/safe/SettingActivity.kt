package com.pelranor.tianlang.mvvm.view.mine.safe

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.safe.SettingContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.safe.SettingModel
import com.pelranor.tianlang.mvvm.presenter.mine.safe.SettingPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 设置
 */
class SettingActivity : TLBaseActivity2<SettingPresenter, SettingModel>(), SettingContract.View {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_setting))
    }

    override fun setListener() {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
