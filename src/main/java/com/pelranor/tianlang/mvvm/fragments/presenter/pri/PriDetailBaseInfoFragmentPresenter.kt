package com.pelranor.tianlang.mvvm.fragments.presenter.pri

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pri.PriDetailBaseInfoFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.HistoryOrOpenDayValueCustom
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PriDetailBaseInfoCustomBean
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.PrivateChooseCustomBean

/**
 * 私募详情 - 基本信息：历史净值 / 开放日净值、同策略产品
 */
class PriDetailBaseInfoFragmentPresenter : PriDetailBaseInfoFragmentContract.Presenter() {

    var priDetailBaseInfoCustomBean = PriDetailBaseInfoCustomBean()
    /** 当前显示历史净值（否则开放日净值） */
    var currentIsHistoryValue = true

    private val listHistory = ArrayList<HistoryOrOpenDayValueCustom>()
    private lateinit var adapterHistory: AdapterHistoryOrOpenDayValue
    private val listOpenDay = ArrayList<HistoryOrOpenDayValueCustom>()
    private lateinit var adapterOpenDay: AdapterHistoryOrOpenDayValue
    private val listSameStrategy = ArrayList<PrivateChooseCustomBean>()
    private lateinit var adapterSameStrategy: AdapterSameStrategy

    fun initRvHistory(rv: RecyclerView) {
        adapterHistory = AdapterHistoryOrOpenDayValue(listHistory)
        initRV(rv, adapterHistory)
    }

    fun initRvOpenDay(rv: RecyclerView) {
        adapterOpenDay = AdapterHistoryOrOpenDayValue(listOpenDay)
        initRV(rv, adapterOpenDay)
    }

    /**
     * 同策略产品：可见时进入私募详情，否则提示去认证
     */
    fun initRv(rv: RecyclerView) {
        adapterSameStrategy = AdapterSameStrategy(listSameStrategy)
        initRV(rv, adapterSameStrategy)
        adapterSameStrategy.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val item = listSameStrategy.getOrNull(position) ?: return@setOnItemClickListener
            val activity = mContext as TLBaseActivity
            if (item.show) {
                ActivityModel(activity).toPrivateDetail(item.fundName, item.fundCode)
            } else {
                DialogManager.getInstance().showConfirmDialog(activity, "认证提醒", item.showMsg, true, false, object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        ActivityModel(activity).toPrivateCertify(item.fundCode)
                    }

                    override fun onCancel() {
                    }
                }, "立即认证", "稍后再说")
            }
        }
    }

    private fun initRV(rv: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
    }

    fun updateHistoryRv(list: List<HistoryOrOpenDayValueCustom>?) {
        listHistory.clear()
        list?.let { listHistory.addAll(it) }
        adapterHistory.notifyDataSetChanged()
    }

    fun updateOpenDayRv(list: List<HistoryOrOpenDayValueCustom>?) {
        listOpenDay.clear()
        list?.let { listOpenDay.addAll(it) }
        adapterOpenDay.notifyDataSetChanged()
    }

    fun updateSameStrategyList(list: List<PrivateChooseCustomBean>) {
        listSameStrategy.clear()
        listSameStrategy.addAll(list)
        adapterSameStrategy.notifyDataSetChanged()
    }

    /**
     * 净值列表：日期、单位净值、累计净值、涨跌幅
     */
    class AdapterHistoryOrOpenDayValue(data: List<HistoryOrOpenDayValueCustom>) :
        BaseQuickAdapter<HistoryOrOpenDayValueCustom, BaseViewHolder>(R.layout.item_pri_detail_history_value, data) {
        override fun convert(helper: BaseViewHolder, item: HistoryOrOpenDayValueCustom) {
            helper.setText(R.id.tvDate, item.date)
                .setText(R.id.tvNav, item.nav)
                .setText(R.id.tvAccNav, item.accNav)
                .setText(R.id.tvRate, item.rate)
        }
    }

    /**
     * 同策略产品：名称与策略
     */
    class AdapterSameStrategy(data: List<PrivateChooseCustomBean>) :
        BaseQuickAdapter<PrivateChooseCustomBean, BaseViewHolder>(R.layout.item_pri_detail_same_strategy, data) {
        override fun convert(helper: BaseViewHolder, item: PrivateChooseCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                .setText(R.id.tvFundPolicy, item.fundPolicy)
        }
    }
}
