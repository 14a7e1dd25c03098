/*
 * Contract for the upload-files screen. Only the view declares operations: callbacks for adding a
 * file and for deleting the file at a given position.
 */
package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 *@功能: 上传文件页面
 */

interface PriSignOnlineUploadFilesContract {

    interface Model : BaseModel2

    interface View : BaseView {
        fun onAddFile()
        fun onDeleteFile(position: Int)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
