/*
 * Shows private-fund dividend settings. The intent extras are written straight into the
 * presenter's code, fundName and isCurrency properties, and the presenter owns the rv list and the
 * network calls. Pull-to-refresh and update call http(false), while doHttp and a resume with
 * isFirst false call http(true). The results come back through PriDelegate, which stops the
 * refresh and then either hands the accounts and trade day to updateList or shows an alert.
 */
package com.pelranor.tianlang.mvvm.view.mine.dividend

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriAcco
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriBankBean
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriTradeDay
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.mine.dividend.PriDividendSettingsPresenter
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jrefresh.Mode
import kotlinx.android.synthetic.main.activity_dividend_settings_pri.*

/**
 * description ：私募分红
 */
class PriDividendSettingsActivity : TLBaseActivityP<PriDividendSettingsPresenter>() {
    override fun fetchPresenter(): PriDividendSettingsPresenter {
        // Every PriDelegate callback first ends the refresh, so the indicator never stays spinning
        // after a reply.
        return PriDividendSettingsPresenter(object : PriDividendSettingsPresenter.PriDelegate {
            override fun onBankBean(bankBean: PriBankBean) {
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
        return R.layout.activity_dividend_settings_pri
    }

    override fun initDatas() {
        // Missing extras, or a null intent, become an empty string or false rather than null.
        tlPresenter?.code = intent?.getStringExtra("fund_code") ?: ""
        tlPresenter?.fundName = intent?.getStringExtra("fund_name") ?: ""
        
        tlPresenter?.isCurrency = intent?.getBooleanExtra("is_currency",false) ?: false
    }

    override fun initViews() {
        fetchTlTitle?.text = "分红设置"

        tlPresenter?.initRV(this, rv)

        // Only refresh mode is enabled on llRV, so the onLoad and onTimeOut callbacks below do
        // nothing.
        refreshLayout.setRefreshMode(Mode.MODE_REFRESH,llRV)
    }

    override fun setListener() {
        refreshLayout.setOnRefreshListener(object : JRefreshListener {
            override fun onRefresh() {
                tlPresenter?.http(false)
            }

            override fun onLoad(isLoad: Boolean) {
            }

            override fun onTimeOut(timeout: Long) {

            }
        })
    }

    override fun onResume() {
        // A null presenter makes this false == null, which is false, so no reload happens. Only an
        // explicit false isFirst triggers http(true).
        if (false == tlPresenter?.isFirst) {
            tlPresenter?.http(true)

            tlPresenter?.isFirst = false
        }

        super.onResume()
    }

    /**
     * description ：刷新UI - 分红设置
     * @param list 修改后的列表
     */
    private fun upDateUIBankList(list: List<PriAcco>?,tradeDay: PriTradeDay?) {
        // Both the account list and the trade day may be null, and both are forwarded unchanged.
        tlPresenter?.updateList(list,tradeDay)
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    // Public hook for callers outside this class to reload with the pull-to-refresh flag.
    fun update(){
        tlPresenter?.http(false)
    }
}
