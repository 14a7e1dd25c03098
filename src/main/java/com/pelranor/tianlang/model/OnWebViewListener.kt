package com.pelranor.tianlang.model

import android.net.Uri
import android.webkit.ValueCallback

/**
 * WebViewModel 向承载页面回调网页加载状态
 */
interface OnWebViewListener {
    fun onFileChooser(filePathCallback: ValueCallback<Array<Uri>>?)
    fun onLoadRequest()
    fun onLoadUrlChanged(targetUrl: String)
    fun onProgressChanged(progress: Int)
    fun onTitleChanged(newTitle: String)
}
