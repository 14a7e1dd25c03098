/*
 * Runs a callback on the pool from ThreadPoolManager, or on the current activity's UI thread,
 * skipping it when no activity exists.
 */
package com.pelranor.tianlang.activity

import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.ThreadPoolManager

fun onAsync(callback: () -> Unit) {
    ThreadPoolManager.getInstance()
        .execute {
            callback()
        }
}

fun onMain(callback: () -> Unit) {
    AppManager.getInstance().getCurrentTLActivity()
        ?.runOnUiThread {
            callback()
        }
}
