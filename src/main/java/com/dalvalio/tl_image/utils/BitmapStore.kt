package com.dalvalio.tl_image.utils

import android.content.Context
import android.graphics.Bitmap
import com.dalvalio.tl_image.helper.CacheHelper
import java.io.File
import java.io.FileOutputStream

/**
 * 图片的本地缓存文件：缓存目录为 cacheDir/tl_image，文件名见 [CacheHelper.getFileName]；
 * 比对更新时新图先写入同名的 .new 文件
 */
class BitmapStore(private val context: Context) {

    fun getCacheDirPath(): String {
        val dir = File(context.cacheDir, "tl_image")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** 缓存文件大小（不存在为0） */
    fun getFileSize(fileName: String): Long {
        if (fileName.isEmpty()) return 0
        return File(getCacheDirPath(), fileName).length()
    }

    /** 新下载图片的比对文件路径 */
    fun getFilePath(url: String): String {
        return getCacheDirPath() + File.separator + fileName(url) + ".new"
    }

    /** 把新图写入比对文件，写成功即需与旧缓存比较 */
    fun isNeedUpdate(bitmap: Bitmap, url: String): Boolean {
        if (fileName(url).isEmpty()) return false
        return write(File(getFilePath(url)), bitmap)
    }

    fun getNewFileSize(url: String): Long = File(getFilePath(url)).length()

    fun deleteFile(file: File) {
        if (file.exists()) file.delete()
    }

    /** 保存为url的缓存文件：先写临时文件再替换 */
    fun save(timestamp: String, bitmap: Bitmap, url: String) {
        val name = fileName(url)
        if (name.isEmpty()) return
        val temp = File(getCacheDirPath(), "$name.$timestamp")
        if (write(temp, bitmap)) {
            val target = File(getCacheDirPath(), name)
            deleteFile(target)
            temp.renameTo(target)
        }
    }

    private fun fileName(url: String) = CacheHelper.getInstance(context).getFileName(url)

    private fun write(file: File, bitmap: Bitmap): Boolean {
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            Logger.d("BitmapStore", "write fail: " + e.message)
            false
        }
    }
}
