package com.pelranor.tianlang.model

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.pelranor.tianlang.activity.BacklogActivity
import com.pelranor.tianlang.activity.CaptureActivity
import com.pelranor.tianlang.activity.FindPayPwdActivity
import com.pelranor.tianlang.activity.TradeRecordPriActivity
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.activity.new_home.pub.FundManagerActivity
import com.pelranor.tianlang.activity.user_info.OftenStayAddressActivity
import com.pelranor.tianlang.mvvm.view.login.ForgotPwdPhoneActivity
import com.pelranor.tianlang.mvvm.view.login.LoginActivityNew
import com.pelranor.tianlang.mvvm.view.login.RegisterActivityNew
import com.pelranor.tianlang.mvvm.view.mine.PubAndPriOptionalActivity
import com.pelranor.tianlang.mvvm.view.mine.info.AssetsProofApplyActivity
import com.pelranor.tianlang.mvvm.view.mine.info.BankCardsActivity
import com.pelranor.tianlang.mvvm.view.mine.info.IdCardNameAndNumVerificationActivity
import com.pelranor.tianlang.mvvm.view.mine.info.PersonInfoMoreActivity
import com.pelranor.tianlang.mvvm.view.mine.info.PersonInfoRealControllerActivity
import com.pelranor.tianlang.mvvm.view.mine.info.PersonInfoRealIncomeActivity
import com.pelranor.tianlang.mvvm.view.mine.info.PersonInformationActivity
import com.pelranor.tianlang.mvvm.view.mine.info.QualifiedInvestorIdentificationActivity
import com.pelranor.tianlang.mvvm.view.mine.info.QualifiedInvestorIdentificationOneActivity
import com.pelranor.tianlang.mvvm.view.mine.info.RealNameVerifiedActivity
import com.pelranor.tianlang.mvvm.view.mine.info.RealNameVerifiedResultActivity
import com.pelranor.tianlang.mvvm.view.mine.info.RiskAssessmentBusinessTipActivity
import com.pelranor.tianlang.mvvm.view.mine.info.RiskAssessmentQuestionAgreementActivity
import com.pelranor.tianlang.mvvm.view.mine.info.TransactionManagementActivity
import com.pelranor.tianlang.mvvm.view.mine.info.RiskAssessmentResultActivity
import com.pelranor.tianlang.mvvm.view.mine.membercenter.MemberCenterCourseDetailActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.FundTransformListActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicMoreBusinessActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicSaleListActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicShareDetailBankActivity
import com.pelranor.tianlang.mvvm.view.mine.safe.ForgotTradePwdActivity
import com.pelranor.tianlang.mvvm.view.pri.OrderPrivateActivity
import com.pelranor.tianlang.mvvm.view.mine.safe.CheckTradePwdActivity
import com.pelranor.tianlang.mvvm.view.mine.safe.ResetTradePwdActivity
import com.pelranor.tianlang.mvvm.view.pri.OrderPrivateInfoActivity
import com.pelranor.tianlang.mvvm.view.pri.PriSignOnlineListActivity
import com.pelranor.tianlang.mvvm.view.pri.PriSignOnlineUploadFilesActivity
import com.pelranor.tianlang.mvvm.view.pri.PrivateAssetsActivity
import com.pelranor.tianlang.mvvm.view.pri.PrivateHoldingDetailActivity
import com.pelranor.tianlang.mvvm.view.pri.PrivateChooseActivity
import com.pelranor.tianlang.mvvm.view.pri.PrivateRankActivity
import com.pelranor.tianlang.mvvm.view.pri.PrivateSearchActivity
import com.pelranor.tianlang.mvvm.view.pri.detail.PrivateDetailActivity
import com.pelranor.tianlang.mvvm.view.pri.detail.PrivateDetailProductElementsActivity
import com.pelranor.tianlang.mvvm.view.pub.ChoosePaymentCardActivity
import com.pelranor.tianlang.mvvm.view.pub.ColumnActivity
import com.pelranor.tianlang.mvvm.view.pub.BankPaymentLimitActivity
import com.pelranor.tianlang.mvvm.view.pub.CommonPwdActivity
import com.pelranor.tianlang.mvvm.view.pub.ConversionAndRedemptionActivity
import com.pelranor.tianlang.mvvm.view.pub.DxChooseMoreActivity
import com.pelranor.tianlang.mvvm.view.pub.FundBuyActivity
import com.pelranor.tianlang.mvvm.view.pub.FundBuyPwdActivity
import com.pelranor.tianlang.mvvm.view.pub.FundByStyleActivity
import com.pelranor.tianlang.mvvm.view.pub.FundInvestmentCollegeActivity
import com.pelranor.tianlang.mvvm.view.pub.FundRankActivity
import com.pelranor.tianlang.mvvm.view.pub.FundSelectConversionInActivity
import com.pelranor.tianlang.mvvm.view.pub.FundSelectConversionInSearchActivity
import com.pelranor.tianlang.mvvm.view.pub.InvestmentFundBuyActivity
import com.pelranor.tianlang.mvvm.view.pub.InvestmentFundBuyPwdActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicBatchBuyListChangeAmountActivityOld
import com.pelranor.tianlang.mvvm.view.pub.PublicBatchBuyPayActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicBatchBuyBusinessTipActivity
import com.pelranor.tianlang.mvvm.view.pub.AddNewCardActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicBatchBuyListSubmitActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicChartLandscapeActivity
import com.pelranor.tianlang.mvvm.view.pub.MineProductActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicCumulativeIncomeActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicDetailActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicRankActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicRiskDetectionActivity
import com.pelranor.tianlang.mvvm.view.pub.RecommendReadingActivity
import com.pelranor.tianlang.mvvm.view.pub.SearchFundActivity
import com.pelranor.tianlang.mvvm.view.pub.SubscribeZoneActivity
import com.pelranor.tianlang.mvvm.view.pub.TransactionRecordActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.AllFundOfOneStockActivity
import com.pelranor.tianlang.mvvm.view.pub.TransactionRecordLatelyActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailFailActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import com.pelranor.tianlang.mvvm.view.xiaoeweb.XETColumnDetailsActivity
import com.pelranor.tianlang.mvvm.view.xiaoeweb.XETMyPurchasedActivity
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import com.pelranor.tianlang.views.cycleviewpager.CycleViewPager
import java.io.Serializable

/**
 * The app's screen router: each toXxx() starts the screen its name names, with the extras that screen reads.
 * Screens that the app has no class for yet are started by an implicit Intent whose action is the screen's
 * simple class name (the app's convention, see SessionExpiredSubscriber), so a screen registering for it opens.
 */
class ActivityModel(private val activity: Activity) {

    private fun intentOf(clazz: Class<*>) = Intent(activity, clazz)

    private fun start(intent: Intent) {
        activity.startActivity(intent)
    }

    private fun start(clazz: Class<*>) {
        start(intentOf(clazz))
    }

    private fun startForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /** A screen that has no class in the app yet: opened by its action when it registers for it (for a result
     *  when a request code is given). */
    private fun startAction(action: String, requestCode: Int? = null, fill: Intent.() -> Unit = {}) {
        try {
            val intent = Intent(action).setPackage(activity.packageName)
            intent.fill()
            if (requestCode == null) start(intent) else startForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    // ---------------------------------------------------------------- advert banner

    /** The banner stays hidden until there are adverts to show. */
    fun initTLAdvertView(cycleViewPager: CycleViewPager) {
        cycleViewPager.view?.visibility = View.GONE
    }

    /** Shows the adverts in the banner (one picture each, a click goes to the listener); no adverts, no banner. */
    fun renderTLAdvertView(cycleViewPager: CycleViewPager, infos: ArrayList<ADInfo>,
                           listener: CycleViewPager.ImageCycleViewListener) {
        cycleViewPager.view?.visibility = if (infos.isEmpty()) View.GONE else View.VISIBLE
        cycleViewPager.setData(infos, listener)
    }

    // ---------------------------------------------------------------- web pages

    fun toWebView(url: String) {
        if (url.isEmpty()) return
        val intent = intentOf(WebViewActivity::class.java)
        intent.putExtra("url", url)
        start(intent)
    }

    fun toWebViewTitle(url: String, title: String) {
        if (url.isEmpty()) return
        val intent = intentOf(WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        start(intent)
    }

    /** The registration agreement: its address is not in the app, so its page is opened by action. */
    fun toWebViewRegAgreement() {
        startAction("WebViewRegAgreement")
    }

    /** The privacy policy: its address is not in the app, so its page is opened by action. */
    fun toRulePriavte() {
        startAction("RulePriavte")
    }

    // ---------------------------------------------------------------- login, register, passwords

    fun toLoginActivityNew(isRegister: Boolean = false, account: String = "", goHome: Boolean = true) {
        val intent = intentOf(LoginActivityNew::class.java)
        intent.putExtra("is_register", isRegister)
        intent.putExtra("mobile", account)
        intent.putExtra("go_home", goHome)
        start(intent)
    }

    fun toRegisterActivityNew(mobile: String = "") {
        start(intentOf(RegisterActivityNew::class.java).putExtra("mobile", mobile))
    }

    fun toForgotPwdPhoneActivity() {
        start(ForgotPwdPhoneActivity::class.java)
    }

    fun toNotReceiveCodeActivity() {
        startAction("NotReceiveCodeActivity")
    }

    fun toFindPayPwdActivity() {
        start(FindPayPwdActivity::class.java)
    }

    fun toForgotTradePwdActivity() {
        start(ForgotTradePwdActivity::class.java)
    }

    fun toResetTradePwdActivity(mobile: String, code: String) {
        start(intentOf(ResetTradePwdActivity::class.java).putExtra("mobile", mobile).putExtra("code", code))
    }

    fun toCheckPwdActivity(toPwdType: String, toPwdData: String) {
        start(intentOf(CheckTradePwdActivity::class.java).putExtra("to_pwd_type", toPwdType).putExtra("to_pwd_data", toPwdData))
    }

    fun toCommonPwdActivity(toPwdType: String, toPwdData: Parcelable?) {
        val intent = intentOf(CommonPwdActivity::class.java)
        intent.putExtra("to_pwd_type", toPwdType)
        intent.putExtra("to_pwd_data", toPwdData)
        start(intent)
    }

    // ---------------------------------------------------------------- account, identity, risk

    fun toRealNameVerifiedActivity() {
        start(RealNameVerifiedActivity::class.java)
    }

    fun toRealNameVerifiedResultActivity(iCardCustom: Serializable, isVerified: Boolean) {
        val intent = intentOf(RealNameVerifiedResultActivity::class.java)
        intent.putExtra("iCardCustom", iCardCustom)
        intent.putExtra("isVerified", isVerified)
        start(intent)
    }

    fun toIdCardNameAndNumVerificationActivityActivity() {
        start(IdCardNameAndNumVerificationActivity::class.java)
    }

    fun toPersonInformationActivity() {
        start(PersonInformationActivity::class.java)
    }

    fun toPersonInfoMoreActivity(isForceCheck: Boolean) {
        val intent = intentOf(PersonInfoMoreActivity::class.java)
        intent.putExtra("isForceCheck", isForceCheck)
        start(intent)
    }

    fun toPersonInfoRealControllerActivity(realControllerParcelable: Parcelable?, requestCode: Int) {
        val intent = intentOf(PersonInfoRealControllerActivity::class.java)
        intent.putExtra("isSelf", realControllerParcelable)
        startForResult(intent, requestCode)
    }

    fun toPersonInfoRealIncomeActivity(realIncomeParcelable: Parcelable?, requestCode: Int) {
        val intent = intentOf(PersonInfoRealIncomeActivity::class.java)
        intent.putExtra("isSelf", realIncomeParcelable)
        startForResult(intent, requestCode)
    }

    fun toCommonSuccessActivity(title: String, content: String) {
        startAction("CommonSuccessActivity") {
            putExtra("title", title)
            putExtra("content", content)
        }
    }

    fun toAddressManagerActivity() {
        start(OftenStayAddressActivity::class.java)
    }

    fun toAssetsProofApplyActivity() {
        start(AssetsProofApplyActivity::class.java)
    }

    fun toBankCardsActivity() {
        start(BankCardsActivity::class.java)
    }

    fun toBankPaymentLimitActivity() {
        start(BankPaymentLimitActivity::class.java)
    }

    fun toAddNewCardActivity() {
        start(AddNewCardActivity::class.java)
    }

    fun toRiskAssessmentActivity() {
        start(RiskAssessmentBusinessTipActivity::class.java)
    }

    fun toRiskAssessmentQuestionAgreementActivity(assessmentQuestions: String, riskLevelPhaseList: String) {
        val intent = intentOf(RiskAssessmentQuestionAgreementActivity::class.java)
        intent.putExtra("assessmentQuestions", assessmentQuestions)
        intent.putExtra("riskLevelPhaseList", riskLevelPhaseList)
        start(intent)
    }

    fun toRiskAssessmentResultActivity(expired: String, riskAbility: String, submitDate: String, endDate: String,
                                       canBuyProduct: String) {
        val intent = intentOf(RiskAssessmentResultActivity::class.java)
        intent.putExtra("expired", expired)
        intent.putExtra("riskAbility", riskAbility)
        intent.putExtra("submitDate", submitDate)
        intent.putExtra("endDate", endDate)
        intent.putExtra("canBuyProduct", canBuyProduct)
        start(intent)
    }

    fun toQualifiedInvestorIdentificationActivity() {
        start(QualifiedInvestorIdentificationActivity::class.java)
    }

    fun toQualifiedInvestorIdentificationOneActivity(fundCode: String) {
        val intent = intentOf(QualifiedInvestorIdentificationOneActivity::class.java)
        intent.putExtra("fund_code", fundCode)
        start(intent)
    }

    /** Certifying for one private fund is the qualified-investor identification for that fund. */
    fun toPrivateCertify(fundCode: String) {
        toQualifiedInvestorIdentificationOneActivity(fundCode)
    }

    // ---------------------------------------------------------------- home, news, columns

    fun toCaptureActivity() {
        start(CaptureActivity::class.java)
    }

    fun toSearchFundActivity() {
        start(SearchFundActivity::class.java)
    }

    fun toNewsActivity() {
        startAction("NewsActivity")
    }

    fun toRecommendReadingActivity() {
        start(RecommendReadingActivity::class.java)
    }

    fun toColumnActivity() {
        start(ColumnActivity::class.java)
    }

    fun toAudioPlayActivity(url: String) {
        startAction("AudioPlayActivity") {
            putExtra("url", url)
        }
    }

    fun toXETColumnDetailsActivity(isFromList: Boolean, resourceType: String, resourceId: String) {
        startXETDetails(isFromList, resourceType, resourceId)
    }

    fun toXETBigColumnDetailsActivity(isFromList: Boolean, resourceType: String, resourceId: String) {
        startXETDetails(isFromList, resourceType, resourceId)
    }

    fun toXETMemberDetailsActivity(isFromList: Boolean, resourceType: String, resourceId: String) {
        startXETDetails(isFromList, resourceType, resourceId)
    }

    fun toXETCampDetailsActivity(isFromList: Boolean, resourceType: String, resourceId: String) {
        startXETDetails(isFromList, resourceType, resourceId)
    }

    /** 专栏、大专栏、会员、训练营的详情是同一页，按 resource_type 取其内容 */
    private fun startXETDetails(isFromList: Boolean, resourceType: String, resourceId: String) {
        start(intentOf(XETColumnDetailsActivity::class.java).apply {
            putExtra("isFromList", isFromList)
            putExtra("resource_type", resourceType)
            putExtra("resource_id", resourceId)
        })
    }

    fun toXETMyPurchasedActivity() {
        start(XETMyPurchasedActivity::class.java)
    }

    fun toMemberCenterCourseDetailActivity(courseId: String) {
        val intent = intentOf(MemberCenterCourseDetailActivity::class.java)
        intent.putExtra("id", courseId)
        start(intent)
    }

    // ---------------------------------------------------------------- public funds

    fun toPublicDetail(code: String) {
        val intent = intentOf(PublicDetailActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toPublicDetail(code: String, fundName: String, swMin: Double, swMax: Double, fromConversion: Boolean) {
        val intent = intentOf(PublicDetailActivity::class.java)
        intent.putExtra("code", code)
        intent.putExtra("fund_name", fundName)
        intent.putExtra("swMin", swMin)
        intent.putExtra("swMax", swMax)
        intent.putExtra("fromConversion", fromConversion)
        start(intent)
    }

    fun toPublicChartLandscapeActivity(code: String, name: String, isCurrency: Boolean, indexOfChartType: Int,
                                       indexChartCycleDate: Int) {
        val intent = intentOf(PublicChartLandscapeActivity::class.java)
        intent.putExtra("code", code)
        intent.putExtra("name", name)
        intent.putExtra("isCurrency", isCurrency)
        intent.putExtra("indexOfChartType", indexOfChartType)
        intent.putExtra("indexChartCycleDate", indexChartCycleDate)
        start(intent)
    }

    fun toPublicRiskDetectionActivity(code: String, name: String) {
        val intent = intentOf(PublicRiskDetectionActivity::class.java)
        intent.putExtra("code", code)
        intent.putExtra("name", name)
        start(intent)
    }

    fun toPublicRiskDetectionDescActivity(index: Int) {
        startAction("PublicRiskDetectionDescActivity") {
            putExtra("index", index)
        }
    }

    fun toAllFund(isAll: Boolean) {
        val intent = intentOf(FundRankActivity::class.java)
        intent.putExtra("is_all", isAll)
        start(intent)
    }

    fun toPublicRankActivity() {
        start(PublicRankActivity::class.java)
    }

    fun toFundByStyleActivity() {
        start(FundByStyleActivity::class.java)
    }

    fun toFundManagerActivity() {
        start(FundManagerActivity::class.java)
    }

    fun toSubscribeZoneActivity() {
        start(SubscribeZoneActivity::class.java)
    }

    fun toFundInvestmentCollegeActivity() {
        start(FundInvestmentCollegeActivity::class.java)
    }

    fun toDxChooseMoreActivity() {
        start(DxChooseMoreActivity::class.java)
    }

    fun toAllFundOfOneStockActivity(fundList: List<Serializable>, fundTip: String, stockTip: String) {
        val intent = intentOf(AllFundOfOneStockActivity::class.java)
        intent.putExtra("fund_list", ArrayList(fundList))
        intent.putExtra("fundTip", fundTip)
        intent.putExtra("stockTip", stockTip)
        start(intent)
    }

    fun toPubAndPriOptionalActivity(isPub: Boolean) {
        val intent = intentOf(PubAndPriOptionalActivity::class.java)
        intent.putExtra("isPub", isPub)
        start(intent)
    }

    fun toBuyFund(code: String) {
        val intent = intentOf(FundBuyActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toBuyFundPwd(fundCode: String, tradeAcco: String, amount: String, selType: String, capitalMode: String) {
        val intent = intentOf(FundBuyPwdActivity::class.java)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("t_acco", tradeAcco)
        intent.putExtra("amount", amount)
        intent.putExtra("sel_type", selType)
        intent.putExtra("capital_mode", capitalMode)
        start(intent)
    }

    fun toInvestmentBuyFundPwd(cUnit: String, jyrq: String, fundCode: String, tAcco: String, applySum: String,
                               isEdit: Boolean, xyh: String) {
        val intent = intentOf(InvestmentFundBuyPwdActivity::class.java)
        intent.putExtra("cUnit", cUnit)
        intent.putExtra("jyrq", jyrq)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("t_acco", tAcco)
        intent.putExtra("applySum", applySum)
        intent.putExtra("isEdit", isEdit)
        intent.putExtra("xyh", xyh)
        start(intent)
    }

    fun toChoosePaymentCardActivity(fundCode: String, canAddCard: Boolean, bankList: ArrayList<out Serializable>?) {
        val intent = intentOf(ChoosePaymentCardActivity::class.java)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("canAddCard", canAddCard)
        intent.putExtra("bank_list", bankList)
        start(intent)
    }

    fun toOrder(fundCode: String, fundName: String) {
        val intent = intentOf(InvestmentFundBuyActivity::class.java)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("fund_name", fundName)
        start(intent)
    }

    fun toRuleBuy(fundCode: String, type: String) {
        startAction("RuleBuyActivity") {
            putExtra("f_code", fundCode)
            putExtra("type", type)
        }
    }

    fun toRuleTiming(fundCode: String, type: String) {
        startAction("RuleTimingActivity") {
            putExtra("f_code", fundCode)
            putExtra("type", type)
        }
    }

    fun toRuleTransfer(fundCode: String) {
        startAction("RuleTransferActivity") {
            putExtra("f_code", fundCode)
        }
    }

    fun toFundBuyRemittanceResultActivity(orderId: String) {
        startAction("FundBuyRemittanceResultActivity") {
            putExtra("orderId", orderId)
        }
    }

    fun toPubTransactionDetailSuccessActivity(orderId: String) {
        val intent = intentOf(PubTransactionDetailSuccessActivity::class.java)
        intent.putExtra("orderId", orderId)
        start(intent)
    }

    fun toPubTransactionDetailFailActivity(failBean: Serializable) {
        val intent = intentOf(PubTransactionDetailFailActivity::class.java)
        intent.putExtra("data", failBean)
        start(intent)
    }

    fun toFundSelectConversionInActivity(fundCode: String, tAcco: String) {
        val intent = intentOf(FundSelectConversionInActivity::class.java)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("t_acco", tAcco)
        start(intent)
    }

    fun toFundSelectConversionInSearchActivity(fundCode: String, tAcco: String) {
        val intent = intentOf(FundSelectConversionInSearchActivity::class.java)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("t_acco", tAcco)
        start(intent)
    }

    fun toTransactionRecordLatelyActivity() {
        start(TransactionRecordLatelyActivity::class.java)
    }

    fun toPublicBatchBuyBusinessTipActivity(id: String) {
        val intent = intentOf(PublicBatchBuyBusinessTipActivity::class.java)
        intent.putExtra("id", id)
        start(intent)
    }

    fun toPublicBatchBuyPayActivity(listFund: List<Parcelable>) {
        val intent = intentOf(PublicBatchBuyPayActivity::class.java)
        intent.putParcelableArrayListExtra("fund_list", ArrayList(listFund))
        start(intent)
    }

    fun toPublicBatchBuyListChangeAmountActivity(selectCard: Serializable?, listFund: List<Parcelable>) {
        val intent = intentOf(PublicBatchBuyListChangeAmountActivityOld::class.java)
        intent.putExtra("bank", selectCard)
        intent.putParcelableArrayListExtra("fund_list", ArrayList(listFund))
        start(intent)
    }

    fun toPublicBatchBuyListSubmitActivity(selectCard: Serializable?, listFund: List<Parcelable>) {
        val intent = intentOf(PublicBatchBuyListSubmitActivity::class.java)
        intent.putExtra("bank", selectCard)
        intent.putParcelableArrayListExtra("fund_list", ArrayList(listFund))
        start(intent)
    }

    // ---------------------------------------------------------------- public fund holdings (mine)

    fun toPublicAssetsActivity() {
        start(PublicAssetsActivity::class.java)
    }

    fun toPublicIncomeDetail(code: String) {
        val intent = intentOf(PublicIncomeDetailActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toPublicShareDetailBankActivity(fundCode: String, tradeAcco: String, bankName: String) {
        val intent = intentOf(PublicShareDetailBankActivity::class.java)
        intent.putExtra("f_code", fundCode)
        intent.putExtra("t_acco", tradeAcco)
        intent.putExtra("bankName", bankName)
        start(intent)
    }

    fun toPublicCumulativeIncomeActivity(code: String) {
        val intent = intentOf(PublicCumulativeIncomeActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toPublicMoreBusinessActivity() {
        start(PublicMoreBusinessActivity::class.java)
    }

    fun toMineOtherMoreBusinessActivity() {
        start(TransactionManagementActivity::class.java)
    }

    fun toMineProductActivity() {
        start(MineProductActivity::class.java)
    }

    fun toConversionAndRedemptionActivity() {
        start(ConversionAndRedemptionActivity::class.java)
    }

    fun toFundTransformListActivity(code: String) {
        val intent = intentOf(FundTransformListActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toPublicSaleListActivity(code: String) {
        val intent = intentOf(PublicSaleListActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toTransactionRecordActivity(type: Int, code: String) {
        val intent = intentOf(TransactionRecordActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("code", code)
        start(intent)
    }

    fun toBacklogActivity() {
        start(BacklogActivity::class.java)
    }

    // ---------------------------------------------------------------- private funds

    fun toPrivateDetail(fundName: String, fundCode: String) {
        val intent = intentOf(PrivateDetailActivity::class.java)
        intent.putExtra("fund_name", fundName)
        intent.putExtra("fund_code", fundCode)
        start(intent)
    }

    fun toPrivateDetailProductElementsActivity(productElements: Serializable) {
        val intent = intentOf(PrivateDetailProductElementsActivity::class.java)
        intent.putExtra("data", productElements)
        start(intent)
    }

    fun toOrderPri(fundName: String, fundCode: String) {
        val intent = intentOf(OrderPrivateActivity::class.java)
        intent.putExtra("fund_name", fundName)
        intent.putExtra("fund_code", fundCode)
        start(intent)
    }

    fun toFundSelect(code: String, tag: String) {
        startAction("FundSelectActivity") {
            putExtra("code", code)
            putExtra("tag", tag)
        }
    }

    fun toPrivateRankActivity() {
        start(PrivateRankActivity::class.java)
    }

    fun toPrivateSearchActivity() {
        start(PrivateSearchActivity::class.java)
    }

    fun toPrivateChooseActivity() {
        start(PrivateChooseActivity::class.java)
    }

    fun toPrivateAssetsActivity() {
        start(PrivateAssetsActivity::class.java)
    }

    fun toPrivateHoldingDetailActivity(fundCode: String, fundName: String) {
        val intent = intentOf(PrivateHoldingDetailActivity::class.java)
        intent.putExtra("fund_code", fundCode)
        intent.putExtra("fund_name", fundName)
        start(intent)
    }

    fun toOrderPrivateInfoActivity() {
        start(OrderPrivateInfoActivity::class.java)
    }

    fun toPriSignOnlineListActivity() {
        start(PriSignOnlineListActivity::class.java)
    }

    fun toPriSignOnlineUploadFilesActivity(proveId: String) {
        start(intentOf(PriSignOnlineUploadFilesActivity::class.java).putExtra("proveId", proveId))
    }

    fun toTradeRecordPriActivity(code: String) {
        val intent = intentOf(TradeRecordPriActivity::class.java)
        intent.putExtra("code", code)
        start(intent)
    }
}
