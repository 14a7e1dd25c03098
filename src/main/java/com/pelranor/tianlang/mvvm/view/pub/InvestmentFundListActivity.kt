package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundListContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel
import com.pelranor.tianlang.mvvm.presenter.pub.InvestmentFundListPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_investment_fund_list.*

/**
 * 可定投基金列表：按基金类型分页签（首个为“推荐”），列表可加载更多
 */
class InvestmentFundListActivity : TLBaseActivity2<InvestmentFundListPresenter, InvestmentFundListModel>(), InvestmentFundListContract.View {

    private val tabs = ArrayList<String>()

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun getContentRes(): Int = R.layout.activity_investment_fund_list

    override fun initDatas() {}

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.investment_fund_list_title)
        llRvHead.visibility = View.GONE
        mPresenter?.initRV(rv)
    }

    override fun setListener() {
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabs.getOrNull(position)?.let { mPresenter?.onSelectedType(it) }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun doHttp() {
        mPresenter?.requesForNested(true)
    }

    override fun returnTypes(types: List<String>) {
        tabs.clear()
        if (!types.contains(InvestmentFundListPresenter.TAB_TUIJIAN)) {
            tabs.add(InvestmentFundListPresenter.TAB_TUIJIAN)
        }
        tabs.addAll(types)
        val entities = ArrayList<CustomTabEntity>()
        for (title in tabs) {
            entities.add(TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        ctl.setTabData(entities)
        ctl.currentTab = tabs.indexOf(InvestmentFundListPresenter.TAB_TUIJIAN)
    }

    override fun returnAllFundInvestmentList(fundInvestmentListReturn: InvestmentFundListModel.FundInvestmentListReturn) {}

    override fun returnRecommendInvestmentList(recommendInvestmentListReturn: InvestmentFundListModel.RecommendInvestmentListReturn) {}

    override fun showRvHead() {
        llRvHead.visibility = if (mPresenter?.listData.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
