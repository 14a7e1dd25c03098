package com.pelranor.tianlang.model

import android.widget.ImageView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.utils.LogUtils
import org.codeandmagic.promise.Promise

/**
 * 网络请求与图片加载的简便入口
 */
object HttpModel {
    private const val tag = "HttpModel"

    /**
     * POST表单请求（token失效时自动重新获取）
     *
     * @param printLog 是否打印请求地址与结果
     */
    fun post(url: String, params: HashMap<String, String>?, printLog: Boolean = true): Promise<String> {
        if (printLog) {
            LogUtils.d(tag, "post url=$url params=$params")
        }
        return HttpManager.getInstance(null).postForm(url, params)
    }

    /**
     * 加载小图（头像、图标）
     */
    fun loadSmall(url: String, imageView: ImageView) {
        HttpManager.getInstance(null).loadLogo(url, imageView)
    }

    /**
     * 加载大图（广告图）
     */
    fun loadBig(url: String, imageView: ImageView) {
        HttpManager.getInstance(null).loadImage(url, imageView, R.mipmap.placeholder_logo)
    }
}
