/*
 * Shows one product card built from a HomeSoftAdBean and opens a payment web page when one of its
 * buttons is tapped. setData and initViews both call updateUi, so the card is filled in whether
 * data arrives before or after the views exist. updateUi uses the bean's type to choose the status
 * icon and the background. On a tap, checkCondition first makes sure the user has passed identity
 * verification and the risk assessment. Only then does gotoWeb pick a URL by type and open
 * WebViewActivity with the user's token added to that URL.
 */
package com.pelranor.tianlang.fragments

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.bean.HomeSoftAdBean
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.utils.ApiUrls
import kotlinx.android.synthetic.main.fragment_translate_card_item.*

class TranslateCardFragment : BaseFragmentKt() {

    private var data: HomeSoftAdBean? = null
    // Set again on every updateUi call from the current data's type, so it always matches the
    // latest bean.
    private var isYl3k = false

    fun setData(data: HomeSoftAdBean) {
        this.data = data
        updateUi()
    }

    override fun setContent(): Int {
        return R.layout.fragment_translate_card_item
    }

    override fun initViews() {
        updateUi()
    }

    override fun initDatas() {

    }

    private fun updateUi() {
        // With no data the method returns before touching any view; the views are safe-called, so
        // calls made before the layout exists also do nothing.
        data?.let {
            isYl3k = "yl3k" == it.type
        } ?: return
        // Both branches set the same button label; only the status icon differs between them.
        if (isYl3k) {
            tvTrade?.text = "在线购买"
            imgStatus?.setImageResource(R.mipmap.stop_tip_2x)
        } else {
            imgStatus?.setImageResource(R.mipmap.limit_tip_2x)
            tvTrade?.text = "在线购买"
        }
        // Hidden by default, and shown only when the type is "zhizun", whatever icon was set
        // above.
        imgStatus?.visibility = View.INVISIBLE
        if ("zhizun" == data?.type) {
            imgStatus?.visibility = View.VISIBLE
        }
        tvName?.text = data?.name ?: ""
        tvDescribe?.text = data?.describe ?: ""
        // A total of 0 is shown as "---"; otherwise the number itself is inserted, e.g. 300 yields
        // the price text with 300.
        tvPrice?.text = "老用户续费¥" + (if (data?.total == 0) "---" else data?.total) + "元/年"
        ivBg?.setBackgroundResource(getRes(data?.type ?: ""))
    }

    private fun getRes(type: String): Int {
        // "tianji" reuses the "juesheng" background, and any unknown type falls back to the yl3k
        // background.
        return when (type) {
            "tianji" -> R.mipmap.software_bg_juesheng
            "zhizun" -> R.mipmap.software_bg_zhizun
            "juesheng" -> R.mipmap.software_bg_juesheng
            "yl3k" -> R.mipmap.software_bg_yl3k
            else -> R.mipmap.software_bg_yl3k
        }
    }

    override fun setListener() {
        tvBuy?.setOnClickListener(onDxClickListener)
        tvTrade?.setOnClickListener(onDxClickListener)
    }

    private val onDxClickListener: OnDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            // tvBuy always goes to the old payment URL for the type; tvTrade chooses a new URL for
            // some types (see below).
            when (v.id) {
                R.id.tvBuy -> {
                    if (checkCondition()) {
                        gotoWeb(getPayOld(data?.type ?: ""))
                    }
                }
                R.id.tvTrade -> {
                    if (checkCondition()) {
                        // For "yl3k", tvTrade opens the same old URL as tvBuy; any other unlisted
                        // type gets the default new URL.
                        when {
                            "yl3k" == data?.type -> gotoWeb(getPayOld(data?.type ?: ""))
                            "tianji" == data?.type -> gotoWeb(ApiUrls.payTianjiNew)
                            "zhizun" == data?.type -> gotoWeb(ApiUrls.payZhizunNew)
                            else -> gotoWeb(ApiUrls.payDefaultNew)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    // Identity verification is checked before the risk assessment, so one tap shows at most one
    // dialog, and returning false stops the navigation.
    private fun checkCondition(): Boolean {
        if (!MainApplication.getInstance().isHasAuthNameAndCardNum) {
            DialogManager.getInstance()
                .showDialog(mActivity, "温馨提示", "请进行身份认证。", true, false, object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        ActivityModel(mActivity as TLBaseActivity).toIdCardNameAndNumVerificationActivityActivity()
                    }

                    override fun onCancel() {}
                }, "去认证", "取消")
            return false
        }
        if (!MainApplication.getInstance().hasDoneRisk()) {
            val content = resources.getString(R.string.do_risk)
            DialogManager.getInstance()
                .showDialog(mActivity, "温馨提示", content, true, false, object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        ActivityModel(mActivity as TLBaseActivity).toRiskAssessmentActivity()
                    }

                    override fun onCancel() {}
                }, "立即测评", "暂时忽略")
            return false
        }
        return true
    }

    private fun getPayOld(type: String): String {
        // Unknown types fall back to the yl3k URL, just as getRes falls back to the yl3k
        // background.
        return when (type) {
            "tianji" -> ApiUrls.payTianjiOld
            "zhizun" -> ApiUrls.payZhizunOld
            "juesheng" -> ApiUrls.payJueshengOld
            "yl3k" -> ApiUrls.payYl3kOld
            else -> ApiUrls.payYl3kOld
        }
    }

    private fun gotoWeb(url: String) {
        val mIntent = Intent(context, WebViewActivity::class.java)
        // The token is joined with "&", so the base URL needs an existing query string for tok to
        // be read as a parameter.
        mIntent.putExtra("url", url + "&tok=" + MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok))
        startActivity(mIntent)
    }

}
