/*
 * Requests the service configuration from the API client and records on MainApplication whether
 * the server is under maintenance. Each call disposes the previous subscription before subscribing
 * again. The subscriber stores its new Disposable as soon as it subscribes. A status of "-1" sets
 * the maintenance flag and, when a TLBaseActivity is on top, shows a dialog whose confirm button
 * closes the app. Any other status clears the flag. Errors change nothing. Callers share one
 * instance created lazily through a holder object.
 */
package com.pelranor.tianlang.manager

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel
import com.pelranor.tianlang.api.AppApiClient
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class CheckServiceConfigManager private constructor() {
    /**
     * Set in _onSubscribe, so the next requestServiceConfig call can cancel a request that is
     * still running.
     */
    private var disposable: Disposable? = null
    fun requestServiceConfig() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        AppApiClient.getService(13)
                .getServiceConfig()
                .map { it -> it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<AppRelatedModel.ServiceConfigReturn>(false, MainApplication.instance.applicationContext, false) {
                    override fun _onNext(serviceConfigReturn: AppRelatedModel.ServiceConfigReturn) {
                        LogUtils.log(serviceConfigReturn)
                        // The comparison is on the string "-1", not a number.
                        if (serviceConfigReturn.status=="-1"){
                            MainApplication.instance.isServerMaintenance=true
                            // Fallback text when the response carries no description.
                            val message = serviceConfigReturn.desc ?: "示例基金维护升级中，预计恢复时间：--"
                            // The flag is already set, so if no TLBaseActivity is on top only the
                            // dialog is skipped.
                            val activity = AppManager.instance.currentActivity()
                            if (activity != null) {
                                DialogManager.getInstance(false).showDialogCommon(activity, "温馨提示", message, false, false, object : CommonDialog.OnClickListener {
                                    override fun onSure() {
                                        MainApplication.instance.closeApp()
                                    }

                                    override fun onCancel() {
                                    }
                                }, "退出APP", isForServerMaintenance = true)
                            }
                        }else{
                            MainApplication.instance.isServerMaintenance=false
                        }
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        disposable = d
                    }

                    // Failures are ignored, and isServerMaintenance keeps whatever value the last
                    // successful response gave it.
                    override fun _onError(message: String, messageCode: String) {

                    }

                    override fun _onCompleted() {

                    }
                })
    }

    private object CheckServiceConfigManagerHolder {
        val checkServiceConfigManager = CheckServiceConfigManager()
    }

    companion object {
        @JvmStatic
        val instance: CheckServiceConfigManager
            get() = CheckServiceConfigManagerHolder.checkServiceConfigManager
    }

}
