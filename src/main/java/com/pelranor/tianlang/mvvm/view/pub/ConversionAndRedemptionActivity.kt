package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.ConversionAndRedemptionContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.ConversionAndRedemptionModel
import com.pelranor.tianlang.mvvm.presenter.pub.ConversionAndRedemptionPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_conversion_and_redemption.*

/**
 * 转换/赎回：持有的公募基金列表，每只可去赎回或转换（点击行进入持仓详情）
 */
class ConversionAndRedemptionActivity : TLBaseActivity2<ConversionAndRedemptionPresenter, ConversionAndRedemptionModel>(),
    ConversionAndRedemptionContract.View {

    override fun getContentRes(): Int = R.layout.activity_conversion_and_redemption

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_conversion_and_redemption))
        mPresenter?.initRV(rvConversionAndRedemption)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestConversionAndRedemptionList(true)
    }

    /** 赎回、转换成功后由交易页调用，刷新列表 */
    fun update() {
        mPresenter?.requestConversionAndRedemptionList(false)
    }

    override fun returnConversionAndRedemptionList(conversionAndRedemptionReturn: ConversionAndRedemptionModel.ConversionAndRedemptionReturn) {
        // 列表由 presenter 在收到数据后刷新
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
