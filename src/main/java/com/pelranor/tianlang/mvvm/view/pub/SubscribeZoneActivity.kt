package com.pelranor.tianlang.mvvm.view.pub

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.HomeSFGMFragmentPresenter
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel
import com.pelranor.tianlang.mvvm.view.xiaoeweb.xetObserver
import kotlinx.android.synthetic.main.activity_xet_list.*

/**
 * 认购专区：认购期的新发基金，点击进入基金详情
 */
class SubscribeZoneActivity : TLBaseActivity() {

    private val list = ArrayList<SubscribeZoneModel.SubscribeFundBean>()
    private val adapter = HomeSFGMFragmentPresenter.AdapterSubscribeFund(list)

    override fun getContentRes(): Int = R.layout.activity_xet_list

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("认购专区")
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
    }

    override fun setListener() {
        adapter.setOnItemClickListener { _, _, position ->
            list.getOrNull(position)?.fund_code?.let { ActivityModel(this).toPublicDetail(it) }
        }
    }

    override fun doHttp() {
        ApiClient.getService(11).requestSubscribeZone("1", 1).compose(RxSchedulers.io_main())
            .subscribe(xetObserver { r: SubscribeZoneModel.SubscribeZoneListReturn ->
                list.clear()
                list.addAll(r.data ?: emptyList())
                adapter.notifyDataSetChanged()
            })
    }
}
