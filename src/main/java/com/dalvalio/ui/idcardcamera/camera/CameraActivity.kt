package com.dalvalio.ui.idcardcamera.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.dalvalio.ui.utils.ProviderUtil
import java.io.File

/**
 * 调起系统相机拍照，照片存到 cacheDir/idcard/，成功时以 [IDCardCamera.RESULT_CODE] 返回照片路径
 */
class CameraActivity : Activity() {

    private lateinit var photo: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dir = File(cacheDir, "idcard")
        dir.mkdirs()
        val savedPath = savedInstanceState?.getString(KEY_PHOTO)
        if (savedPath != null) {
            photo = File(savedPath)
            return
        }
        photo = File(dir, "idcard_" + System.currentTimeMillis() + ".jpg")
        val uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(), photo)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_TAKE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PHOTO, photo.absolutePath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE && resultCode == RESULT_OK && photo.length() > 0) {
            setResult(IDCardCamera.RESULT_CODE, Intent().putExtra(IDCardCamera.IMAGE_PATH, photo.absolutePath))
        }
        finish()
    }

    private companion object {
        const val REQUEST_TAKE = 1
        const val KEY_PHOTO = "photo_path"
    }
}
