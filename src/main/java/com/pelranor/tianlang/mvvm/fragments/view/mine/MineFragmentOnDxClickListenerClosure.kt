package com.pelranor.tianlang.mvvm.fragments.view.mine

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.mvvm.view.mine.membercenter.MinePointsActivity
import com.pelranor.tianlang.mvvm.view.mine.safe.SettingActivity
import com.pelranor.tianlang.utils.AppConstants

class MineFragmentOnDxClickListenerClosure internal constructor(private val fragment: MineFragment) : OnDxClickListener {
    override fun onDxClick(v: View) {
        when (v.id) {
            R.id.IV_IconHeadPic -> {
                ActivityModel(fragment.mActivity!!).toPersonInformationActivity()
            }
            R.id.TV_RealNameFragmentView -> {
                when (fragment.mPresenter!!.hasAuth) {
                    null -> ActivityModel(fragment.mActivity!!).toRealNameVerifiedActivity()
                    true -> ActivityModel(fragment.mActivity!!)
                            .toRealNameVerifiedResultActivity(RealNameVerifiedModel.ICardCustom(), false)
                    false -> ActivityModel(fragment.mActivity!!)
                            .toRealNameVerifiedResultActivity(RealNameVerifiedModel.ICardCustom(), false)
                }
            }
            R.id.RTV_VIPMoreFragmentView, R.id.RTV_VIPPrivilegesFragmentView -> {
                fragment.goToMemberCenter()
            }
            R.id.RTV_VIPGradeFragmentView -> {
                fragment.startActivity(Intent(fragment.mActivity, MinePointsActivity::class.java))
            }
            R.id.RTV_TransactionManagementFragmentView -> ActivityModel(fragment.mActivity!!).toXETMyPurchasedActivity()
            // 资产证明
            R.id.TV_AssetsProofTLFragmentView -> ActivityModel(fragment.mActivity!!).toAssetsProofApplyActivity()
            R.id.TV_MineProductFragmentView -> ActivityModel(fragment.mActivity!!).toMineProductActivity()
            R.id.RTV_ZhuhoiRoadFragmentView -> if (fragment.checkCondition()) {
                when (fragment.mPresenter!!.expired) {
                    null -> ActivityModel(fragment.mActivity!!).toRiskAssessmentResultActivity("",
                            fragment.mPresenter!!.riskAbilityStr, fragment.mPresenter!!.submitDate,
                            fragment.mPresenter!!.endDate, fragment.mPresenter!!.canBuyProduct)
                    true -> ActivityModel(fragment.mActivity!!).toRiskAssessmentResultActivity("yes",
                            fragment.mPresenter!!.riskAbilityStr, fragment.mPresenter!!.submitDate,
                            fragment.mPresenter!!.endDate, fragment.mPresenter!!.canBuyProduct)
                    false -> ActivityModel(fragment.mActivity!!).toRiskAssessmentResultActivity("no",
                            fragment.mPresenter!!.riskAbilityStr, fragment.mPresenter!!.submitDate,
                            fragment.mPresenter!!.endDate, fragment.mPresenter!!.canBuyProduct)
                }
            }
            R.id.TV_RiskTestFragmentView -> if (fragment.checkCondition()) {
                when (fragment.mPresenter!!.expired) {
                    null -> ActivityModel(fragment.mActivity!!).toRiskAssessmentResultActivity("",
                            fragment.mPresenter!!.riskAbilityStr, fragment.mPresenter!!.submitDate,
                            fragment.mPresenter!!.endDate, fragment.mPresenter!!.canBuyProduct)
                    true -> ActivityModel(fragment.mActivity!!).toRiskAssessmentResultActivity("yes",
                            fragment.mPresenter!!.riskAbilityStr, fragment.mPresenter!!.submitDate,
                            fragment.mPresenter!!.endDate, fragment.mPresenter!!.canBuyProduct)
                    false -> ActivityModel(fragment.mActivity!!).toRiskAssessmentResultActivity("no",
                            fragment.mPresenter!!.riskAbilityStr, fragment.mPresenter!!.submitDate,
                            fragment.mPresenter!!.endDate, fragment.mPresenter!!.canBuyProduct)
                }
            }
            R.id.TV_NecessaryToKnowFragmentView -> {
                // 必知必会
                fragment.startActivity(Intent(fragment.mActivity, WebViewActivity::class.java).apply {
                    putExtra("url", "https://m.fund-portal.example/gm/a/help/glossary/0916.html")
                })
            }
            R.id.RTV_DXFundOpenAccountFragmentView -> {
                if (MainApplication.getInstance().isOpenFund) {
                    ActivityModel(fragment.mActivity!!).toBankCardsActivity()
                } else {
                    DialogManager.getInstance().showDialogCommon(fragment.mActivity!!, "温馨提示", "您尚未办理公募基金开户", true, false,
                            MineFragmentDxClickDialogListener(fragment), "去开户", "稍后再说")
                }
            }
            R.id.RTV_AllPrivateAssetsFragmentView -> ActivityModel(fragment.mActivity!!).toPrivateAssetsActivity()
            R.id.RTV_AllPublicAssetsFragmentView -> ActivityModel(fragment.mActivity!!).toPublicAssetsActivity()
            R.id.TV_InfoFragmentView -> ActivityModel(fragment.mActivity!!).toNewsActivity()
            R.id.TV_HelpFragmentView -> fragment.startActivity(Intent(fragment.mActivity, WebViewActivity::class.java).apply {
                putExtra("title", "帮助中心")
                putExtra("url", AppConstants.UrlConstants.faqUrl)
            })
            R.id.TV_SetFragmentView, R.id.rlOtherSetting -> {
                fragment.startActivity(Intent(fragment.mActivity, SettingActivity::class.java))
            }
            R.id.TV_OptionalFragmentView -> ActivityModel(fragment.mActivity!!).toPubAndPriOptionalActivity(true)
            R.id.BT_ExitLoginFragmentView, R.id.tvLoginOut -> {
                //退出登录
                //先注销设备
                val token = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                fragment.mPresenter?.requestRegDevice("1", token, "0", false)
                fragment.mPresenter?.requestLoginOut(true)
            }
            R.id.TV_CleverMoneyCallFragmentView -> {
                fragment.showCleverCallDialog()
            }
            R.id.TV_TL_OTHER_BUSINESS -> ActivityModel(fragment.mActivity!!).toMineOtherMoreBusinessActivity()
        }
    }

}
