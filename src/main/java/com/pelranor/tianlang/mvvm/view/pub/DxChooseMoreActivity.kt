package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.DxChooseMoreContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.mvvm.presenter.pub.DxChooseMorePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_dx_choose_more.*

/**
 * 优选基金 - 更多：分页列表，点一只基金看详情
 */
class DxChooseMoreActivity : TLBaseActivity2<DxChooseMorePresenter, DxChooseMoreModel>(), DxChooseMoreContract.View {

    override fun getContentRes(): Int = R.layout.activity_dx_choose_more

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("优选基金")
        mPresenter?.initRV(rv)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestDxyxList(isRefresh = true, showDialog = true)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
