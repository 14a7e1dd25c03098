package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.model.pub.MineProductModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_mine_product.*

/**
 * 我的产品：用户的天狼账号（及其使用的产品）与收费产品
 */
class MineProductActivity : TLBaseActivity() {

    private val rxManager = RxManager()

    override fun getContentRes(): Int = R.layout.activity_mine_product

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_mine_product))
    }

    override fun setListener() {}

    override fun doHttp() {
        ApiClient.getService(5).requestTLAccounts()
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<MineProductModel.TlAccountReturn>(this, true) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: MineProductModel.TlAccountReturn) {
                    llAccounts.showRows(t.data?.map { "天狼账号 ${it.tl_account ?: "--"}  ${it.product_name ?: "--"}" })
                }

                override fun _onError(message: String, messageCode: String) {}
            })
        ApiClient.getService(5).requestTLAccountsChargingProduct()
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<MineProductModel.TLAccountsChargingProductReturn>(this, false) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: MineProductModel.TLAccountsChargingProductReturn) {
                    llProducts.showRows(t.data?.map { "${it.product_name ?: "--"}  ${it.price ?: "--"}元/年  已开通账号 ${it.account_num ?: "0"}个" })
                }

                override fun _onError(message: String, messageCode: String) {}
            })
    }

    override fun onDestroy() {
        rxManager.clear()
        super.onDestroy()
    }
}
