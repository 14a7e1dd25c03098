/*
 * Drives a fund company detail screen: http loads the company info, then the fund type list, then
 * the first page of ranked funds, reporting each result to the Delegate. The type, sort order,
 * page and company filter live in mutable fields, and every list request is built from them.
 * Changing the type or sort resets the page to 1 and replaces the list, while onLoad appends the
 * next page.
 */
package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.FundRankModel
import com.pelranor.tianlang.mvvm.model.pub.detail.CompanyInfo
import com.pelranor.tianlang.mvvm.model.pub.detail.FundCompanyModel
import com.pelranor.tianlang.mvvm.view.pub.detail.FundCompanyActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.mvvm.vm.pub.rowTitleCodes
import com.pelranor.tianlang.mvvm.vm.pub.rowTitleCodesCurrency
import com.pelranor.tianlang.mvvm.vm.pub.rowTitles
import com.pelranor.tianlang.mvvm.vm.pub.rowTitlesCurrency
import com.dalvalio.ui.extension.isCurrency

class FundCompanyPresenter(val delegate: Delegate) : BasePresenter<FundCompanyModel>() {
    private val tagAll: String = "全部"
    /**
     * Starts at tagAll until onSelectedType stores another type; it decides whether the currency
     * column codes and titles are used.
     */
    private var fundType: String = tagAll
    private var filterFC: ArrayList<String> = ArrayList()
    /**
     * Empty means no sort; onSort fills it with exactly two entries, a column code and a status.
     */
    val order: ArrayList<String> = ArrayList()
    var page = 1
    var fc_c: String = ""

    fun currentIsCurrency(): Boolean = fundType.isCurrency()

    fun fetchCodes(): Array<String> = if (currentIsCurrency()) rowTitleCodesCurrency else rowTitleCodes

    fun fetchTitles(): Array<String> = if (currentIsCurrency()) rowTitlesCurrency else rowTitles

    override fun fetchModel(): FundCompanyModel = FundCompanyModel()

    /**
     * Every list request is built from the current page, company filter, order and fund type, so
     * callers set those fields first.
     */
    private fun requestList(cb: (ArrayList<FundRankBean>?) -> Unit) {
        FundRankModel()
            .requestList(page, filterFC, ArrayList(), ArrayList(), ArrayList(), order, fundType, cb)
            .execute()
    }

    override fun http(loading: Boolean) {
        if (fc_c.isEmpty()) {
            delegate.onErr("基金公司代码不能为空！")
            return
        }
        // The company code goes into the filter list, which limits each later list request to this
        // company.
        filterFC.add(this.fc_c)
        show(loading, FundCompanyActivity::class.java)
        // Each step starts only after the previous one succeeds; a failure ends loading with false
        // and stops the chain.
        tlModel.requestInfo(this.fc_c) { info: CompanyInfo?, err: String ->
            if (info == null) {
                handle2(false, FundCompanyActivity::class.java)
                delegate.onErr(err)
                return@requestInfo
            }
            delegate.onInfo(info)
            FundRankModel()
                .requestFundTypes { types: Array<String>?, err2: String? ->
                    if (types == null) {
                        handle2(false, FundCompanyActivity::class.java)
                        delegate.onErr(err2 ?: "")
                        return@requestFundTypes
                    }
                    delegate.onTypes(types)
                    requestList { list2 ->
                        handle2(list2 != null, FundCompanyActivity::class.java)
                        list2?.let { delegate.onList(it) }
                    }
                }
                .execute()
        }.execute()
    }

    fun onLoad() {
        // The page is advanced before the request, so the first onLoad after a reset asks for page
        // 2.
        ++page
        requestList { list ->
            list?.let { delegate.onList(it) }
        }
    }

    fun onSelectedType(type: String) {
        if (fundType == type) return
        fundType = type
        val isCurrency = fundType.isCurrency()
        // Keep the sort column valid when switching between currency and non-currency types
        val firstOrder = order.firstOrNull()
        // Only a first order entry equal to the column at index 1 is swapped between the two code
        // sets; any other sort column is kept as it is.
        if (isCurrency && firstOrder == rowTitleCodes[1]) {
            order[0] = rowTitleCodesCurrency[1]
        } else if (!isCurrency && firstOrder == rowTitleCodesCurrency[1]) {
            order[0] = rowTitleCodes[1]
        }
        show(true, FundCompanyActivity::class.java)
        page = 1
        requestList { list ->
            list?.let { delegate.onSwitchType(it) }
            handle(list, FundCompanyActivity::class.java)
        }
    }

    fun onSort(code: String, status: String) {
        order.clear()
        order.add(code)
        order.add(status)
        show(true, FundCompanyActivity::class.java)
        page = 1
        requestList { list ->
            list?.let {
                delegate.onSwitchType(it)
            }
            handle(list, FundCompanyActivity::class.java)
        }
    }

    interface Delegate {
        fun onInfo(data: CompanyInfo)
        fun onErr(msg: String)
        fun onList(list: java.util.ArrayList<FundRankBean>)
        fun onTypes(types: Array<String>)
        fun onSwitchType(list: java.util.ArrayList<FundRankBean>)
        fun onLoad(list: java.util.ArrayList<FundRankBean>)
    }
}
