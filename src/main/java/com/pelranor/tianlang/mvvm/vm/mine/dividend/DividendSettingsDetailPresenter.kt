/*
 * Holds one fund's dividend details and a confirm dialog for the dividend settings screen.
 * initTipDialog must run first, because it inflates the dialog, wires its buttons and creates it;
 * before that, showTipDialog(title, msg) does nothing, since every view field is still null. The
 * fields are read when confirm is clicked, so values set after setup are still sent. Confirming
 * closes the dialog and opens the change-type screen for a result.
 */
package com.pelranor.tianlang.mvvm.vm.mine.dividend

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.dividend.DividendSettingsDetailModel
import com.pelranor.tianlang.mvvm.view.mine.dividend.DividendChangeTypeActivity
import com.pelranor.tianlang.mvvm.view.mine.dividend.DividendSettingsDetailActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.views.CustomCenterDialog

class DividendSettingsDetailPresenter(
    val delegate: Delegate,
) : BasePresenter<DividendSettingsDetailModel>() {

    private var centerDialogView: View? = null
    var dividendType: String = ""
    var isCurrency: Boolean = false
    var bankName: String = ""
    var fundName: String = ""
    var effectDate: String = ""
    var fundCode: String = ""
    var tAcco: String = ""
    /**
     * Passed to startActivityForResult on confirm, so the change-type screen's result comes back
     * with this request code.
     */
    val REQUEST_CODE = 10086

    private var centerDialog: CustomCenterDialog? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    interface Delegate

    override fun fetchModel(): DividendSettingsDetailModel {
        return DividendSettingsDetailModel()
    }

    /**
     * The isShowing check keeps a repeated call from showing the dialog again.
     */
    private fun showTipDialog() {
        centerDialog?.let {
            if (!it.isShowing)
                it.show()
        }
    }

    private fun hideTipDialog() {
        centerDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    /**
     * The texts are set before the dialog is shown, so it never appears with the previous title or
     * message.
     */
    fun showTipDialog(title: String, msg: String) {
        tvTitle?.text = title
        tvContent?.text = msg
        showTipDialog()
    }

    fun initTipDialog(activity: DividendSettingsDetailActivity) {
        centerDialogView = View.inflate(activity, R.layout.dialog_dividend_tip, null)
        tvTitle = centerDialogView?.findViewById(R.id.tv_dialog_title)
        tvContent = centerDialogView?.findViewById(R.id.tv_dialog_content)
        tvCancel = centerDialogView?.findViewById(R.id.tv_cancel)
        tvConfirm = centerDialogView?.findViewById(R.id.tv_confirm)

        tvCancel?.setOnClickListener {
            hideTipDialog()
        }

        // The five extras take the fields' values at click time, not at wiring time.
        tvConfirm?.setOnClickListener {
            //用户知晓确认
            hideTipDialog()//关闭dialog
            val intent = Intent(activity, DividendChangeTypeActivity::class.java)
            intent.putExtra("dividend_type", dividendType)
            intent.putExtra("fund_name", fundName)
            intent.putExtra("date", effectDate)
            intent.putExtra("fund_code", fundCode)
            intent.putExtra("t_acco", tAcco)
            activity.startActivityForResult(intent, REQUEST_CODE)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // The getter reads centerDialogView on each access, so the dialog uses the view inflated
        // above.
        centerDialog = object : CustomCenterDialog(activity) {
            override val dialogView: View?
                get() = centerDialogView
        }

    }
}
