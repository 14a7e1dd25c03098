/*
 * Base for presenters that own one model and drive an activity's loading dialog around requests.
 * show opens the dialog before a request, and handle or handle2 then mark it succeeded or failed.
 * The activity is found either by its class or by the reference passed in.
 */
package com.pelranor.tianlang.mvvm.vm

import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.mvvm.model.BaseModel

abstract class BasePresenter<T : BaseModel> {
    protected val tag: String = javaClass.simpleName
    /**
     * Calls fetchModel while the base constructor runs, before subclass properties are set, so
     * fetchModel must not read them.
     */
    protected val tlModel = fetchModel()

    protected abstract fun fetchModel(): T

    /**
     * 获取页面数据
     */
    open fun http(isSuc: Boolean) {}

    fun destroy() {
        tlModel.destroy()
    }

    /**
     * Does nothing when show is false or when no activity of that class is found.
     */
    protected fun <A : TLBaseActivity> show(show: Boolean, activityClass: Class<A>) {
        if (show) {
            ActivityFinder.findActivity(activityClass)?.loadingDialog?.show()
        }
    }

    protected fun show(show: Boolean, activity: TLBaseActivity?) {
        if (show && activity != null) {
            activity.loadingDialog?.show()
        }
    }

    /**
     * A null result counts as failure. The outcome goes both to the activity found by class and to
     * the current activity from AppManager.
     */
    fun <A : TLBaseActivity> handle(any: Any?, activityClass: Class<A>) {
        if (null == any) {
            ActivityFinder.findActivity(activityClass)?.loadingDialog?.loadingFail()
            AppManager.getInstance().currentTLActivity?.loadingDialog?.loadingFail()
        } else {
            ActivityFinder.findActivity(activityClass)?.loadingDialog?.loadingSucc()
            AppManager.getInstance().currentTLActivity?.loadingDialog?.loadingSucc()
        }
    }

    /**
     * 根据判断结果显示deaLog
     */
    fun <A : TLBaseActivity> handle2(isSuc: Boolean, activityClass: Class<A>) {
        if (isSuc) {
            ActivityFinder.findActivity(activityClass)?.loadingDialog?.loadingSucc()
        } else {
            ActivityFinder.findActivity(activityClass)?.loadingDialog?.loadingFail()
        }
    }

    /**
     * Same success and failure rule, but only the given activity is told, and a null activity is
     * skipped.
     */
    protected fun handle(any: Any?, activity: TLBaseActivity?) {
        if (null == any) {
            activity?.loadingDialog?.loadingFail()
        } else {
            activity?.loadingDialog?.loadingSucc()
        }
    }
}
