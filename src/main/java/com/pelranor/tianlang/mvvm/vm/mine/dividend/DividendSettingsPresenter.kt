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
import com.pelranor.tianlang.mvvm.model.mine.dividend.Acco
import com.pelranor.tianlang.mvvm.model.mine.dividend.BankBean
import com.pelranor.tianlang.mvvm.model.mine.dividend.DividendSettingsBankBean
import com.pelranor.tianlang.mvvm.model.mine.dividend.DividendSettingsModel
import com.pelranor.tianlang.mvvm.model.mine.dividend.Process
import com.pelranor.tianlang.mvvm.model.mine.dividend.TradeDay
import com.pelranor.tianlang.mvvm.view.mine.dividend.DividendSettingsActivity
import com.pelranor.tianlang.mvvm.view.mine.dividend.DividendSettingsDetailActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter

/**
 * description ：公募分红设置：各交易账户的分红方式列表
 */
class DividendSettingsPresenter(val delegate: Delegate) : BasePresenter<DividendSettingsModel>() {
    lateinit var adapter: DividendSettingsAdapter
    private val list = ArrayList<DividendSettingsBankBean>()
    private var isCurrency = false
    private var code = ""
    private var fundName = ""
    private var first = true

    fun setCode(code: String) {
        this.code = code
    }

    fun setFundName(fundName: String) {
        this.fundName = fundName
    }

    fun setCurrency(isCurrency: Boolean) {
        this.isCurrency = isCurrency
    }

    fun isFirst(): Boolean = first

    fun setFirst(first: Boolean) {
        this.first = first
    }

    fun initRV(activity: DividendSettingsActivity, rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = DividendSettingsAdapter(list)
        rv.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            if (!list[position].canChange) {
                AppManager.instance.currentActivity()?.let { it ->
                    DialogManager.instance.showCommonDialog(it, "温馨提示", "当前基金产品按合同规定不允许修改分红方式。", false,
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

            val intent = Intent(activity.applicationContext, DividendSettingsDetailActivity::class.java)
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

    fun updateList(list: List<Acco>?, day: TradeDay?) {
        this.list.clear()
        if (list != null && list.isNotEmpty()) {
            list.indices.forEach { i ->
                val bean = DividendSettingsBankBean()
                bean.bankName = list[i].bank_name ?: ""
                bean.dividendType = list[i].m_type ?: ""
                bean.status = if (list[i].m_type == "1") "现金分红" else "红利再投资"
                bean.effectDate = day?.effect_data ?: ""
                bean.isCurrency = isCurrency
                bean.canChange = list[i].m_chg == "1"
                val process = list[i].in_process
                if (process is Boolean) {
                    bean.inProcess = false
                }
                if (process is Map<*, *>) {
                    bean.inProcess = true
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

    override fun http(loading: Boolean) {
        first = false
        show(loading, DividendSettingsActivity::class.java)
        tlModel.requesDividendList(code) { bankBean: BankBean?, s: String ->
            bankBean?.let { it ->
                handle2(true, DividendSettingsActivity::class.java)
                delegate.onBankBean(it)
            } ?: let {
                handle2(false, DividendSettingsActivity::class.java)
                delegate.onErr(s)
                LogUtils.log(tag, "request dividend list fail=$s")
            }
        }.execute()
    }

    override fun fetchModel(): DividendSettingsModel {
        return DividendSettingsModel()
    }

    interface Delegate : BaseDelegate {
        fun onBankBean(bankBean: BankBean)
    }
}
