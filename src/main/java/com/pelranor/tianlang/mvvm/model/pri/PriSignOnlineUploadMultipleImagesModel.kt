package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadMultipleImagesContract
import io.reactivex.Observable
import okhttp3.MultipartBody
import java.io.Serializable

class PriSignOnlineUploadMultipleImagesModel : PriSignOnlineUploadMultipleImagesContract.Model {

    override fun requestPriProveList(proveId: String): Observable<PriProveListReturn> =
        ApiClient.getService(5).requestPriProveList(proveId).compose(RxSchedulers.io_main())

    override fun requestUploadPriProveFiles(file: MultipartBody.Part, type: MultipartBody.Part): Observable<UpLoadPriProveFilesReturn> =
        ApiClient.getService(5).requestUploadPriProveFiles(file, type).compose(RxSchedulers.io_main())

    override fun requestPriProveRelateToProve(proveId: String, fileUrl: String): Observable<PriProveRelateToProveReturn> =
        ApiClient.getService(5).requestPriProveRelateToProve(proveId, fileUrl).compose(RxSchedulers.io_main())

    override fun requestDeletePriProveFiles(fileId: String): Observable<DeletePriProveFilesReturn> =
        ApiClient.getService(5).requestDeletePriProveFiles(fileId).compose(RxSchedulers.io_main())

    override fun requestPriProveCommit(proveId: String): Observable<PriProveCommitReturn> =
        ApiClient.getService(5).requestPriProveCommit(proveId).compose(RxSchedulers.io_main())

    class DeletePriProveFilesReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriProveCommitReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriProveListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 已关联到证明的文件 */
        var data: List<ProveFile>? = null
    }

    class PriProveRelateToProveReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class UpLoadPriProveFilesReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
    }

    class DataBean : Serializable {
        /** 上传成功的文件 */
        var suc: List<ProveFile>? = null
    }

    class ProveFile : Serializable {
        var id: String? = null
        var file_url: String? = null
    }
}
