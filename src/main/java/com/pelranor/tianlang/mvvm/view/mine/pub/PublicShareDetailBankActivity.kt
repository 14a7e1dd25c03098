package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicShareDetailBankContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailBankModel
import com.pelranor.tianlang.mvvm.presenter.mine.pub.PublicShareDetailBankPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_public_share_detail.*

/**
 * 公募持仓份额：一个交易账户内该基金的各笔份额，intent 里 "f_code" 基金代码、"t_acco" 交易账户、"bankName" 银行
 */
class PublicShareDetailBankActivity : TLBaseActivity2<PublicShareDetailBankPresenter, PublicShareDetailBankModel>(), PublicShareDetailBankContract.View {

    override fun getContentRes(): Int = R.layout.activity_public_share_detail

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundCode = intent?.getStringExtra("f_code") ?: ""
        mPresenter?.tradeAcco = intent?.getStringExtra("t_acco") ?: ""
        mPresenter?.bankName = intent?.getStringExtra("bankName") ?: ""
    }

    override fun initViews() {
        setJTitle(mPresenter?.bankName ?: "")
        mPresenter?.initRV(rv)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.apply { requestPublicShareBankDetail(fundCode, tradeAcco, true) }
    }

    override fun returnPublicShareBankDetail(publicShareDetailBankReturn: PublicShareDetailBankModel.PublicShareDetailBankReturn) {
        mPresenter?.updateFundList(publicShareDetailBankReturn.data)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
