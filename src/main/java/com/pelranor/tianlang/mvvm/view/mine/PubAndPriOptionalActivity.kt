package com.pelranor.tianlang.mvvm.view.mine

import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.PubAndPriOptionalContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.PubAndPriOptionalModel
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.mvvm.presenter.mine.PubAndPriOptionalPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.view.pub.FundRankActivity
import kotlinx.android.synthetic.main.activity_pub_and_pri_optional.*

/**
 * 我的自选：公募（非货币 / 货币两个表）与私募收藏，intent 里 "isPub" 决定先看哪一页。
 * 没有自选时去找基金：公募去基金排行，私募回首页的私募页。
 */
class PubAndPriOptionalActivity : TLBaseActivity2<PubAndPriOptionalPresenter, PubAndPriOptionalModel>(), PubAndPriOptionalContract.View {

    private var noDataNormal = false
    private var noDataCurrency = false

    override fun getContentRes(): Int = R.layout.activity_pub_and_pri_optional

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.currentPageIsPub = intent.getBooleanExtra("isPub", true)
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_pub_and_pri_optional))
        mPresenter?.initSPAdapter(sp)
        mPresenter?.initSPAdapterCurrency(spCurrency)
        mPresenter?.initSPAdapterPri(spPri)
        showPage(mPresenter?.currentPageIsPub ?: true)
    }

    override fun setListener() {
        tvTabPub.setOnClickListener { showPage(true) }
        tvTabPri.setOnClickListener { showPage(false) }
        tvTabNormal.setOnClickListener { showPubTab(0) }
        tvTabCurrency.setOnClickListener { showPubTab(1) }
        tvToFindPub.setOnClickListener { toActivity(FundRankActivity::class.java) }
        tvToFindPri.setOnClickListener {
            RxBus2.getInstance().post("change_home_tab_from_mine_points_activity", 2)
        }
        mRxManager.on("optional_change") { it: OptionalFundModel.OptionalStatusChange? ->
            mPresenter?.updateStatus(it)
        }
        mRxManager.on("optional_change_for_no_data") { _: String? ->
            mPresenter?.updateStatusForNoData()
        }
    }

    override fun doHttp() {}

    private fun showPage(isPub: Boolean) {
        val presenter = mPresenter ?: return
        presenter.currentPageIsPub = isPub
        tvTabPub.isSelected = isPub
        tvTabPri.isSelected = !isPub
        llPub.visibility = if (isPub) View.VISIBLE else View.GONE
        llPri.visibility = if (isPub) View.GONE else View.VISIBLE
        if (isPub) {
            showPubTab(if (presenter.isTabCurrency) 1 else 0)
        } else {
            presenter.updateStatusForNoDataPri()
        }
    }

    /** 0 非货币基金，1 货币基金；该表还没有数据时由 presenter 请求 */
    private fun showPubTab(index: Int) {
        tvTabNormal.isSelected = index == 0
        tvTabCurrency.isSelected = index == 1
        mPresenter?.switchTab(index)
        refreshPubPanels()
    }

    private fun refreshPubPanels() {
        val isCurrency = mPresenter?.isTabCurrency ?: false
        val noData = if (isCurrency) noDataCurrency else noDataNormal
        sp.visibility = if (!isCurrency && !noData) View.VISIBLE else View.GONE
        spCurrency.visibility = if (isCurrency && !noData) View.VISIBLE else View.GONE
        llNoData.visibility = if (noData) View.VISIBLE else View.GONE
    }

    override fun handleNoDataLayout(isNoData: Boolean, isCurrency: Boolean) {
        if (isCurrency) noDataCurrency = isNoData else noDataNormal = isNoData
        refreshPubPanels()
    }

    override fun handleNoDataLayoutPri(isNoData: Boolean) {
        spPri.visibility = if (isNoData) View.GONE else View.VISIBLE
        llNoDataPri.visibility = if (isNoData) View.VISIBLE else View.GONE
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
