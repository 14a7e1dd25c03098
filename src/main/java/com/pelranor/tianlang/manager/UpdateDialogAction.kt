/*
 * Callable that shows the download dialog, using the server description if present or a default
 * message with the version.
 */
package com.pelranor.tianlang.manager

import android.text.TextUtils

internal class UpdateDialogAction(private val description: String?, private val manager: UpdateApkManager, private val title: String, private val version: String) : () -> Unit {
    override fun invoke() {
        if (TextUtils.isEmpty(description)) {
            manager.showDownDialog(title, "发现新版本(" + version + ")，请确认下载")
        } else {
            // Turns literal backslash-n pairs in the description into real line breaks.
            manager.showDownDialog(title, description!!.replace("\\n", "\n"))
        }
    }
}
