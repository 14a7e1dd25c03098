package com.dalvalio.ui

import android.app.Application
import android.content.Context

/**
 * UI库的上下文持有者：应用的Application继承此类，
 * 保存唯一的Application实例与夜间模式标记
 */
open class UIMainApplication : Application() {

    /** 是否为夜间模式（与 [UIMainApplication.isNight] 为同一状态） */
    var isNight: Boolean
        get() = night
        set(value) {
            night = value
        }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: UIMainApplication? = null
        private var night = false

        fun isNight(): Boolean = night

        fun fetchContext(): Context = instance!!
    }
}
