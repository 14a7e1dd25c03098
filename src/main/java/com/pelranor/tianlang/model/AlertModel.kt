/*
 * Builds the app's prompts on top of DialogManager, JDialog and JTopBarUtils: permission
 * explanations, call confirmations, a service-contact sheet, confirm/cancel and single-button
 * alerts, a top banner, and alerts for HTTP errors. Some methods take the caller's activity, while
 * others look up the current one through AppManager and do nothing when it is null. Most alerts
 * are skipped without notice when their message is empty, so callers cannot assume a dialog
 * appeared. The contact sheet chains into showCall, and the HTTP overloads feed either a
 * Throwable's localized message or text extracted by JsonManager into the same single-button
 * dialog.
 */
package com.pelranor.tianlang.model

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.AppUtils2
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.pelranor.tianlang.views.pictureselector.hasPermission
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLTextView

class AlertModel {

    /**
     * When every permission is already granted, no dialog appears. Confirming requests only the
     * missing ones under request code 10, so results reach the activity's
     * onRequestPermissionsResult with that code. The other button opens the app's system settings
     * instead.
     */
    fun showAlertForPermission(activity: TLBaseActivity, content: String, permission: ArrayList<String>) {
        // Only the permissions that are not granted yet are requested
        val rsPermission = ArrayList<String>()
        for (item in permission) {
            if (!hasPermission(item)) {
                rsPermission.add(item)
            }
        }
        if (rsPermission.isNotEmpty()) {
            DialogManager.getInstance(false).showIosDialogDouble(activity, "权限申请说明", content, "确  定", "去设置中心授权")
            { isSure, _ ->
                if (isSure) {
                    ActivityCompat.requestPermissions(activity, rsPermission.toTypedArray(), 10)
                } else {
                    AppUtils2.openAppSettings()
                }
            }
        }
    }

    /**
     * Shows the number itself as the message and dials only when the user confirms. The callback's
     * second argument is ignored.
     */
    fun showCall(activity: TLBaseActivity, number: String) {
        val dialog = DialogManager.getInstance().showIosDialogDouble(activity, "温馨提示", number, "呼出", "取消")
        { isSure, _ ->
            if (isSure) {
                AppUtils2.jump2Dial(number, activity)
            }
        }
        // textAlignment exists only from API 17, so older devices keep the layout's own alignment.
        // The ?. chain skips centering when the dialog or tvTwo is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val tv = dialog?.dialogLayout?.findViewById<TLTextView>(R.id.tvTwo)
            tv?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    /**
     * Adds one row per OnlineServiceBean, in array order, plus the time text, then shows the
     * dialog and returns it so the caller can hide it later. An empty array leaves only the two
     * web links.
     */
    fun showCleverCallDialog(activity: TLBaseActivity,
                             numbers: Array<OnlineServiceBean> = AppConstants.DialogTexts.servicePhones,
                             time: String = "交易日 8:00-20:00"): JDialog {
        val dialog = JDialog(activity.findTLRootView(), R.layout.clever_service_dialog_layout)
        dialog.setClickHide(true)
        val llBg = dialog.dialogLayout.findViewById<TLLinearLayout>(R.id.llBg)
        dialog.dialogLayout.findViewById<TLTextView>(R.id.tvTime).text = time
        for (bean in numbers) {
            // With a null parent, the item root's layout attributes are not applied, and llBg
            // supplies default layout params when addView attaches the row.
            val view = LayoutInflater.from(activity.applicationContext).inflate(R.layout.clever_service_dialog_item_layout, null)
            view.findViewById<TLTextView>(R.id.tvTitle).text = bean.title
            view.findViewById<TLTextView>(R.id.tvNumber).text = bean.number
            llBg.addView(view)
            // Each listener captures its own bean. This dialog is hidden before showCall opens the
            // confirmation for that row's number.
            view.setOnClickListener {
                dialog.hide()
                showCall(activity, bean.number)
            }
        }
        // Opens the page in the activity's web view, then hides the sheet.
        dialog.dialogLayout.findViewById<TLTextView>(R.id.tvLineService).setOnClickListener {
            activity.toWebView("https://kf.chat.example/webchatbot/h5chat.html?sysNum=YOUR_SYS_NUM&sourceId=YOUR_SOURCE_ID&lang=zh_CN#reloaded")
            dialog.hide()
        }
        dialog.dialogLayout.findViewById<TLTextView>(R.id.tvService).setOnClickListener {
            activity.toWebView(AppConstants.UrlConstants.helpCentre)
            dialog.hide()
        }
        dialog.show()
        return dialog
    }

    /**
     * Built the same way as showCleverCallDialog, differing only in the default time text. A
     * caller that passes time gets the same result from either method.
     */
    fun showCleverCallDialogWithTime(activity: TLBaseActivity,
                                     numbers: Array<OnlineServiceBean> = AppConstants.DialogTexts.servicePhones,
                                     time: String = "交易日 8:00-21:00"): JDialog {
        val dialog = JDialog(activity.findTLRootView(), R.layout.clever_service_dialog_layout)
        dialog.setClickHide(true)
        val llBg = dialog.dialogLayout.findViewById<TLLinearLayout>(R.id.llBg)
        dialog.dialogLayout.findViewById<TLTextView>(R.id.tvTime).text = time
        for (bean in numbers) {
            val view = LayoutInflater.from(activity.applicationContext).inflate(R.layout.clever_service_dialog_item_layout, null)
            view.findViewById<TLTextView>(R.id.tvTitle).text = bean.title
            view.findViewById<TLTextView>(R.id.tvNumber).text = bean.number
            llBg.addView(view)
            view.setOnClickListener {
                dialog.hide()
                showCall(activity, bean.number)
            }
        }
        dialog.dialogLayout.findViewById<TLTextView>(R.id.tvLineService).setOnClickListener {
            activity.toWebView("https://kf.chat.example/webchatbot/h5chat.html?sysNum=YOUR_SYS_NUM&sourceId=YOUR_SOURCE_ID&lang=zh_CN#reloaded")
            dialog.hide()
        }
        dialog.dialogLayout.findViewById<TLTextView>(R.id.tvService).setOnClickListener {
            activity.toWebView(AppConstants.UrlConstants.helpCentre)
            dialog.hide()
        }
        dialog.show()
        return dialog
    }

    /**
     * An empty title falls back to a default title. An empty msg returns null without showing
     * anything. Otherwise the method returns DialogManager's dialog and passes only the first
     * callback flag to cb.
     */
    fun showIosDoubleAlert(activity: TLBaseActivity,
                           title: String = "",
                           msg: String?,
                           sureText: String = "确定",
                           cancelText: String = "取消",
                           cb: ((isSure: Boolean) -> Unit)? = null): JDialog? {
        val realTitle = if (StringUtils2.isEmpty(title)) "温馨提醒" else title
        if (StringUtils2.isNotEmpty(msg)) {
            return DialogManager.getInstance().showIosDialogDouble(activity, realTitle, msg!!, sureText, cancelText)
            { isSure, _ ->
                cb?.invoke(isSure)
            }
        }
        return null
    }

    /**
     * Fixes the two button texts for a reload prompt and passes the caller's title through, so an
     * empty title still falls back inside showIosDoubleAlert. It returns that method's JDialog?,
     * which is null when msg is empty.
     */
    fun showIosForNeedToLoadAgain(activity: TLBaseActivity,
                                  msg: String?,
                                  title: String = "温馨提醒",
                                  cb: (isSure: Boolean) -> Unit) =
            showIosDoubleAlert(activity, title, msg, "重新加载", "关闭") { cb(it) }

    /**
     * Unlike showIosDoubleAlert, there is no title fallback: a null or empty title suppresses the
     * dialog, just as an empty msg does.
     */
    fun showIosSimpleAlert(activity: TLBaseActivity, msg: String?,
                           title: String? = "温馨提醒",
                           cb: (() -> Unit)? = null) {
        if (StringUtils2.isNotEmpty(msg) && StringUtils2.isNotEmpty(title)) {
            DialogManager.getInstance().showIosDialogSingle(activity, title!!, msg!!) { cb?.invoke() }
        }
    }

    /**
     * Draws on whichever activity AppManager reports as current. Nothing is shown when there is
     * none or when s is empty.
     */
    fun showTopAlert(s: String?) {
        val activity = AppManager.instance.currentActivity()
        if (activity != null && StringUtils2.isNotEmpty(s)) {
            JTopBarUtils.showLong(activity.tlRootView, s)
        }
    }

    /**
     * A null e, or an empty localized message, shows nothing. cb is called from the dialog's
     * callback with the looked-up activity and a constant true.
     */
    fun showSimpleAlertForHttp(e: Throwable?, cb: (activity: TLBaseActivity, isSure: Boolean) -> Unit) {
        val activity = AppManager.instance.currentActivity()
        val s = e?.localizedMessage
        if (activity != null && StringUtils2.isNotEmpty(s)) {
            DialogManager.getInstance().showIosDialogSingle(activity, "温馨提醒", s!!) { cb(activity, true) }
        }
    }

    /**
     * For callers that already hold the activity, so there is no current-activity lookup. A null e
     * or an empty message still shows nothing.
     */
    fun showSimpleAlertForHttp(e: Throwable?, activity: TLBaseActivity, cb: () -> Unit) {
        val s = e?.localizedMessage
        if (StringUtils2.isNotEmpty(s)) {
            DialogManager.getInstance().showIosDialogSingle(activity, "温馨提醒", s!!) { cb() }
        }
    }

    /**
     * e?.run yields Unit, which is non-null, whenever e is non-null, so the ?: branch runs only
     * for a null e. Example: e is non-null with an empty message, so nothing is shown and s is
     * never tried. e = null leads to the private overload parsing s.
     */
    fun showSimpleAlertForHttp(e: Throwable?, s: String?, cb: (activity: TLBaseActivity, isSure: Boolean) -> Unit) =
            e?.run {
                showSimpleAlertForHttp(this, cb)
            } ?: showSimpleAlertForHttp(s, cb)

    /**
     * The displayed text comes from JsonManager.getMsg(s), not from s directly. A null or empty
     * result, or no current activity, shows nothing.
     */
    private fun showSimpleAlertForHttp(s: String?, cb: (activity: TLBaseActivity, isSure: Boolean) -> Unit) {
        val activity = AppManager.instance.currentActivity()
        val msg = JsonManager.getInstance().getMsg(s)
        if (activity != null && StringUtils2.isNotEmpty(msg)) {
            DialogManager.getInstance().showIosDialogSingle(activity, "温馨提醒", msg!!) { cb(activity, true) }
        }
    }
}
