/*
 * Shows two private-fund rankings, one per tab, with a presenter that holds both lists, the
 * current tab index and the tab header's measured top. At start, doHttp requests both rankings,
 * passing true only for the yearly one. Pull-to-refresh and the "update_private_statement" event
 * request both again with false. Each response ends any running refresh, stores its data in the
 * list for its rate type, then records the header's top once layout is done. Errors and messages
 * end the refresh as failed, then go to the base-class handlers.
 */
package com.pelranor.tianlang.mvvm.view.pri

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.pri.PrivateRankContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.mvvm.presenter.pri.PrivateRankPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_private_rank.*

class PrivateRankActivity : TLBaseActivity2<PrivateRankPresenter, PrivateRankModel>(), PrivateRankContract.View {
    /**
     * 标题
     */
    private val mTitles = ArrayList<String>()

    /**
     * tab数据
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getContentRes(): Int {
        return R.layout.activity_private_rank
    }

    override fun initDatas() {}

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "私募排行"
        initTab()
        initRVs()
    }

    /**
     * 初始化tab布局
     */
    private fun initTab() {
        mTitles.clear()
        mTitles.add("近一年")
        mTitles.add("成立以来")
        mTabEntities.clear()
        for (title in mTitles) {
            // Selected and unselected states both use the launcher icon, so the tabs differ only
            // by their titles.
            val entity = TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            mTabEntities.add(entity)
        }
        ctl.setTabData(mTabEntities)
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The index is stored first because the when below reads it back from the
                // presenter: 0 shows the yearly list, 1 the since-inception list, and any other
                // value changes nothing.
                mPresenter?.currentTabIndex = position
                when (mPresenter!!.currentTabIndex) {
                    0 -> {
                        llTabYear.visibility = View.VISIBLE
                        llTabSin.visibility = View.GONE
                        val listYear = mPresenter!!.listDataYear
                        // A request is sent only when the cached list is null or empty, so
                        // switching back to a tab that already has data sends nothing.
                        if (listYear == null || listYear.isEmpty()) {
                            mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_YEAR, true)
                        }
                    }
                    1 -> {
                        llTabYear.visibility = View.GONE
                        llTabSin.visibility = View.VISIBLE
                        val listSin = mPresenter!!.listDataSin
                        if (listSin == null || listSin.isEmpty()) {
                            mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_SIN, true)
                        }
                    }
                    else -> {
                    }
                }
                // A titleTop of 0 means no response has been measured yet, so scrolling is
                // skipped. With scrollY 900 and titleTop 600, the view scrolls back to 600 so the
                // new tab's list starts just under the header.
                if (mPresenter!!.titleTop != 0) {
                    if (csl.scrollY > mPresenter!!.titleTop) {
                        csl.scrollTo(0, mPresenter!!.titleTop)
                    }
                }
            }

            override fun onTabReselect(position: Int) {
                //ignore
            }
        })
    }

    private fun initRVs() {
        mPresenter?.initRVYear(rvYear)
        mPresenter?.initRVSin(rvSin)
    }

    override fun doHttp() {
        // Only the yearly request passes true, and the yearly tab is the first of the two.
        mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_YEAR, true)
        mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_SIN, false)
    }

    override fun setListener() {
        srl.setOnRefreshListener {
            mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_YEAR, false)
            mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_SIN, false)
        }

        // reload both rankings when a private statement update event arrives
        mRxManager?.on("update_private_statement") { _: String ->
            mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_YEAR, false)
            mPresenter?.requestPrivateRank(PrivateRankPresenter.Companion.RATE_TYPE_SIN, false)
        }
    }

    override fun returnPrivateRank(rateType: String, privateRankReturn: PrivateRankModel.PrivateRankReturn) {
        // Both responses of a refresh come through here, so the refresh ends only if it is still
        // running.
        if (srl.isRefreshing) {
            srl.finishRefresh(true)
        }
        // Any rate type other than the yearly one goes into the since-inception list.
        if (rateType == PrivateRankPresenter.Companion.RATE_TYPE_YEAR) {
            mPresenter?.updateListYear(privateRankReturn.data)
        } else {
            mPresenter?.updateListSin(privateRankReturn.data)
        }
        // post waits until layout has run, so the header's top reflects the list height after the
        // new data.
        llTitleTab.post { mPresenter?.titleTop = llTitleTab.top }
    }

    override fun onErr(msg: String, msgCode: String) {
        if (srl.isRefreshing) {
            // Passing false ends the refresh as failed, unlike the true used on success.
            srl.finishRefresh(false)
        }
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        if (srl.isRefreshing) {
            srl.finishRefresh(false)
        }
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun showToastOptional(content: String) {
        showToastShort(content)
    }
}
