package com.pelranor.tianlang.mvvm.view.pri

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.PrivateAssetsContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.mvvm.presenter.pri.PrivateAssetsPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import kotlinx.android.synthetic.main.activity_private_assets.*

/**
 * 私募资产：总资产、投入、持有收益，持有的私募列表，以及签约待办与预约的提示
 */
class PrivateAssetsActivity : TLBaseActivity2<PrivateAssetsPresenter, PrivateAssetsModel>(), PrivateAssetsContract.View {

    override fun getContentRes(): Int = R.layout.activity_private_assets

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("私募资产")
        mPresenter?.initRV(rvPrivate)
    }

    override fun setListener() {
        tvSignTodo.setOnClickListener { ActivityModel(this).toPriSignOnlineListActivity() }
        tvOrders.setOnClickListener { ActivityModel(this).toOrderPrivateInfoActivity() }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.requestPrivateAssets(false)
        mPresenter?.requestPriSignOnlineList("1", false)
        mPresenter?.requestOrderPrivateList("", false)
    }

    override fun returnPrivateAssets(privateAssetsReturn: PrivateAssetsModel.PrivateAssetsReturn) {
        val total = privateAssetsReturn.total
        mPresenter?.asset = total?.m_value?.normal() ?: "--"
        mPresenter?.totalInvestment = total?.ensure_amount?.normal() ?: "--"
        mPresenter?.holdingIncome = total?.let { ((it.m_value.toDoubleOrNull() ?: 0.0) - (it.ensure_amount.toDoubleOrNull() ?: 0.0)).toString().normal().formatToPositive() } ?: "--"
        mPresenter?.rate = total?.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
        tvAsset.text = "总资产(元) ${mPresenter?.asset}"
        tvTotalInvestment.text = "投入本金(元) ${mPresenter?.totalInvestment}"
        tvHoldingIncome.text = "持有收益(元) ${mPresenter?.holdingIncome}"
        tvRate.text = "收益率 ${mPresenter?.rate}"
        mPresenter?.updateList(privateAssetsReturn.data)
    }

    override fun returnPriSignOnlineList(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn) {
        val count = priSignOnlineListReturn.data?.count?.toIntOrNull() ?: 0
        tvSignTodo.visibility = if (count > 0) View.VISIBLE else View.GONE
        tvSignTodo.text = "您有${count}项签约待办"
    }

    override fun returnOrderPrivateList(type: String, orderPrivateListReturn: OrderPrivateInfoModel.OrderPrivateListReturn) {
        val count = orderPrivateListReturn.data?.size ?: 0
        tvOrders.visibility = if (count > 0) View.VISIBLE else View.GONE
        tvOrders.text = "您有${count}笔私募预约"
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
