package com.pelranor.tianlang.mvvm.view.pri

import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.PrivateChooseContractOld
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModelOld
import com.pelranor.tianlang.mvvm.presenter.pri.PrivateChoosePresenterOld
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_private_choose.*

/**
 * 私募预约购买：按策略挑选私募基金
 */
class PrivateChooseActivity : TLBaseActivity2<PrivateChoosePresenterOld, PrivateChooseModelOld>(), PrivateChooseContractOld.View {

    override fun getContentRes(): Int = R.layout.activity_private_choose

    override fun initDatas() {}

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_private_choose))
        mPresenter?.initRV(rvFund)
    }

    override fun doHttp() {
        mPresenter?.requestAllPrivateStrategyList()
    }

    override fun setListener() {
        srl.setOnRefreshListener { mPresenter?.requestPrivateStrategyList(true) }
        tlStrategy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mPresenter?.requesForNested(tab.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun returnAllPrivateStrategyList(list: List<String>) {
        tlStrategy.removeAllTabs()
        for (policy in list) {
            tlStrategy.addTab(tlStrategy.newTab().setText(policy))
        }
    }

    override fun returnPrivateStrategyList(privateStrategyListReturn: PrivateChooseModelOld.PrivateStrategyListReturn) {
        srl.finishRefresh(true)
    }

    override fun onErr(msg: String, msgCode: String) {
        srl.finishRefresh(false)
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        srl.finishRefresh(false)
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
