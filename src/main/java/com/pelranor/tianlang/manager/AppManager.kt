/*
 * Forwards every activity-stack operation to the shared TLAppManager.instance and adds nothing of
 * its own. The lookups for the current and second-from-top activity cast the result to
 * TLBaseActivity, so they return null when that activity is of another type. One AppManager is
 * created lazily through a holder object and shared by all callers.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.content.Context
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.utils.TLAppManager

class AppManager private constructor() {
    /**
     * The JVM initializes this holder only when instance is first read, so construction is lazy
     * and happens once even with concurrent callers.
     */
    private object AppManagerHolder {
        val appManager = AppManager()
    }

    /**
     * 关闭app
     *
     * @param context
     */
    fun AppExit(context: Context) {
        TLAppManager.instance.AppExit(context)
    }

    /**
     * Alias of AppExit.
     */
    fun exitApp(context: Context) = AppExit(context)

    /**
     * 添加Activity到堆栈
     */
    @Synchronized
    fun addActivity(activity: Activity?) {
        TLAppManager.instance.addActivity(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): TLBaseActivity? = TLAppManager.instance.currentActivity() as? TLBaseActivity

    /**
     * 获取当前TLBaseActivity（堆栈中最后一个压入的）
     */
    val currentTLActivity: TLBaseActivity?
        get() = currentActivity()

    /**
     * Without JvmName, this function and the currentTLActivity getter would both compile to
     * getCurrentTLActivity() and clash.
     */
    @JvmName("currentTLActivityOrNull")
    fun getCurrentTLActivity(): TLBaseActivity? = currentTLActivity

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() = TLAppManager.instance.finishActivity()

    /**
     * 结束指定的Activity
     */
    @Synchronized
    fun finishActivity(activity: Activity?) = TLAppManager.instance.finishActivity(activity)

    /**
     * 结束指定类名的Activity
     */
    @Synchronized
    fun finishActivity(cls: Class<*>) = TLAppManager.instance.finishActivity(cls)

    /**
     * Alias that goes through the synchronized finishActivity(cls).
     */
    fun finishActivityOfClass(cls: Class<*>) = finishActivity(cls)

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() = TLAppManager.instance.finishAllActivity()

    /**
     * 获取指定的Activity
     */
    @Synchronized
    fun getActivity(cls: Class<*>): Activity? {
        return TLAppManager.instance.getActivity(cls)
    }

    /**
     * 判断某个Activity界面是否在前台
     */
    fun isTopActivity(cls: Class<*>) = TLAppManager.instance.isTopActivity(cls)

    /**
     * 退出回到指定Activity,清空backstack
     *
     * @param cls Activity.java
     */
    fun returnToActivity(cls: Class<*>) = TLAppManager.instance.returnToActivity(cls)

    /**
     * 获取当前栈第二个Activity
     */
    fun topSecondActivity(): TLBaseActivity? = TLAppManager.instance.topSecondActivity() as? TLBaseActivity

    companion object {
        @JvmStatic
        val instance: AppManager
            get() = AppManagerHolder.appManager

        /**
         * JvmStatic on instance already generates getInstance(), so this function needs another
         * JVM name to avoid a clash.
         */
        @JvmName("instanceOf")
        fun getInstance(): AppManager = instance
    }
}
