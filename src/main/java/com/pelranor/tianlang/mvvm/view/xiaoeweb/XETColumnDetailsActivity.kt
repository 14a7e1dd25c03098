package com.pelranor.tianlang.mvvm.view.xiaoeweb

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETColumnDetailsModel
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETMyPurchasedModel
import kotlinx.android.synthetic.main.activity_xet_list.*

/**
 * 小鹅通商品详情：专栏、大专栏、会员、训练营（按 resource_type），商品名、是否已购，及其内容列表
 */
class XETColumnDetailsActivity : TLBaseActivity() {

    private val list = ArrayList<XETColumnDetailsModel.XETGoodsBean>()
    private val adapter = object : BaseQuickAdapter<XETColumnDetailsModel.XETGoodsBean, BaseViewHolder>(R.layout.item_xet_goods, list) {
        override fun convert(helper: BaseViewHolder, item: XETColumnDetailsModel.XETGoodsBean) {
            helper.setText(R.id.tvGoodsTitle, item.title)
        }
    }

    override fun getContentRes(): Int = R.layout.activity_xet_list

    override fun initDatas() {}

    override fun initViews() {
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
    }

    override fun setListener() {}

    override fun doHttp() {
        val type = intent.getStringExtra("resource_type") ?: ""
        val id = intent.getStringExtra("resource_id") ?: ""
        val service = ApiClient.getService(11)
        service.requestXETGoodDetails(type, id).compose(RxSchedulers.io_main())
            .subscribe(xetObserver { r: XETColumnDetailsModel.XETGoodDetailsReturn ->
                val detail = r.data ?: return@xetObserver
                setJTitle(detail.title)
                tvGoodsState.text = when {
                    detail.price.toDoubleOrNull() ?: 0.0 == 0.0 -> "免费"
                    detail.is_purchased -> "已购买"
                    else -> "未购买 ¥${detail.price}"
                }
            })
        when (type) {
            XETMyPurchasedModel.RESOURCE_TYPE_BIG_COLUMN -> service.requestXETBigColumnDetails(1, 20, type, id).map { it.data ?: emptyList() }
            XETMyPurchasedModel.RESOURCE_TYPE_MEMBER -> service.requestXETMemberDetails(1, 20, type, id).map { it.data ?: emptyList() }
            XETMyPurchasedModel.RESOURCE_TYPE_CAMP -> service.requestXETCampDetails(id).map { it.data ?: emptyList() }
            else -> service.requestXETColumnDetails(1, 20, type, id).map { it.data ?: emptyList() }
        }.compose(RxSchedulers.io_main()).subscribe(xetObserver { goods: List<XETColumnDetailsModel.XETGoodsBean> ->
            list.clear()
            list.addAll(goods)
            adapter.notifyDataSetChanged()
        })
    }
}
