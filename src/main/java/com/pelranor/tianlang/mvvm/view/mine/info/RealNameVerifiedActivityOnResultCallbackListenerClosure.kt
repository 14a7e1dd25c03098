/*
 * Takes the media the picture picker returns and fills in any missing width or height by reading
 * the file. It logs each item's fields, then hands the first item's available path to the
 * activity. The activity's isShowFace flag decides whether that path goes to selectFace or
 * selectBack, so the flag must be set before the picker opens. Cancelling only writes a log line.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.utils.LogUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils

class RealNameVerifiedActivityOnResultCallbackListenerClosure(private val activity: RealNameVerifiedActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        for (media in result) {
            // Read the dimensions from the file when the picker did not supply them
            if (media.width == 0 || media.height == 0) {
                // Only image and video types are measured; any other type keeps its zero width or
                // height.
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(activity, media.path)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoExtraInfo = MediaUtils.getVideoSize(activity, media.path)
                    media.width = videoExtraInfo.width
                    media.height = videoExtraInfo.height
                }
            }
            // Logs the file name, every path and flag, the sizes and the duration of each item;
            // none of this changes what the activity receives.
            LogUtils.log("PictureSelectorTag","文件名: " + media.fileName)
            LogUtils.log("PictureSelectorTag","是否压缩:" + media.isCompressed)
            LogUtils.log("PictureSelectorTag","压缩:" + media.compressPath)
            LogUtils.log("PictureSelectorTag","初始路径:" + media.path)
            LogUtils.log("PictureSelectorTag","绝对路径:" + media.realPath)
            LogUtils.log("PictureSelectorTag","是否裁剪:" + media.isCut)
            LogUtils.log("PictureSelectorTag","裁剪路径:" + media.cutPath)
            LogUtils.log("PictureSelectorTag","是否开启原图:" + media.isOriginal)
            LogUtils.log("PictureSelectorTag","原图路径:" + media.originalPath)
            LogUtils.log("PictureSelectorTag","沙盒路径:" + media.sandboxPath)
            LogUtils.log("PictureSelectorTag","水印路径:" + media.watermarkPath)
            LogUtils.log("PictureSelectorTag","视频缩略图:" + media.videoThumbnailPath)
            LogUtils.log("PictureSelectorTag","原始宽高: " + media.width + "x" + media.height)
            LogUtils.log("PictureSelectorTag","裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
            // The size is a byte count, turned into a readable unit string for the log.
            LogUtils.log("PictureSelectorTag","文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            LogUtils.log("PictureSelectorTag","文件时长: " + media.duration)
        }
        // Only the first item reaches the activity, and an empty result passes null, so selectFace
        // and selectBack must cope with a missing path.
        if (activity.isShowFace) {
            activity.selectFace(result.firstOrNull()?.availablePath)
        } else {
            activity.selectBack(result.firstOrNull()?.availablePath)
        }
    }

    override fun onCancel() {
        LogUtils.log("图片", "取消选择")
    }
}
