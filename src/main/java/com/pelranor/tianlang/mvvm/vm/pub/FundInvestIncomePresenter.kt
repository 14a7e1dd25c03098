/*
 * Loads one page of advisory income entries for a sort key and hands the outcome to a Delegate.
 * RequestList calls show with the loading flag, then starts the model request. Its callback
 * reports either the list, or only the sort field and sort options, so the caller gets the sort
 * data in both cases.
 */
package com.pelranor.tianlang.mvvm.vm.pub

import com.pelranor.tianlang.mvvm.model.pub.FundInvestIncomeBean
import com.pelranor.tianlang.mvvm.model.pub.FundInvestIncomeFragmentModel
import com.pelranor.tianlang.mvvm.model.pub.FundInvestIncomeSortBean
import com.pelranor.tianlang.mvvm.view.pub.FundInvestmentCollegeActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

import java.util.ArrayList

/**
 * describe: 投顾收益
 */
class FundInvestIncomePresenter(val delegate: Delegate) : BasePresenter<FundInvestIncomeFragmentModel>() {

    override fun fetchModel(): FundInvestIncomeFragmentModel {
        return FundInvestIncomeFragmentModel()
    }

    fun RequestList(page: Int, sortKey: String, loading: Boolean) {
        show(loading,FundInvestmentCollegeActivity::class.java)
        tlModel!!.let {
            it as FundInvestIncomeFragmentModel
            // The callback treats a null list and an empty list the same: either one passes false
            // to handle2 and goes to onFundInvestIncomeErr.
            it.requestFundInvestIncome(page, sortKey) { list: ArrayList<FundInvestIncomeBean>?, sortField: String, sortList: ArrayList<FundInvestIncomeSortBean> ->
                if (list.isNullOrEmpty()) {
                    handle2(false,FundInvestmentCollegeActivity::class.java)
                    delegate.onFundInvestIncomeErr(sortField, sortList)
                } else {
                    handle2(true,FundInvestmentCollegeActivity::class.java)
                    delegate.onFundInvestIncome(list, sortField, sortList)
                }
            }.execute()
        }
    }

    interface Delegate {

        fun onFundInvestIncome(incomeList: ArrayList<FundInvestIncomeBean>, sortField: String, sortList: ArrayList<FundInvestIncomeSortBean>)

        /**
         * Gets no income list, but still gets the sort field and options returned by the request.
         */
        fun onFundInvestIncomeErr(sortField: String, sortList: ArrayList<FundInvestIncomeSortBean>)

    }
}
