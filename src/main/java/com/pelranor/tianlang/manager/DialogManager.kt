/*
 * Keeps one shared DialogManager that builds, shows and tracks the app's popup dialogs. Most show
 * methods end up in one of two builders: showDialog for InputDialog and showDialogCommon for
 * CommonDialog. Each builder hides an empty title or content, swaps in button labels that are
 * non-empty, and passes the dialog to the private show or showCommon. Those two display it only
 * when the activity is alive, then record it per activity so that destroy and pause can reach it
 * later. A companion flag written by every getInstance call sets cancelability for InputDialog and
 * DownDialog, so the getInstance variant called just before matters.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.AliPayDialog
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.dialog.DownDialog
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.dialog.PrivateHomePopAdDialog
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.alipay.OnOperatorCallBack
import com.pelranor.tianlang.views.jdialog.JDialogBuilder
import com.dalvalio.ui.tlview.JDialog
import java.util.HashMap
import kotlin.jvm.JvmOverloads

/**
 * 弹框的统一管理类
 */
class DialogManager private constructor() {

    /**
     * The single DialogManager is created the first time DialogManagerHolder is accessed, and the
     * JVM does this once, during class initialization.
     */
    private object DialogManagerHolder {
        val dialogManager: DialogManager = DialogManager()
    }

    /**
     * Holds at most one InputDialog per activity. An entry, and the Activity key it holds, stays
     * until destroy(activity) removes it.
     */
    private val dialogs = HashMap<Activity, InputDialog>()
    /**
     * Holds at most one CommonDialog per activity. pause never touches this map.
     */
    private val dialogsCommon = HashMap<Activity, CommonDialog>()

    /**
     * If the activity already has an InputDialog, destroy runs first. That also destroys and drops
     * the activity's CommonDialog before the new InputDialog is stored.
     */
    fun update(activity: Activity, dialog: InputDialog) {
        if (dialogs[activity] != null) {
            destroy(activity)
        }
        dialogs[activity] = dialog
    }

    /**
     * Overwrites any earlier CommonDialog without destroying it. The replaced dialog drops out of
     * tracking, so destroy later reaches only the newest one.
     */
    fun updateCommon(activity: Activity, dialog: CommonDialog) {
        dialogsCommon[activity] = dialog
    }

    /**
     * An existing CommonDialog triggers destroy, which clears this activity's entries in both maps
     * before the new dialog is stored.
     */
    fun updateCommonOld(activity: Activity, dialog: CommonDialog) {
        if (dialogsCommon[activity] != null) {
            destroy(activity)
        }
        dialogsCommon[activity] = dialog
    }

    /**
     * Calls destroy() on each tracked dialog for the activity and removes it. The isEmpty checks
     * only skip work: a missing key yields null, and remove then does nothing.
     */
    fun destroy(activity: Activity) {
        if (!dialogs.isEmpty()) {
            dialogs[activity]?.destroy()
            dialogs.remove(activity)
        }

        if (!dialogsCommon.isEmpty()) {
            dialogsCommon[activity]?.destroy()
            dialogsCommon.remove(activity)
        }
    }

    /**
     * Only dismisses the InputDialog and keeps it tracked, so destroy can still reach it.
     * CommonDialogs are left as they are.
     */
    fun pause(activity: Activity) {
        if (!dialogs.isEmpty()) {
            dialogs[activity]?.dismiss()
        }
    }

    /**
     * Uses the companion cancelable flag, which is whatever the last getInstance, create or
     * newInstance call set. A null or finishing activity means the dialog is neither shown nor
     * tracked.
     */
    private fun show(activity: Activity?, dialog: InputDialog) {
        if (activity != null && !activity.isFinishing) {
            dialog.setCancelable(cancelable)
            dialog.show()
            update(activity, dialog)
        }
    }

    /**
     * Same guard as show, but cancelability comes from the caller's isCancellable rather than the
     * companion flag.
     */
    private fun showCommon(activity: Activity?, isCancellable: Boolean, dialog: CommonDialog) {
        if (activity != null && !activity.isFinishing) {
            dialog.setCancelable(isCancellable)
            dialog.show()
            updateCommon(activity, dialog)
        }
    }

    /**
     * Shown at once with no finishing check and no tracking, so destroy and pause never reach it.
     */
    fun showAliPayDialog(activity: TLBaseActivity, url: String?, params: HashMap<String, String>?, pwdKey: String, onOperatorCallBack: OnOperatorCallBack?): AliPayDialog {
        val dialog = AliPayDialog(activity, url, params, pwdKey, onOperatorCallBack)
        dialog.show()
        return dialog
    }

    fun showDialog(activity: Activity?, title: String, content: String, onDialogClickListener: InputDialog.OnClickListener): InputDialog {
        // Defaults to no input field.
        return showDialog(activity, title, content, false, onDialogClickListener)
    }

    fun showDialog(activity: Activity?, title: String, content: String, isShowInput: Boolean, onDialogClickListener: InputDialog.OnClickListener): InputDialog {
        // Empty labels keep the text the buttons already had, because the builder overwrites a
        // label only when it is non-empty.
        return showDialog(activity, title, content, isShowInput, onDialogClickListener, "", "")
    }

    fun showDialog(activity: Activity?, title: String, content: String?, isShowInout: Boolean,
                   onDialogClickListener: InputDialog.OnClickListener, sureStr: String, cancelStr: String): InputDialog {
        // The cast runs before the try. A null activity, or one that is not a TLBaseActivity,
        // therefore throws to the caller instead of being printed.
        val dialog = InputDialog(activity!! as TLBaseActivity, onDialogClickListener)
        try {

            // Sets the input's visibility both ways, unlike the isShowCancel builder, which only
            // ever hides it.
            if (isShowInout) {
                dialog.input.visibility = View.VISIBLE
            } else {
                dialog.input.visibility = View.GONE
            }

            // Empty or null content hides the content view, but the dialog is still shown. For
            // example, title "Note" with null content shows just the title and the buttons.
            if (StringUtils2.isEmpty(content)) {
                dialog.content.visibility = View.GONE
            }

            if (StringUtils2.isEmpty(title)) {
                dialog.title.visibility = View.GONE
            }

            // Both texts are trimmed. content?.trim() keeps null as null.
            dialog.title.text = title.trim()
            dialog.content.text = content?.trim()
            if (!StringUtils2.isEmpty(sureStr)) {
                dialog.sure.text = sureStr
            }
            if (!StringUtils2.isEmpty(cancelStr)) {
                dialog.cancle.text = cancelStr
            }
            show(activity, dialog)
        } catch (ex: Exception) {
            // Any failure while filling or showing is only printed. The dialog is returned either
            // way and may never have been shown.
            ex.printStackTrace()
        }
        return dialog
    }

    @JvmOverloads
    fun showDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean,
                   isShowInput: Boolean, onDialogClickListener: InputDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): InputDialog {
        // Same cast rule as above: a bad activity throws before the try.
        val dialog = InputDialog(activity!! as TLBaseActivity, onDialogClickListener)
        try {

            // The input is only hidden here, never forced visible, so isShowInput true leaves it
            // as the layout has it.
            if (!isShowInput) {
                dialog.input?.visibility = View.GONE
            }

            if (StringUtils2.isEmpty(content)) {
                dialog.content?.visibility = View.GONE
            }

            if (StringUtils2.isEmpty(title)) {
                dialog.title?.visibility = View.GONE
            }

            dialog.title?.text = title
            dialog.content?.text = content

            if (!StringUtils2.isEmpty(sureStr)) {
                dialog.sure?.text = sureStr
            }
            if (!StringUtils2.isEmpty(cancelStr)) {
                dialog.cancle?.text = cancelStr
            }

            // Unlike the overload above, the cancel button's visibility is controlled explicitly
            // here.
            if (isShowCancel) {
                dialog.cancle?.visibility = View.VISIBLE
            } else {
                dialog.cancle?.visibility = View.GONE
            }

            // The dialog is shown only when content has text. With content "" it is built and
            // returned, but not shown or tracked.
            if (StringUtils2.isNotEmpty(content)) {
                show(activity, dialog)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return dialog
    }


    @JvmOverloads
    fun showDialogCommon(activity: Activity?, title: String, content: String?,
                         isShowCancel: Boolean, isCancellable: Boolean, onDialogClickListener: CommonDialog.OnClickListener?,
                         sureStr: String = "", cancelStr: String = "", isForServerMaintenance: Boolean = false): CommonDialog {
        // While the application reports server maintenance, any call not flagged
        // isForServerMaintenance gets a fresh CommonDialog that is never configured or shown. Only
        // flagged dialogs pass through. The !! still throws for a null activity.
        if (!isForServerMaintenance && MainApplication.getInstance().isServerMaintenance) {
            return CommonDialog(activity!! as TLBaseActivity, onDialogClickListener)
        }
        val dialog = CommonDialog(activity!! as TLBaseActivity, onDialogClickListener)
        try {

            if (StringUtils2.isEmpty(content)) {
                dialog.content?.visibility = View.GONE
            }

            if (StringUtils2.isEmpty(title)) {
                dialog.title?.visibility = View.GONE
            }

            dialog.title?.text = title
            dialog.content?.text = content

            if (!StringUtils2.isEmpty(sureStr)) {
                dialog.sure?.text = sureStr
            }
            if (!StringUtils2.isEmpty(cancelStr)) {
                dialog.cancle?.text = cancelStr
            }

            // The divider is shown and hidden together with the cancel button.
            if (isShowCancel) {
                dialog.cancle?.visibility = View.VISIBLE
                dialog.divider?.visibility = View.VISIBLE
            } else {
                dialog.cancle?.visibility = View.GONE
                dialog.divider?.visibility = View.GONE
            }
            // showCommon tracks the dialog through updateCommon, which replaces any earlier
            // CommonDialog for this activity without destroying it.
            showCommon(activity, isCancellable, dialog)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return dialog
    }


    /**
     * Has the same parameter shape as the InputDialog builder and is told apart only by the
     * listener type. It forwards with isForServerMaintenance false, so it is suppressed during
     * maintenance.
     */
    @JvmOverloads
    fun showDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                   onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * The only alias that forwards isForServerMaintenance, so it is the way for a dialog to appear
     * during maintenance.
     */
    @JvmOverloads
    fun showCommonDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                         onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = "",
                         isForServerMaintenance: Boolean = false): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr, isForServerMaintenance)
    }

    /**
     * Alias of showDialogCommon. Like the other aliases except showCommonDialog, it is suppressed
     * during maintenance.
     */
    @JvmOverloads
    fun showCommon(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                   onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * 需要用户确认的弹框
     */
    @JvmOverloads
    fun showConfirmDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                          onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * 警告弹框
     */
    @JvmOverloads
    fun showWarningDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                          onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * 提示弹框：确定时执行onSure
     */
    @JvmOverloads
    fun showTipDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                      onSure: () -> Unit, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        // The cancel button runs nothing, because onSureListener's onCancel is empty.
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onSureListener(onSure), sureStr, cancelStr)
    }

    fun showConfirmDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                          onSure: View.OnClickListener, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        // The View listener is called with a null View, and only on confirm, because it is wrapped
        // in a no-argument lambda that ends in onSureListener.
        return showConfirmDialog(activity, title, content, isShowCancel, isCancellable, { onSure.onClick(null) }, sureStr, cancelStr)
    }

    @JvmOverloads
    fun showConfirmDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                          onSure: () -> Unit, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onSureListener(onSure), sureStr, cancelStr)
    }

    /**
     * Despite its name, this builds and shows a new CommonDialog through showDialogCommon. The
     * only tracking change is the overwrite done by showCommon.
     */
    @JvmOverloads
    fun updateCommon(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                     onSure: () -> Unit, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onSureListener(onSure), sureStr, cancelStr)
    }

    /**
     * 只在确定时执行onSure的监听
     */
    private fun onSureListener(onSure: () -> Unit) = object : CommonDialog.OnClickListener {
        // Runs the caller's block only when the confirm button is pressed.
        override fun onSure() {
            onSure.invoke()
        }

        // Does nothing, so callers of the lambda overloads never hear about cancel.
        override fun onCancel() {}
    }

    @JvmOverloads
    fun updateCommon(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
                     onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * Shows a CommonDialog, unlike the two-argument update, which only records a dialog. It
     * differs from the next overload only in the listener type.
     */
    @JvmOverloads
    fun update(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isCancellable: Boolean,
               onDialogClickListener: CommonDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): CommonDialog {
        return showDialogCommon(activity, title, content, isShowCancel, isCancellable, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * Goes to the isShowCancel InputDialog builder, so empty content means nothing is shown.
     */
    @JvmOverloads
    fun update(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isShowInput: Boolean,
               onDialogClickListener: InputDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): InputDialog {
        return showDialog(activity, title, content, isShowCancel, isShowInput, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * Same path as the update overload above, including the rule that nothing is shown for empty
     * content.
     */
    @JvmOverloads
    fun showInputDialog(activity: Activity?, title: String, content: String?, isShowCancel: Boolean, isShowInput: Boolean,
                        onDialogClickListener: InputDialog.OnClickListener?, sureStr: String = "", cancelStr: String = ""): InputDialog {
        return showDialog(activity, title, content, isShowCancel, isShowInput, onDialogClickListener, sureStr, cancelStr)
    }

    /**
     * 首页广告弹框
     */
    @JvmOverloads
    fun showDialogPrivateHomePopAd(activity: Activity?, picUrl: String,
                                   linkUrl: String?, isCancellable: Boolean, onDialogClickListener: PrivateHomePopAdDialog.OnClickListener?): PrivateHomePopAdDialog {
        // The cast throws before the try. The dialog is shown without a finishing check and is not
        // tracked.
        val dialog = PrivateHomePopAdDialog(activity!! as TLBaseActivity, onDialogClickListener)
        try {

            // The picture is loaded into dialog.pic through GlideImageLoader, with the same mipmap
            // passed for both of its extra image arguments.
            GlideImageLoader.loadUrlWithPlaceholder(activity, dialog.pic, picUrl, R.mipmap.logo_rectangle, R.mipmap.logo_rectangle)
            dialog.setCancelable(isCancellable)
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return dialog
    }

    /**
     * Only builds the DownDialog and sets cancelability from the companion flag. It never calls
     * show, so the caller has to.
     */
    fun showDownDialog(activity: Activity, isAutoDismiss: Boolean, onClickListener: DownDialog.OnClickListener): DownDialog {
        val downDialog = DownDialog(activity as TLBaseActivity, isAutoDismiss, onClickListener)
        downDialog.setCancelable(cancelable)
        return downDialog
    }

    /**
     * 弹窗 - 两个按钮
     */
    fun showIosDialogDouble(activity: TLBaseActivity, title: String, content: String, sureText: String,
                            cancelText: String, callback: (Boolean, JDialog) -> Unit): JDialog? {
        // A new JDialogBuilder is used for each call. The result may be null, and the callback
        // receives a Boolean plus the JDialog.
        return JDialogBuilder().buildDouble(activity, title, content, sureText, cancelText, callback)
    }

    fun showIosDialogDouble(activity: TLBaseActivity, title: String, content: String, callback: (Boolean,
                                                                                                 JDialog) -> Unit): JDialog? {
        // Passes empty button texts through unchanged. What they become is decided by
        // JDialogBuilder.
        return showIosDialogDouble(activity, title, content, "", "", callback)
    }

    /**
     * 弹窗 - 一个按钮
     */
    fun showIosDialogSingle(activity: TLBaseActivity, title: String, content: String, sureText: String,
                            callback: ((JDialog) -> Unit)?): JDialog? {
        // Builds the one-button dialog with a fresh JDialogBuilder. The callback may be null.
        return JDialogBuilder().buildSingle(activity, title, content, sureText, callback)
    }

    fun showIosDialogSingle(activity: TLBaseActivity, title: String, content: String, callback: ((JDialog) -> Unit)?): JDialog? {
        // Same as the overload above but with an empty button text, which is passed through to
        // JDialogBuilder as is.
        return JDialogBuilder().buildSingle(activity, title, content, "", callback)
    }

    /**
     * 需要开户时的弹框
     * */
    fun showOpenFund(activity: Activity?) {
        // A null activity is ignored.
        if (null == activity) {
            return
        }
        val content = activity.resources.getString(R.string.str_public_open_tip)
        // Calling getInstance() here resets the companion cancelable flag to true as a side
        // effect. The dialog shows a cancel button but is not cancellable, and it is suppressed
        // during server maintenance.
        DialogManager.getInstance().showDialogCommon(activity, "温馨提示", content, true, false, OpenFundDialogListener(activity), "去开户", "取消")
    }

    /**
     * 身份证过期的弹框
     *
     * */
    fun showRealNameExpired(activity: Activity?) {
        if (null == activity) {
            return
        }
        val content = activity.resources.getString(R.string.str_id_card_expired_tip)
        // Same shape as showOpenFund: it resets the companion flag, is not cancellable, uses a
        // different listener and labels, and is suppressed during maintenance.
        DialogManager.getInstance().showDialogCommon(activity, "温馨提示", content, true, false, RealNameExpiredDialogListener(activity), "立即上传", "暂时忽略")
    }

    companion object {
        /**
         * Shared by all callers. It is written by every getInstance(cancelable) and read at call
         * time by show and showDownDialog.
         */
        private var cancelable: Boolean = true

        /**
         * Renaming the getter avoids a JVM signature clash, because the property's default getter
         * would also be getInstance().
         */
        @get:JvmName("instance")
        val instance: DialogManager
            get() = getInstance()

        /**
         * Resets cancelable to true on every call.
         */
        fun getInstance(): DialogManager = getInstance(true)

        /**
         * Like newInstance, this returns the one shared manager and only sets the flag.
         */
        fun create(cancelable: Boolean): DialogManager = getInstance(cancelable)

        fun newInstance(cancelable: Boolean): DialogManager = getInstance(cancelable)

        /**
         * For example, getInstance(false).showDialog(...) makes that InputDialog non-cancellable.
         * Any getInstance() call made in between, such as the one in showOpenFund, sets the flag
         * back to true.
         */
        fun getInstance(cancelable: Boolean): DialogManager {
            this.cancelable = cancelable
            return DialogManagerHolder.dialogManager
        }
    }

}
