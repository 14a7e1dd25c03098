/*
 * Declares the model, view and presenter types for a multiple-file screen; only the view declares
 * members, callbacks for adding a file and deleting the file at a given position.
 */
package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

interface PriSignOnlineUploadMultipleFilesContract {

    interface Model : BaseModel2 {

    }


    interface View : BaseView {

        /**
         * 添加文件
         */
        fun onAddFile()

        /**
         * 删除文件
         */
        fun onDeleteFile(position: Int)

    }

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
