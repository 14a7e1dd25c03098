/*
 * Requests one page of selected products and reports back through a callback carrying a success
 * flag, the parsed list, a page size and an error message. The request object comes from
 * BaseModel's push, is cast back to this model and is returned to the caller.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.LogUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 精选定投
 */
class SelectedProductsModel : BaseModel() {
    /**
     * 精选定投
     */

    fun requestSelectedList(page: Int, cb: (Boolean, ArrayList<SelectedProductsBean>, Int, String) -> Unit): SelectedProductsModel {
        var url = ApiUrls.SELECTED_PRODUCTS_URL
        val params = HashMap<String, String>()
        params.put("page",page.toString())
        var returnBean = push(url,params) {
            if (it.isSuc) {
                LogUtils.d(tag, "精选定投列表：" + it)
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val page_size =JsonManager.getInstance().optString2(it.json, "page_size")

                val list = JsonListParser().parseList(data,SelectedProductsBean::class.java)
                // page_size arrives as a string and is converted with toInt, which throws if it is
                // not a whole number.
                cb(true, list, page_size.toInt(), "")
            } else {
                cb(false, ArrayList<SelectedProductsBean>(), 10, it.err);
            }
        } as SelectedProductsModel
        return returnBean
    }

}
