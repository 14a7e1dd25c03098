/*
 * Runs the in-app upgrade flow. updateApk uses the given AppVersion, any stored "postpone" choice
 * and the current activity to decide whether to prompt, then opens an input-style or a
 * common-style dialog. Confirming the dialog shows a DownDialog and starts a download through
 * HttpManager; downloadListener reports progress, and requestApkFail reopens the prompt when the
 * download fails. One shared instance holds the activity (weakly), the version, the dialog and the
 * home-origin flag, so getInstance(activity) must be called before updateApk. When the flow starts
 * from home, every outcome is posted on RxBus2 under "update_version_interrupt_or_completed" with
 * a reason.
 */
package com.pelranor.tianlang.manager

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.SpUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.AboutActivity
import com.pelranor.tianlang.activity.InstallActivity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.dialog.DownDialog
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.listener.RangeChangeListener
import com.pelranor.tianlang.mvvm.model.home.AppVersion
import com.pelranor.tianlang.utils.ApkUtils
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.AppUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.NumberFormats
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import org.codeandmagic.promise.Callback
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.WeakReference

/**
 * The constructor is private, so the only instance is the one held in the companion.
 */
class UpdateApkManager private constructor() {
    /**
     * Held weakly so the singleton does not keep a finished activity alive; if it has been
     * collected, each UI step that uses get() does nothing.
     */
    private var weakActivity: WeakReference<TLBaseActivity>? = null
    private var downDialog: DownDialog? = null
    private var appVersion: AppVersion? = null
    /**
     * Set by updateApk; each RxBus2 outcome post checks it.
     */
    private var isFromHomeActivity = false

    //监听进度
    private val downloadListener = object : RangeChangeListener{
        // Byte counts are turned into megabytes by dividing by 1024 twice, e.g. 5242880 downloaded
        // gives "5.00"; the progress bar itself works in raw bytes cast to Int.
        override fun onRangeChanged(total: Float, downloaded: Float) {
            weakActivity?.get()?.onMain {
                downDialog?.tvProgress?.text = "已下载(${NumberFormats.formatTwoDecimals("" + downloaded / 1024 / 1024)}M/${NumberFormats.formatTwoDecimals("" + total / 1024 / 1024)}M)"
                downDialog?.progressBar?.max = total.toInt()
                downDialog?.progressBar?.progress = downloaded.toInt()
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onRangeChangedWithTag(total: Float, downloaded: Float, path: String) {
            weakActivity?.get()?.onMain {
                downDialog?.tvSure?.isEnabled = true
                downDialog?.tvCancel?.isEnabled = true
                downDialog?.setCancelable(true)
                //是否强制更新
                if (isForceUpdate()) {
                    downDialog?.tvCancel?.background = weakActivity?.get()?.getDrawable(R.drawable.dialog_input_gray)
                    downDialog?.tvCancel?.isEnabled = false
                }
            }
        }
    }

    private val dialogListener = object : DownDialog.OnClickListener{
        // Cancelling the progress dialog only reports the outcome when the flow started from home.
        override fun onCancel() {
            if (isFromHomeActivity) {
                RxBus2.getInstance().post("update_version_interrupt_or_completed", "取消安装")
            }
        }

        // Builds the install path from the external download folder and apkName, which setApkName
        // set before the download began. For non-forced updates started from home, it reports "安装"
        // as the completed outcome after 500 ms.
        override fun onSure() {
            val intent = Intent(weakActivity?.get(), InstallActivity::class.java)
            intent.putExtra("path", AppConstants.getExternalDownloadPath() + File.separator + MainApplication.getInstance().apkName)
            intent.putExtra("is_force_update", isForceUpdate())
            weakActivity?.get()?.startActivity(intent)
            if (!isForceUpdate() && isFromHomeActivity) {
                Handler().postDelayed({
                    recordInstallCompleted()
                }, 500)
            }
        }

        private fun recordInstallCompleted() {
            RxBus2.getInstance().post("update_version_interrupt_or_completed", "安装")
        }
    }

    /**
     * Logs the error and shows a permission hint for FileNotFoundException. It then closes the
     * progress dialog and reopens the common prompt so the user can retry the download.
     */
    private val requestApkFail = Callback<Throwable> { t ->
        if (t != null) {
            LogUtils.d(weakActivity?.get()?.javaClass?.simpleName, "安装包下载失败：" + t.message)
        }
        if (t is FileNotFoundException) {
            JTopBarUtils.showLong(weakActivity?.get()?.findViewById(com.dalvalio.ui.R.id.container), "安装包下载失败：您未授权文件读写权限")
        }
        downDialog?.dismiss()
        showDownDialog("下载失败", "最新版本安装包下载失败，请确认重新下载")
    }

    companion object {
        private val instance: UpdateApkManager = UpdateApkManager()

        /**
         * A null activity keeps the previous reference, so the instance stays bound to the last
         * non-null activity passed in.
         */
        fun getInstance(activity: TLBaseActivity?): UpdateApkManager {
            activity?.let { instance.weakActivity = WeakReference(it) }
            return instance
        }
    }

    /**
     * 初始化下载框
     */
    private fun initDownDialog(action: Activity, isAutoDismiss: Boolean, version: String?) {
        // isAutoDismiss is passed to DialogManager. The common-style path passes is_cancel here
        // and the input-style path passes false.
        downDialog = DialogManager.getInstance(false).showDownDialog(action, isAutoDismiss, dialogListener)
        downDialog?.tvTitle?.text = "${action.getString(R.string.app_name)} V${version}"
        downDialog?.show()
    }

    //是否强制更新
    private fun isForceUpdate(): Boolean {
        // A missing version or limit is passed as an empty string; AppUtils makes the actual
        // decision.
        return AppUtils.isForceUpdate(appVersion?.limit ?: "")
    }

    /**
     * 检测是否有更新
     */
    fun updateApk(appVersion: AppVersion, respectPostpone: Boolean, fromHome: Boolean) {
        // Stored before any checks, because the dialogs and their listeners read appVersion and
        // isFromHomeActivity later, at click time.
        this.appVersion = appVersion
        this.isFromHomeActivity = fromHome
        val version = appVersion.version
        var isShowByService = appVersion.is_show
        val msg = appVersion.msg
        val is_formal = appVersion.is_formal

        //关于页面一律提示
        if (weakActivity?.get()?.javaClass?.simpleName == AboutActivity::class.java.simpleName) {
            // On the About screen, a prompt is shown even when the server's is_show is false.
            isShowByService = true
        }
        //之前对该版本选择过暂不更新
        if (respectPostpone && (SpUtils.getInstance().getBoolean("selected_un_force_update", false)) &&
                (version == SpUtils.getInstance().getString("un_force_update_version", "")) &&
                (!isForceUpdate())) {
            if (fromHome) {
                RxBus2.getInstance().post("update_version_interrupt_or_completed", "之前选中过暂不升级")
            }
        } else if (AppUtils.hasNewVersion(version) && is_formal == MainApplication.getInstance().isFromalHost()) {
            // A forced update prompts even when the server says not to show it.
            if (!isShowByService && !isForceUpdate()) {
                if (fromHome) {
                    RxBus2.getInstance().post("update_version_interrupt_or_completed", "不需要提示更新")
                }
                LogUtils.d(UpdateApkManager::class.java.name, "have new version,but needn't to update")
            } else {
                LogUtils.d(UpdateApkManager::class.java.name, "have new version,need to update")
                // Any old download is removed before prompting, so a new download cannot be
                // confused with it.
                ApkUtils.deleteDownloadedApk()
                val title = "发现新版本$version"
                weakActivity?.get()?.onMain {
                    // A non-empty server message picks the input-style dialog with that message as
                    // its body; otherwise the common dialog shows the version as its body.
                    if (!TextUtils.isEmpty(msg)) {
                        showInputUpdateDialog(title, msg ?: "")
                    } else {
                        showDownDialog(title, version ?: "")
                    }
                }
            }
        } else {
            if (weakActivity?.get() is AboutActivity) {
                weakActivity?.get()?.onMain {
                    JTopBarUtils.showLong(weakActivity?.get()?.findViewById(R.id.container), "已经是最新版本了")
                }
            }
            if (fromHome) {
                RxBus2.getInstance().post("update_version_interrupt_or_completed", "已经是最新版本了")
            }
            LogUtils.d(UpdateApkManager::class.java.name, "have no new version , don't need to update")
        }
    }

    /**
     * 显示输入框样式更新提示框
     */
    private fun showInputUpdateDialog(title: String, content: String) {
        // Returns with no dialog and no RxBus2 post.
        if (this.appVersion == null)
            return

        val is_cancel = !isForceUpdate()//不强制更新可以取消更新
        val activity = weakActivity?.get() ?: return

        val inputDialog = DialogManager.getInstance(is_cancel).showDialog(activity, title, content, false, object : InputDialog.OnClickListener{
            override fun onSure(inputContent: String) {
                // Reads appVersion when clicked, so it uses whatever updateApk stored most
                // recently.
                val version = appVersion!!
                initDownDialog(activity, false, version.version)
                // Sets apkName before the download, so DownDialog's onSure later builds the same
                // file path.
                MainApplication.getInstance().setApkName()
                HttpManager.getInstance(activity).downloadFileWithListener(version.url, MainApplication.getInstance().apkName, downloadListener).onFailure(requestApkFail)
            }

            override fun onCancel() {
                // Records the postponed version; updateApk checks this pair when respectPostpone
                // is true.
                SpUtils.getInstance().putString("un_force_update_version", appVersion?.version ?: "")
                SpUtils.getInstance().putBoolean("selected_un_force_update", true)
                if (isFromHomeActivity) {
                    RxBus2.getInstance().post("update_version_interrupt_or_completed", "暂不更新")
                }
            }
        }, "下  载", "取  消")

        // Forced updates hide the cancel button, leaving download as the only choice.
        if (is_cancel) {
            inputDialog.cancle.visibility = View.VISIBLE
        } else {
            inputDialog.cancle.visibility = View.GONE
        }
        inputDialog.content.gravity = Gravity.LEFT
    }

    /**
     * 显示普通样式更新提示框
     */
    internal fun showDownDialog(title: String, content: String) {
        if (this.appVersion == null)
            return

        val is_cancel = !isForceUpdate()
        val activity = weakActivity?.get() ?: return
        // The label also decides what onCancel does, so the two must stay in step.
        val cancelLabel = if (is_cancel) "暂不更新" else "退出APP"

        DialogManager.getInstance().showDialogCommon(activity, title, content, true, false,
                object : CommonDialog.OnClickListener{
                    override fun onSure() {
                        // Choosing to update clears any earlier postpone for all versions.
                        SpUtils.getInstance().remove("selected_un_force_update")
                        SpUtils.getInstance().remove("un_force_update_version")
                        val version = appVersion!!
                        initDownDialog(activity, is_cancel, version.version)
                        MainApplication.getInstance().setApkName()
                        HttpManager.getInstance(activity)
                                .downloadFileWithListener(version.url, MainApplication.getInstance().apkName, downloadListener)
                                .onFailure(requestApkFail)
                    }

                    override fun onCancel() {
                        //根据标签确定点击按钮的行为
                        if (cancelLabel == "退出APP") {
                            MainApplication.getInstance().closeApp()
                        } else if (cancelLabel == "暂不更新") {
                            SpUtils.getInstance().putString("un_force_update_version", appVersion!!.version ?: "")
                            SpUtils.getInstance().putBoolean("selected_un_force_update", true)
                            if (isFromHomeActivity) {
                                RxBus2.getInstance().post("update_version_interrupt_or_completed", "暂不更新")
                            }
                        }
                    }
                }, "立即更新", cancelLabel)
    }
}
