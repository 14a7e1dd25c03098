/*
 * Builds the account page, which shows the user's name and level, real-name and risk status,
 * public and private asset totals, and two grids of shortcuts whose items are enabled or locked by
 * account flags read from MainApplication. doHttp, updateHttp and onResume start presenter
 * requests. The presenter answers through the return* and on*Error callbacks, which store values
 * such as pubTotalAsset, priTotalAsset, name and currentLevel on the presenter and then redraw
 * through openOrCloseAssets or upDateUserInfo. RxBus events registered in setListener start the
 * same reloads when another screen changes the account. initRVPublic and initRVPrivate must run
 * before any callback touches the lateinit adapters, which is why initViews builds both grids
 * first.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.DelayUtils
import com.pelranor.commonlibrary.utils.SpUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.BacklogActivity
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.TradeRecordPriActivity
import com.pelranor.tianlang.adapter.MineFragmentFuctionAdapter
import com.pelranor.tianlang.bean.ActivityAndTitleItemUnReadCount
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.AvatarLoader
import com.pelranor.tianlang.manager.CheckServiceConfigManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.RiskInfoManager
import com.pelranor.tianlang.manager.ValvoZaWebManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MineFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MineFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.mine.MineFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.home.HomeTabUnreadCount
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import com.pelranor.tianlang.mvvm.view.mine.membercenter.MemberCenterActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicMoreBusinessActivity
import com.pelranor.tianlang.mvvm.view.pri.OrderPrivateInfoActivity
import com.pelranor.tianlang.mvvm.view.pri.PriSignOnlineListActivity
import com.pelranor.tianlang.mvvm.view.pri.PrivateChooseActivity
import com.pelranor.tianlang.mvvm.view.pub.ConversionAndRedemptionActivity
import com.pelranor.tianlang.mvvm.view.pub.FundAllDiagnosisActivity
import com.pelranor.tianlang.mvvm.view.pub.FundRankActivity
import com.pelranor.tianlang.mvvm.view.pub.InvestmentManagerActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicCumulativeIncomeActivity
import com.pelranor.tianlang.mvvm.view.pub.TransactionRecordActivity
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.JCircleImageView
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.JDialog
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlinx.android.synthetic.main.mine_fragment_layout.*
import java.text.SimpleDateFormat

class MineFragment
    : TLBaseFragment2<MineFragmentPresenter, MineFragmentModel>(), MineFragmentContract.View {

    // Returns true only when MainApplication reports both a name and an ID card number. Otherwise
    // it shows a prompt whose buttons MineFragmentCheckConditionClosure handles, and returns
    // false, so a caller should go on only when the result is true.
    internal fun checkCondition(): Boolean {
        return if (!MainApplication.getInstance().isHasAuthNameAndCardNum) {
            val message = resources.getString(R.string.str_real_name_verified)
            DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", message, true, false,
                    MineFragmentCheckConditionClosure(this),
                    "立即认证", "放弃认证")
            false
        } else {
            true
        }
    }

    // Assigned only in initRVPublic. Any use before that, such as updateTodo or updateRVPublic,
    // throws UninitializedPropertyAccessException.
    lateinit var mFuncPublicAdapter: MineFragmentFuctionAdapter
    // The same list instance is kept for the fragment's life: initRVPublic clears and refills it
    // instead of replacing it.
    private var mFuncListPublic: ArrayList<ActivityAndTitleItemUnReadCount> = arrayListOf()
    // ACTIVITY_PUBLIC, TITLE_PUBLIC and IMG_PUBLIC are parallel arrays of eight entries, read
    // together by index in initRVPublic. The click handler switches on the grid position and
    // updateTodo writes to index 6, so reordering any one array changes which screen or badge each
    // tile drives.
    private val ACTIVITY_PUBLIC = arrayOf<Class<*>>(FundRankActivity::class.java
            , ConversionAndRedemptionActivity::class.java//*转换/赎回
            , TransactionRecordActivity::class.java//*交易记录
            , FundAllDiagnosisActivity::class.java//*持基诊断
            , InvestmentManagerActivity::class.java//*定投管理
            , PublicCumulativeIncomeActivity::class.java//*累计收益
            , BacklogActivity::class.java//*待办事项
            , PublicMoreBusinessActivity::class.java//*更多业务
    )
    private val TITLE_PUBLIC = arrayOf("买入", "赎回/转换", "交易记录", "持基诊断", "定投管理", "累计收益", "待办事项", "更多业务")
    private val IMG_PUBLIC = intArrayOf(
            R.drawable.selector_func_mine_pub_buy,
            R.drawable.selector_func_mine_pub_sale,
            R.drawable.selector_func_mine_pub_transaction_record,
            R.drawable.selector_func_mine_pub_diagnosis,
            R.drawable.selector_func_mine_pub_investment,
            R.drawable.selector_func_mine_pub_income,
            R.drawable.selector_func_mine_pub_todo,
            R.drawable.selector_func_mine_pub_more
    )


    // Checks the gates in a fixed order: fund account opened, real-name authenticated, ID card not
    // expired, risk test done, risk test still valid. The first gate that fails shows its own
    // dialog and returns false, so a call shows at most one dialog. For example, with an open
    // account, valid ID and no risk test, only the risk-test prompt appears.
    private fun checkPublicCondition(): Boolean {
        if (!MainApplication.getInstance().isOpenFund) {
            val message = mActivity!!.resources.getString(R.string.str_public_open_tip)
            DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", message, true, false,
                    MineFragmentCheckPublicConditionClosure(this), "去开户", "稍后再说")
            return false
        } else  //已开户
            if (!MainApplication.getInstance().isHasAuth) {
                val message = resources.getString(R.string.str_real_name_verified)
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", message, true, false,
                        MineFragmentCheckPublicConditionClosure2(this),
                        "立即认证", "放弃认证")
                return false
            } else if (MainApplication.getInstance().isIdCardExpired) {
                // The expired-ID case uses a dedicated DialogManager dialog instead of
                // showDialogCommon.
                DialogManager.getInstance().showRealNameExpired(mActivity)
                return false
            } else if (!MainApplication.getInstance().hasDoneRisk()) {
                val msg = mActivity!!.resources.getString(R.string.do_risk)
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", msg, true, false,
                        MineFragmentCheckPublicConditionClosure3(this), "立即测评", "暂时忽略")
                return false
            } else if (!MainApplication.getInstance().isRiskValid) {
                val message = "尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。"
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", message, true, false,
                        MineFragmentCheckPublicConditionClosure4(this), "立即测评", "暂时忽略")
                return false
            }

        // Reached only when all five gates pass.
        return true
    }

    /**
     * 与 checkPublicCondition 相同，但不检查身份证是否过期
     */
    private fun checkPublicConditionNoIdCardExpired(): Boolean {
        // Uses the same gates in the same order as checkPublicCondition, minus the ID-expiry step.
        // Grid positions 3, 4, 5 and 7 use this variant, while 2 and 6 use the full one.
        if (!MainApplication.getInstance().isOpenFund) {
            val message = resources.getString(R.string.str_public_open_tip)
            DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示",
                    message, true, false,
                    MineFragmentCheckPublicConditionNoIdCardExpiredClosure(this),
                    "去开户", "稍后再说")
            return false
        } else  //已开户
            if (!MainApplication.getInstance().isHasAuth) {//未实名
                val message = resources.getString(R.string.str_real_name_verified)
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", message, true, false,
                        MineFragmentCheckPublicConditionNoIdCardExpiredClosure2(this),
                        "立即认证", "放弃认证")
                return false
            } else if (!MainApplication.getInstance().hasDoneRisk()) {
                val msg = mActivity!!.resources.getString(R.string.do_risk)
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示",
                        msg, true, false,
                        MineFragmentCheckPublicConditionNoIdCardExpiredClosure3(this),
                        "立即测评", "暂时忽略")
                return false
            } else if (!MainApplication.getInstance().isRiskValid) {
                val message = "尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。"
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示",
                        message, true, false,
                        MineFragmentCheckPublicConditionNoIdCardExpiredClosure4(this),
                        "立即测评", "暂时忽略")
                return false
            }
        return true
    }

    // Signs the user out locally: clears the saved password, closes the loading dialog, empties
    // CacheHelper's cache and calls clearApp. It then opens the login screen prefilled with the ID
    // card when one is stored, otherwise with the mobile number, and finishes the host activity.
    private fun finishAndToHome() {
        MainApplication.getInstance().savePwd("")
        mActivity!!.loadingDialog.dismiss()
        CacheHelper.getInstance(MainApplication.getInstance()).getCache().clear()
        MainApplication.getInstance().clearApp()
        // Both values are read after clearApp, so the prefill is whatever clearApp leaves in
        // MainApplication.
        var mobile = MainApplication.getInstance().mobile
        if (!TextUtils.isEmpty(MainApplication.getInstance().idCard)) {
            mobile = MainApplication.getInstance().idCard
        }
        // mobile!! throws if neither an ID card nor a mobile number remains at this point.
        ActivityModel(mActivity!!).toLoginActivityNew(false, mobile!!, true)
        mActivity?.finish()
    }

    // Opens the member centre only for authenticated users; otherwise it shows a prompt handled by
    // MineFragmentGoToMemberCenterClosure.
    internal fun goToMemberCenter() {
        if (!MainApplication.getInstance().isHasAuth) {
            DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示",
                    "完成实名认证，享受专业服务", true, false,
                    MineFragmentGoToMemberCenterClosure(this), "去实名", "暂不实名")
        } else {
            startActivity(Intent(mActivity, MemberCenterActivity::class.java))
        }
    }

    // Returns false when the presenter is null, when pubFundsList is still null (before the first
    // returnPubAssets) or when the list is empty. It returns true only for a non-empty fund list.
    private fun hasFund(): Boolean {
        return !(mPresenter?.pubFundsList?.isEmpty() ?: true)
    }

    // Pull-to-refresh path: it reloads the page data but does not request the service config that
    // onRefreshHttp adds.
    private fun refreshHttp() {
        doHttp()
    }

    // All four top badges start hidden. INVISIBLE keeps their layout space, so showing one later
    // (setNewsCentreCount) does not shift the row.
    private fun initFunctionTop() {
        tvTopUnReadBankCards!!.visibility = View.INVISIBLE
        tvTopUnReadOptional!!.visibility = View.INVISIBLE
        tvTopUnReadNews!!.visibility = View.INVISIBLE
        tvTopUnReadMemberCenter!!.visibility = View.INVISIBLE
    }

    // Assigned in initRVPrivate, which builds a new adapter and a new list on every call.
    lateinit var mFuncPrivateAdapter: MineFragmentFuctionAdapter
    private var mFuncListPrivate: ArrayList<ActivityAndTitleItemUnReadCount> = arrayListOf()
    // Parallel arrays of four entries read by index in initRVPrivate. Position 2 is the tile whose
    // badge returnPriSignOnlineList and updatePriSignOnlineUnreadCountStatus update.
    private val ACTIVITY_PRIVATE = arrayOf<Class<*>>(PrivateChooseActivity::class.java,
            OrderPrivateInfoActivity::class.java, //*预约进度
            PriSignOnlineListActivity::class.java, //*签约待办
            TradeRecordPriActivity::class.java //*交易记录
    )
    private val TITLE_PRIVATE = arrayOf("预约购买", "预约进度", "签约待办", "交易记录")
    private val IMG_PRIVATE = intArrayOf(
            R.drawable.selector_func_mine_pri_buy,
            R.drawable.selector_func_mine_pri_scheduler,
            R.drawable.selector_func_mine_pri_sign_online,
            R.drawable.selector_func_mine_pri_transaction_record
    )


    // Copies the stored ID-card status and expiry time from userInfo onto the presenter, then maps
    // them to a three-state hasAuth. It is true for a normal or soon-to-expire card, false for an
    // expired card, and null when the status is unrecognised or the user is not authenticated. The
    // label text follows the same mapping.
    private fun initIdCardUI() {

        val isAuth = MainApplication.getInstance().isHasAuth
        mPresenter?.idCardStatus = MainApplication.getInstance().userInfo.getString(UserInfo.Type.icard_status)
        mPresenter?.idCardExpireTime = MainApplication.getInstance().userInfo.getString(UserInfo.Type.id_expire_time)
        if (isAuth) {
            when (mPresenter?.idCardStatus) {
                TransactionManagementModel.IDCARD_STATUS_NORMAL -> {
                    mPresenter?.hasAuth = true
                    tvAuth!!.text = "已实名"
                }
                TransactionManagementModel.IDCARD_STATUS_WILL_EXPIRED -> {
                    mPresenter?.hasAuth = true
                    tvAuth!!.text = "已实名"
                }
                TransactionManagementModel.IDCARD_STATUS_EXPIRED -> {
                    mPresenter?.hasAuth = false
                    tvAuth!!.text = "已过期"
                }
                else -> {
                    // An empty or unknown status counts as not authenticated even when isHasAuth
                    // is true. returnRisksResult stores "" when the server omits icard_status, so
                    // that case lands here.
                    mPresenter?.hasAuth = null
                    tvAuth!!.text = "未实名"
                }
            }
        } else {
            mPresenter?.hasAuth = null
            tvAuth!!.text = "未实名"
        }
    }

    // Shown in place of the total when the assets are hidden.
    val ASSETS_CLOSE_STR = "******"

    private fun openOrCloseAssets(isOpen: Boolean) {
        val pubAssetsStr = mPresenter?.pubTotalAsset?.toDoubleOrNull()?.normal() ?: "--"
        tvPublicAssets!!.text = pubAssetsStr
        tvPrivateAssets.text = mPresenter?.priTotalAsset?.toDoubleOrNull()?.normal() ?: "--"
        val pubMoney = mPresenter?.pubTotalAsset?.toDoubleOrNull()
        val priMoney = mPresenter?.priTotalAsset?.toDoubleOrNull()
        // When neither side parses, the total shows "--" and hasAssets keeps its previous value.
        if (pubMoney == null && priMoney == null) {
            tvAssetsAll.text = "--"
        } else {
            val allAsset = (pubMoney ?: 0.0) + (priMoney ?: 0.0)
            tvAssetsAll.text = allAsset.normal()?:"--"
            // hasAssets becomes true only for a positive sum. For example, 0.0 + 0.0 from two "0"
            // strings sets it to false.
            MainApplication.getInstance().hasAssets = allAsset > 0
        }
        // Hiding masks only the total text. The public and private rows are removed with GONE
        // rather than masked, although their text was already set above.
        if (isOpen) {
            vPubAndPriAssets.visibility = View.VISIBLE
            llPubAndPriAssets.visibility = View.VISIBLE

        } else {
            tvAssetsAll.text = ASSETS_CLOSE_STR
            vPubAndPriAssets.visibility = View.GONE
            llPubAndPriAssets.visibility = View.GONE
        }
    }


    // Index 6 is the to-do tile. The size guard skips the update while the list is shorter, for
    // example while updateRVPublic has it cleared, and prevents an IndexOutOfBoundsException.
    private fun updateTodo(todoCount: Int) {
        if (mFuncListPublic.size >= 7) {
            val item = mFuncListPublic[6]
            item.unReadCount = todoCount
            mFuncPublicAdapter.notifyItemChanged(6)
        }
    }

    /**
     * 初始化头像
     */
    private fun initAvatar() {
        // Shows a local placeholder in a circular frame until requestAvatar replaces it.
        imgAvatar!!.setImageResource(R.mipmap.logo_rectangle)
        imgAvatar!!.type = JCircleImageView.Type.circle
    }

    // Called from doHttp and updateHttp; false is passed through unchanged to AvatarLoader.
    fun requestAvatar() {
        AvatarLoader.getInstance().loadAvatar(imgAvatar, mActivity, false)
    }

    // The result handling lives in MineFragmentInitRiskClosure, which is created with this
    // fragment.
    private fun initRisk() {
        RiskInfoManager.checkRisk(mActivity!!, false, MineFragmentInitRiskClosure(this))
    }

    // One listener instance, created with this fragment, is shared by most clickable views set in
    // setListener. The asset toggle is the only view that uses onClickListener instead.
    private val onDxClickListener = MineFragmentOnDxClickListenerClosure(this)

    // Besides the click wiring, it registers five RxBus subscriptions. update_mine_fragment
    // reloads everything. public_open_fund_update and qualified_update rebuild one grid each, so
    // the tiles' enabled state picks up the new MainApplication flags. The two delayed handlers
    // re-read the real-name and risk state.
    override fun setListener() {

        srl.setOnRefreshListener { refreshHttp() }
        // The scroll listener is registered with an empty body and has no effect.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, i, i1, i2, i3 -> })
        tvAuth.setOnClickListener(onDxClickListener)
        tvRisk.setOnClickListener(onDxClickListener)
        tvLevel.setOnClickListener(onDxClickListener)
        rlTopBankCards.setOnClickListener(onDxClickListener)
        rlTopOptional.setOnClickListener(onDxClickListener)
        rlTopNews.setOnClickListener(onDxClickListener)
        rlTopMemberCenter.setOnClickListener(onDxClickListener)
        ivService.setOnClickListener(onDxClickListener)
        imgAvatar.setOnClickListener(onDxClickListener)
        imgSign.setOnClickListener(onDxClickListener)
        ivAssetsOpenOrClose.setOnClickListener(onClickListener)
        ivAssetsTip.setOnClickListener(onDxClickListener)
        llPublicAssets.setOnClickListener(onDxClickListener)
        llPrivateAssets.setOnClickListener(onDxClickListener)
        llOtherAll.setOnClickListener(onDxClickListener)
        rlOtherRisk.setOnClickListener(onDxClickListener)
        rlOtherProduct.setOnClickListener(onDxClickListener)
        rlOtherStudy.setOnClickListener(onDxClickListener)
        rlOtherAssetCertificate.setOnClickListener(onDxClickListener)
        rlOtherHelp.setOnClickListener(onDxClickListener)
        rlOtherSetting.setOnClickListener(onDxClickListener)
        RTV_TransactionManagementFragmentView.setOnClickListener(onDxClickListener)
        tvLoginOut.setOnClickListener(onDxClickListener)


        mRxManager?.on("update_mine_fragment") { _: String ->
            updateHttp()
        }
        mRxManager?.on("public_open_fund_update") { _: String ->
            initRVPublic()
        }
        mRxManager?.on("qualified_update") { _: String ->
            LogUtils.log("刷新", "修改成功,更新我的Fragment")
            initRVPrivate()
        }
        // initIdCardUI and the asset request run 1000 ms later through DelayUtils, so they read
        // userInfo as it is at that moment, not at the moment the event arrives.
        mRxManager?.on("update_real_name_status") { _: String ->
            // 初始化身份证的ui
            DelayUtils.postDelayed({
                initIdCardUI()
                mPresenter?.requestGetAssets(false)
            }, 1000)
        }
        mRxManager?.on("update_risk_assessment_result") { _: String ->
            DelayUtils.postDelayed({
                // Same rule as doHttp: the risk result is requested only once a name and ID number
                // are on record, but initRisk runs either way after the 200 ms delay.
                if (MainApplication.getInstance().isHasAuthNameAndCardNum) {
                    mPresenter?.requestRisksResult(false)
                }
                initRisk()
            }, 200)
        }
    }

    // isSelected on the toggle means the assets are shown. A tap flips the state, resizes the icon
    // (shown 20 dp tall, hidden 15 dp, always 38 dp wide, matching onResume), saves the new state
    // both in MainApplication.gAssetsIsOpen and in the "app" preferences under "assets_is_open",
    // and redraws with openOrCloseAssets.
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivAssetsOpenOrClose -> {
                // The value is read before it is flipped, so the height set below is the size for
                // the opposite state. For example, open now gives 15 dp because the page is about
                // to hide.
                val isOpen = ivAssetsOpenOrClose!!.isSelected
                if (isOpen) {
                    val params = ivAssetsOpenOrClose!!.layoutParams as LinearLayout.LayoutParams
                    params.height = DensityUtils.dp2px(15f)
                    params.width = DensityUtils.dp2px(38f)
                    ivAssetsOpenOrClose!!.layoutParams = params
                } else {
                    val params = ivAssetsOpenOrClose!!.layoutParams as LinearLayout.LayoutParams
                    params.height = DensityUtils.dp2px(20f)
                    params.width = DensityUtils.dp2px(38f)
                    ivAssetsOpenOrClose!!.layoutParams = params
                }
                ivAssetsOpenOrClose!!.isSelected = !isOpen
                MainApplication.getInstance().gAssetsIsOpen = !isOpen
                SpUtils.getInstance("app").putBoolean("assets_is_open", !isOpen)
                openOrCloseAssets(!isOpen)
            }
        }
    }


    // Builds the four-column private grid. Nested scrolling is turned off so the outer
    // NestedScrollView handles scrolling. Each tile's isSelected is fixed when the grid is built,
    // so a change in account flags takes effect only after another call, such as from the
    // qualified_update event.
    private fun initRVPrivate() {
        rvFunctionPrivate.isNestedScrollingEnabled = false
        rvFunctionPrivate.layoutManager = GridLayoutManager(mActivity, 4)
        // A new list is made here; the new adapter below wraps it, so no adapter keeps the old
        // list.
        mFuncListPrivate = arrayListOf()
        for (i in TITLE_PRIVATE.indices) {
            val t = ActivityAndTitleItemUnReadCount()
            t.title = TITLE_PRIVATE[i]
            t.activity = ACTIVITY_PRIVATE[i]
            t.imageResource = IMG_PRIVATE[i]
            t.unReadCount = 0
            // Tile 0 needs name, ID number and isCheck. The others need full authentication
            // (isHasAuth) and isCheck.
            if (ACTIVITY_PRIVATE[i] == PrivateChooseActivity::class.java) {
                t.isSelected = MainApplication.getInstance().isHasAuthNameAndCardNum && MainApplication.getInstance().isCheck
            } else {
                t.isSelected = MainApplication.getInstance().isHasAuth && MainApplication.getInstance().isCheck
            }
            mFuncListPrivate.add(t)
        }
        mFuncPrivateAdapter = MineFragmentFuctionAdapter(mFuncListPrivate)
        mFuncPrivateAdapter.openLoadAnimation()
        // ClickUtils.isValidClick throttles repeated taps before any navigation or dialog.
        mFuncPrivateAdapter.setOnItemClickListener { adapter, _, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }

            val t = mFuncListPrivate[position]
            if (t.isSelected) {
                when (position) {
                    0
                    -> ActivityModel(mActivity!!).toPrivateChooseActivity()
                    1//预约进度
                    -> ActivityModel(mActivity!!).toOrderPrivateInfoActivity()
                    2//签约待办
                    -> {
                        ActivityModel(mActivity!!).toPriSignOnlineListActivity()
                        // Opening sign-online clears the badge on the tile and the app-wide count
                        // together, so a later updatePriSignOnlineUnreadCountStatus keeps it
                        // cleared.
                        t.unReadCount = 0
                        mFuncPrivateAdapter.notifyItemChanged(2)
                        MainApplication.getInstance().priSignOnlineUnreadCount = 0
                    }

                    3//*交易记录
                    -> {
                        ActivityModel(mActivity!!).toTradeRecordPriActivity("")
                    }
                    else -> startActivity(Intent(mActivity, ACTIVITY_PRIVATE[position]))
                }
            } else {
                // A locked tile explains the first missing prerequisite. For tile 0 that is name
                // and ID number first, then isCheck.
                if (position == 0) {
                    if (!MainApplication.getInstance().isHasAuthNameAndCardNum) {
                        DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示",
                                "请进行身份认证。", true, false,
                                MineFragmentInitRVPrivateClosure1x1(this), "去认证", "取消")
                    } else if (!MainApplication.getInstance().isCheck) {
                        val tip = resources.getString(R.string.str_private_open_tip)
                        DialogManager.getInstance().showDialogCommon(mActivity, "认证提醒", tip, true, false,
                                MineFragmentInitRVPrivateClosure1x2(this), "去认证", "稍后再说")
                    }
                } else if (position == 1//预约进度
                        || position == 2//签约待办
                        || position == 3) {//交易记录
                    // Tiles 1 to 3 check, in order: authentication, ID expiry, then isCheck. Only
                    // the first failure shows a dialog.
                    if (!MainApplication.getInstance().isHasAuth) {
                        val message = resources.getString(R.string.str_real_name_verified)
                        DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", message, true, false,
                                MineFragmentInitRVPrivateClosure1x3(this),
                                "立即认证", "放弃认证")

                    } else if (MainApplication.getInstance().isIdCardExpired) {
                        DialogManager.getInstance().showRealNameExpired(mActivity)
                    } else if (!MainApplication.getInstance().isCheck) {
                        val tip = resources.getString(R.string.str_private_open_tip)
                        DialogManager.getInstance().showDialogCommon(mActivity, "认证提醒", tip, true, false,
                                MineFragmentInitRVPrivateClosure1x4(this), "去认证", "稍后再说")
                    }
                }
            }
        }
        rvFunctionPrivate.adapter = mFuncPrivateAdapter
    }


    // Rebuilds the public grid in place: the list is cleared and refilled, and a new adapter is
    // created on each call.
    private fun initRVPublic() {
        rvFunctionPublic.isNestedScrollingEnabled = false
        rvFunctionPublic.layoutManager = GridLayoutManager(mActivity, 4)
        mFuncListPublic.clear()
        for (i in TITLE_PUBLIC.indices) {
            val t = ActivityAndTitleItemUnReadCount()
            t.title = TITLE_PUBLIC[i]
            t.activity = ACTIVITY_PUBLIC[i]
            t.imageResource = IMG_PUBLIC[i]
            t.unReadCount = 0
            // The buy tile is always enabled; the other seven need an opened fund account.
            if (ACTIVITY_PUBLIC[i] == FundRankActivity::class.java) {
                t.isSelected = true
            } else {
                t.isSelected = MainApplication.getInstance().isOpenFund
            }
            mFuncListPublic.add(t)
        }
        mFuncPublicAdapter = MineFragmentFuctionAdapter(mFuncListPublic)
        mFuncPublicAdapter.openLoadAnimation()
        // Enabled tiles still pass through a gate at click time. Positions 2 and 6 use
        // checkPublicCondition, positions 3, 4, 5 and 7 use the variant without the ID-expiry
        // check, and positions 0 and 1 open directly. A locked tile always shows the open-account
        // prompt.
        mFuncPublicAdapter.setOnItemClickListener { adapter, _, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            val t = mFuncListPublic[position]
            if (t.isSelected) {
                when (position) {
                    4//定投管理
                    -> if (checkPublicConditionNoIdCardExpired()) {
                        val intent = Intent(mActivity, InvestmentManagerActivity::class.java)
                        intent.putExtra("code", "")
                        startActivity(intent)
                    }
                    5//累计收益
                    -> if (checkPublicConditionNoIdCardExpired()) {
                        ActivityModel(mActivity!!).toPublicCumulativeIncomeActivity("")
                    }
                    7//*更多业务
                    -> if (checkPublicConditionNoIdCardExpired()) {
                        ActivityModel(mActivity!!).toPublicMoreBusinessActivity()
                    }
                    6//*待办事项
                    -> if (checkPublicCondition()) {
                        ActivityModel(mActivity!!).toBacklogActivity()
                    }
                    3//*持基诊断
                    -> if (checkPublicConditionNoIdCardExpired()) {
                        // Diagnosis also needs held funds. hasFund stays false until
                        // returnPubAssets delivers a non-empty fund list, so a tap before that
                        // shows the toast.
                        if (hasFund()) {
                            startActivity(Intent(mActivity, FundAllDiagnosisActivity::class.java))
                        } else {
                            showToastLong("您当前无持仓，无法执行持基诊断")
                        }
                    }
                    2//*交易记录
                    -> if (checkPublicCondition()) {
                        ActivityModel(mActivity!!).toTransactionRecordActivity(2, "")
                    }
                    0//*买入
                    -> ActivityModel(mActivity!!).toAllFund(true)
                    1//*转换/赎回
                    -> ActivityModel(mActivity!!).toConversionAndRedemptionActivity()

                }
            } else {
                val tip = resources.getString(R.string.str_public_open_tip)
                DialogManager.getInstance().showDialogCommon(mActivity, "温馨提示", tip, true, false,
                        MineFragmentInitRVPublicClosure1x1(this),
                        "去开户", "稍后再说")
            }
        }
        rvFunctionPublic.adapter = mFuncPublicAdapter
    }

    // Kept so the back-key listener below can tell whether the call dialog is still showing.
    private var dialog: JDialog? = null

    // The root view is made focusable and given focus so it receives key events while the dialog
    // is open.
    internal fun showCleverCallDialog() {
        dialog = AlertModel().showCleverCallDialog(mActivity!!)
        val rootView = view
        if (rootView != null) {
            rootView.isFocusableInTouchMode = true
            rootView.requestFocus()
            // Consumes a back-key press only while the dialog is showing and hides the dialog.
            // Otherwise it returns false so normal back handling goes on. The listener stays
            // attached after the dialog closes.
            rootView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.hide()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    // Levels 0, 1 and 2 map to the copper, silver and gold labels. Any other value, for example
    // -1, shows the "--" label. The presenter must be non-null here.
    private fun upDateUserInfo() {
        tvUserName.text = mPresenter!!.name
        when (mPresenter!!.currentLevel) {
            0 -> tvLevel.text = "铜牌客户"
            1 -> tvLevel.text = "银牌客户"
            2 -> tvLevel.text = "金牌客户"
            else -> tvLevel.text = "--客户"
        }
    }

    // total goes through normal() before being parsed, and a null or unparseable result becomes
    // 0.0. For example, a missing total makes getLeverByAssets receive 0.0.
    override fun returnGetAssets(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean) {
        // A blank or null name leaves the previous presenter name in place.
        val available = memberAssetsBean.total?.normal()?.toDoubleOrNull() ?: 0.0
        if (!memberAssetsBean.name.isNullOrBlank()) {
            mPresenter?.name = memberAssetsBean.name
        }
        mPresenter?.currentLevel = mPresenter!!.getLeverByAssets(available)
        upDateUserInfo()
    }

    // Order matters: the logged-in flag is cleared and "login_out" is posted before
    // finishAndToHome, which finishes the host activity.
    override fun returnLoginOut(loginOutReturn: MineFragmentModel.LoginOutReturn) {
        MainApplication.getInstance().isLogined = false
        RxBus2.getInstance().post("login_out", 1)
        ValvoZaWebManager.getInstance().userLoginOut(mActivity!!.applicationContext)
        finishAndToHome()
    }

    // The count arrives as text. A missing or unparseable value is stored as 0 in MainApplication,
    // and a positive value sets the tile's unReadCount to -1 rather than to the number itself.
    override fun returnPriSignOnlineList(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn) {
        var count: Int? = null
        priSignOnlineListReturn.data?.count?.let {
            // For example, "3" becomes 3, and "abc" becomes null, which is treated like 0.
            count = it.toIntOrNull()
        }
        MainApplication.getInstance().priSignOnlineUnreadCount = count ?: 0
        if (count != null && count!! > 0) {
            mFuncListPrivate.getOrNull(2)?.apply {
                unReadCount = -1
            }
            mFuncPrivateAdapter.notifyItemChanged(2)
        } else {
            mFuncListPrivate.getOrNull(2)?.apply {
                unReadCount = 0
            }
            mFuncPrivateAdapter.notifyItemChanged(2)
        }
    }

    // The pull-to-refresh spinner stops as soon as this response arrives. priTotalAsset is first
    // reset to noRequestMoney, so a response without a usable total never keeps the previous
    // figure.
    override fun returnPrivateAssets(privateAssetsReturn: PrivateAssetsModel.PrivateAssetsReturn) {
        if (srl.isRefreshing) {
            srl.finishRefresh(true)
        }
        mPresenter?.priTotalAsset = mPresenter!!.noRequestMoney
        privateAssetsReturn.total?.m_value?.let {
            if (!it.isNullOrBlank()) {
                mPresenter?.priTotalAsset = it
            }
        }
        openOrCloseAssets(MainApplication.getInstance().gAssetsIsOpen)
        val ensure_amount = privateAssetsReturn.total?.ensure_amount?.toDoubleOrNull()
        if (ensure_amount != null) {
            // ensure_amount is divided by 10000 before normal(). For example, 250000 becomes 25.0.
            atvPrivateCostHolding.text = (ensure_amount / 10000.toDouble()).normal()
        } else {
            atvPrivateCostHolding.text = "--"
        }

        atvPrivateIncomeRate.text = privateAssetsReturn.total?.rate?.normal()?.formatToPositive()?.toPercent()
                ?: "--"
        // A null or empty rate gets the neutral text colour. Otherwise the colour comes from
        // getPriceColor on the raw rate string.
        if (privateAssetsReturn.total?.rate.isNullOrEmpty()) {
            atvPrivateIncomeRate.setTextColor(getJColor(R.color.text_color_33))
        } else {
            atvPrivateIncomeRate.setTextColor((privateAssetsReturn.total?.rate ?: "--").getPriceColor())
        }

    }

    // When total_capital is missing, pubTotalAsset falls back to noRequestMoney. pubFundsList may
    // become null, which makes hasFund false.
    override fun returnPubAssets(assetsReturn: PublicAssetsNewModel.AssetsReturn) {
        if (srl.isRefreshing) {
            srl.finishRefresh(true)
        }
        // Values are stored before openOrCloseAssets runs at the end of this method, since that
        // redraw reads them from the presenter.
        mPresenter?.pubTotalAsset = assetsReturn.data?.total?.total_capital ?: mPresenter!!.noRequestMoney
        mPresenter?.pubFundsList = assetsReturn.data?.funds

        atvPublicDayIncome.text = assetsReturn.data?.total?.total_day_income?.normal()?.formatToPositive()
                ?: "--"
        if (assetsReturn.data?.total?.total_day_income.isNullOrEmpty()) {
            atvPublicDayIncome.setTextColor(getJColor(R.color.text_color_33))
        } else {
            atvPublicDayIncome.setTextColor((assetsReturn.data?.total?.total_day_income ?: "").getPriceColor())
        }
        atvPublicHoldingIncome.text = assetsReturn.data?.total?.total_income?.normal()?.formatToPositive()
                ?: "--"
        if (assetsReturn.data?.total?.total_income.isNullOrEmpty()) {
            atvPublicHoldingIncome.setTextColor(getJColor(R.color.text_color_33))
        } else {
            atvPublicHoldingIncome.setTextColor((assetsReturn.data?.total?.total_income ?: "").getPriceColor())
        }
        openOrCloseAssets(MainApplication.getInstance().gAssetsIsOpen)
    }

    override fun returnRegDevice(commonReturn: CommonModel.CommonReturn) {

    }

    // Saves the risk result into userInfo for other screens, then fills presenter fields. is_id2
    // is written only when present. icard_status and id_expire_time are written as "" when absent.
    // A missing is_risk is stored as "0".
    override fun returnRisksResult(risksResultReturn: TransactionManagementModel.RisksResultReturn) {
        val data = risksResultReturn.data
        data?.is_id2?.also { has ->
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuthNameAndCardNum, if (has) "1" else "0")
        }
        val iCardStatus = data?.icard_status ?: ""
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.icard_status, iCardStatus)
        val idExpireTime = data?.id_expire_time ?: ""
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.id_expire_time, idExpireTime)
        // For example, data == null stores isRisk "0" and blank card fields, and then skips the
        // apply block entirely.
        val isRisk = data?.is_risk ?: false
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.isRisk, if (!isRisk) "0" else "1")
        data?.apply {
            // A null is_risk leaves expired, riskStatus and priAcrossRisk untouched. false clears
            // expired. true stores riskStatus (default "-1") and priAcrossRisk (default -1, and -1
            // for non-numeric text).
            is_risk?.also { risk ->
                if (risk) {
                    val riskStatus = risk_status ?: "-1"
                    MainApplication.getInstance().userInfo.putString2(UserInfo.Type.riskStatus, riskStatus)
                    val acrossRisk = across_risk ?: "-1"
                    MainApplication.getInstance().userInfo.putInt2(UserInfo.Type.priAcrossRisk, acrossRisk.toIntOrNull()?:-1)
                    // "yes" maps to true, "no" to false, and any other text to null. A missing
                    // expired field leaves the previous presenter value unchanged.
                    expired?.also { expiredValue ->
                        when (expiredValue) {
                            "yes" -> mPresenter?.expired = true
                            "no" -> mPresenter?.expired = false
                            else -> mPresenter?.expired = null
                        }
                    }

                } else {
                    mPresenter?.expired = null
                }
            }
            risk_level?.also { level ->
                var levelString = level.replace("C", "")
                // Every "C" is stripped before parsing. For example, "C3" stores riskType 3 and
                // "C3". A non-numeric level such as "CX" stores riskType -1 but still keeps the
                // string "CX".
                val levelInt: Int = try {
                    levelString.toInt()
                } catch (e: Exception) {
                    -1
                }
                MainApplication.getInstance().userInfo.putInt2(UserInfo.Type.riskType, levelInt)
                MainApplication.getInstance().userInfo.putString2(UserInfo.Type.riskabilitystr, "C$levelString")
                mPresenter?.riskAbilityStr = "C$levelString"
            }

            // risk_time and expire_time go through UTCToCST with an ISO pattern ending in 'Z', and
            // DateUtils2.millis2String formats the result as yyyy-MM-dd.
            risk_time?.also {
                mPresenter?.submitDate = DateUtils2.millis2String(UTCToCST(it, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        , SimpleDateFormat("yyyy-MM-dd"))
            }
            expire_time?.also {
                mPresenter?.endDate = DateUtils2.millis2String(UTCToCST(it, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        , SimpleDateFormat("yyyy-MM-dd"))
            }
            // canBuyProduct is overwritten only when accept_type is present.
            accept_type?.also { mPresenter?.canBuyProduct = it }
        }
    }

    // A null or negative count is ignored. Otherwise the same count goes to the to-do tile and to
    // the home tab through RxBus, with 4 as the first HomeTabUnreadCount argument.
    override fun returnTodoCount(todoCountReturn: PublicAssetsNewModel.TodoCountReturn) {
        todoCountReturn.count?.also { count ->
            if (count >= 0) {
                updateTodo(count)
                RxBus2.getInstance().post("home_tab_unread_count", HomeTabUnreadCount(4, count))
            }
        }

    }

    override fun initDatas() {


    }

    // When mPresenter is null nothing is bound, and every later mPresenter?. request in this
    // fragment does nothing.
    override fun initPresenter() {
        if (mPresenter != null) {
            mPresenter!!.setVM(this, mModel)
        }
    }


    // The grids are built before openOrCloseAssets and before any response can call updateTodo or
    // notifyItemChanged on the lateinit adapters. The news count is asked for only when the host
    // is a HomeActivity.
    override fun initViews() {

        initAvatar()
        initIdCardUI()
        initRisk()
        initFunctionTop()
        initRVPublic()
        initRVPrivate()
        openOrCloseAssets(MainApplication.getInstance().gAssetsIsOpen)
        val mineActivity = mActivity as? HomeActivity
        mineActivity?.updateNewsCount()
    }

    // A missing risk test clears expired, the same as is_risk false in returnRisksResult.
    override fun onNoRisk(message: String, messageCode: String) {
        mPresenter?.expired = null
    }

    // Private errors reset the figure to the no-request value before redrawing.
    override fun onPrivateAssetsError() {
        mPresenter?.priTotalAsset = mPresenter!!.noRequestMoney
        openOrCloseAssets(MainApplication.getInstance().gAssetsIsOpen)

    }

    // Public errors only redraw, so the last stored pubTotalAsset stays on screen.
    override fun onPubAssetsError() {
        openOrCloseAssets(MainApplication.getInstance().gAssetsIsOpen)
    }

    override fun onLoginOutError() {

    }

    // Errors and messages end the refresh with false, while onRefreshError below ends it with
    // true. In each case finishRefresh is called only if a refresh is running.
    override fun onErr(msg: String, msgCode: String) {
        if (srl.isRefreshing) {
            srl.finishRefresh(false)
        }
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        if (srl.isRefreshing) {
            srl.finishRefresh(false)
        }
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }


    override fun onRefreshError() {
        if (srl.isRefreshing) {
            srl.finishRefresh(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setContent(): Int {
        return R.layout.mine_fragment_layout
    }

    // Starts every page request. The risk result is requested only when a name and ID number are
    // on record. The sign-online list is fetched once per MainApplication lifetime, guarded by
    // hasRequestPriSignOnlineUnreadCount; after that its badge is redrawn from the cached count.
    override fun doHttp() {
        requestAvatar()
        mPresenter?.requestGetAssets(false)
        mPresenter?.requestPrivateAssets(false)
        mPresenter?.requestPubAssets(false)
        mPresenter?.requestTodoCount(false)
        if (MainApplication.getInstance().isHasAuthNameAndCardNum) {
            mPresenter?.requestRisksResult(false)//风险测评结果
        }

        //签约待办数量只请求一次,之后只刷新显示
        if (!MainApplication.getInstance().hasRequestPriSignOnlineUnreadCount) {
            // The flag is set right after the request starts, not on success, so a failed first
            // request is not retried by later calls.
            mPresenter?.requestPriSignOnlineList("1", false)
            MainApplication.getInstance().hasRequestPriSignOnlineUnreadCount = true
        } else {
            updatePriSignOnlineUnreadCountStatus()
        }
    }

    // Same as doHttp, plus a fresh service-config request through CheckServiceConfigManager.
    fun onRefreshHttp() {
        doHttp()
        CheckServiceConfigManager.instance.requestServiceConfig()
    }

    // Uses the same mapping as returnPriSignOnlineList: a positive cached count sets -1 on tile 2,
    // and anything else sets 0. getOrNull skips the write when the list has fewer than three
    // items.
    private fun updatePriSignOnlineUnreadCountStatus() {
        if (MainApplication.getInstance().priSignOnlineUnreadCount > 0) {

            mFuncListPrivate.getOrNull(2)?.apply {
                unReadCount = -1
            }
            mFuncPrivateAdapter.notifyItemChanged(2)
        } else {
            mFuncListPrivate.getOrNull(2)?.apply {
                unReadCount = 0
            }
            mFuncPrivateAdapter.notifyItemChanged(2)
        }
    }

    // Replaces the grid contents while keeping the same list and adapter, notifying the adapter
    // after both the clear and the refill.
    private fun updateRVPrivate(fundFunc: ArrayList<ActivityAndTitleItemUnReadCount>) {
        mFuncListPrivate.clear()
        mFuncPrivateAdapter.notifyDataSetChanged()
        mFuncListPrivate.addAll(fundFunc)
        mFuncPrivateAdapter.notifyDataSetChanged()
    }

    private fun updateRVPublic(fundFunc: ArrayList<ActivityAndTitleItemUnReadCount>) {
        mFuncListPublic.clear()
        mFuncPublicAdapter.notifyDataSetChanged()
        mFuncListPublic.addAll(fundFunc)
        mFuncPublicAdapter.notifyDataSetChanged()
    }


    // The null check skips the toggle restore when the view does not exist. The icon size matches
    // the toggle handler: 20 dp tall when shown and 15 dp when hidden.
    override fun onResume() {
        if (ivAssetsOpenOrClose != null) {
            val isOpen = MainApplication.getInstance().gAssetsIsOpen
            if (isOpen) {
                val params = ivAssetsOpenOrClose!!.layoutParams as LinearLayout.LayoutParams
                params.height = DensityUtils.dp2px(20f)
                params.width = DensityUtils.dp2px(38f)
                ivAssetsOpenOrClose!!.layoutParams = params
            } else {
                val params = ivAssetsOpenOrClose!!.layoutParams as LinearLayout.LayoutParams
                params.height = DensityUtils.dp2px(15f)
                params.width = DensityUtils.dp2px(38f)
                ivAssetsOpenOrClose!!.layoutParams = params
            }
            ivAssetsOpenOrClose!!.isSelected = isOpen
            openOrCloseAssets(isOpen)

        }

        // A null presenter is treated as the first resume. The first resume only clears isFirst,
        // and later resumes refresh the to-do count and the sign-online badge.
        if (mPresenter?.isFirst ?: true) {
            mPresenter?.isFirst = false
        } else {
            // 非首次显示时刷新待办数量
            mPresenter?.requestTodoCount(false)
            // Same once-only guard as in doHttp, so the first resume after that request only
            // redraws the badge.
            if (!MainApplication.getInstance().hasRequestPriSignOnlineUnreadCount) {
                mPresenter?.requestPriSignOnlineList("1", false)
                MainApplication.getInstance().hasRequestPriSignOnlineUnreadCount = true
            } else {
                updatePriSignOnlineUnreadCountStatus()
            }
        }
        // super.onResume runs after the fragment's own refresh work.
        super.onResume()
    }

    // Unlike doHttp, this re-reads the ID-card and risk UI from stored data, and it skips the
    // to-do count and the sign-online list.
    fun updateHttp() {
        requestAvatar()
        initIdCardUI() // a log-in from a guest's Mine: the user's real name and risk level, as saved again
        initRisk()
        mPresenter?.requestGetAssets(false)
        mPresenter?.requestPrivateAssets(false)
        mPresenter?.requestPubAssets(false)
        if (MainApplication.getInstance().isHasAuthNameAndCardNum) {
            mPresenter?.requestRisksResult(false)//风险测评结果
        }
    }

    /**
     * 刷新我的右上角有未读的消息红点
     */
    fun setNewsCentreCount(count: Int) {
        // For example, 150 shows "99+", 5 shows "5", and 0 or a negative count hides the badge and
        // clears its text.
        if (count > 99) {
            tvTopUnReadNews!!.visibility = View.VISIBLE
            tvTopUnReadNews!!.text = "99+"
        } else if (count > 0) {
            tvTopUnReadNews!!.visibility = View.VISIBLE
            tvTopUnReadNews!!.text = count.toString()
        } else {
            tvTopUnReadNews!!.visibility = View.INVISIBLE
            tvTopUnReadNews!!.text = ""
        }
    }

}
