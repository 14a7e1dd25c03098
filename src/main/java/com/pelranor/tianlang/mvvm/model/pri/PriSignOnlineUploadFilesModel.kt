package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadFilesContract
import java.io.Serializable

/**
 * 线上签约 - 上传文件
 */
class PriSignOnlineUploadFilesModel : PriSignOnlineUploadFilesContract.Model {

    /**
     * 上传文件列表的一项：已选文件，或末尾的“添加”格子（isImageAdd）
     */
    class PriSignOnlineUploadFilesCustomBean : Serializable {
        var fileName: String = ""
        var filePath: String = ""
        var fileType: String = ""
        /** 已上传文件的网络地址 */
        var fileImageUrl: String = ""
        /** 本地待上传文件的路径 */
        var fileImagePath: String = ""
        /** 展示用的本地图片资源（0 表示无） */
        var fileImageId: Int = 0
        var isImageAdd: Boolean = false
        var hasApproved: Boolean = false
    }

    /**
     * 选取待上传的一张图片：本地路径，上传后的地址与 id，上传状态（3 成功，4 失败）
     */
    class PriSignOnlineUploadImagesCustomBean : Serializable {
        var imagePath: String = ""
        var imageUrl: String = ""
        var imageId: String = ""
        var uploadStatus: Int = 0
        var isUploading: Boolean = false
    }
}
