/*
 * Shows the fund notice screen (基金公告) for one fund code, with a list whose refresh layout is set
 * to MODE_LOAD. initDatas passes the code from the launching intent to the presenter, and doHttp
 * asks the presenter to fetch with the flag true. The presenter reports errors through onErr,
 * whose dialog closes the screen on confirm, and other messages through onMsg, whose dialog does
 * nothing on either button.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.detail.FundAffichePresenter
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.Mode
import com.dalvalio.ui.tlview.TLListViewLayout

/**
 * 基金公告
 */
class FundAfficheActivity : TLBaseActivityP<FundAffichePresenter>() {

    override fun initViews() {
        fetchTlTitle?.text = "基金公告"
        findViewById<JRefreshLayout>(R.id.refreshLayout).setRefreshMode(Mode.MODE_LOAD, findViewById<TLListViewLayout>(R.id.listView))
        findViewById<TLListViewLayout>(R.id.listView).addViewWithLayoutFooter(R.layout.invest_risk_remind_layout)
    }

    override fun initDatas() {
        // A missing intent or missing extra leaves the code as an empty string rather than null.
        tlPresenter?.code = intent?.getStringExtra("code") ?: ""
    }

    override fun setListener() {

    }

    override fun getContentRes(): Int = R.layout.activity_fund_affiche_layout

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    override fun fetchPresenter() = FundAffichePresenter(object : FundAffichePresenter.Delegate {
        override fun onErr(msg: String) {
            // Both dialogs pass false for the two flags and show a single 确定 button; only this one
            // finishes the activity.
            DialogManager.getInstance().updateCommon(this@FundAfficheActivity, "温馨提示", msg, false, false, object : com.pelranor.tianlang.dialog.CommonDialog.OnClickListener {
                override fun onSure() =
                        finish()

                override fun onCancel() {
                }
            }, "确定")
        }

        override fun onMsg(msg: String) {
            DialogManager.getInstance().updateCommon(this@FundAfficheActivity, "温馨提示", msg, false, false, object : com.pelranor.tianlang.dialog.CommonDialog.OnClickListener {
                override fun onSure() {
                }

                override fun onCancel() {

                }
            }, "确定")
        }
    })
}
