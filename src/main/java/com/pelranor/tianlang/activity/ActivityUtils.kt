package com.pelranor.tianlang.activity

import android.app.Activity
import com.dalvalio.ui.utils.TLAppManager

/**
 * 在已打开的页面中查找某个页面
 */
object ActivityUtils {

    /** 已打开的 cls 页面，没有时为 null */
    fun <T : Activity> findActivity(cls: Class<T>): T? =
        TLAppManager.instance.getActivity(cls)?.let { cls.cast(it) }
}
