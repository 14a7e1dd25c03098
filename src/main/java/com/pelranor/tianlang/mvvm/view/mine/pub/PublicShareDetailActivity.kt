package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicShareDetailContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailModel
import com.pelranor.tianlang.mvvm.presenter.mine.pub.PublicShareDetailPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_public_share_detail.*

/**
 * 公募持仓份额：该基金在各交易账户的份额，intent 里 "code" 为基金代码；点一个账户看其各笔份额
 */
class PublicShareDetailActivity : TLBaseActivity2<PublicShareDetailPresenter, PublicShareDetailModel>(), PublicShareDetailContract.View {

    override fun getContentRes(): Int = R.layout.activity_public_share_detail

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundCode = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        setJTitle(getString(R.string.share_detail_title))
        mPresenter?.initRV(rv)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestPublicShareDetail(mPresenter?.fundCode ?: "", true)
    }

    override fun returnPublicShareDetail(publicShareDetailReturn: PublicShareDetailModel.PublicShareDetailReturn) {
        mPresenter?.updateFundList(publicShareDetailReturn.data)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
