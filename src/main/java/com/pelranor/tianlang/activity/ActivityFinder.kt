package com.pelranor.tianlang.activity

import android.app.Activity
import com.pelranor.tianlang.manager.AppManager

/**
 * 在Activity栈中查找指定类的页面
 */
object ActivityFinder {

    /**
     * @return 栈中该类的页面，没有则为null
     */
    fun <T : Activity> find(cls: Class<T>): T? {
        val activity = AppManager.instance.getActivity(cls)
        return if (cls.isInstance(activity)) cls.cast(activity) else null
    }

    fun <T : Activity> findActivity(cls: Class<T>): T? = find(cls)
}
