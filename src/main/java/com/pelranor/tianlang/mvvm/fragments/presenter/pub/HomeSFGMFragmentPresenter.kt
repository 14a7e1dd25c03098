package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.HomeSFGMFragmentContract
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel

/**
 * 首页“首发公募”：认购期的新发基金，点一只看其认购公告
 */
class HomeSFGMFragmentPresenter : HomeSFGMFragmentContract.Presenter() {

    private val list = ArrayList<SubscribeZoneModel.SubscribeFundBean>()
    private val adapter = AdapterSubscribeFund(list)

    fun initRv(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val bean = list.getOrNull(position) ?: return@setOnItemClickListener
            requestSubscribeNoticesDetail(bean.fund_code ?: "", bean.notice_id ?: "", bean.notice_title ?: "", true)
        }
        rv.adapter = adapter
    }

    fun updateList(data: List<SubscribeZoneModel.SubscribeFundBean>?) {
        list.clear()
        list.addAll(data ?: emptyList())
        adapter.notifyDataSetChanged()
    }

    fun requestHomeSFGM(showDialog: Boolean) {
        mModel.requestHomeSFGM().subscribe(HomeSFGMFragmentPresenterRequestHomeSFGMClosure(showDialog, this, mContext))
    }

    fun requestSubscribeNoticesDetail(fundCode: String, id: String, title: String, showDialog: Boolean) {
        mModel.requestSubscribeNoticesDetail(fundCode, id)
            .subscribe(HomeSFGMFragmentPresenterRequestSubscribeNoticesDetailClosure(showDialog, this, title, mContext))
    }

    /** 新发基金一行：名称，代码、类型与认购期，公告标题 */
    class AdapterSubscribeFund(data: List<SubscribeZoneModel.SubscribeFundBean>) :
        BaseQuickAdapter<SubscribeZoneModel.SubscribeFundBean, BaseViewHolder>(R.layout.item_subscribe_fund, data) {
        override fun convert(helper: BaseViewHolder, item: SubscribeZoneModel.SubscribeFundBean) {
            helper.setText(R.id.tvFundName, item.fund_name).setText(R.id.tvNotice, item.notice_title)
                .setText(R.id.tvFundDesc, "${item.fund_code}  ${item.fund_type}  认购期 ${item.subscribe_date}")
        }
    }
}
