package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListPlanContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyBusinessTipModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.mvvm.presenter.pub.PublicBatchBuyListPlanPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 批量买卖业务办理指引：交易说明与方案（组合 id）中的基金，检查后去支付；风险不匹配时先看投资者确认书
 */
class PublicBatchBuyBusinessTipActivity : TLBaseActivity2<PublicBatchBuyListPlanPresenter, PublicBatchBuyListPlanModel>(),
    PublicBatchBuyListPlanContract.View {

    override fun getContentRes(): Int = R.layout.activity_public_batch_buy_business_tip

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.name = intent.getStringExtra("id") ?: ""
    }

    override fun initViews() {
        setJTitle("批量购买")
        mPresenter?.initRvFund(findViewById(R.id.rvFund))
        mPresenter?.initRiskHighDialog()
        mPresenter?.initRiskNoMatchDialog()
    }

    override fun doHttp() {
        mPresenter?.requesInvestmentFundBuyBeanForZip(mPresenter!!.name, true)
        ApiClient.getService(11).requestBatchDeal().compose(RxSchedulers.io_main())
            .subscribe(object : TLRxObserver<PublicBatchBuyBusinessTipModel.BatchDealReturn>(this, false) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun _onNext(t: PublicBatchBuyBusinessTipModel.BatchDealReturn) {
                    findViewById<TextView>(R.id.tvDeal).text = t.data ?: ""
                }

                override fun _onError(message: String, messageCode: String) {
                    onErr(message, messageCode)
                }

                override fun _onCompleted() {
                }
            })
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tvBtnSure).setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                if (mPresenter!!.checkCondition()) toPay()
            }
        })
    }

    private fun toPay() {
        ActivityModel(this).toPublicBatchBuyPayActivity(mPresenter!!.listDataFund)
    }

    override fun showFundListCountErrorTip(tip: String) {
        showMsgDialog(tip, "我知道了")
    }

    override fun c1cannotBuyTip(riskAbility: String, riskLevel: String) {
        showMsgDialog("您的风险承受能力为${riskAbility}，仅可购买${riskLevel}等级的基金", "我知道了")
    }

    override fun riskHighDialogSure() {
        if (mPresenter!!.checkConditionRiskNoMatch()) toPay()
    }

    override fun riskNoMatchDialogSure() {
        startActivity(Intent(this, PublicBatchBuyListConfirmActivity::class.java).putParcelableArrayListExtra("fund_list", mPresenter!!.listDataFund))
    }

    override fun finishAll() {
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
