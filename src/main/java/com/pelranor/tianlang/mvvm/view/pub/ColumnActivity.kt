package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.ColumnContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.mvvm.presenter.pub.ColumnPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_column.*

/**
 * 推荐栏目：分页列表，点一个栏目看详情
 */
class ColumnActivity : TLBaseActivity2<ColumnPresenter, ColumnModel>(), ColumnContract.View {

    override fun getContentRes(): Int = R.layout.activity_column

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("推荐栏目")
        mPresenter?.initRV(rv)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestColumnList(isRefresh = true, showDialog = true)
    }

    override fun returnColumnList(columnReturn: ColumnModel.ColumnReturn) {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
