/*
 * Bridges the signing SDK's CallBackListener to a TTDSignManager.TTDSignListener. Each callback
 * first writes its details to the "ttd" log tag, then passes the same arguments unchanged to the
 * wrapped listener. The adapter keeps no state of its own, so it adds only logging and never
 * filters or alters a callback.
 */
package com.pelranor.tianlang.manager

import android.util.Log
import com.mitator.signstandardsdk.http.bean.FileInfo
import com.mitator.signstandardsdk.http.bean.ResultInfo
import com.mitator.signstandardsdk.ui.listener.CallBackListener

internal class SignListenerAdapter(
    private val listener: TTDSignManager.TTDSignListener
) : CallBackListener {

    override fun onBack() {
        Log.d("ttd", "退出")
        listener.onBack()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        Log.d("ttd", "签署发生错误退出  错误码:$errorCode  错误信息:$errorMsg")
        listener.onError(errorCode, errorMsg)
    }

    override fun onSignBatchSuccess(userNo: String?, orderNo: String?, vararg fileIds: String?) {
        // The spread operator unpacks the received vararg array back into separate arguments;
        // passing fileIds without it would hand over an Array where individual strings are
        // expected.
        listener.onSignBatchSuccess(userNo, orderNo, *fileIds)
    }

    override fun orderStatusNoMatch(orderStatus: Int, resultInfoList: List<ResultInfo>?) {
        Log.d("ttd", "订单状态不匹配 妥妥递后端当前的订单状态:$orderStatus")
        // A null or empty list only skips the logging loop; the list itself, null included, is
        // still forwarded on the last line.
        if (resultInfoList != null && resultInfoList.size > 0) {
            for (resultInfo in resultInfoList) {
                Log.d("ttd", "当前状态成功签署的文件:" + resultInfo.url)
            }
        }
        listener.orderStatusNoMatch(orderStatus, resultInfoList)
    }

    override fun previewEnd() {
        Log.d("ttd", "previewEnd")
        listener.previewEnd()
    }

    override fun signFileSuccess(fileInfo: FileInfo?) {
        // A null fileInfo logs nothing but is still passed to the listener as null.
        if (fileInfo != null) {
            Log.d("ttd", "文件签署成功:  fileId:" + fileInfo.fileId)
            Log.d("ttd", "investorState:" + fileInfo.investorState)
            Log.d("ttd", "manageState:" + fileInfo.manageState)
            Log.d("ttd", "plannerState:" + fileInfo.plannerState)
        }
        listener.signFileSuccess(fileInfo)
    }

    override fun signSuccess(signStatus: Int, orderStatus: Int, resultInfoList: List<ResultInfo>?) {
        // The status code tells which document was just signed
        when (signStatus) {
            10003 -> {
                Log.d("ttd", "投资者合同签署成功后当前的订单状态:$orderStatus")
            }
            10024 -> {
                Log.d("ttd", "理财师风险揭示书签署成功后当前的订单状态:$orderStatus")
            }
            10022 -> {
                Log.d("ttd", "投资者风险揭示书签署成功后当前的订单状态:$orderStatus")
            }
            11001 -> {
                Log.d("ttd", "投资者补充协议签署成功后当前的订单状态:$orderStatus")
            }
        }
        if (resultInfoList != null && !resultInfoList.isEmpty()) {
            for (resultInfo in resultInfoList) {
                Log.d("ttd", "签署成功的文件:" + resultInfo.url)
            }
        }
        listener.signSuccess(signStatus, orderStatus, resultInfoList)
    }
}
