/*
 * Sends the user to a screen chosen by a jump type string, matched against the constants declared
 * here. Most types open a fixed screen through ActivityModel. The web type has extra rules when
 * called from HomeActivity: if the home fragment's isFifthArmy accepts the title, the user must
 * pass three checks in order before the link opens (real-name auth, ID card not expired, risk
 * assessment done). If a check fails, a dialog is shown instead of the link. A null or unknown
 * type shows an upgrade toast.
 */
package com.pelranor.tianlang.manager

import com.pelranor.commonlibrary.utils.ToastUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.tl_push.NotifycationManager

object JumpManager {
    /**
     * jump compares each constant to jumpType by equality. If two constants held the same value,
     * only the earlier branch could ever match.
     */
    val AD_OR_FUNC_JUMP_TYPE_BLANK = "blank"
    val AD_OR_FUNC_JUMP_TYPE_WEB = "web"
    val AD_OR_FUNC_JUMP_TYPE_GM_DETAIL = "original_gm_info"
    val AD_OR_FUNC_JUMP_TYPE_GM_FGXJ = "original_fg_funds"
    val AD_OR_FUNC_JUMP_TYPE_GM_JJJL = "original_fund_managers"
    val AD_OR_FUNC_JUMP_TYPE_GM_XXZQ = "original_new_funds"
    val AD_OR_FUNC_JUMP_TYPE_GM_DTZQ = "original_fix_funds"
    val AD_OR_FUNC_JUMP_TYPE_GM_ORIGINAL = "original_funds_mine"
    val AD_OR_FUNC_JUMP_TYPE_GM_RANK = "original_fund_list"

    /**
     * Each optional argument is read by only one branch: title and linkUrl by the web type,
     * gmFundCode by the fund detail type.
     */
    fun jump(activity: TLBaseActivity, title: String?, jumpType: String?, linkUrl: String?, gmFundCode: String?) {
        when (jumpType) {
            // Blank does nothing, but it is listed on purpose. Without this branch, a blank type
            // would fall to else and show the upgrade toast.
            AD_OR_FUNC_JUMP_TYPE_BLANK -> {
            }
            AD_OR_FUNC_JUMP_TYPE_WEB -> {
                // A null or blank link returns before any check or dialog, so nothing at all
                // happens.
                if (linkUrl.isNullOrBlank()) {
                    return
                }
                if (activity is HomeActivity) {
                    val homeFragment = activity.fetchHomeFragment() ?: return
                    if (homeFragment.isFifthArmy(title)) {
                        // Only the first failing check acts on a tap. For example, a user who has
                        // no auth sees only the auth dialog and must tap again after verifying to
                        // reach the expiry and risk checks.
                        if (!MainApplication.instance.isHasAuth()) {
                            val message = activity.resources.getString(R.string.str_real_name_verified)
                            // Confirming opens the real-name screen; cancelling does nothing. The
                            // link is not opened on either path.
                            DialogManager.getInstance().showDialog(activity, "温馨提示", message, true, false, object : CommonDialog.OnClickListener {
                                override fun onSure() {
                                    ActivityModel(activity).toRealNameVerifiedActivity()
                                }

                                override fun onCancel() {}
                            }, "立即认证", "放弃认证")
                        } else if (MainApplication.instance.isIdCardExpired()) {
                            DialogManager.getInstance().showRealNameExpired(activity)
                        } else {
                            if (!MainApplication.instance.hasDoneRisk()) {
                                val message = activity.resources.getString(R.string.do_risk)
                                DialogManager.getInstance().showDialog(activity, "温馨提示", message, true, false, object : CommonDialog.OnClickListener {
                                    override fun onSure() {
                                        ActivityModel(activity).toRiskAssessmentActivity()
                                    }

                                    override fun onCancel() {}
                                }, "立即测评", "暂时忽略")
                            } else {
                                // Once every check passes, each notification whose id is stored in
                                // homePublicDao is cancelled, and the news count is refreshed
                                // before the link opens.
                                CacheHelper.getInstance(activity.applicationContext).homePublicDao.queryNotificationIds().forEach {
                                    NotifycationManager.cancel(it)
                                }
                                activity.updateNewsCount()
                                ActivityModel(activity).toWebView(linkUrl)
                            }
                        }
                    } else {
                        ActivityModel(activity).toWebView(linkUrl)
                    }
                    return
                }
                // Activities other than HomeActivity skip every check and open the link directly.
                ActivityModel(activity).toWebView(linkUrl)
            }
            AD_OR_FUNC_JUMP_TYPE_GM_DETAIL -> {
                // A missing fund code returns silently with no toast.
                if (gmFundCode.isNullOrBlank()) {
                    return
                }
                ActivityModel(activity).toPublicDetail(gmFundCode)
            }
            AD_OR_FUNC_JUMP_TYPE_GM_FGXJ -> {
                ActivityModel(activity).toFundByStyleActivity()
            }
            AD_OR_FUNC_JUMP_TYPE_GM_JJJL -> {
                ActivityModel(activity).toFundManagerActivity()
            }
            AD_OR_FUNC_JUMP_TYPE_GM_XXZQ -> {
                ActivityModel(activity).toSubscribeZoneActivity()
            }
            AD_OR_FUNC_JUMP_TYPE_GM_DTZQ -> {
                ActivityModel(activity).toFundInvestmentCollegeActivity()
            }
            AD_OR_FUNC_JUMP_TYPE_GM_RANK -> {
                ActivityModel(activity).toPublicRankActivity()
            }
            AD_OR_FUNC_JUMP_TYPE_GM_ORIGINAL -> {
                ActivityModel(activity).toPubAndPriOptionalActivity(true)
            }
            else -> {
                // Reached for null as well as for any type string not listed above.
                ToastUtils.getDefaultMaker().show("请升级到最新版本")
            }
        }
    }
}
