package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class PriSignOnlineUploadMultipleImagesModel {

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
        var suc: String = ""
    }
}
