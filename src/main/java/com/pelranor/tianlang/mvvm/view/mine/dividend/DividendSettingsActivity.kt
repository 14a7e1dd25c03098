/*
 * Shows dividend settings for one fund. The fund code, name and currency flag come from the
 * launching intent and are passed to the presenter, which owns the list in rv and does the
 * loading. Pull-to-refresh, onResume, doHttp and update all call presenter.http. The delegate
 * callbacks stop the refresh and then either update the list or show an alert.
 */
package com.pelranor.tianlang.mvvm.view.mine.dividend

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.dividend.Acco
import com.pelranor.tianlang.mvvm.model.mine.dividend.BankBean
import com.pelranor.tianlang.mvvm.model.mine.dividend.TradeDay
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.mine.dividend.DividendSettingsPresenter
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jrefresh.Mode
import kotlinx.android.synthetic.main.activity_dividend_settings.*

/**
 * description ：分红设置
 */
class DividendSettingsActivity : TLBaseActivityP<DividendSettingsPresenter>() {
    override fun fetchPresenter(): DividendSettingsPresenter {
        // Each callback stops the refresh indicator first, so it ends on success, message and
        // error alike.
        return DividendSettingsPresenter(object : DividendSettingsPresenter.Delegate {
            override fun onBankBean(bankBean: BankBean) {
                refreshLayout.finishRefresh()

                upDateUIBankList(
                    bankBean.accos,
                    bankBean.tradeDay
                )
            }

            override fun onMsg(msg: String) {
                refreshLayout.finishRefresh()

                showMsgAlert(msg)
            }

            override fun onErr(msg: String) {
                refreshLayout.finishRefresh()

                showErrAlert(msg)
            }
        })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_dividend_settings
    }

    override fun initDatas() {
        // If an extra is missing, or the intent is null, the code and name become empty strings
        // and the currency flag becomes false.
        tlPresenter?.setCode(intent?.getStringExtra("fund_code") ?: "")
        tlPresenter?.setFundName(intent?.getStringExtra("fund_name") ?: "")
        
        tlPresenter?.setCurrency(intent?.getBooleanExtra("is_currency",false) ?: false)
    }

    override fun initViews() {
        fetchTlTitle?.text = "分红设置"

        tlPresenter?.initRV(this, rv)

        refreshLayout.setRefreshMode(Mode.MODE_REFRESH,llRV)
    }

    override fun setListener() {
        refreshLayout.setOnRefreshListener(object : JRefreshListener {
            override fun onRefresh() {
                // A manual pull calls http(false), while onResume and doHttp pass true.
                tlPresenter?.http(false)
            }

            override fun onLoad(isLoad: Boolean) {
            }

            override fun onTimeOut(timeout: Long) {

            }
        })
    }

    override fun onResume() {
        // Because this compares against literal false, a null presenter yields null and skips the
        // reload. Only a false isFirst triggers http(true).
        if (false == tlPresenter?.isFirst()) {
            tlPresenter?.http(true)

            tlPresenter?.setFirst(false)
        }

        super.onResume()
    }

    /**
     * description ：刷新UI - 分红设置
     * @param list 修改后的列表
     */
    private fun upDateUIBankList(list: List<Acco>?,tradeDay : TradeDay?) {
        tlPresenter?.updateList(list,tradeDay)
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    // Lets outside callers reload with the same flag as a pull-to-refresh.
    fun update(){
        tlPresenter?.http(false)
    }
}
