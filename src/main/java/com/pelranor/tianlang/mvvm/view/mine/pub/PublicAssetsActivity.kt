package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.color.fetchColor
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_public_assets.*

/**
 * 公募资产：总资产、日收益、持有收益（与“我的”页公募卡片同一接口）
 */
class PublicAssetsActivity : TLBaseActivity() {

    private val rxManager = RxManager()

    override fun getContentRes(): Int = R.layout.activity_public_assets

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_public_assets))
    }

    override fun setListener() {}

    override fun doHttp() {
        requestAssets(true)
    }

    /** 交易、撤单后由其他页调用，刷新资产 */
    fun update() {
        requestAssets(false)
    }

    private fun requestAssets(showDialog: Boolean) {
        ApiClient.getService(11).requestAssets()
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<PublicAssetsNewModel.AssetsReturn>(this, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: PublicAssetsNewModel.AssetsReturn) {
                    val total = t.data?.total
                    tvTotalCapital.text = total?.total_capital?.normal() ?: "--"
                    val dayIncome = total?.total_day_income ?: ""
                    tvDayIncome.text = if (dayIncome.isEmpty()) "--" else dayIncome.normal().formatToPositive()
                    tvDayIncome.setTextColor(fetchColor(dayIncome))
                    val income = total?.total_income ?: ""
                    tvHoldingIncome.text = if (income.isEmpty()) "--" else income.normal().formatToPositive()
                    tvHoldingIncome.setTextColor(fetchColor(income))
                }

                override fun _onError(message: String, messageCode: String) {}
            })
    }

    override fun onDestroy() {
        rxManager.clear()
        super.onDestroy()
    }
}
