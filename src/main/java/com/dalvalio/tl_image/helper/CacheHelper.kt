package com.dalvalio.tl_image.helper

import android.content.Context
import java.security.MessageDigest

/**
 * 图片缓存文件命名：以图片地址的MD5为文件名
 */
open class CacheHelper {

    /** 图片地址对应的缓存文件名，地址为空时返回"" */
    fun getFileName(url: String): String {
        if (url.isBlank() || url == "null") return ""
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        return digest.joinToString("") { String.format("%02x", it) }
    }

    companion object {
        private val instance = CacheHelper()

        @JvmStatic
        fun getInstance(context: Context?): CacheHelper = instance
    }
}
