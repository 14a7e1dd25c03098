/*
 * Fetches one page of the fixed-investment income ranking and hands three things to a callback:
 * the parsed rows, the applied sort field and the list of sort options. The request is sent
 * through BaseModel.push. Its result callback either parses the JSON or reports failure with empty
 * values. The method returns this model so calls can be chained.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils

/**
 * desription 定投 - 收益榜
 */
class FundInvestIncomeFragmentModel : BaseModel() {

    /**
     * 收益榜
     */
    fun requestFundInvestIncome(page: Int,
                                sortKey: String,
                                cb: (mInvestIncome: ArrayList<FundInvestIncomeBean>?,
                                     sortKey: String,
                                     mInvestIncomeSortList: ArrayList<FundInvestIncomeSortBean>) -> Unit)
            : FundInvestIncomeFragmentModel {

        val url = ApiUrls.FUND_INCOME_RANK_URL

        val cp = hashMapOf<String, String>()
        cp.put("sort_field", sortKey)
        cp.put("page", page.toString())
        // Page size is fixed at 10 rows per request; only the page number and sortKey vary between
        // calls.
        cp.put("page_size", "10")
        return push(url, cp) {
            if (it.isSuc) {
                LogUtils.d(tag, "定投收益榜：$it")
                val data = JsonManager.getInstance().optString2(it.json, "data")
                // The sort field is read back from the response rather than reused from sortKey,
                // so the callback gets the field the reply names.
                val sortField = JsonManager.getInstance().optString2(it.json, "sort_field")
                val sortFieldArr = JsonManager.getInstance().optString2(it.json, "sort_field_arr")

                val mInvestIncomeList = JsonUtils.parseArray(data, FundInvestIncomeBean::class.java)
                val mFundInvestIncomeSortList = JsonUtils.parseArray(sortFieldArr, FundInvestIncomeSortBean::class.java)
                cb(mInvestIncomeList, sortField, mFundInvestIncomeSortList)
            } else {
                // On failure the rows are null but the sort list is an empty list, so callers need
                // a null check only on the first argument.
                cb(null, "", ArrayList())
            }
        }
    }
}
