package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.TransactionRecordContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.TransactionRecordModel
import com.pelranor.tianlang.mvvm.presenter.pub.TransactionRecordPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 交易记录（公募）
 */
class TransactionRecordActivity : TLBaseActivity2<TransactionRecordPresenter, TransactionRecordModel>(), TransactionRecordContract.View {

    override fun getContentRes(): Int = R.layout.activity_screens_plain

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_transaction_record))
    }

    override fun setListener() {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
