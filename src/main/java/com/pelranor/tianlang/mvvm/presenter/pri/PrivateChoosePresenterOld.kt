package com.pelranor.tianlang.mvvm.presenter.pri

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.PrivateChooseContractOld
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModelOld
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent

/**
 * 私募选择：按策略分页的基金列表
 */
class PrivateChoosePresenterOld : PrivateChooseContractOld.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {
    var page = 1
    var pageSize = 20
    var policy = ""
    private val listData = arrayListOf<PrivateChooseModelOld.PrivateStrategyBean>()
    lateinit var adapter: AdapterPrivateStrategy

    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = AdapterPrivateStrategy(listData)
        adapter.setLoadMoreView(CustomLoadMoreView())
        adapter.setOnLoadMoreListener(this, rv)
        adapter.onItemClickListener = PrivateChoosePresenterOldInitRVClosure
        rv.adapter = adapter
    }

    /** 全部策略 */
    fun requestAllPrivateStrategyList() {
        mModel.requestAllPrivateStrategyList().subscribe(PrivateChoosePresenterOldRequestAllPrivateStrategyListClosure(this, false, mContext, false))
    }

    /** 切换策略：从第一页重新请求 */
    fun requesForNested(policy: String) {
        this.policy = policy
        page = 1
        mModel.requestPrivateStrategyList(policy, page).subscribe(PrivateChoosePresenterOldRequesForNestedClosure3(this, true, mContext, true))
    }

    /** 下拉刷新或加载更多 */
    fun requestPrivateStrategyList(isRefresh: Boolean) {
        page = if (isRefresh) 1 else page + 1
        mModel.requestPrivateStrategyList(policy, page).subscribe(PrivateChoosePresenterOldRequestPrivateStrategyListClosure(this, isRefresh, false, mContext, false))
    }

    override fun onLoadMoreRequested() {
        requestPrivateStrategyList(false)
    }

    fun onRefreshList(list: List<PrivateChooseModelOld.PrivateStrategyBean>) {
        listData.clear()
        listData.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun onLoadMoreList(list: List<PrivateChooseModelOld.PrivateStrategyBean>) {
        listData.addAll(list)
        adapter.notifyDataSetChanged()
    }

    class AdapterPrivateStrategy(data: List<PrivateChooseModelOld.PrivateStrategyBean>) :
            BaseQuickAdapter<PrivateChooseModelOld.PrivateStrategyBean, BaseViewHolder>(R.layout.item_private_rank, data) {

        override fun convert(helper: BaseViewHolder, item: PrivateChooseModelOld.PrivateStrategyBean) {
            helper.setText(R.id.tvName, item.fund_name ?: "--")
                    .setText(R.id.tvPolicy, item.fund_policy ?: "")
                    .setText(R.id.tvRate, if (item.show == true) item.y_rate?.normal()?.formatToPositive()?.toPercent() ?: "--" else "认证可见")
                    .setText(R.id.tvRateDesc, "近1年收益")
        }
    }
}
