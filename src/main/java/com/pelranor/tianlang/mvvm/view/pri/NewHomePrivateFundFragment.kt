/*
 * Runs the private-fund home tab: it gates the page behind identity, investor-qualification and
 * risk-level checks, then fills banner, top-ad, high-income, low-volatility, rank and live/video
 * sections. initViews sets up the lists through the presenter and calls checkOpen, which shows at
 * most one gating dialog, may go on to checkLevel, and installs every click listener. doHttp asks
 * the presenter for each section; the presenter answers through the return* callbacks, which show
 * or hide each section, hand the lists back to the presenter's adapters and end the
 * pull-to-refresh. The presenter's topAdLinkUrl and topAdFundCode are written by
 * returnSmHomeTopAds and read by the click handlers. Network subscriptions are added to
 * mRxManager, which onDestroyView clears.
 */
package com.pelranor.tianlang.mvvm.view.pri

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog.OnClickListener as CommonDialogListener
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.CheckServiceConfigManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.PrivateHomePopAdManager
import com.pelranor.tianlang.manager.RiskInfoManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pri.HomePrivateFragmentContract
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.mvvm.presenter.pri.HomePrivateFragmentPresenter
import com.pelranor.tianlang.mvvm.presenter.pri.HomePrivateFragmentPresenter.PrivateHomeAdBannerAdapter
import com.pelranor.tianlang.mvvm.presenter.pri.PrivateRankPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.LogUtils
import com.dalvalio.ui.extension.findDialogView
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.disposables.Disposable
import org.codeandmagic.promise.Callback
import java.util.ArrayList

class NewHomePrivateFundFragment : TLBaseFragment2<HomePrivateFragmentPresenter, HomePrivateFragmentModel>(),
        HomePrivateFragmentContract.View {

    /**
     * Holds the dialog returned by showCleverCallDialog. While it is non-null, the back-key
     * listener set in setListener hides dialog views instead of letting the key pass through, and
     * then resets this field to null.
     */
    private var dialog: JDialog? = null
    /**
     * One listener is shared by every view wired in setListener and dispatches on the view id. Ids
     * it does not handle fall into the empty else branch.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvTopAd -> {
                    // An empty fund code means the top ad is a plain link, so it opens without an
                    // eligibility check. Otherwise the server is asked first whether this user may
                    // see the fund.
                    if (mPresenter!!.topAdFundCode.isNullOrEmpty()) {
                        ActivityModel(mActivity!!).toWebView(mPresenter!!.topAdLinkUrl)
                    } else {
                        requestPrivateFundIsShow(mPresenter!!.topAdFundCode)
                    }
                }
                // This entry and the two other web entries below open fixed pages through the same
                // web view route.
                R.id.llVideo -> {
                    ActivityModel(mActivity!!).toWebView("https://m.fundapp.example/groupBacktest/")
                }
                // tvAllPriRank further down opens the same rank screen.
                R.id.llPrivateRank -> {
                    ActivityModel(mActivity!!).toPrivateRankActivity()
                }
                R.id.llPrivateOptional -> {
                    // false is passed through to the optional-list screen unchanged.
                    ActivityModel(mActivity!!).toPubAndPriOptionalActivity(false)
                }
                R.id.tvAllLiveAndVideo -> {
                    ActivityModel(mActivity!!).toWebView("https://m.fundapp.example/gm/a/video/?id=2")
                }
                R.id.llChoose -> {
                    ActivityModel(mActivity!!).toPrivateChooseActivity()
                }
                R.id.tvAllPriRank -> {
                    ActivityModel(mActivity!!).toPrivateRankActivity()
                }
                R.id.tvBuyProcessDetail -> {
                    ActivityModel(mActivity!!).toWebView("https://m.fundapp.example/help/faq/sm/?type=flow")
                }
                R.id.ivSearch -> {
                    ActivityModel(mActivity!!).toPrivateSearchActivity()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The base class inflates this layout. Every requireView().findViewById call in this class
     * expects its id to be in it.
     */
    override fun setContent(): Int {
        return R.layout.fragment_new_home_private
    }

    /**
     * detail: 获取Home Activity
     */
    private val homeActivity: HomeActivity
        get() {
            // The cast throws if the fragment is hosted by any other activity. The loading dialog
            // and every path that sends the user back to the previous tab go through this getter.
            return this.activity as HomeActivity
        }


    /**
     * detail: 返回风险等级字符串方法
     */
    private fun getRiskLevelStr(s: String): String {
        // Puts the user's risk-ability text s between two string resources to build the message of
        // the risk-consent dialog.
        return (resources.getString(R.string.pri_risk_level_head) + s
                + resources.getString(R.string.pri_risk_level_foot))
    }

    /**
     * detail: 隐藏已弹出的对话框
     */
    private fun hideJDialog() {
        // Returns quietly when the fragment has no activity. Dialog views found under the root are
        // set to GONE rather than removed, so checkOpen can hide an earlier prompt before it shows
        // a new one.
        val activity = mActivity ?: return
        activity.findTLRootView().findDialogView {
            it.visibility = View.GONE
        }
    }

    /**
     * detail :初始化RV列表
     */
    private fun initRVs() {
        //Pri High Income
        mPresenter?.initRVHigntIncome(requireView().findViewById<RecyclerView>(R.id.rvHigntIncome))

        //Pri Stable
        mPresenter?.initRVLowVolatility(requireView().findViewById<RecyclerView>(R.id.rvLowVolatility))

        //Pri Rank
        mPresenter?.initRVRank(requireView().findViewById<RecyclerView>(R.id.rvPriRank))

        //Pri Live
        mPresenter?.initRVLive(requireView().findViewById<RecyclerView>(R.id.rvPriLive))

        //Pri Video
        mPresenter?.initRVVideo(requireView().findViewById<RecyclerView>(R.id.rvPriVideo))
    }

    /**
     * detail: 刷新处理
     */
    private fun onRefreshHttp() {
        // Reloads every section and then the service config. The refresh indicator is not stopped
        // here; the return* callbacks and onErr/onMsg finish it.
        doHttp()
        CheckServiceConfigManager.instance.requestServiceConfig()

    }

    // #################################################################################
    // ########################Method###################################################
    // #################################################################################

    /**
     * detail 同意风险
     */
    private fun requestAgreeRiskLevel() {
        // The loading dialog stays up until one of the two callbacks marks it as succeeded or
        // failed.
        homeActivity.loadingDialog.show()
        val map = HashMap<String, String>()
        // The session token is read from the cached user info. across_risk = 1 tells the server
        // the user accepts a fund risk above their assessed level.
        map["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        map["across_risk"] = "1"
        HttpManager.getInstance(activity).postForm(ApiUrls.AGREE_RISK_LEVEL, map)
                .onSuccess {
                    LogUtils.d("CollectPrivateFragment", "请求成功：$it")
                    // The accepted flag is stored locally so that the next checkLevel takes the
                    // across == 1 branch and skips the consent prompt.
                    MainApplication.getInstance().userInfo.putInt2(UserInfo.Type.priAcrossRisk, 1)
                    homeActivity.loadingDialog.loadingSucc()
                }
                .onFailure(object : Callback<Throwable?> {
                    // On failure the fragment does not stay open without consent: the user is sent
                    // back to the tab held in homeFragmentPreIndex.
                    override fun onCallback(r: Throwable?) {
                        r?.let {
                            LogUtils.d(javaClass.simpleName, "请求失败：${it.message}")
                        }
                        homeActivity.setFragment(HomePrivateFragmentPresenter.homeFragmentPreIndex)
                        homeActivity.loadingDialog.loadingFail()
                    }
                })
    }

    /**
     * detail: 更新广告轮播
     */
    private fun updateUiAdBanner(urls: List<HomePrivateFragmentModel.SmHomeBannerBean>?) {
        // With no banners the whole ad block is hidden and the banner view is left as it is.
        if (urls == null || urls.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llAds).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llAds).visibility = View.VISIBLE
            val bannerList = ArrayList<HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean>()
            for (u in urls) {
                // Every field of the custom bean gets a default, so the adapter never sees a null.
                // For example, a missing back_color becomes white.
                val b = HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean()
                b.fundName = u.fund_name ?: ""
                b.fundCode = u.fund_code ?: ""
                b.linkUrl = u.link_url ?: ""
                b.backColor = u.back_color ?: "#FFFFFF"
                // Only the exact string "1" counts as e-signed. null, "0" or "true" all give
                // false.
                b.eSign = u.e_sign == "1"
                // The tag order is fixed: the blue e-sign tag comes first, then the orange index
                // tags in server order.
                val tags = ArrayList<PublicAssetsNewModel.TagCustom>()
                if (b.eSign) {
                    tags.add(PublicAssetsNewModel.TagCustom().apply {
                        color = "#0A72E2"
                        name = "电子签约"
                    })
                }
                // fund_index is split on commas and each piece is trimmed. Blank pieces are
                // dropped by the name check, so "a, ,b" gives the tags "a" and "b", and an empty
                // string gives no tags.
                u.fund_index?.split(",")?.run {
                    if (isNotEmpty()) {
                        forEach {
                            val tag = PublicAssetsNewModel.TagCustom().apply {
                                color = "#DF9434"
                                name = it.trim()
                            }
                            if (tag.name.isNotEmpty()) {
                                tags.add(tag)
                            }
                        }
                    }
                }
                b.tags = tags
                b.companyShortName = u.company_name ?: ""
                b.fundPolicy = u.policy_name ?: ""
                // A missing show flag counts as not eligible, so a click on that banner opens the
                // certification dialog instead of the fund.
                b.show = u.show ?: false
                b.showMsg = u.show_msg ?: ""
                bannerList.add(b)
            }

            // The banner and its adapter are rebuilt from the new list on each update. The two
            // public fields keep the latest instances.
            adBannerT = requireView().findViewById<Banner<HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean, PrivateHomeAdBannerAdapter>>(R.id.adBanner)
            adBannerT?.run {
                isAutoLoop(true)
                // The banner loops every 5000 ms with an 800 ms slide. addBannerLifecycleObserver
                // lets the banner follow this fragment's lifecycle.
                setLoopTime(5000)
                setScrollTime(800)
                setIndicator(CircleIndicator(mActivity))
                this.addBannerLifecycleObserver(this@NewHomePrivateFundFragment)
                adBannerAdapter = PrivateHomeAdBannerAdapter(bannerList)
                setAdapter(adBannerAdapter)
                setDatas(bannerList)
                setOnBannerListener(OnBannerListener<HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean> { _, p ->
                    val fundCode = bannerList.getOrNull(p)?.fundCode ?: ""
                    val linkUrl = bannerList.getOrNull(p)?.linkUrl ?: ""
                    val show: Boolean = bannerList.getOrNull(p)?.show ?: false
                    val showTip: String = bannerList.getOrNull(p)?.showMsg ?: ""
                    // An eligible click prefers the link over the fund code. If both are blank
                    // nothing happens, and a link of only spaces counts as blank after trim.
                    if (show) {
                        if (!linkUrl.trim().isNullOrEmpty()) {
                            ActivityModel(mActivity!!).toWebView(linkUrl.trim())
                        } else {
                            if (!TextUtils.isEmpty(fundCode)) {
                                ActivityModel(mActivity!!).toPrivateDetail("", fundCode)
                            }
                        }
                    } else {
                        // The user is not eligible for this fund. Confirming sends them to
                        // qualified-investor identification if their income info is missing,
                        // otherwise to the risk assessment.
                        DialogManager.instance.showConfirmDialog(mActivity, "认证提醒", showTip, true, false, object : CommonDialogListener {
                            override fun onSure() {
                                if (!MainApplication.getInstance().hasDoneIncomeInfo()) {
                                    mActivity?.let {
                                        ActivityModel(it).toQualifiedInvestorIdentificationActivity()
                                    }
                                } else {
                                    mActivity?.let {
                                        ActivityModel(it).toRiskAssessmentActivity()
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        }, "立即认证", "稍后再说")
                    }
                })
            }
        }
    }

    /**
     * detail: 检测风险
     */
    fun checkLevel(isNeedShowPrivateHomePopAd: Boolean) {
        // Runs its body only once RiskInfoManager calls back, then reads the risk type, risk text
        // and accepted flag from the cached user info.
        RiskInfoManager.checkRiskLevel(mActivity!!, false) {
            val type = MainApplication.getInstance().userInfo.getInt(UserInfo.Type.riskType)
            val s = MainApplication.getInstance().userInfo.getString(UserInfo.Type.riskabilitystr)
            val across = MainApplication.getInstance().userInfo.getInt(UserInfo.Type.priAcrossRisk)

            // There are three branches. type <= 1 shows a notice with no tab change. type >= 5, or
            // a stored accept, lets the user in. Every other type asks for consent. For example,
            // type 3 with across 0 is prompted, and type 3 with across 1 passes.
            if (type <= 1) {
                val tiShi = resources.getString(R.string.pri_risk_level_c1)
                DialogManager.instance.showConfirmDialog(mActivity, "风险提示", tiShi, false, false, object : CommonDialogListener {
                    override fun onCancel() {}
                    override fun onSure() {}
                }, "确定")
            } else if (type >= 5 || across == 1) {
                if (isNeedShowPrivateHomePopAd) {
                    // The pop-up ad is requested only when the caller asks for it and the manager
                    // also says one is due.
                    if (PrivateHomePopAdManager.instance.isNeedShowPrivatePopAd()) {
                        PrivateHomePopAdManager.instance.requestPrivateHomePopAd()
                    }
                }
            } else {
                //弹风险提示框
                DialogManager.instance.showConfirmDialog(mActivity, "风险提示", getRiskLevelStr(s), true, false, object : CommonDialogListener {
                    // Refusing the consent leaves the private tab and returns to the previous home
                    // tab.
                    override fun onCancel() {
                        //返回首页 tab at
                        homeActivity.setFragment(HomePrivateFragmentPresenter.homeFragmentPreIndex)
                    }

                    override fun onSure() {
                        // Agreeing posts the consent and stores the accept flag when the post
                        // succeeds.
                        requestAgreeRiskLevel()
                    }
                }, "同意并继续", "放弃查看")
            }

        }
    }

    /**
     * detail: 检测权限
     */
    fun checkOpen(isNeedShowPrivateHomePopAd: Boolean) {
        // Returns early if the fragment is detached, because the code below needs requireView,
        // resources and the host activity.
        if (!isAdded) return

        // Hides any dialog left from an earlier call, so repeated checks don't stack prompts.
        hideJDialog()


        // The checks run in a fixed order: identity first, then qualification. At most one of
        // these two dialogs is shown in a single call.
        if (!MainApplication.getInstance().isHasAuthNameAndCardNum) {
            DialogManager.instance.showConfirmDialog(mActivity, "温馨提示", "请进行身份认证。", true, false, object : CommonDialogListener {
                override fun onCancel() {
                    //返回首页 tab at
                    homeActivity.setFragment(HomePrivateFragmentPresenter.homeFragmentPreIndex)
                }

                override fun onSure() {
                    ActivityModel(mActivity as TLBaseActivity).toIdCardNameAndNumVerificationActivityActivity()
                }
            }, "去认证", "取消")
        } else if (!MainApplication.getInstance().isCheck) {
            // When the activity is gone the resource lookup gives null and the built-in text is
            // shown instead.
            val str = activity?.resources?.getString(R.string.str_private_open_tip)
            DialogManager.instance
                    .showConfirmDialog(mActivity, "认证提醒", str ?: "您尚未进行私募基金合格投资者认证", true, false, object : CommonDialogListener {
                        override fun onCancel() {
                            //返回首页 tab at
                            homeActivity.setFragment(HomePrivateFragmentPresenter.homeFragmentPreIndex)
                        }

                        override fun onSure() {
                            if (!MainApplication.getInstance().hasDoneIncomeInfo()) {
                                ActivityModel(mActivity!!).toQualifiedInvestorIdentificationActivity()
                            } else {
                                ActivityModel(mActivity!!).toRiskAssessmentActivity()
                            }
                        }
                    }, "立即认证", "稍后再说")
        }
        // Both flags are read again. The risk check runs only when neither dialog above was shown,
        // that is, when identity and qualification both pass.
        if (MainApplication.getInstance().isHasAuthNameAndCardNum && MainApplication.getInstance().isCheck) {
            checkLevel(isNeedShowPrivateHomePopAd)
        }

        // Listeners are installed on every call, whatever dialog was shown, and each call replaces
        // the earlier ones.
        setListener()
    }

    /**
     * Fires six independent requests, each with false. Their callbacks can arrive in any order,
     * and the first one to arrive ends the refresh.
     */
    override fun doHttp() {
        //广告
        mPresenter?.requestSmHomeAds(false)
        mPresenter?.requestSmHomeTopAds(false)

        mPresenter?.requestPrivateHightIncome(false)
        mPresenter?.requestPrivateLowVolatility(false)

        // The rank section asks for the yearly return ranking with a page size of 3.
        mPresenter?.requestPrivateRank(PrivateRankPresenter.RATE_TYPE_YEAR, 3, false)

        mPresenter?.requestSmHomeVideo(false)
    }

    /**
     * detail : 处理跳转  --- --私募基金直投跳转认证弹框提示
     */
    fun requestPrivateFundIsShow(fundCode: String) {
        // Asks service 5 whether the current user may see fundCode. The map step passes the
        // response through unchanged, and io_main sets the threads the request and the callbacks
        // run on.
        ApiClient.getService(5).getPrivateFundIsShow(fundCode)
                .map {
                    return@map it
                }
                .compose(RxSchedulers.io_main<AppRelatedModel.PrivateFundIsShowReturn>())
                .subscribe(object : LoginAwareSubscriber<AppRelatedModel.PrivateFundIsShowReturn>(mActivity, true) {
                    override fun _onSubscribe(c: Disposable?) {
                        // The subscription is added to mRxManager so that onDestroyView clears it
                        // together with the others.
                        mRxManager?.add(c)
                    }

                    override fun _onNext(r: AppRelatedModel.PrivateFundIsShowReturn) {
                        val show = r.data?.show ?: false
                        // A missing message falls back to "--" in the dialog.
                        val showTips = r.data?.show_msg ?: "--"
                        if (show) {
                            // The target is read from the presenter's top-ad fields when the
                            // response arrives, not from the fundCode argument. The link is
                            // preferred over the fund code.
                            if (!TextUtils.isEmpty(mPresenter!!.topAdLinkUrl)) {
                                ActivityModel(mActivity!!).toWebView(mPresenter!!.topAdLinkUrl)
                            } else if (!TextUtils.isEmpty(mPresenter!!.topAdFundCode)) {
                                ActivityModel(mActivity!!).toPrivateDetail("", mPresenter!!.topAdFundCode)
                            }
                        } else {
                            //显示弹窗
                            DialogManager.instance.showConfirmDialog(mActivity, "认证提醒", showTips, true, false, object : CommonDialogListener {
                                override fun onSure() {
                                    if (!MainApplication.getInstance().hasDoneIncomeInfo()) {
                                        mActivity?.let {
                                            ActivityModel(it).toQualifiedInvestorIdentificationActivity()
                                        }
                                    } else {
                                        mActivity?.let {
                                            ActivityModel(it).toRiskAssessmentActivity()
                                        }
                                    }
                                }

                                override fun onCancel() {

                                }

                            }, "立即认证", "稍后再说")
                        }
                    }

                    override fun _onCompleted() {}

                    // Errors are not shown by this method.
                    override fun _onError(message: String, messageCode: String) {
                    }
                })
    }

    /**
     * detail : 广告跳转认证弹框提示
     */
    fun requestPrivateFundIsShowForAD(fundCode: String, linkUrl: String) {
        // Works like requestPrivateFundIsShow, except that the link and fund code come from the
        // arguments captured here and not from the presenter's top-ad fields.
        ApiClient.getService(5).getPrivateFundIsShow(fundCode)
                .map {
                    return@map it
                }
                .compose(RxSchedulers.io_main<AppRelatedModel.PrivateFundIsShowReturn>())
                .subscribe(object : LoginAwareSubscriber<AppRelatedModel.PrivateFundIsShowReturn>(mActivity, true) {
                    override fun _onSubscribe(c: Disposable?) {
                        mRxManager?.add(c)
                    }

                    override fun _onNext(response: AppRelatedModel.PrivateFundIsShowReturn) {
                        val show = response.data?.show ?: false
                        val showTips = response.data?.show_msg ?: "--"
                        if (show) {
                            // An eligible user goes to linkUrl if it is set, otherwise to the fund
                            // detail. If both are empty nothing happens.
                            if (!TextUtils.isEmpty(linkUrl)) {
                                ActivityModel(mActivity!!).toWebView(linkUrl)
                            } else if (!TextUtils.isEmpty(fundCode)) {
                                ActivityModel(mActivity!!).toPrivateDetail("", fundCode)
                            }
                        } else {
                            //显示弹窗
                            DialogManager.instance.showConfirmDialog(mActivity, "认证提醒", showTips, true, false, object : CommonDialogListener {
                                override fun onSure() {
                                    if (!MainApplication.getInstance().hasDoneIncomeInfo()) {
                                        mActivity?.let {
                                            ActivityModel(it).toQualifiedInvestorIdentificationActivity()
                                        }
                                    } else {
                                        mActivity?.let {
                                            ActivityModel(it).toRiskAssessmentActivity()
                                        }
                                    }
                                }

                                override fun onCancel() {

                                }

                            }, "立即认证", "稍后再说")
                        }
                    }

                    override fun _onCompleted() {}

                    override fun _onError(message: String, messageCode: String) {
                    }
                })
    }

    override fun showToastOptional(content: String) {
        // The presenter shows its toasts through this method as a short toast.
        showToastShort(content)
    }

    // #################################################################################
    // ########################Presenter Call Back######################################
    // #################################################################################

    /**
     * detail : 初始化Presenter
     */
    override fun initPresenter() {
        // Gives the presenter this fragment as its view and the base class's model, so the
        // presenter can answer through the return* callbacks below.
        mPresenter?.apply {
            setVM(this@NewHomePrivateFundFragment, this@NewHomePrivateFundFragment.mModel)
        }
    }

    /**
     * detail : 初始化Datas.
     */
    override fun initDatas() {}

    /**
     * detail : 初始化views
     */
    override fun initViews() {

        // The lists get their adapters before checkOpen runs. checkOpen also installs the click
        // listeners, and it asks for the pop-up ad only on this first check.
        initRVs()
        // 进行一次合格检测和风险检测
        checkOpen(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super. Clearing mRxManager drops the subscriptions collected in
        // _onSubscribe, whose callbacks use the activity and presenter.
        mRxManager?.clear()
    }

    override fun onErr(msg: String, msgCode: String) {
        // An error ends a running refresh with a failure status. When no refresh is running,
        // nothing changes here.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
        }
    }

    override fun onMsg(msg: String, msgCode: String) {
        // A message from the presenter ends a running refresh with a failure status, the same as
        // an error.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
        }
    }

    /**
     * detail : 修改认证
     */
    fun onUpdatePrivateStatement() {
        //刷新广告
        mPresenter?.requestSmHomeAds(false)

        //刷新排名
        mPresenter?.requestPrivateRank(PrivateRankPresenter.RATE_TYPE_YEAR, 3, false)

        //刷新两个rv管理
        mPresenter?.requestPrivateHightIncome(false)
        // After a change to the user's certification, only the banner, rank, high-income and
        // low-volatility sections are reloaded. The top ad and videos are kept.
        mPresenter?.requestPrivateLowVolatility(false)
    }


    /**
     * 广告轮播
     */
    var adBannerT: Banner<HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean, PrivateHomeAdBannerAdapter>? = null

    /**
     * Replaced each time updateUiAdBanner rebuilds the banner.
     */
    var adBannerAdapter: PrivateHomeAdBannerAdapter? = null
    /**
     * detail: 更新 TOP-Ad
     */
    override fun returnSmHomeTopAds(smHomeTopAdReturn: HomePrivateFragmentModel.SmHomeTopAdReturn) {
        // Only the first top ad is used. Both presenter fields are reset to "" when the list is
        // null or empty.
        val lists: List<HomePrivateFragmentModel.SmHomeTopAdBean>? = smHomeTopAdReturn.data
        val m = lists?.getOrNull(0)
        mPresenter?.topAdLinkUrl = m?.link_url ?: ""
        mPresenter?.topAdFundCode = m?.fund_code ?: ""
        // Without a picture URL the top ad is hidden. Its link and fund code stay in the presenter
        // all the same.
        if (m == null || TextUtils.isEmpty(m?.pic_url)) {
            requireView().findViewById<ImageView>(R.id.tvTopAd).visibility = View.GONE
            return
        } else {
            requireView().findViewById<ImageView>(R.id.tvTopAd).visibility = View.VISIBLE
            GlideImageLoader.loadImage(mContext, requireView().findViewById<ImageView>(R.id.tvTopAd), m?.pic_url)
        }
    }

    /**
     * detail: 更新AD
     */
    override fun returnSmHomeAds(smHomeBannerReturn: HomePrivateFragmentModel.SmHomeBannerReturn) {
        // The first successful callback finishes the refresh. Later callbacks see it already
        // stopped and skip this step.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(true)
        }
        val lists = smHomeBannerReturn.data
        // An empty or missing list hides the ad block and leaves the old banner untouched.
        if (lists == null || lists.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llAds).visibility = View.GONE;
            return
        }
        requireView().findViewById<LinearLayout>(R.id.llAds).visibility = View.VISIBLE;
        updateUiAdBanner(lists)
    }


    /**
     * detail: 更新私募基金排行
     */
    override fun returnPrivateRank(rateType: String, pageSize: Int, privateRankReturn: PrivateRankModel.PrivateRankReturn) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(true)
        }
        val lists = privateRankReturn.data
        // The list is handed to the presenter even when it is null or empty; only the section's
        // visibility depends on it here.
        if (lists == null || lists.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llPriRank).visibility = View.GONE;
        } else {
            requireView().findViewById<LinearLayout>(R.id.llPriRank).visibility = View.VISIBLE;
        }

        mPresenter?.updatePriRankList(lists)
    }

    /**
     * detail: 更新直播和视频
     */
    override fun returnSmHomeVideo(smHomeVideoReturn: HomePrivateFragmentModel.SmHomeVideoReturn) {
        val lists = smHomeVideoReturn.data
        // With no items the whole live/video block is hidden and neither list is updated.
        if (lists == null || lists.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llPriVideo).visibility = View.GONE;
            return
        }

        requireView().findViewById<LinearLayout>(R.id.llPriVideo).visibility = View.VISIBLE;
        //最多取前三条

        val filterAll = lists.subList(0, if (lists.size.toString().toInt() >= 3) 3 else (lists.size.toString().toInt()))
        // Only the first three items are taken, and then they are split by media type. For
        // example, [live, video, video, live, video] gives 1 live item and 2 video items; the last
        // two are ignored.
        val filter1 = filterAll.filter { it.media_type == HomePrivateFragmentModel.MY_MEDIA_TYPE_LIVE }
        // Each sub-list is hidden on its own when its type has no item in the first three.
        if (filter1.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvPriLive).visibility = View.GONE;
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvPriLive).visibility = View.VISIBLE;
            mPresenter?.updateLiveList(filter1)
        }
        val filter2 = filterAll.filter { it.media_type == HomePrivateFragmentModel.MY_MEDIA_TYPE_VIDEO }

        if (filter2.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvPriVideo).visibility = View.GONE;
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvPriVideo).visibility = View.VISIBLE;
            mPresenter?.updateVideoList(filter2)
        }
    }

    /**
     * detail: 更新高收益
     */
    override fun returnPrivateHightIncome(privateHightIncomeReturn: HomePrivateFragmentModel.PrivateHightIncomeReturn) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(true)
        }
        //二级标题处理
        requireView().findViewById<TextView>(R.id.tvHigntIncomeTitle).text = privateHightIncomeReturn?.title ?: "--"
        val lists = privateHightIncomeReturn.data
        // The section is hidden when the list is empty, but the list is still passed to the
        // presenter below.
        if (lists == null || lists.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llHigntIncome).visibility = View.GONE;
        } else {
            requireView().findViewById<LinearLayout>(R.id.llHigntIncome).visibility = View.VISIBLE;
        }

        mPresenter?.updatePriHigntIncomeList(lists)
    }

    /**
     * detail: 更新低波动
     */
    override fun returnPrivateLowVolatility(privateLowVolatilityReturn: HomePrivateFragmentModel.PrivateLowVolatilityReturn) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(true)
        }
        //二级标题处理
        requireView().findViewById<TextView>(R.id.tvLowVolatilityTitle).text = privateLowVolatilityReturn?.title ?: "--"
        val lists = privateLowVolatilityReturn.data
        // The section is hidden when the list is empty, but the list is still passed to the
        // presenter below.
        if (lists == null || lists.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llLowVolatility).visibility = View.GONE;
        } else {
            requireView().findViewById<LinearLayout>(R.id.llLowVolatility).visibility = View.VISIBLE;
        }

        mPresenter?.updatePriLowVolatilityList(lists)
    }

    // #################################################################################
    // ########################Fragment Method##########################################
    // #################################################################################

    /**
     * 设置监听
     */
    override fun setListener() {
        // The safe call on findViewById lets the call button be absent from the layout. Opening
        // the dialog also makes the fragment root focusable, so the back key reaches the key
        // listener below.
        requireView().findViewById<ImageView>(R.id.new_home_private_call)?.setOnClickListener {
            dialog = AlertModel().showCleverCallDialog(mActivity!!)
            //返回键关闭弹框
            view?.isFocusableInTouchMode = true
            view?.requestFocus()
            // The back key is consumed only on ACTION_UP and only while a call dialog is tracked.
            // ACTION_DOWN and all other keys pass through.
            view?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && dialog != null) {
                    hideJDialog()
                    dialog = null
                    true
                } else {
                    false
                }
            }
        }
        // All these views share onDxClickListener, which tells them apart by id. Their ids must
        // match the branches there.
        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener(onDxClickListener)
        requireView().findViewById<ImageView>(R.id.tvTopAd).setOnClickListener(onDxClickListener)
        requireView().findViewById<LinearLayout>(R.id.llChoose).setOnClickListener(onDxClickListener)
        requireView().findViewById<LinearLayout>(R.id.llPrivateRank).setOnClickListener(onDxClickListener)
        requireView().findViewById<LinearLayout>(R.id.llVideo).setOnClickListener(onDxClickListener)
        requireView().findViewById<LinearLayout>(R.id.llPrivateOptional).setOnClickListener(onDxClickListener)
        requireView().findViewById<TextView>(R.id.tvAllPriRank).setOnClickListener(onDxClickListener)
        requireView().findViewById<TextView>(R.id.tvAllLiveAndVideo).setOnClickListener(onDxClickListener)
        requireView().findViewById<TextView>(R.id.tvBuyProcessDetail).setOnClickListener(onDxClickListener)
        // Pull-to-refresh reloads every section through onRefreshHttp.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { onRefreshHttp() }
    }

}
