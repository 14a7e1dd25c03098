/*
 * Parses the data field of a recommendation response into HomeRecommendToday items for the
 * callback.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.Response
import com.pelranor.tianlang.utils.JsonUtils

class HomeModelRequestRecommendClosure(private val callback: (ArrayList<HomeRecommendToday>) -> Unit) :
    (Response) -> Unit {
    override fun invoke(response: Response) {
        if (response.isSuc) {
            val today = JsonManager.getInstance().optString2(response.json, "data")
            val recommend = JsonUtils.parseList(today, HomeRecommendToday::class.java)
            callback.invoke(recommend)
        } else {
            // A failure reports an empty list rather than null.
            callback.invoke(arrayListOf())

        }
    }

}
