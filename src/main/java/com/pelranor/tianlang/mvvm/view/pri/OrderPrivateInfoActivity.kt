package com.pelranor.tianlang.mvvm.view.pri

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.OrderPrivateInfoContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import com.pelranor.tianlang.mvvm.presenter.pri.OrderPrivateInfoPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_order_private_info.*

/**
 * 私募预约进度
 */
class OrderPrivateInfoActivity : TLBaseActivity2<OrderPrivateInfoPresenter, OrderPrivateInfoModel>(), OrderPrivateInfoContract.View {

    override fun getContentRes(): Int = R.layout.activity_order_private_info

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_order_private_info))
        mPresenter?.initRv(rvOrder)
    }

    override fun setListener() {}

    override fun onResume() {
        super.onResume()
        mPresenter?.requestOrderPrivateList("", false)
    }

    override fun returnOrderPrivateList(type: String, orderPrivateListReturn: OrderPrivateInfoModel.OrderPrivateListReturn) {
        mPresenter?.updateList(orderPrivateListReturn.data)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
