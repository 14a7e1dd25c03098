package com.pelranor.tianlang.model

import android.content.Context
import android.content.SharedPreferences
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dao.UserInfo

/**
 * 用户信息：保存在本地的用户资料与解锁（指纹、手势）设置
 */
object UserInfoModel {
    private const val GESTURE_PREFS = "gesture"
    private const val KEY_STATUS = "gesture_status"
    private const val KEY_PWD = "gesture_pwd"

    fun fetchUserInfo(): UserInfo = MainApplication.getInstance().userInfo

    /**
     * 是否开启了指纹解锁
     */
    fun isOpenFinger(): Boolean = "1" == fetchUserInfo().getString(UserInfo.Type.isOpenFinger)

    private fun gesturePrefs(): SharedPreferences =
        MainApplication.getInstance().getSharedPreferences(GESTURE_PREFS, Context.MODE_PRIVATE)

    /**
     * 是否开启了手势密码
     */
    val gestureStatus: Boolean
        get() = gesturePrefs().getBoolean(KEY_STATUS, false)

    /**
     * 已设置的手势密码长度，0表示还没有设置
     */
    fun getGestrueLength(): Int = gesturePrefs().getString(KEY_PWD, "")?.length ?: 0

    fun openGesture() {
        gesturePrefs().edit().putBoolean(KEY_STATUS, true).apply()
    }

    fun closeGesture() {
        gesturePrefs().edit().putBoolean(KEY_STATUS, false).apply()
    }
}
