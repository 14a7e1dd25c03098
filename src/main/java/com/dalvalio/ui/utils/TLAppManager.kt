/*
 * Keeps one process-wide stack of Activity references so that screens can be looked up, finished
 * or unwound from anywhere. addActivity creates the shared stack the first time it is called. Most
 * other methods dereference the stack with !! and so need addActivity to have run first. Lookups
 * by class check whether Class.simpleName is a substring of the activity's local class name. The
 * most recently added entry is the top of the stack.
 */
package com.dalvalio.ui.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.util.Stack

class TLAppManager private constructor() {

    /**
     * The single instance is built on the first read of instance, because Kotlin objects are
     * initialized when they are first accessed.
     */
    private object AppManagerHolder {
        val appManager: TLAppManager = TLAppManager()
    }

    /**
     * 关闭所有Activity并退出应用
     */
    fun AppExit(context: Context) {
        try {
            // Activities are finished before the process is torn down, and any exception from
            // these steps is swallowed.
            this.finishAllActivity()
            val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)
            System.exit(0)
            Process.killProcess(Process.myPid())
        } catch (ignored: Exception) {
        }

    }

    /**
     * 添加Activity到堆栈
     */
    @Synchronized
    fun addActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * 获取当前Activity（栈中最后一个压入的）
     */
    fun currentActivity(): Activity? {
        var activity: Activity? = null
        if (activityStack != null && !activityStack!!.empty()) {
            activity = activityStack!!.lastElement()
        }
        return activity
    }

    /**
     * 结束当前Activity（栈中最后一个压入的）
     */
    fun finishActivity() {
        // Needs a non-empty stack, because pop throws EmptyStackException when the stack is empty.
        val activity = activityStack!!.pop()!!
        activity.finish()
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        var i1 = 0
        // The size is read once, and the stack is cleared only after the loop, so the indices stay
        // valid while each entry is finished.
        val size = activityStack!!.size
        while (i1 < size) {
            if (activityStack!![i1] != null) {
                activityStack!![i1]!!.finish()
            }
            i1 += 1
        }
        activityStack!!.clear()
    }

    /** 关闭除启动页之外所有activity
     */
    fun finishPushModeActivitys() {
        var i1 = 0
        while (i1 < activityStack!!.size) {
            val activity = activityStack!![i1]
            if (activity != null) {
                // Example: the stack [StartActivity, A, B] ends as [StartActivity].
                if (!activity.getLocalClassName().contains("StartActivity")) {
                    activity.finish()
                    activityStack!!.remove(activity)
                    // the following element has moved into this index
                    continue
                }
            }
            i1 += 1
        }
    }

    /**
     * 获取指定的Activity
     */
    @Synchronized
    fun getActivity(cls: Class<*>): Activity? {
        var activity: Activity? = null
        var i = 0
        val size = activityStack!!.size
        while (i < size) {
            // The scan runs from the bottom, so when several entries match, the oldest one is
            // returned.
            if (activityStack!![i] != null && activityStack!![i]!!.getLocalClassName().contains(cls.simpleName)) {
                activity = activityStack!![i]
                break
            }
            i++
        }
        return activity
    }

    /** 判断界面是否为栈顶界面*/
    fun isTopActivity(cls: Class<*>): Boolean {
        var flag = false
        if (activityStack != null && !activityStack!!.empty()) {
            val activity = activityStack!!.peek()
            if (activity != null)
                flag = activity!!.localClassName.contains(cls.simpleName)
        }
        return flag
    }

    /** 回到对应的界面,关闭中间所有的界面*/
    fun returnToActivity(cls: Class<*>) {
        // Example: with [A, B, C] and cls A, this finishes C, then B, and stops with A on top. If
        // no entry matches, the stack is drained to empty.
        while (activityStack != null && activityStack!!.size != 0) {
            val activity = activityStack!!.peek()
            if (activity != null && activity!!.localClassName.contains(cls.simpleName)) {
                break
            }
            finishActivity(activity)
        }
    }

    /** 获取第二个activity*/
    fun topSecondActivity(): Activity? {
        var activity: Activity? = null
        if (activityStack != null && !activityStack!!.empty()) {
            if (activityStack!!.size >= 2) {
                // Example: with [A, B, C], size - 2 picks B. A stack with fewer than two entries
                // gives null.
                activity = activityStack!!.elementAt(activityStack!!.size - 2)
            }
        }
        return activity
    }

    /**
     * 结束指定Activity
     */
    @Synchronized
    fun finishActivity(activity: Activity?) {

        // The index check skips activities that are not on the stack.
        val index = activityStack!!.indexOf(activity)
        if (activity != null && index != -1) {
            activity.finish()
            activityStack!!.remove(activity)
        }
    }

    /**
     * 结束指定Activity
     */
    @Synchronized
    fun finishActivity(cls: Class<*>) {

        val activity = getActivity(cls)
        if (activity != null) {
            activity.finish()
            activityStack!!.remove(activity)
        }
    }

    companion object {

        /**
         * Kept in the companion object, so it is shared across the whole process. It stays null
         * until the first addActivity call.
         */
        private var activityStack: Stack<Activity?>? = null

        @JvmStatic
        val instance: TLAppManager
            get() = AppManagerHolder.appManager
    }

}
