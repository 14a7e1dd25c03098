/*
 * Sends schedule-order requests as HttpManager form posts and reports each result through a caller
 * callback. Cancel and delete share realOperatorRequest, which shows the activity's loading
 * dialog, posts the order id, and on error marks the dialog failed and shows a top alert before
 * calling back false. requestSchedule posts type and id, parses the response's "data" field into a
 * PriScheduleBean list, and calls back with null when the request or the parsing fails.
 */
package com.pelranor.tianlang.model.pri

import android.view.View
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.bean.PriScheduleBean
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.ErrorUtils
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils

class SMOrderScheduleModel {

    private val tag = "SMOrderScheduleModel"

    /**
     * 取消预约交易
     */
    fun requestCancelScheduleOrder(id: String, activity: TLBaseActivity, callback: (isSuc: Boolean) -> Unit) {
        val url = ApiUrls.cancelPriOrder
        realOperatorRequest(activity, id, url, callback)
    }

    /**
     * 删除预约交易
     */
    fun requestDeleteScheduleOrder(id: String, activity: TLBaseActivity, callback: (isSuc: Boolean) -> Unit) {
        val url = ApiUrls.deletePriOrder
        realOperatorRequest(activity, id, url, callback)
    }

    /**
     * 以订单 id 调用指定的操作接口，并回调是否成功
     */
    private fun realOperatorRequest(activity: TLBaseActivity, id: String, url: String, callback: (isSuc: Boolean) -> Unit) {
        activity.loadingDialog.show(false)
        val params = HashMap<String, String>()
        params["id"] = id
        // The dialog shown above is dismissed on success or switched to loadingFail on error, so
        // both outcomes close out the loading state before the callback runs.
        HttpManager.getInstance(null).postForm(url, params)
                .onSuccess {
                    activity.loadingDialog.dismiss()
                    LogUtils.d(tag, "$url：$it")
                    // Success here means only that the request succeeded; the body is logged but
                    // not checked, so callers get true whatever it contains.
                    callback(true)
                }
                .onError {
                    activity.loadingDialog.loadingFail()
                    val alertModel = AlertModel()
                    alertModel.showTopAlert(it?.localizedMessage)
                    callback(false)
                }

    }

    /**
     * 查询预约交易订单
     */
    fun requestSchedule(view: View, type: String, id: String, callback: (result: ArrayList<PriScheduleBean>?) -> Unit) {
        val params = HashMap<String, String>()
        params["type"] = type
        params["id"] = id
        HttpManager.getInstance(null).postForm(ApiUrls.PRI_SCHEDULE, params)
                .onSuccess {
                    try {
                        // If parsing throws or the result cannot be cast to ArrayList, the catch
                        // below calls back with null, the same value used for a failed request.
                        callback(JsonUtils.parseArray(JsonManager.getInstance().optString2(it, "data"), PriScheduleBean::class.java) as ArrayList<PriScheduleBean>)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback(null)
                    }
                }
                .onError {
                    callback(null)
                    // The callback has already run with null; the message is shown only when
                    // ErrorUtils.isValid accepts the error.
                    if (ErrorUtils.isValid(it)) JTopBarUtils.showShort(view, it?.message)
                }
    }

}
