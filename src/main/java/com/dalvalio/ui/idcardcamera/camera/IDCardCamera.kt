package com.dalvalio.ui.idcardcamera.camera

import android.app.Activity
import android.content.Intent

/**
 * 身份证拍照：openCamera(type) 以 type 为请求码打开 [CameraActivity]，
 * 拍照成功时以结果码 [RESULT_CODE] 返回，图片路径由 [getImagePath] 取出
 */
class IDCardCamera private constructor(private val activity: Activity) {

    fun openCamera(type: Int) {
        activity.startActivityForResult(Intent(activity, CameraActivity::class.java), type)
    }

    companion object {
        const val RESULT_CODE = 0x11
        const val IMAGE_PATH = "image_path"

        @JvmStatic
        fun create(activity: Activity): IDCardCamera = IDCardCamera(activity)

        @JvmStatic
        fun getImagePath(data: Intent?): String = data?.getStringExtra(IMAGE_PATH) ?: ""
    }
}
