package com.pelranor.tianlang.activity

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.TradeRecordPriContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.TradeRecordPriModel
import com.pelranor.tianlang.mvvm.presenter.pri.TradeRecordPriPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_trade_record_pri.*

/**
 * 私募交易记录（确认中的交易），intent 里的 "code" 为基金代码，空串为全部。
 */
class TradeRecordPriActivity : TLBaseActivity2<TradeRecordPriPresenter, TradeRecordPriModel>(), TradeRecordPriContract.View {

    override fun getContentRes(): Int = R.layout.activity_trade_record_pri

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.code = intent.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_trade_record_pri))
        mPresenter?.initRv(rvTradeRecordPri)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestSmConfirmTradeList(mPresenter?.code ?: "", true)
    }

    override fun returnSmConfirmTradeList(tradeRecordPriReturn: TradeRecordPriModel.TradeRecordPriReturn) {
        mPresenter?.updateRv(tradeRecordPriReturn.data ?: emptyList())
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
