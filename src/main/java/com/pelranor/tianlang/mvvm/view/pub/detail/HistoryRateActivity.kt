package com.pelranor.tianlang.mvvm.view.pub.detail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.bean.OldActivityModel
import com.pelranor.tianlang.mvvm.view.pub.PublicDetailActivity
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_history_rate.*

/**
 * 公募基金历史净值（详情页“更多”），intent 里 "code" 为基金代码，"currency" 为是否货币基金；
 * 每页 [pageSize] 条，滑到底部加载下一页。列表与详情页的历史净值同一行样式。
 */
class HistoryRateActivity : TLBaseActivity() {

    private val pageSize = 20
    private var page = 1
    private var code = ""
    private var isCurrency = false
    private val rxManager = RxManager()
    private val listHistory = arrayListOf<OldActivityModel.CustomNvListBean>()
    private lateinit var adapterHistory: PublicDetailActivity.AdapterHistory

    override fun getContentRes(): Int = R.layout.activity_history_rate

    override fun initDatas() {
        code = intent.getStringExtra("code") ?: ""
        isCurrency = intent.getBooleanExtra("currency", false)
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_history_rate))
        if (isCurrency) {
            tvRate.text = "万份收益"
            tvTotalRate.visibility = View.GONE
            tvFloat.text = "七日年化收益率"
        } else {
            tvRate.text = "单位净值"
            tvTotalRate.text = "累计净值"
            tvFloat.text = "日涨幅"
        }
        rvHistory.layoutManager = LinearLayoutManager(this)
        adapterHistory = PublicDetailActivity.AdapterHistory(listHistory)
        rvHistory.adapter = adapterHistory
    }

    override fun setListener() {
        adapterHistory.setOnLoadMoreListener({ requestNvList(page + 1, false) }, rvHistory)
    }

    override fun doHttp() {
        requestNvList(1, true)
    }

    private fun requestNvList(requestPage: Int, showDialog: Boolean) {
        ApiClient.getService(1).requestNvList(code, requestPage, pageSize)
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<OldActivityModel.NvListReturn>(this, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: OldActivityModel.NvListReturn) {
                    page = requestPage
                    if (requestPage == 1) listHistory.clear()
                    val nvList = t.records ?: emptyList()
                    nvList.forEach { listHistory.add(toCustom(it)) }
                    adapterHistory.notifyDataSetChanged()
                    if (nvList.size < pageSize) adapterHistory.loadMoreEnd() else adapterHistory.loadMoreComplete()
                }

                override fun _onError(message: String, messageCode: String) {
                    adapterHistory.loadMoreFail()
                    if (showDialog) {
                        DialogManager.getInstance().showIosDialogSingle(this@HistoryRateActivity, "温馨提示", message, "确认", null)
                    }
                }

                override fun _onCompleted() {}
            })
    }

    /** 与详情页历史净值相同的格式 */
    private fun toCustom(it: OldActivityModel.NvListBean): OldActivityModel.CustomNvListBean {
        val date = it.date ?: "--"
        val jZZL = it.weekYeild?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
        val nav = it.unitNV?.formatToPoint(4) ?: "--"
        val accuNV = it.accuNv?.formatToPoint(4) ?: "--"
        val dailyPro = if (isCurrency) {
            it.dailyPro?.formatToPoint(4) ?: "--"
        } else {
            it.dailyPro?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
        }
        return OldActivityModel.CustomNvListBean(accuNV, dailyPro, date, nav, jZZL, isCurrency)
    }

    override fun onDestroy() {
        rxManager.clear()
        super.onDestroy()
    }
}
