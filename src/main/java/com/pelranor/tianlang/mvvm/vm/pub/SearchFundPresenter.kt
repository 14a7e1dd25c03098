package com.pelranor.tianlang.mvvm.vm.pub

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.HotSearchBean
import com.pelranor.tianlang.mvvm.model.pub.SearchFundModel
import com.pelranor.tianlang.mvvm.view.pub.SearchFundActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class SearchFundPresenter(val delegate: Delegate) : BasePresenter<SearchFundModel>() {

    /**
     * 开始搜索参数
     */
    private var page = 1
    private var key = ""

    /**
     * 是否自动搜索
     */
    var isAutoSearch = true

    override fun http(loading: Boolean) {
        show(loading,SearchFundActivity::class.java)
        tlModel
            .requestHotSearch {
                handle(it, SearchFundActivity::class.java)
                if (it.isNotEmpty()) delegate.onHot(it, hot2String(it))
            }
            .requestInit { hint, isOpen ->
                isAutoSearch = isOpen
                delegate.onSearchKey(hint)
            }
            .execute()
        //请求首页搜索记录
        fetchScan()
    }

    override fun fetchModel() = SearchFundModel()

    private fun hot2String(list: ArrayList<HotSearchBean>): Array<String> {
        return list.map { it.fund_name }.toTypedArray()
    }

    /**
     * 删除所有搜索记录
     */
    fun onClearScan() {
        CacheHelper.getInstance(MainApplication.getInstance())
            .pushMsgDao
            .deleteAll()
        fetchScan()
    }

    /**
     * 保存数据库一条记录
     */
    fun onSave(data: FundRankBean) {
        CacheHelper.getInstance(MainApplication.getInstance())
            .pushMsgDao
            .save(data)
        fetchScan()
    }

    fun fetchScan() {
        tlModel.fetchScan { delegate.onScan(it) }
    }

    fun onSearch(key: String) {
        this.apply {
            this.key = key
            page = 1
        }

        tlModel.search(key, page) {
            delegate.onSearch(it)
        }.execute()
    }

    fun onLoad() {
        page++
        tlModel.search(key, page) {
            delegate.onLoad(it)
        }.execute()
    }

    interface Delegate {
        fun onSearch(data: ArrayList<FundRankBean>)
        fun onLoad(data: ArrayList<FundRankBean>)
        fun onScan(data: ArrayList<FundRankBean>)
        fun onHot(data: ArrayList<HotSearchBean>, titles: Array<String>)
        fun onSearchKey(hint: String)
    }
}
