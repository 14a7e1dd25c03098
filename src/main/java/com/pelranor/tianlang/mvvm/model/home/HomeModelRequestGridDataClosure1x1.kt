/*
 * Reads the record field of a grid response, caches the raw string under HomeGridJson and parses
 * it into grid items. Either outcome reaches the callback through the activity's onMain.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.UserInfoModel
import com.pelranor.tianlang.mvvm.model.Response
import com.pelranor.tianlang.utils.StringUtils2

class HomeModelRequestGridDataClosure1x1(
    private val rs: Response, private val current: TLBaseActivity,
    private val homeModel: HomeModel,
    private val cb: (ArrayList<HomeGridBean>) -> Unit
) : () -> Unit {

    override fun invoke() {
        val data = arrayListOf<HomeGridBean>()
        val str = rs.json
        val array = JsonManager.getInstance().optString2(str, "record")
        // An empty record skips caching and parsing. The callback still fires, with an empty list,
        // so the caller always gets a reply.
        if (StringUtils2.isEmpty(array)) {
            current.onMain(GridDataEmptyRunnable(cb, data))
        } else {
            // The raw record string is stored before parsing, so the cached copy matches what the
            // response sent.
            UserInfoModel.fetchUserInfo().putString2(
                UserInfo.Type.HomeGridJson,
                array
            )
            // parseGrid feeds its batches into data through GridDataAppendCallback, and that same
            // list object is then passed on through onMain.
            homeModel.parseGrid(array, GridDataAppendCallback(data))
            current.onMain(GridDataLoadedRunnable(cb, data))
        }
    }
}
