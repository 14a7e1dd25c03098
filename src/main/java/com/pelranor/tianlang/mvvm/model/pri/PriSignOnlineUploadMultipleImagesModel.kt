package com.pelranor.tianlang.mvvm.model.pri

class PriSignOnlineUploadMultipleImagesModel {

    class DeletePriProveFilesReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriProveCommitReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriProveListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriProveRelateToProveReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class UpLoadPriProveFilesReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: DataBean? = null
    }

    class DataBean {
        var suc: String = ""
    }
}
