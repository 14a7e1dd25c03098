package com.pelranor.tianlang.mvvm.view.xiaoeweb

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETMyPurchasedModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_xet_list.*

/**
 * 小鹅通：我的已购，点一项按商品类型进入其详情
 */
class XETMyPurchasedActivity : TLBaseActivity() {

    private val list = ArrayList<XETMyPurchasedModel.XETPurchasedBean>()
    private val adapter = object : BaseQuickAdapter<XETMyPurchasedModel.XETPurchasedBean, BaseViewHolder>(R.layout.item_xet_goods, list) {
        override fun convert(helper: BaseViewHolder, item: XETMyPurchasedModel.XETPurchasedBean) {
            helper.setText(R.id.tvGoodsTitle, item.title).setText(R.id.tvGoodsDesc, item.purchase_at)
        }
    }

    override fun getContentRes(): Int = R.layout.activity_xet_list

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("我的已购")
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
    }

    override fun setListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val bean = list.getOrNull(position) ?: return@setOnItemClickListener
            val model = ActivityModel(this)
            when (bean.resource_type) {
                XETMyPurchasedModel.RESOURCE_TYPE_COLUMN -> model.toXETColumnDetailsActivity(false, bean.resource_type, bean.resource_id)
                XETMyPurchasedModel.RESOURCE_TYPE_BIG_COLUMN -> model.toXETBigColumnDetailsActivity(false, bean.resource_type, bean.resource_id)
                XETMyPurchasedModel.RESOURCE_TYPE_MEMBER -> model.toXETMemberDetailsActivity(false, bean.resource_type, bean.resource_id)
                XETMyPurchasedModel.RESOURCE_TYPE_CAMP -> model.toXETCampDetailsActivity(false, bean.resource_type, bean.resource_id)
            }
        }
    }

    override fun doHttp() {
        ApiClient.getService(11).getValvoZaPurchasedList(1, 20).compose(RxSchedulers.io_main())
            .subscribe(xetObserver { r: XETMyPurchasedModel.XETMyPurchasedReturn ->
                list.clear()
                list.addAll(r.data ?: emptyList())
                adapter.notifyDataSetChanged()
            })
    }
}

/** 小鹅通页面的请求：结果交给 onNext，出错时提示 */
fun <T> TLBaseActivity.xetObserver(next: (T) -> Unit) = object : TLRxObserver<T>(this, true) {
    override fun _onNext(t: T) = next(t)

    override fun _onError(message: String, messageCode: String) {
        ErrorMsgManager.instance.handleErrorMsg(this@xetObserver, CommonModel.ErrorMsg(message, messageCode), false)
    }

    override fun _onSubscribe(d: Disposable?) {}

    override fun _onCompleted() {}
}
