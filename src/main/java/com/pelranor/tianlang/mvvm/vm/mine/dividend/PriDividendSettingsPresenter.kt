/*
 * Backs the private-fund dividend settings screen. http asks the model for the fund's dividend
 * data and hands the result to the delegate, and account rows passed back into updateList become
 * list entries shown by a RecyclerView. initRV must run before updateList or updateRV, since both
 * notify the lateinit adapter. The adapter holds the same list instance the presenter mutates.
 * Tapping a row either shows a notice dialog or opens the detail screen with that row's fields
 * plus code, fundName and isCurrency, so those should be set before the user can tap.
 */
package com.pelranor.tianlang.mvvm.vm.mine.dividend

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriAcco
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriBankBean
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriDividendSettingsBankBean
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriDividendSettingsModel
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriTradeDay
import com.pelranor.tianlang.mvvm.model.mine.dividend.Process
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendSettingsActivity
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendSettingsDetailActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class PriDividendSettingsPresenter(val delegate: PriDelegate) : BasePresenter<PriDividendSettingsModel>() {
    lateinit var adapter: PriDividendSettingsAdapter
    /**
     * Handed by reference to the adapter in initRV; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private val list = ArrayList<PriDividendSettingsBankBean>()
    var isCurrency = false
    var code = ""
    var fundName = ""
    /**
     * Set to false by every http call; nothing in this class reads it.
     */
    var isFirst = true

    fun initRV(activity: PriDividendSettingsActivity, rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = PriDividendSettingsAdapter(list)
        rv.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            // The not-changeable check comes first, so a locked row that is also in process shows
            // only the not-allowed notice.
            if (!list[position].canChange) {
                AppManager.instance.currentActivity()?.let { it ->
                    DialogManager.instance.showCommonDialog(it, "温馨提示", "当前私募产品按合同规定不允许修改分红方式。", false,
                            false, object : CommonDialog.OnClickListener {
                        override fun onCancel() {}

                        override fun onSure() {}
                    }, "我知道了")
                }
                return@setOnItemClickListener
            }
            if (list[position].inProcess) {
                AppManager.instance.currentActivity()?.let { it ->
                    DialogManager.instance.showCommonDialog(it, "温馨提示", "基金公司确认中，不可再次修改", false,
                            false, object : CommonDialog.OnClickListener {
                        override fun onCancel() {}

                        override fun onSure() {}
                    }, "确定")
                }
                return@setOnItemClickListener
            }

            // The row's current dividendType is sent as m_type, not its pending toDividendType.
            val intent = Intent(activity.applicationContext, PriDividendSettingsDetailActivity::class.java)
            intent.putExtra("bank_name", list[position].bankName)
            intent.putExtra("m_type", list[position].dividendType)
            intent.putExtra("fund_name", fundName)
            intent.putExtra("date", list[position].effectDate)
            intent.putExtra("fund_code", code)
            intent.putExtra("t_acco", list[position].tAcco)
            intent.putExtra("is_currency", isCurrency)
            activity.toActivity(intent)
        }
    }

    fun updateList(list: List<PriAcco>?, day: PriTradeDay?) {
        this.list.clear()
        adapter.notifyDataSetChanged()
        if (list != null && list.isNotEmpty()) {
            list.indices.forEach { i ->
                val bean = PriDividendSettingsBankBean()
                bean.bankName = list[i].bank_name ?: ""
                bean.dividendType = list[i].m_type ?: ""
                // Any m_type other than "1", including null, gets the reinvestment label; for
                // example, "0" and null both give reinvestment.
                bean.status = if (list[i].m_type == "1") "现金分红" else "红利再投资"
                // Every row gets the same effective date from day, or an empty string when day is
                // null.
                bean.effectDate = day?.effect_data ?: ""
                bean.isCurrency = isCurrency
                bean.canChange = list[i].m_chg == "1"
                val process = list[i].in_process
                // in_process arrives untyped. A Boolean of either value means no pending change,
                // and a map means a pending change. Any other type, including null, leaves
                // inProcess at the bean's default.
                if (process is Boolean) {
                    bean.inProcess = false
                }
                if (process is Map<*, *>) {
                    bean.inProcess = true
                    // The map is turned into a Process by a JSON round trip. The status then shows
                    // the pending target type: a pending m_type "1" shows the cash label even if
                    // the current type is reinvestment.
                    val processStr = JsonUtils.toJson(process)
                    LogUtils.log("process", processStr)
                    val process = JsonUtils.fromJson(processStr, Process::class.java)
                    bean.toDividendType = process?.m_type ?: ""
                    bean.status = if (process?.m_type == "1") "现金分红" else "红利再投资"
                }
                bean.tAcco = list[i].t_acco ?: ""
                this.list.add(bean)
            }
        }

        adapter.notifyDataSetChanged()
    }

    // Fills the list with sample rows
    fun updateRV() {
        // Appends six rows without clearing, so each call adds six more. i gives the digit after
        // 000 (0 to 5), and odd i gets the confirming label.
        var i = 0
        while (i < 6) {
            val bean = PriDividendSettingsBankBean()
            bean.bankName = "浦发银行--快捷（尾号 000" + i + "）"
            bean.status = if (i % 2 == 1) "现金分红(确认中) " else "现金分红 "
            list.add(bean)
            i++
        }
        adapter.notifyDataSetChanged()
    }

    override fun http(loading: Boolean) {
        isFirst = false
        show(loading, PriDividendSettingsActivity::class.java)
        // The callback gets either a bean or null plus a message s. A null bean counts as failure,
        // and s goes to the delegate's onErr.
        tlModel.requesDividendList(code) { bankBean: PriBankBean?, s: String ->
            bankBean?.let { it ->
                handle2(true, PriDividendSettingsActivity::class.java)
                delegate.onBankBean(it)
            } ?: let {
                handle2(false, PriDividendSettingsActivity::class.java)
                delegate.onErr(s)
                LogUtils.log(tag, "request new ad fail=$s")
            }
        }.execute()
    }

    override fun fetchModel(): PriDividendSettingsModel {
        return PriDividendSettingsModel()
    }

    /**
     * Implemented by the screen to receive the bean from a successful request.
     */
    interface PriDelegate : BaseDelegate {
        fun onBankBean(bankBean: PriBankBean)
    }
}
