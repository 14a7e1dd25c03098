package com.pelranor.tianlang.mvvm.view.pri.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.fragments.PrivateHistoryRateFragment
import com.pelranor.tianlang.mvvm.contract.pri.detail.PrivateDetailContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.HistoryOrOpenDayValueCustom
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PriDetailBaseInfoCustomBean
import com.pelranor.tianlang.mvvm.fragments.view.pri.PriDetailBaseInfoFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.mvvm.presenter.pri.detail.PrivateDetailPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean

/**
 * 私募详情：承载基本信息页（净值、经理、公司、同策略产品），
 * 点“更多”时换成历史净值 / 开放日净值列表
 */
class PrivateDetailActivity : TLBaseActivity2<PrivateDetailPresenter, PrivateDetailModel>(),
    PrivateDetailContract.View {

    /** 净值列表（全部） */
    private val listDataRate = ArrayList<HashMap<String, String>>()

    /** 交给净值列表页的数据：历史净值或开放日净值 */
    val listDataHistory = ArrayList<Map<String, String>>()

    private lateinit var baseInfoFragment: PriDetailBaseInfoFragment

    override fun getContentRes(): Int {
        return R.layout.activity_private_detail
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundName = intent?.getStringExtra("fund_name") ?: ""
        mPresenter?.fundCode = intent?.getStringExtra("fund_code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = mPresenter?.fundName ?: ""
        baseInfoFragment = PriDetailBaseInfoFragment.newInstance(PriDetailBaseInfoCustomBean())
        supportFragmentManager.beginTransaction()
            .replace(R.id.flPrivateDetail, baseInfoFragment)
            .commit()
    }

    override fun setListener() {
    }

    override fun doHttp() {
        val fundCode = mPresenter?.fundCode ?: return
        mPresenter?.requestPrivateDetail(fundCode, true)
        mPresenter?.requestPrivateRateList(fundCode, false)
    }

    /**
     * 查看更多历史净值(true)或开放日净值(false)
     */
    fun toMoreHistoryOrOpenDayValue(isHistory: Boolean) {
        listDataHistory.clear()
        listDataHistory.addAll(listDataRate.filter { (it["is_open_day"] == "1") != isHistory })
        supportFragmentManager.beginTransaction()
            .replace(R.id.flPrivateDetail, PrivateHistoryRateFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun returnPrivateRateList(privateRateListReturn: PrivateDetailModel.PrivateRateListReturn) {
        listDataRate.clear()
        privateRateListReturn.data?.let { listDataRate.addAll(it) }
        val listHistory = ArrayList<HistoryOrOpenDayValueCustom>()
        val listOpenDay = ArrayList<HistoryOrOpenDayValueCustom>()
        for (item in listDataRate) {
            val custom = HistoryOrOpenDayValueCustom()
            custom.date = item["net_date"] ?: "--"
            custom.nav = item["pemet_value"] ?: "--"
            custom.accNav = item["total_net"] ?: "--"
            if (item["is_open_day"] == "1") listOpenDay.add(custom) else listHistory.add(custom)
        }
        if (baseInfoFragment.isAdded) {
            baseInfoFragment.updateHistoryAndOpenDayData(listHistory, listOpenDay)
        }
    }

    override fun returnPrivateDetail(privateDetailReturn: PrivateDetailModel.PrivateDetailReturn) {
    }

    override fun onChartDate(list: ArrayList<TLSwitchViewWithMoreBean>, indexChartCycleDate: Int, indexOfChartType: Int) {
    }

    override fun onChartDynamicRetracement(netValuePoints: ArrayList<JLineChart.ChartPoint>, hsNetValuePoints: ArrayList<JLineChart.ChartPoint>, maxBack: String?, maxBackDate: String?, baseType: String) {
    }

    override fun onChartNetValue(netValuePoints: ArrayList<JLineChart.ChartPoint>, hsNetValuePoints: ArrayList<JLineChart.ChartPoint>, baseType: String) {
    }

    override fun onChartScaleTrend(totalAmountPoints: ArrayList<JLineChart.ChartPoint>, maxNum: Double) {
    }

    override fun returnPriDetailEarnChance(priDetailEarnChanceReturn: PrivateDetailModel.PriDetailEarnChanceReturn) {
    }

    override fun returnPriDetailFixMd(priDetailFixMdReturn: PrivateDetailModel.PriDetailFixMdReturn) {
    }

    override fun returnPriDetailNewHighCount(priDetailNewHighCountReturn: PrivateDetailModel.PriDetailNewHighCountReturn) {
    }

    override fun returnPriDetailYearRate(priDetailYearRateReturn: PrivateDetailModel.PriDetailYearRateReturn) {
    }

    override fun returnPrivateDateStep(privateFundDateStepReturn: PrivateDetailModel.PrivateFundDateStepReturn) {
    }

    override fun returnPrivateDynamicRetracement(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
    }

    override fun returnPrivateDynamicRetracementError() {
    }

    override fun returnPrivateNetValuesError() {
    }

    override fun returnPrivateScaleTrend(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
    }

    override fun returnPrivateScaleTrendError() {
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
