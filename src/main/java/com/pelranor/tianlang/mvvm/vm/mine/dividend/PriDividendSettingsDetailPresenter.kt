/*
 * Drives a confirmation dialog on the dividend settings detail screen that leads on to the
 * change-type screen. initTipDialog must run first: it inflates the dialog layout, keeps its text
 * views, wires both buttons and builds the CustomCenterDialog. Until then showTipDialog does
 * nothing, since the views and dialog are still null. Confirm closes the dialog and starts
 * PriDividendChangeTypeActivity for a result, passing the fund fields held here.
 */
package com.pelranor.tianlang.mvvm.vm.mine.dividend

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriDividendSettingsDetailModel
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendChangeTypeActivity
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendSettingsDetailActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.views.CustomCenterDialog

class PriDividendSettingsDetailPresenter(val delegate: PriDelegate) : BasePresenter<PriDividendSettingsDetailModel>() {
    var dividendType = ""
    var bankName = ""
    var fundName = ""
    var effectDate = ""
    var fundCode = ""
    var tAcco = ""
    var isCurrency = false
    /**
     * This is the request code given to startActivityForResult, so the returning result can be
     * told apart from other results.
     */
    val REQUEST_CODE = 10086
    private var centerDialog: CustomCenterDialog? = null
    private var centerDialogView: View? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    override fun fetchModel(): PriDividendSettingsDetailModel {
        return PriDividendSettingsDetailModel()
    }

    interface PriDelegate {

    }

    private fun hideTipDialog() {
        // The isShowing check means that calling this with the dialog closed, or never built, does
        // nothing.
        if (centerDialog != null && centerDialog!!.isShowing) {
            centerDialog!!.dismiss()
        }
    }

    fun initTipDialog(activity: PriDividendSettingsDetailActivity) {
        centerDialogView = View.inflate(activity, R.layout.dialog_dividend_tip, null)
        tvTitle = centerDialogView?.findViewById<TextView>(R.id.tv_title)
        tvContent = centerDialogView?.findViewById<TextView>(R.id.tv_content)
        tvCancel = centerDialogView?.findViewById<TextView>(R.id.tv_cancel)
        tvConfirm = centerDialogView?.findViewById<TextView>(R.id.tv_confirm)
        tvCancel?.setOnClickListener {
            hideTipDialog()
        }
        tvConfirm?.setOnClickListener {
            hideTipDialog()
            val intent = Intent(activity, PriDividendChangeTypeActivity::class.java)
            // The extras are read when confirm is clicked, so they hold whatever values these
            // fields have at that moment, not their values when initTipDialog ran.
            intent.putExtra("dividend_type", dividendType)
            intent.putExtra("fund_name", fundName)
            intent.putExtra("date", effectDate)
            intent.putExtra("fund_code", fundCode)
            intent.putExtra("t_acco", tAcco)
            activity.startActivityForResult(intent, REQUEST_CODE)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        }
        // The dialogView getter returns the view inflated above, so the dialog shows the same
        // views the click listeners were attached to.
        centerDialog = object : CustomCenterDialog(activity) {
            override val dialogView: View?
                get() = centerDialogView

        }
    }

    fun showTipDialog(title: String, msg: String) {
        tvTitle?.text = title
        tvContent?.text = msg
        showTipDialog()
    }

    private fun showTipDialog() {
        // Because of the isShowing check, a second call while the dialog is open only updates the
        // texts and does not show it again.
        if (centerDialog != null && !centerDialog!!.isShowing) {
            centerDialog!!.show()
        }
    }
}
