/*
 * Sends a raw string or a JSON RequestBody to the backend and returns the reply as an Observable
 * of CommonReturn. Both requests use a service obtained with the same id, 10086. Each reply passes
 * through a private mapper, and then RxSchedulers.io_main() is applied.
 */
package com.pelranor.tianlang.retrofit.ui.test.model

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.api.JsonBodyApiService
import com.pelranor.tianlang.mvvm.model.CommonModel.CommonReturn
import com.pelranor.tianlang.retrofit.ui.test.contract.TestContract
import io.reactivex.Observable
import okhttp3.RequestBody

class TestModel : TestContract.Model {

    override fun requestJsonValue(value:String): Observable<CommonReturn> {
        return ApiClient.getService(10086)
            .requestEcho(value)
            .map { mapJsonValueReturn(it) }
            .compose(RxSchedulers.io_main())
    }

    override fun requestJson(requestBody: RequestBody): Observable<CommonReturn> {
        return JsonBodyApiService.getDefault(10086)
            .requestJson(requestBody)
            .map { mapRequestBodyReturn(it) }
            .compose(RxSchedulers.io_main())
    }

    /**
     * Returns its input unchanged, so the stream emits the service reply as is.
     */
    private fun mapRequestBodyReturn(it: CommonReturn): CommonReturn {
        return it
    }

    private fun mapJsonValueReturn(it: CommonReturn): CommonReturn {
        return it
    }
}
