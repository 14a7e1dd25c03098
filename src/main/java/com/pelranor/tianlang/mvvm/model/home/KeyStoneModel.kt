/*
 * Fetches key-stone fund rankings through BaseModel.push, either one page of history or today's
 * list. A successful response is parsed by FundRankModel and passed to the callback. A failed one
 * yields an empty list, so the callback runs in both cases.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.FundRankModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils

class KeyStoneModel : BaseModel() {

    fun requestHistory(page: Int, cb: ((ArrayList<FundRankBean>) -> Unit)): KeyStoneModel {
        // The page number is sent as a string under the key "page", and the method returns
        // whatever push returns.
        return push(ApiUrls.KEY_STONE_HISTORY_URL, HashMap<String, String>().apply { put("page", page.toString()) }) { resp ->
            if (resp.isSuc) {
                val dataSet = FundRankModel().parseForFundRank(resp.json)
                LogUtils.d(tag, "rs=$dataSet")
                cb.invoke(dataSet)
            } else {
                cb.invoke(ArrayList())
            }
        }
    }

    fun requestToday(cb: ((ArrayList<FundRankBean>) -> Unit)): KeyStoneModel {
        // Unlike requestHistory, this request sends no parameters.
        return push(ApiUrls.KEY_STONE_TODAY_URL) { resp ->
            if (resp.isSuc) {
                val dataSet = FundRankModel().parseForFundRank(resp.json)
                LogUtils.d(tag, "rs=$dataSet")
                cb.invoke(dataSet)
            } else {
                cb.invoke(ArrayList())
            }
        }
    }
}
