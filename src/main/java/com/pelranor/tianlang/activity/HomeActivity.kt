/*
 * Hosts the five bottom tabs (home, public funds, private funds, software, mine) and runs the
 * account checks that follow login. initBottomMenu builds the TabLayout and initFragment builds a
 * FragmentSwitcher, both in the same index order, and setCurrentItem keeps the two in step; the
 * mine tab may first pass through the unlock screen. doHttp and onRefreshHttp fire a batch of
 * requests whose results land in UserInfo, RxBus2 events and tab badges. The privacy request leads
 * to the update check, and its error or the update_version_interrupt_or_completed event leads to
 * requestRisksResult, from which the ID-card, risk and CRS dialogs show one after another.
 * Subscriptions go into mRxManager, which onCreate creates before super.onCreate and onDestroy
 * clears.
 */
package com.pelranor.tianlang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.ThreadUtils
import com.pelranor.tianlang.utils.LogUtils as LogHelper
import com.pelranor.commonlibrary.utils.SpUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.dao.TaskDao
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.commonlibrary.baserx.RxSubscriber
import com.pelranor.tianlang.retrofit.observer.SessionExpiredSubscriber
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.manager.PubAndPriTopAdManager
import com.pelranor.tianlang.manager.CacheHelperProvider
import com.pelranor.tianlang.manager.TTDQARecordManager
import com.pelranor.tianlang.manager.UpdateApkManager
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.HomeDataManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.FundIntroduceModel
import com.pelranor.tianlang.model.TLPushModel
import com.pelranor.tianlang.model.pub.SPointModelV2
import com.pelranor.tianlang.model.tl_push.NotifycationMsgModel
import com.pelranor.tianlang.mvvm.fragments.view.app.HomeNewFragment
import com.pelranor.tianlang.mvvm.fragments.view.app.PublicFragment
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import com.pelranor.tianlang.mvvm.fragments.view.soft.SoftFragment
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel.AppUpdateBean
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel.AppUpdateReturn
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel.PrivacyAgreementReturn
import com.pelranor.tianlang.mvvm.model.home.AppVersion
import com.pelranor.tianlang.mvvm.model.home.HomeTabUnreadCount
import com.pelranor.tianlang.mvvm.model.mine.info.AccountCancellationOrResultModel.AccountCancellationReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CRSInfoReturn
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.IncomeInfoReturn
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel.RisksResultReturn
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel.TodoCountReturn
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.share.ShareDetailModel
import com.pelranor.tianlang.mvvm.presenter.pri.HomePrivateFragmentPresenter
import com.pelranor.tianlang.mvvm.view.mine.PubAndPriOptionalActivity
import com.pelranor.tianlang.mvvm.view.mine.membercenter.MinePointsActivity
import com.pelranor.tianlang.mvvm.view.pri.NewHomePrivateFundFragment
import com.pelranor.tianlang.mvvm.view.pub.PublicDetailActivity
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.AppUtils
import com.pelranor.tianlang.utils.AppUtils2
import com.pelranor.tianlang.utils.FragmentSwitcher
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.utils.DeviceInfoUtils
import com.pelranor.tianlang.utils.Sha1Utils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.DragNewsView
import com.pelranor.tianlang.views.unlock.UnlockBehavior
import com.google.android.material.tabs.TabLayout
import com.dalvalio.ui.extension.findDialogView
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.TLTextView
import com.realistj.allmodulebaselibrary.config.FontScaleConfig
import com.realistj.allmodulebaselibrary.utils.DisplayUtils
import com.realistj.allmodulebaselibrary.utils.StatusBarUtils
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.codeandmagic.promise.Callback
import java.io.File
import java.util.concurrent.TimeUnit

class HomeActivity : TLBaseActivity() {
    /**
     * Registers the unlock callback and the tab listener, then subscribes mRxManager to six named
     * events, each handled by a method below. The null checks skip a registration only when
     * mRxManager was never created; onCreate creates it before super.onCreate runs.
     */
    override fun setListener() {
        BaseUnlockActivity.setUnLockListener(onUnLockListener)

        //监听Tab
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(onTabSelectedListener)
        if (mRxManager != null) {
            mRxManager!!.on("change_home_tab_from_mine_points_activity") { aInt: Int? -> this.onChangeTabFromMinePoints(aInt) }
        }
        if (mRxManager != null) {
            mRxManager!!.on("home_tab_unread_count") { count: HomeTabUnreadCount -> onUnreadCountChanged(count) }
        }
        if (mRxManager != null) {
            mRxManager!!.on("update_version_interrupt_or_completed") { value: String? -> onUpdateVersionInterrupted(value) }
        }
        if (mRxManager != null) {
            mRxManager!!.on("login_in_fresh_tok") { value: String? -> onLoginFreshTok(value) }
        }
        if (mRxManager != null) {
            mRxManager!!.on("update_real_name_status") { value: String? -> onRealNameStatusUpdated(value) }
        }
        if (mRxManager != null) {
            mRxManager!!.on("update_private_statement") { value: String? -> onPrivateStatementUpdated(value) }
        }
    }

    /**
     * Pending to-do count, last set by requestTodoCount2 or by a home_tab_unread_count event.
     * Badges show this value plus countNewsCentre.
     */
    private var todoCount = 0
    /**
     * Set when the forced CRS dialog sends the user to fill in details, or when the CRS request
     * fails. The next onResume after the first then re-requests CRS once and clears the flag.
     */
    private var needRefresh = false

    override fun onStart() {
        super.onStart()
        LogHelper.log("测试", "HomeActivity--onStart")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogHelper.log("测试", "HomeActivity--onNewIntent")
        // A tapped notification can bring this running activity back with a msg_id extra, so that
        // extra is handled here as well as at creation.
        handleClickMsg(intent)
    }

    /**
     * Index last passed to setCurrentItem. Selecting the private tab reads it as the previously
     * shown tab, because setCurrentItem has not yet run for index 2 at that point.
     */
    private var currentFragmentIndex = 0
    /**
     * Collects subscriptions and event registrations for this screen. Created in onCreate and
     * cleared in onDestroy; several requests add their Disposable to it so they stop with the
     * activity.
     */
    private var mRxManager: RxManager? = null
    fun setMRxManager(mRxManager: RxManager?) {
        this.mRxManager = mRxManager
    }

    fun getMRxManager(): RxManager? {
        return mRxManager
    }

    override fun getContentRes(): Int {
        return R.layout.activity_home
    }

    /**
     * Passes the query string of the launch URI to AppUtils2.handleQuery, then sets the intent
     * data to null so a later call finds nothing to handle a second time.
     */
    private fun handleIntentQuery() {
        val intent = getIntent()
        val uri = intent.data
        if (uri != null) {
            val params = uri.query
            StringUtils2.isEmpty(params)
            AppUtils2.handleQuery(getApplicationContext(), params)
            intent.data = null
        }
    }


    private fun onChangeTabFromMinePoints(index: Int?) {
        // Only index 2 is acted on. The points and optional-list screens are closed so this
        // activity is on top, then tab 2 is selected, which runs onTabSelected and switches to the
        // private fund fragment.
        if (index != null && index == 2) {
            AppManager.getInstance().finishActivityOfClass(MinePointsActivity::class.java)
            AppManager.getInstance().finishActivityOfClass(PubAndPriOptionalActivity::class.java)
            val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
            tab?.select()
        }
    }

    private fun onUnreadCountChanged(count: HomeTabUnreadCount) {
        // The badge at count.index shows the to-do count plus the unread news-centre count; for
        // example 3 to-dos and 2 unread news give a badge of 5.
        todoCount = count.count
        val newsCount = countNewsCentre
        updateUnReadCount(count.index, todoCount + newsCount)
    }

    private fun onUpdateVersionInterrupted(value: String?) {
        requestRisksResult()
    }

    /**
     * After a 1000 ms delay, doHttp runs on whatever activity AppManager reports as current, which
     * need not be this one. Any exception thrown while scheduling is dropped.
     */
    private fun onLoginFreshTok(value: String?) {
        try {
            ThreadUtils.executeWithDelay(object : ThreadUtils.SimpleTask<String>() {
                override fun onSuccess(value: String?) {
                    val activity = AppManager.getInstance().currentActivity()
                    activity?.doHttp()
                }

                override fun doInBackground(): String {
                    return "刷新界面"
                }
            }, 1000L, TimeUnit.MILLISECONDS)
        } catch (ignored: Exception) {
        }
    }

    private fun onRealNameStatusUpdated(value: String?) {
        updateRealNameStatus()
    }

    private fun onPrivateStatementUpdated(value: String?) {
        LogHelper.log("刷新", "修改成功接收通知--刷新--首页")
        // The notice is forwarded only when slot 2 holds a NewHomePrivateFundFragment; for any
        // other content the cast yields null and the call is skipped.
        val fragment = fragmentUtils?.getFragment(2)
        if (fragment is NewHomePrivateFundFragment) {
            fragment
        } else {
            null
        }?.onUpdatePrivateStatement()
    }

    /**
     * 获取主界面Fragment集合
     *
     * @return 主界面Fragment集合
     */
    private val fragmentClasses: List<Class<out Fragment>>
        get() {
            // List order is the tab order: 0 home, 1 public, 2 private, 3 software, 4 mine. titles
            // and both icon arrays must list the same five in the same order, and the literal
            // indexes used throughout this class depend on it.
            val fragmentClasses: MutableList<Class<out Fragment>> = ArrayList()
            fragmentClasses.add(HomeNewFragment::class.java)
            fragmentClasses.add(PublicFragment::class.java)
            fragmentClasses.add(NewHomePrivateFundFragment::class.java)
            fragmentClasses.add(SoftFragment::class.java)
            fragmentClasses.add(MineFragment::class.java)
            return fragmentClasses
        }
    /**
     * Built in initDatas. Many methods dereference it with !!, so none of them may run before
     * initFragment has been called.
     */
    private var fragmentUtils: FragmentSwitcher? = null
    /**
     * Time in milliseconds of the last back press on the home tab, used for the two-press exit in
     * onTLKeyBack.
     */
    private var exitTime = 0L
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On the software tab every key goes to SoftFragment and is reported as consumed; if that
        // fragment cannot be fetched the default key handling applies instead.
        return if (fragmentUtils!!.currentIndex == 3) {
            val softFragment = fetchSoftFragment() ?: return super.onKeyDown(keyCode, event)
            softFragment.onKeyDown(keyCode, event)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onTLKeyBack(keyCode: Int, event: KeyEvent?): Boolean {
        // A notification dialog from handleClickMsg takes the back press first. It is hidden only
        // when isClickHide is set, but the press is consumed either way.
        if (jDialog != null && jDialog!!.isShowing) {
            if (jDialog!!.isClickHide) {
                jDialog?.hide()
            }
            return true
        }

        //处理弹窗
        val rootView = findTLRootView(this)
        var isPicker = false
        // findDialogView calls this block when the root view holds a dialog view; the flag then
        // makes back do nothing more than be consumed.
        findDialogView(rootView) {
            isPicker = true
        }
        return if (isPicker) {
            //存在弹窗 拦截处理
            true
        } else if (fragmentUtils!!.currentIndex == 0) {
            // Two back presses within 2000 ms on the home tab close the app. Presses at 0 ms and
            // 1500 ms exit; presses at 0 ms and 2500 ms only show the toast again and restart the
            // window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastHelper.show(applicationContext, "再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                MainApplication.getInstance().closeApp()
            }
            true
        } else {
            // On any tab other than home, back returns to the home tab instead of leaving the
            // activity.
            setHomeFragment()
            true
        }
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        val fragmentClasses = fragmentClasses
        // Fragments are placed in the container view from the com.dalvalio.ui resources and
        // switched by index.
        fragmentUtils = FragmentSwitcher(supportFragmentManager, fragmentClasses, com.dalvalio.ui.R.id.container)
    }

    override fun onResume() {
        super.onResume()

        // The first resume after creation is skipped; later ones re-run the CRS check only if
        // needRefresh was set meanwhile.
        if (isFirst) {
            isFirst = false
        } else {
            if (needRefresh) {
                requestCRSInfo(true)
                needRefresh = false
            }
        }
    }

    /**
     * Same batch as doHttp without tokTest, plus the account-cancellation check. When fromHomeBack
     * is true the privacy request is skipped, and with it the chain that leads to the update check
     * and the ID-card, risk and CRS dialogs.
     */
    fun onRefreshHttp(fromHomeBack: Boolean) {
        requestAccountCancellation()
        requestRisksResultFirst()
        handlerTasks()
        HttpManager.getInstance(this).postForm(ApiUrls.USER_INFO, null).onSuccess(userInfoSucc)
        requestPubAndPriTopAD()
        TLPushModel().handlePushStatus(true)
        if (!fromHomeBack) {
            requestPrivacyAgreement()
        }
        requestTodoCount2()
        HomeDataManager.getInstance().refresh()
        requestFundIntroduce()
    }

    /**
     * 上传待处理的头像任务
     */
    private fun handlerTasks() {
        // Only tasks described as avatar whose local file still exists are uploaded, one file per
        // request with the current tok. A task with a missing file is skipped but stays in the
        // DAO.
        val tasks = CacheHelperProvider.getInstance().getCacheHelper(applicationContext).getTaskDao().getByStatus(TaskDao.Status.task)
        for (taskBean in tasks) {
            if (taskBean.describe != "avatar") {
                continue
            }
            val params = HashMap<String, Any>()
            params["tok"] = MainApplication.getInstance().userInfo
                .getString(UserInfo.Type.tok)
            val files = ArrayList<File>()
            val file = File(taskBean.path)
            if (!file.exists()) {
                continue
            }
            files.add(file)
            // Because a failed upload only logs and leaves the task in place, the next refresh
            // tries it again.
            HttpManager.getInstance(this).uploadFiles(taskBean.url, files, params, "")
                .onSuccess(updateSucc).onFailure(updateFail)
        }
    }

    //=================== 服务器 ===================//
    private fun tokTest() {
        // Runs off the main thread and posts screen width and height, app and system version,
        // device model and the mobile number passed through Sha1Utils.encode to LOGIN_COUNT. Both
        // result callbacks are empty.
        onAsync {
            val params = HashMap<String, String>()
            val mobile = MainApplication.getInstance().mobile
            params["width"] = DeviceInfoUtils.getDisplayWidth(getApplicationContext())
                .toString()
            params["height"] = DeviceInfoUtils.getDisplayHeight(getApplicationContext())
                .toString()
            params["tok"] = Sha1Utils.encode(mobile)
            params["pid"] = "app2.login.index"
            params["app_version"] =
                AppUtils.getVersionName(getApplicationContext()).toString()
            params["system_version"] = Build.VERSION.RELEASE.toString()
            params["model"] = Build.MODEL.toString()
            HttpManager.getInstance(this@HomeActivity)
                .postForm(ApiUrls.LOGIN_COUNT, params)
                .onSuccess { }
                .onError { }
        }
    }

    //=================== 更新逻辑 =========================//
    private val updateSucc = Callback<String> { succ ->
        LogUtils.d(
            className, "update succ:$succ"
        )
        // On a successful upload the task is removed by the avatar upload URL, then the avatar
        // field of the response is stored, unless it is empty.
        CacheHelperProvider.getInstance().getCacheHelper(applicationContext).getTaskDao().deleteByUrl(ApiUrls.UPLOAD_AVATAR)
        val avatar = JsonManager.getInstance().getString(succ, "avatar")
        if (!StringUtils2.isEmpty(avatar)) {
            MainApplication.getInstance().userInfo
                .putString2(UserInfo.Type.avatar, avatar)
        }
    }
    /**
     * Failure only logs the message, leaving the queued task for the next call of handlerTasks.
     */
    private val updateFail = Callback<Throwable> { error ->
        if (error != null) {
            LogUtils.e(
                className, "update fail:" + error.message
            )
        }
    }

    /**
     * 底部Tab标题与图标
     */
    private val titles = arrayOf(
        "首页", "公募", "私募", "软件", "我的"
    )
    /**
     * Icon for each tab when it is not selected, in the same order as titles and fragmentClasses.
     */
    private val iconsUnSelected = arrayOf(
        R.mipmap.icon_home_unselected,
        R.mipmap.icon_public_unselected,
        R.mipmap.icon_private_unselected,
        R.mipmap.icon_softwear_unselected,
        R.mipmap.icon_mine_unselected
    )
    private val iconsSelected = arrayOf(
        R.mipmap.icon_home_selected,
        R.mipmap.icon_public_selected,
        R.mipmap.icon_private_selected,
        R.mipmap.icon_softwear_selected,
        R.mipmap.icon_mine_selected
    )

    /**
     * Unlike onRefreshHttp, this always asks for the privacy agreement and sends tokTest, but does
     * not check account cancellation. The privacy request is what starts the chain of check
     * dialogs.
     */
    override fun doHttp() {
        requestRisksResultFirst()
        handlerTasks()
        tokTest()
        HttpManager.getInstance(this).postForm(ApiUrls.USER_INFO, null).onSuccess(userInfoSucc)
        requestPubAndPriTopAD()
        TLPushModel().handlePushStatus(true)
        requestPrivacyAgreement()
        requestTodoCount2()
        HomeDataManager.getInstance().refresh()
        requestFundIntroduce()
    }

    override fun initViews() {
        initBottomMenu()
        // Builds that are not on the formal host show a one-button notice that a test version is
        // running.
        if (!MainApplication.getInstance().isFromalHost) {
            DialogManager.create(true).showIosDialogSingle(
                this,
                "提  示",
                "您目前运行的是测试版本"
            ) { }
        }
        SPointModelV2.clearToMaxSize()
        // A pending shared page is opened once the views exist.
        checkSharePage()
        initTTD()
    }

    fun initTTD() {
        // Both init callbacks of InitTTDCallback are empty, so success and failure are ignored
        // here.
        val manager = TTDQARecordManager.instance
        manager.init(this, manager.ttdQARecordInitIsDebug, InitTTDCallback())
    }

    /**
     * True until the first onResume, which clears it and skips the CRS recheck.
     */
    private var isFirst = true

    @SuppressLint("MissingPermission")
    override fun initDatas() {
        initFragment()
    }

    /**
     * Overrides Context.deleteFile to take a full path rather than a name in the app files
     * directory. Returns false when the file is missing or File.delete fails.
     */
    override fun deleteFile(path: String): Boolean {
        LogUtils.d(
            HomeActivity::class.java.name, "path=$path"
        )
        var flag = false
        val file = File(path)
        if (file.exists()) {
            flag = file.delete()
        }
        return flag
    }

    /**
     * 初始化主界面底部按钮
     */
    private fun initBottomMenu() {
        // Each tab gets a freshly inflated custom view with its title, its unselected icon and a
        // zero badge; tabs are added in titles order.
        var i = 0
        val len = titles.size
        while (i < len) {
            val title = titles[i]
            val iconUnSelected = iconsUnSelected[i]
            val tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
            val tabView = getTabView()
            getTabTextView(tabView).text = title
            getTabTextView(tabView).setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(iconUnSelected), null, null
            )
            tab.customView = tabView
            getTabNewsView(tabView).setNumberContent(0)
            findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
            i++
        }
        // Tab 0 is drawn as selected here, with red text and its selected icon, and then shown
        // through setCurrentItem.
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
        val tabView = tab?.customView as View
        getTabTextView(tabView).setTextColor(getJColor(R.color.tl_color_red))
        getTabTextView(tabView).setCompoundDrawablesWithIntrinsicBounds(
            null,
            resources.getDrawable(iconsSelected[0]), null, null
        )
        setCurrentItem(0)
    }

    /**
     * 切换Fragment
     *
     * @param index
     */
    fun setFragment(index: Int) {
        setCurrentItem(index)
    }

    /**
     * 显示/切换帧
     *
     * @param index
     */
    fun setCurrentItem(index: Int) {
        // The outgoing fragment gets a direct onPause before switching. Home (0) and mine (4) also
        // get a direct onResume after being shown, so they refresh on every switch to them.
        currentFragmentIndex = index
        val mCurFragment = fragmentUtils!!.getFragment(
            fragmentUtils!!.currentIndex
        )
        mCurFragment?.onPause()
        fragmentUtils!!.showFragment(index)
        if (index == 0) {
            val fragment = fragmentUtils!!.getFragment(
                index
            )
            fragment?.onResume()
        }
        // If the tab strip is not already on index, selecting the tab runs onTabSelected, which
        // styles the tab and calls setCurrentItem again for the same index.
        if (index != findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition) {
            val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)
            tab?.select()
        }
        if (index == 4) {
            val fragment = fragmentUtils!!.getFragment(
                index
            )
            fragment?.onResume()
        }
    }

    /**
     * 设置tab选择监听
     */
    private val onTabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Sets the status bar per tab, then styles the tab and switches to it. The mine
                // tab may first go through the unlock screen.
                val mPosition = tab?.position
                when (mPosition) {
                    0 -> {
                        //change status bar
                        val fragment = fragmentUtils!!.getFragment(0)
                        // Returning to home restores the status bar mode the home fragment last
                        // used.
                        val homeFragment = fragment as? HomeNewFragment
                        homeFragment?.updateStatusBarLightMode(homeFragment.mIsLightMode)
                    }
                    1 -> {
                        DeviceUtils2.setStatusBarLightMode(this@HomeActivity, true)
                    }
                    2 -> {
                        DeviceUtils2.setStatusBarLightMode(this@HomeActivity, true)
                        val fragment = fragmentUtils!!.getFragment(2)
                        val f2: NewHomePrivateFundFragment? =
                            fragment as? NewHomePrivateFundFragment
                        // Records the tab shown before this one; the index still holds the old
                        // value because setCurrentItem runs only after this block.
                        HomePrivateFragmentPresenter.homeFragmentPreIndex = (
                            getCurrentFragmentIndex()
                        )
                        f2?.checkOpen(true)
                    }
                    3 -> {
                        DeviceUtils2.setStatusBarLightMode(this@HomeActivity, true)
                    }
                    4 -> {
                        DeviceUtils2.setStatusBarLightMode(this@HomeActivity, true)
                        // Selecting mine while it is already shown only restyles the tab and does
                        // not switch again.
                        if (fragmentUtils!!.currentIndex == 4) {
                            setTabStyle(R.color.tl_color_red, tab, iconsSelected[mPosition])
                            return
                        }
                        // With the lock feature off, the unlock callback is called as if unlocked,
                        // which switches to index 4.
                        if (!MainApplication.getInstance().isShowLock) {
                            setTabStyle(R.color.tl_color_red, tab, iconsSelected[mPosition])
                            onUnLockListener.unLockStatus(true)
                            return
                        }
                        // With the lock on, the unlock screen opens and the lines below still
                        // switch to index 4; its result comes back through onUnLockListener. With
                        // the lock off, unLockStatus(true) switches and the lines below switch to
                        // the same index again.
                        if (MainApplication.getInstance().isOpenLock()) showUnlock()
                        else onUnLockListener.unLockStatus(true)
                    }
                    else -> {}
                }
                // mPosition is null only when tab is null, and then the !! throws.
                setTabStyle(R.color.tl_color_red, tab, iconsSelected[mPosition!!])
                setCurrentItem(mPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val mPosition = tab?.position
                // An unselected tab goes back to gray text and its unselected icon.
                setTabStyle(R.color.gray_text, tab, iconsUnSelected[mPosition!!])
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            // tab must carry the custom view from initBottomMenu; the cast to View throws
            // otherwise.
            private fun setTabStyle(color: Int, tab: TabLayout.Tab?, drawable: Int) {
                val tabView = tab?.customView as View
                getTabTextView(tabView).setTextColor(getJColor(color))
                getTabTextView(tabView).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    resources.getDrawable(drawable), null, null
                )
            }
        }

    fun getOnTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return onTabSelectedListener
    }

    /**
     * 解锁页面的结果回调
     */
    private val onUnLockListener: OnUnLockListener = object : OnUnLockListener {
        //用户操作解锁成功和取消
        override fun unLockStatus(isUnlock: Boolean) {
            // A successful unlock shows mine (4) and a cancel returns to home (0). Both go through
            // setCurrentItem, which also selects the matching tab.
            if (isUnlock) {
                //解锁成功跳转到我的界面
                setCurrentItem(4)
            } else {
                //否则回到首页
                setCurrentItem(0)
            }
        }
    }

    /**
     * 切换到首页
     */
    fun setHomeFragment() {
        setCurrentItem(0)
    }

    fun onSoftFragmentBack() {
        setHomeFragment()
    }

    //获取加锁未加锁状态刷新状态
    override fun onRestart() {
        super.onRestart()
        // Returning to the app while on mine with the lock shown asks for the unlock again.
        if (MainApplication.getInstance().isShowLock && fragmentUtils!!.currentIndex == 4) {
            showUnlock()
        }
        // The private tab rechecks whether it is open, passing false; the mine tab reloads its
        // avatar. getMineFragment casts without a catch.
        if (fragmentUtils!!.currentIndex == 2) {
            val fragment = fragmentUtils!!.getFragment(
                2
            ) as? NewHomePrivateFundFragment
            fragment?.checkOpen(false)
        } else {
            //更新
            if (fragmentUtils!!.currentIndex == 4) {
                getMineFragment().requestAvatar()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar and font scale are set before super.onCreate. The font scale is 1.0 when the
        // config reports the default scale, otherwise the value from DisplayUtils.
        StatusBarUtils.setLightMode(this, true)
        if (FontScaleConfig.getInstance().isDefaultScale()) {
            FontScaleConfig.getInstance().setFontScale(1.0f)
        } else {
            FontScaleConfig.getInstance().setFontScale(DisplayUtils.getFontScale(this, true))
        }
        // Created before super.onCreate, so it is already set when anything the superclass runs
        // during creation reads it.
        mRxManager = RxManager()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mRxManager?.clear()
        // The privacy countdown is never added to mRxManager, so it is disposed here;
        // subscribeRisk is in both and is disposed either way.
        subscribe?.dispose()
        subscribeRisk?.dispose()
        TTDQARecordManager.instance.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d("BaseTranslucentActivity", "className=$className,onPause")
    }


    /**
     * 解锁显示
     */
    private fun showUnlock() {
        // UnlockBehavior opens the unlock flow; its outcome reaches onUnLockListener, which
        // setListener hands to BaseUnlockActivity.
        UnlockBehavior().toUnlock(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Badge view inside a tab custom layout; tabs built in initBottomMenu contain it.
     */
    fun getTabNewsView(rootView: View): DragNewsView {
        return rootView.findViewById(R.id.tvNews)
    }

    @SuppressLint("WrongViewCast")
    fun getTabTextView(rootView: View): TLTextView {
        return rootView.findViewById(R.id.tvContent)
    }

    /**
     * Inflated with no parent; each call yields a new tab view.
     */
    private fun getTabView(): View {
        return LayoutInflater.from(applicationContext).inflate(R.layout.home_table_item_layout, null)
    }

    /**
     * The cast throws when the slot is empty or holds another type, and the catch turns both cases
     * into null.
     */
    fun fetchHomeFragment(): HomeNewFragment? {
        return try {
            val fragment = fragmentUtils?.getFragment(0)
            fragment as HomeNewFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same catch as fetchHomeFragment, for slot 4.
     */
    fun fetchMineFragment(): MineFragment? {
        return try {
            val fragment = fragmentUtils?.getFragment(4)
            fragment as MineFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same catch as fetchHomeFragment, for slot 3.
     */
    fun fetchSoftFragment(): SoftFragment? {
        return try {
            val fragment = fragmentUtils?.getFragment(3)
            fragment as SoftFragment
        } catch (e: Exception) {
            null
        }
    }


    private var countNewsCentre = 0
    fun updateNewsCount() {
        val lp = CacheHelper.getInstance(applicationContext)
        val newsGroup = lp.getHomePublicDao()
        val countArmy = newsGroup.countArmyUnread()
        countNewsCentre = newsGroup.countNewsCentreUnread()
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
        val tabView = tab?.customView
        getTabNewsView(tabView!!).setFifthArmyContent(countArmy)
        val homeFragment = fetchHomeFragment()
        homeFragment?.setArmyNews(countArmy)
        //公募首页通知
        val fragment = fetchHomeFragment()
        fragment?.setNewsCentreCount(countNewsCentre)
        //我的页面通知
        val mineFragment = fetchMineFragment()
        mineFragment?.setNewsCentreCount(countNewsCentre)
        updateUnReadCount(4, countNewsCentre + todoCount)
    }

    fun getCountNewsCentre(): Int {
        return countNewsCentre
    }

    fun setCountNewsCentre(countNewsCentre: Int) {
        this.countNewsCentre = countNewsCentre
    }

    fun getCurrentFragmentIndex(): Int {
        return currentFragmentIndex
    }

    fun setCurrentFragmentIndex(currentFragmentIndex: Int) {
        this.currentFragmentIndex = currentFragmentIndex
    }

    /**
     * 处理CRS信息ui
     */
    private fun handleCRSInfoUI(isActiveRequest: Boolean, returnData: CRSInfoReturn) {
        // Only need_update == true shows a dialog; a null hint_info falls back to the built-in
        // anti-money-laundering notice.
        val bean = returnData.data
        if (bean != null && bean.need_update == true) {
            var hintInfo = bean.hint_info
            if (hintInfo == null)
                hintInfo = "根据国家反洗钱相关法规要求，请您及时完善个人信息，以免影响您办理相关业务。"
            // With can_close false there is a single button: it sets needRefresh so the next
            // onResume asks again, and opens the info screen with true. Otherwise the user may
            // defer with no recheck.
            if (bean.can_close == false) {
                DialogManager.getInstance().showDialog(
                    this,
                    "温馨提示",
                    hintInfo,
                    false,
                    false,
                    object : CommonDialog.OnClickListener {
                        override fun onSure() {
                            needRefresh = true
                            ActivityModel(this@HomeActivity).toPersonInfoMoreActivity(true)
                        }

                        override fun onCancel() {}
                    },
                    "立即完善"
                )
            } else {
                DialogManager.getInstance().showDialog(
                    this,
                    "温馨提示",
                    hintInfo,
                    true,
                    false,
                    object : CommonDialog.OnClickListener {
                        override fun onSure() {
                            //我要填写
                            ActivityModel(this@HomeActivity).toPersonInfoMoreActivity(false)
                        }

                        override fun onCancel() {
                            //下次再说流程
                        }
                    },
                    "立即完善", "下次再说"
                )
            }
        } else if (bean != null && bean.need_update == false && bean.is_open == true) {
            val bean2 = bean.data
            if (bean2?.account_info != null && bean2.tax_info != null) {
            }
        }
    }

    /**
     * Passes the response through unchanged; the other extract methods below do the same for their
     * types.
     */
    private fun extractCRSInfo(it: CRSInfoReturn): CRSInfoReturn {
        return it
    }

    fun requestCRSInfo(isActiveRequest: Boolean) {
        // Service 11 returns the CRS status. The subscription goes into mRxManager so onDestroy
        // cancels it, and an error sets needRefresh so the next resume tries again.
        ApiClient.getService(11).requestCrsInfo()
            .map { it: CRSInfoReturn ->
                return@map extractCRSInfo(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<CRSInfoReturn>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                }

                override fun _onNext(returnData: CRSInfoReturn) {
                    handleCRSInfoUI(isActiveRequest, returnData)
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {
                    setNeedRefresh(true)
                }
            })
    }

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    /**
     * 判断身份证信息是否过期
     */
    private fun handleIDCardUI(returnData: RisksResultReturn?) {
        // With no data or no icard_status this goes straight to the risk check. The will-expire
        // and expired states each show a two-button dialog, and either button continues to
        // handleRiskUI with the cached risksResultReturn rather than the argument.
        if (returnData == null) {
            handleRiskUI(risksResultReturn)
            return
        }
        val bean = returnData.data
        if (bean?.icard_status == null) {
            handleRiskUI(risksResultReturn)
        }
        bean?.icard_status?.let {
            when (it) {
                TransactionManagementModel.IDCARD_STATUS_NORMAL -> {
                    //检测风险测评
                    handleRiskUI(risksResultReturn)
                }
                TransactionManagementModel.IDCARD_STATUS_WILL_EXPIRED -> {
                    DialogManager.getInstance().showDialog(
                        this,
                        "温馨提示",
                        "尊敬的客户，您好！\n您的身份证即将过期，请及时更新。",
                        true,
                        false,
                        object : CommonDialog.OnClickListener {
                            override fun onSure() {
                                ActivityModel(this@HomeActivity).toRealNameVerifiedResultActivity(
                                    RealNameVerifiedModel.ICardCustom(),
                                    false
                                )
                                handleRiskUI(risksResultReturn)
                            }

                            override fun onCancel() {
                                handleRiskUI(risksResultReturn)
                            }
                        },
                        "立即上传", "暂时忽略"
                    )
                }
                TransactionManagementModel.IDCARD_STATUS_EXPIRED -> {
                    DialogManager.getInstance().showDialog(
                        this,
                        "温馨提示",
                        "尊敬的客户，您好！\n您的身份证已过有效期，请重新上传。在您完成更新之前，您的部分交易业务将受到限制。",
                        true,
                        false,
                        object : CommonDialog.OnClickListener {
                            override fun onSure() {
                                ActivityModel(this@HomeActivity).toRealNameVerifiedResultActivity(
                                    RealNameVerifiedModel.ICardCustom(),
                                    false
                                )
                                handleRiskUI(risksResultReturn)
                            }

                            override fun onCancel() {
                                //检测风险测评
                                handleRiskUI(risksResultReturn)
                            }
                        },
                        "立即上传", "暂时忽略"
                    )
                }
                else -> {
                    //检测风险测评
                    handleRiskUI(risksResultReturn)
                }
            }
        }
    }

    /**
     * Runs when the countdown completes: enables the confirm button, resets its label and colours
     * it blue.
     */
    private fun onDialogConfirmEnabled(dialog: CommonDialog, activity: HomeActivity) {
        dialog.sure.setEnabled(true)
        dialog.sure.setText("同意")
        dialog.sure.setTextColor(activity.resources.getColor(R.color.tl_color_blue))
    }

    /**
     * it counts 0 to 5, so the label reads 同意(5) down to 同意(0).
     */
    private fun updateDialogCountdown(dialog: CommonDialog, it: Long) {
        val confirmView = dialog.sure
        confirmView.setText("同意(" + (5 - it) + ")")
    }

    /**
     * Writes the risk response into UserInfo as "1"/"0" strings and posts update events. Only
     * is_id2 and fund_open are skipped when missing; statement, icard_status, id_expire_time and
     * is_risk are always written, as "0" or "" when absent.
     */
    private fun handleRiskSave(returnData: RisksResultReturn?) {
        if (returnData == null) return
        val bean = returnData.data
        //存用户是否有实名认证状态
        val isId2 = bean?.is_id2
        if (isId2 != null) MainApplication.getInstance().userInfo
            .putString2(UserInfo.Type.hasAuthNameAndCardNum, if (isId2) "1" else "0")
        //存储用户是否开户状态
        val fundOpen = bean?.fund_open
        if (fundOpen != null) {
            MainApplication.getInstance().userInfo
                .putString2(UserInfo.Type.open_fund, if (fundOpen) "1" else "0")
            // Posted only when fund_open is present in the response.
            RxBus2.getInstance().post("public_open_fund_update", "")
        }
        //存用户是否合格投资者
        MainApplication.getInstance().userInfo
            .putString2(UserInfo.Type.income_info, if (bean?.statement == true) "1" else "0")
        //存证件状态
        MainApplication.getInstance().userInfo
            .putString2(UserInfo.Type.icard_status, bean?.icard_status?.let { bean.icard_status } ?: "")
        //存证件过期时间
        MainApplication.getInstance().userInfo
            .putString2(
                UserInfo.Type.id_expire_time,
                bean?.id_expire_time?.let { bean.id_expire_time } ?: ""
            )
        //存用户是否已做风险测评
        val isRisk = if (bean?.is_risk == true) true else false
        MainApplication.getInstance().userInfo
            .putString2(UserInfo.Type.isRisk, if (isRisk) "1" else "0")
        // Posted for every non-null response, after isRisk is stored.
        RxBus2.getInstance().post("qualified_update", "")
        if (isRisk) {
            //保存风险測试结果
            MainApplication.getInstance().userInfo
                .putString2(UserInfo.Type.riskStatus, if (bean?.risk_status != null) bean.risk_status else "-1")
            val strA = if (bean?.risk_level != null) bean.risk_level else ""
            // The level is stripped of "C" and parsed: "C4" gives riskType 4 and riskabilitystr
            // "C4"; a missing level gives "", which fails to parse, so riskType is -1 and
            // riskabilitystr is "C".
            val strB = strA!!.replace("C", "")
            var riskTypeNew = -1
            try {
                riskTypeNew = Integer.parseInt(strB)
            } catch (e: java.lang.Exception) {
            }
            MainApplication.getInstance().userInfo
                .putInt2(UserInfo.Type.riskType, riskTypeNew)
            MainApplication.getInstance().userInfo
                .putString2(UserInfo.Type.riskabilitystr, "C$strB")
            // An across_risk that is missing or not an integer is stored as -1.
            MainApplication.getInstance().userInfo
                .putInt2(UserInfo.Type.priAcrossRisk, bean?.across_risk?.toIntOrNull()?:-1)
        }
    }

    /**
     * 处理测评风险ui
     */
    private fun handleRiskUI(returnData: RisksResultReturn?) {
        // Every branch that runs ends by requesting CRS info, directly or from the dialog buttons;
        // "1" and "2" show the about-to-expire and expired texts. If data or risk_status is null,
        // the let block does not run and no CRS request follows.
        if (returnData == null) {
            requestCRSInfo(false)
            return
        }
        val bean = returnData.data
        bean?.risk_status?.let {
            when (it) {
                "0" -> {
                    requestCRSInfo(false)
                    return
                }
                "1" -> {
                    DialogManager.getInstance().showDialog(
                        this,
                        "温馨提示",
                        "尊敬的客户，您好！\n您的风险承受能力评估结果即将到期，请重新评估。",
                        true,
                        false,
                        object : CommonDialog.OnClickListener {
                            override fun onSure() {
                                ActivityModel(this@HomeActivity).toRiskAssessmentActivity()
                                requestCRSInfo(false)
                            }

                            override fun onCancel() {
                                //下次再说流程
                                requestCRSInfo(false)
                            }
                        },
                        "立即测评", "暂时忽略"
                    )
                    return
                }
                "2" -> {
                    DialogManager.getInstance().showDialog(
                        this,
                        "温馨提示",
                        "尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。",
                        true,
                        false,
                        object : CommonDialog.OnClickListener {
                            override fun onSure() {
                                ActivityModel(this@HomeActivity).toRiskAssessmentActivity()
                                requestCRSInfo(false)
                            }

                            override fun onCancel() {
                                //下次再说流程
                                requestCRSInfo(false)
                            }
                        },
                        "立即测评", "暂时忽略"
                    )
                    return
                }
                else -> {
                    requestCRSInfo(false)
                    return
                }
            }
        }
    }

    /**
     * Last risk response, written by requestRisksResult, requestRisksResultFirst and
     * updateRealNameStatus. Once set, requestRisksResult reuses it without a new request, and the
     * dialog buttons in handleIDCardUI read it.
     */
    private var risksResultReturn: RisksResultReturn? = null
    /**
     * Disposable of the latest requestRisksResultFirst call, disposed before the next one starts
     * and in onDestroy.
     */
    private var subscribeRisk: Disposable? = null

    /**
     * 去检测产品风险评测结果
     */
    fun requestRisksResult() {
        // A cached response skips the network and goes straight to the ID-card check, without
        // running handleRiskSave again.
        if (risksResultReturn != null) {
            handleIDCardUI(risksResultReturn)
        } else {
            ApiClient.getService(11).requestRisksResult()
                .map { it: RisksResultReturn ->
                    return@map extractRisksResult(it)
                }
                .compose(RxSchedulers.io_main())
                .subscribe(object :
                    SessionExpiredSubscriber<RisksResultReturn>(this, false) {
                    override fun _onSubscribe(c: Disposable?) {
                        val manager = mRxManager
                        manager?.add(c)
                    }

                    override fun _onNext(returnData: RisksResultReturn) {
                        risksResultReturn = returnData
                        handleRisk(returnData)
                    }

                    override fun _onCompleted() {}
                    override fun _onError(message: String, messageCode: String) {
                        // 失败后延时重试，次数用完再按缓存结果处理
                        if (riskRetryMaxCount > 0) {
                            // After each failure a 3-second timer calls requestRisksResult again,
                            // at most three times over the activity life since the counter is not
                            // reset. With retries used up, the cached result is handled; null
                            // leads through handleRiskUI(null) to the CRS request.
                            riskRetryMaxCount--
                            Observable.timer(3, TimeUnit.SECONDS).subscribe { value -> requestRisksResult() }
                        } else {
                            handleIDCardUI(risksResultReturn)
                        }
                    }
                })
        }
    }

    /**
     * Retries left for requestRisksResult failures, starting at 3.
     */
    private var riskRetryMaxCount = 3

    /**
     * 初始化后去检测产品风险评测结果
     */
    fun requestRisksResultFirst() {
        // Disposes the previous first-load request so only the latest response writes
        // risksResultReturn. This path only saves data: no dialogs follow and errors are ignored.
        subscribeRisk?.dispose()
        ApiClient.getService(11).requestRisksResult()
            .map { it: RisksResultReturn ->
                return@map extractRisksResultFirst(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<RisksResultReturn>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                    subscribeRisk = c
                }

                override fun _onNext(returnData: RisksResultReturn) {
                    risksResultReturn = returnData
                    handleRiskSave(returnData)
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {}
            })
    }

    ///////////////////////////////////////  风险测评 ///////////////////////////////////////
    private fun extractRisksResult(it: RisksResultReturn): RisksResultReturn {
        return it
    }

    private fun extractRisksResultFirst(it: RisksResultReturn): RisksResultReturn {
        return it
    }

    /**
     * Saves the response to UserInfo first, then starts the ID-card, risk and CRS dialog chain.
     */
    private fun handleRisk(returnData: RisksResultReturn?) {
        if (returnData == null) return
        handleRiskSave(returnData)
        handleIDCardUI(returnData)
    }

    private fun extractRisksResultUpdate(it: RisksResultReturn): RisksResultReturn {
        return it
    }

    /**
     * Runs on update_real_name_status; refreshes the cached risk response and UserInfo without
     * showing any dialog.
     */
    fun updateRealNameStatus() {
        ApiClient.getService(11).requestRisksResult()
            .map { it: RisksResultReturn ->
                return@map extractRisksResultUpdate(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<RisksResultReturn>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                }

                override fun _onNext(returnData: RisksResultReturn) {
                    risksResultReturn = returnData
                    handleRiskSave(returnData)
                }

                override fun _onCompleted() {}

                override fun _onError(message: String, messageCode: String) {}
            })
    }

    ///////////////////////////////////////  风险测评 ///////////////////////////////////////

    ///////////////////////////////////////  其他 ///////////////////////////////////////
    private fun extractAppUpdateBean(it: AppUpdateReturn): AppUpdateBean {
        // Only the data part of the response reaches the subscriber.
        return it.data
    }

    //检查升级
    fun requestAppUpdateInfo() {
        // Service 9 returns update info and UpdateApkManager handles the version. On error the
        // risk check runs instead, so the dialog chain still continues.
        ApiClient.getService(9).requestAppUpdateInfo()
            .map { it: AppUpdateReturn ->
                return@map extractAppUpdateBean(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<AppUpdateBean>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                }

                override fun _onNext(returnData: AppUpdateBean) {
                    // The literal string "null" from the server is treated as empty for
                    // force_version and msg, and is_hint "1" becomes true.
                    val version = AppVersion(
                        returnData.version ?: "",
                        returnData.url ?: "",
                        true,
                        (returnData.is_hint ?: "") == "1",
                        (returnData.force_version ?: "").let { if (it == "null") "" else it },
                        (returnData.msg ?: "").let { if (it == "null") "" else it }
                    )
                    UpdateApkManager.getInstance(this@HomeActivity).updateApk(version, true, true)
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {
                    requestRisksResult()
                }
            })
    }

    private fun extractPrivacyAgreement(it: PrivacyAgreementReturn): PrivacyAgreementReturn {
        return it
    }

    /**
     * 隐私协议
     */
    private fun requestPrivacyAgreement() {
        //请求参数
        val version = SpUtils.getInstance()
            .getString("privacy_agreement")
        // Sends the agreement version saved by UpdateAgreeAction.onSure; after a refusal that key
        // has been removed.
        ApiClient.getService(11).requestPrivacyAgreement(version)
            .map { it: PrivacyAgreementReturn ->
                return@map extractPrivacyAgreement(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<PrivacyAgreementReturn>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                }

                override fun _onNext(returnData: PrivacyAgreementReturn) {
                    try { //更新UI
                        // A returned agreement shows the countdown dialog; any exception while
                        // building it is dropped.
                        returnData.data?.let { updateUIPrivacyAgreements(it) }
                    } catch (e: Exception) {
                    }
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {
                    // The message 无需更新展示 means there is nothing new to show and moves straight to
                    // the update check. Any other message appears in a one-button dialog whose
                    // confirm moves on to the update check.
                    if (message == "无需更新展示") requestAppUpdateInfo() else {
                        DialogManager.getInstance()
                            .showDialog(
                                this@HomeActivity,
                                "温馨提示", message,
                                false,
                                false,
                                object : CommonDialog.OnClickListener {
                                    override fun onSure() {
                                        requestAppUpdateInfo()
                                    }

                                    override fun onCancel() {}
                                }, "确定"
                            )
                    }
                }
            })
    }

    private fun extractAccountCancellation(it: AccountCancellationReturn): AccountCancellationReturn {
        return it
    }

    /**
     * 账户注销情况
     */
    private fun requestAccountCancellation() {
        // Service 5 reports the cancellation state; acco_type and status become "" when missing.
        ApiClient.getService(5).requestAccountCancellationResult()
            .map { it: AccountCancellationReturn ->
                return@map extractAccountCancellation(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<AccountCancellationReturn>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                }

                override fun _onNext(returnData: AccountCancellationReturn) {
                    //当前情况判断
                    val is_code =
                        if (returnData.data?.acco_type != null) returnData.data?.acco_type else ""
                    val status =
                        if (returnData.data?.status != null) returnData.data?.status else ""
                    // Only acco_type "2" with status "9" logs out: the login flag is cleared,
                    // login_out is posted, the saved password is emptied and the login screen
                    // opens prefilled with the ID card number if present, otherwise the mobile
                    // number.
                    if (is_code == "2") {
                        if (status == "9") {
                            // 账户已注销，退出登录
                            MainApplication.getInstance()
                                .isLogined = false
                            RxBus2.getInstance().post("login_out", 1)
                            MainApplication.getInstance()
                                .savePwd("")
                            //获取手机号和身份证号
                            var mBind = MainApplication.getInstance().mobile
                            if (!TextUtils.isEmpty(MainApplication.getInstance().idCard))
                                mBind = MainApplication.getInstance().idCard
                            ActivityModel(this@HomeActivity).toLoginActivityNew(false, mBind, true)
                        }
                    }
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {}
            })
    }

    /**
     * Looks up the tapped message in the local DAO by msg_id and shows it on the main thread. The
     * dialog is kept in jDialog so a back press can hide it; an empty or unknown id does nothing.
     */
    private fun handleClickMsg(intent: Intent?) {
        val msgId = intent?.getStringExtra("msg_id")
        LogUtils.d(NotifycationMsgModel.tag, "handleClickMsg msg_id=$msgId")
        if (StringUtils2.isNotEmpty(msgId)) {
            val dao = CacheHelper.getInstance(applicationContext).getHomePublicDao()
            val bean = dao.findByMsgId(msgId!!)
            if (bean != null) {
                onMain {
                    jDialog = NotifycationMsgModel().perform(
                        this@HomeActivity,
                        bean
                    )
                }
            }
        }
    }

    /////////// 隐私协议弹窗按钮处理 //////////
    private inner class UpdateAgreeAction internal constructor(val version: String?, activity: HomeActivity) :
        CommonDialog.OnClickListener {

        /**
         * Accepting stores this version, so the next privacy request sends it.
         */
        override fun onSure() {
            SpUtils.getInstance().putString("privacy_agreement", version)
        }

        override fun onCancel() {
            //点击不同意后，清空版本，退出APP
            SpUtils.getInstance().remove("privacy_agreement")
            MainApplication.getInstance().closeApp()
        }
    }

    /**
     * 更新未读红点数量
     *
     * @param index
     * @param count
     */
    private fun updateUnReadCount(index: Int, count: Int) {
        // Indexes outside 0 to 4 are ignored. The target tab must have its custom view, or the !!
        // throws.
        var tabView: View?
        when (index) {
            0 -> {
                val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
                tabView = tab?.customView
                getTabNewsView(tabView!!).setNumberContent(count)
            }
            1 -> {
                val tab1 = findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
                tabView = tab1?.customView
                getTabNewsView(tabView!!).setNumberContent(count)
            }
            2 -> {
                val tab2 = findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
                tabView = tab2?.customView
                getTabNewsView(tabView!!).setNumberContent(count)
            }
            3 -> {
                val tab3 = findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)
                tabView = tab3?.customView
                getTabNewsView(tabView!!).setNumberContent(count)
            }
            4 -> {
                val tab4 = findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)
                tabView = tab4?.customView
                getTabNewsView(tabView!!).setNumberContent(count)
            }
            else -> {
            }
        }
    }

    fun requestFundIntroduce() {
        // Nothing is done with the result here.
        FundIntroduceModel().request { }
    }

    /**
     * 请求合格投资者状态
     */
    private fun extractIncomeInfo(it: IncomeInfoReturn): IncomeInfoReturn {
        return it
    }

    /**
     * Stores "1" only when statement_status equals true; a null data or null status stores "0".
     */
    private fun requestIncomeInfo() {
        ApiClient.getService(11).requestIncomeInfo()
            .map { it: IncomeInfoReturn ->
                return@map extractIncomeInfo(it)
            }
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                SessionExpiredSubscriber<IncomeInfoReturn>(this, false) {
                override fun _onSubscribe(c: Disposable?) {
                    val manager = mRxManager
                    manager?.add(c)
                }

                override fun _onNext(returnData: IncomeInfoReturn) {
                    var statement = false
                    if (returnData.data != null) statement =
                        if (returnData.data?.statement_status != null) returnData.data?.statement_status?.equals(
                            true
                        ) ?: false else false
                    MainApplication.getInstance().userInfo
                        .putString2(UserInfo.Type.income_info, if (statement) "1" else "0")
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {}
            })
    }

    /**
     * 请求公募私募顶部广告
     */
    private fun requestPubAndPriTopAD() {
        PubAndPriTopAdManager.instance.init()
    }

    /**
     * Countdown subscription of the privacy dialog, disposed in onDestroy.
     */
    private var subscribe: Disposable? = null
    private val userInfoSucc = Callback<String> {
        // Stores data.accounts from the user info JSON, then asks the mine tab to refresh.
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.accounts, JsonManager.getInstance().optNestedString(it, "data", "accounts"))
        RxBus2.getInstance().post("update_mine_fragment", "")
    }

    private fun requestTodoCount2() {
        ApiClient.getService(11).requestTodoCount()
            .compose(RxSchedulers.io_main())
            .subscribe(object :
                RxSubscriber<TodoCountReturn>(this, false) {
                override fun _onSubscribe(d: Disposable) {
                    // The !! throws if mRxManager was never created.
                    mRxManager!!.add(d)
                }

                override fun _onNext(returnData: TodoCountReturn) {
                    if (returnData.count != null) {
                        setTodoCount(returnData.count ?: 0)
                        updateUnReadCount(4, countNewsCentre + (todoCount))
                    } else {
                        setTodoCount(0)
                    }
                }

                override fun _onCompleted() {}
                override fun _onError(message: String, messageCode: String) {}
            })
    }

    fun getTodoCount(): Int {
        return todoCount
    }

    fun setTodoCount(todoCount: Int) {
        this.todoCount = todoCount
    }

    ///////////////////////////////////////  其他 ///////////////////////////////////////
    inner class InitTTDCallback : TTDQARecordManager.TTDInitListener {
        override fun onInitSuccess() {
        }

        override fun onInitError() {
        }
    }

    fun isFirst(): Boolean {
        return isFirst
    }

    fun setFirst(first: Boolean) {
        isFirst = first
    }

    fun getNeedRefresh(): Boolean {
        return needRefresh
    }

    fun getMineFragment(): MineFragment {
        // Unlike fetchMineFragment the cast is not caught, so it throws if slot 4 is empty or
        // holds another type.
        return fragmentUtils?.getFragment(4) as MineFragment
    }

    fun getFragmentUtils(): FragmentSwitcher? {
        return fragmentUtils
    }

    fun setFragmentUtils(fragmentUtils: FragmentSwitcher?) {
        this.fragmentUtils = fragmentUtils
    }

    fun getTitles(): Array<String> {
        return titles
    }

    fun getIconsSelected(): Array<Int> {
        return iconsSelected
    }

    fun getIconsUnSelected(): Array<Int> {
        return iconsUnSelected
    }

    private fun checkSharePage() {
        // Consumes a pending share target once. The public-detail type opens PublicDetailActivity
        // with the code, the web type opens WebViewActivity with the url, other types open
        // nothing, and the bean is cleared in every case.
        val shareDetailCustomBean = MainApplication.getInstance().shareDetailCustomBean
        if (shareDetailCustomBean == null) return
        LogHelper.log("微信回调", "home页checkSharePage:$shareDetailCustomBean")
        val type = shareDetailCustomBean.type
        val code = shareDetailCustomBean.code
        val url = shareDetailCustomBean.url
        if (type == ShareDetailModel.SHARE_DETAIL_TYPE_PUBLIC_DETAIL) {
            val intent = Intent(this, PublicDetailActivity::class.java)
            intent.putExtra("code", code)
            startActivity(intent)
        } else if (type == ShareDetailModel.SHARE_DETAIL_TYPE_PUBLIC_WEB) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
        MainApplication.getInstance().shareDetailCustomBean = null
    }

    private fun startTokenExpiryTimer() {
        // Emits 200 ticks, the first after 20 s and then every 60 s. Each tick stores a fixed
        // token and shows a toast, and completion shows one more, about 20 + 199 × 60 = 11960 s
        // after start.
        Flowable.intervalRange(
            0,
            200,
            20,
            60,
            TimeUnit.SECONDS
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext    { mockTokenExpired(it) }
                .doOnComplete{ onTokenExpiredEnd() }
                .subscribe()
    }

    private fun mockTokenExpired(it: Long?) {
        MainApplication.getInstance().saveToken("123456")
        ToastHelper.show(this, "token失效模拟")
    }

    private fun onTokenExpiredEnd() {
        ToastHelper.show(this, "token失效结束")
    }

    /**
     * 按进制解析整数，非法字符与溢出只记录日志不抛出
     */
    @Throws(NumberFormatException::class)
    fun parseInt(s: String?, radix: Int): Int {
        // Builds the value as a negative number so Int.MIN_VALUE, whose magnitude is one more than
        // Int.MAX_VALUE, can be reached; the sign is applied on return.
        if (s == null) {
            throw NumberFormatException("s == null")
        }
        if (radix < Character.MIN_RADIX) {
            throw NumberFormatException("radix $radix less than Character.MIN_RADIX")
        }
        if (radix > Character.MAX_RADIX) {
            throw NumberFormatException("radix $radix greater than Character.MAX_RADIX")
        }
        var result = 0
        var negative = false
        var i = 0
        val len = s.length
        var limit = -Int.MAX_VALUE
        if (len > 0) {
            val firstChar = s[0]
            // A first character below '0' is taken as a sign and skipped: '-' sets negative and
            // lowers the limit to Int.MIN_VALUE, while '+' or any other such character leaves it
            // positive.
            if (firstChar < '0') {
                if (firstChar == '-') {
                    negative = true
                    limit = Int.MIN_VALUE
                }
                i++
            }
            // multmin is the lowest value that can still be multiplied by radix without passing
            // limit; radix 10 with limit -Int.MAX_VALUE gives -214748364.
            val multmin = limit / radix
            while (i < len) {
                val digit = Character.digit(s[i++], radix)
                if (digit < 0) {
                    LogUtils.d(className, "eee")
                }
                if (result < multmin) {
                    LogUtils.d(className, "eee")
                }
                result *= radix
                if (result < limit + digit) {
                    LogUtils.d(className, "eee")
                }
                // Trace for "-12" in radix 10: result 0, then -1, then -12, returned as is because
                // negative is set. "12" goes through the same steps and returns 12.
                result -= digit
            }
        }
        return if (negative) result else -result
    }

    /**
     * 展示隐私协议弹窗，倒计时结束前不可点同意
     */
    fun updateUIPrivacyAgreements(privacyAgreementBean: AppRelatedModel.PrivacyAgreementBean) {
        // Returns at once when privacy is null. Button labels come from entries whose action is
        // "exit" (cancel) or "continue" (confirm), defaulting to 不同意 and 同意.
        val privacy = privacyAgreementBean.privacy ?: return
        val button = privacy.button
        val color = privacy.color
        var desc = privacy.desc ?: ""
        val params = privacy.params
        val title = privacy.title ?: "云帆APP隐私政策"
        privacy.title_color
        val version = privacy.version
        var sureText = "同意"
        var cancelText = "不同意"
        button?.forEach {
            if (it.action == "exit") {
                cancelText = it.key ?: "不同意"
            }
            if (it.action == "continue") {
                sureText = it.key ?: "同意"
            }
        }
        // 依次替换占位符 {{n}}，并记录每段替换文本的位置
        val indexList = ArrayList<FundBuyModel.ParamIndex>()
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, _ ->
                val key = params[index].key ?: ""
                // Each step takes the first remaining "{{" as the start of this param's text. With
                // "A{{0}}B{{1}}" and keys "X" and "YY" the ranges are 1 to 2 and 3 to 5, and desc
                // ends as "AXBYY"; this holds when placeholders appear in index order.
                val start = desc.indexOf("{{")
                val end = start + key.length
                indexList.add(FundBuyModel.ParamIndex(start, end))
                desc = desc.replace("{{$index}}", key)
            }
        }
        val dialog = DialogManager.getInstance().showDialog(
            this,
            title,
            desc,
            true,
            false,
            UpdateAgreeAction(version, this),
            sureText, cancelText
        )
        // Confirm starts disabled and gray. Six ticks, one per second from 0 s, update its label,
        // and completion enables it about 5 s after the dialog shows.
        dialog.sure.isEnabled = false
        dialog.sure.setTextColor(resources.getColor(R.color.text_color_99))
        subscribe = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateDialogCountdown(dialog, it) }
            .doOnComplete { onDialogConfirmEnabled(dialog, this) }
            .subscribe()
        // An exception thrown here reaches the try in requestPrivacyAgreement onNext and is
        // dropped.
        dialog.content.setTextColor(Color.parseColor(color))
        val builder = SpannableStringBuilder(desc)
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, _ ->
                val spanColor = params[index].color ?: "#00000000"
                params[index].key
                val linkUrl = params[index].link_url ?: ""
                // "text" colours the range, "link" makes it clickable and opens link_url in a web
                // view, "pop" adds nothing, and a missing type counts as "text". 33 is the value
                // of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                when (params[index].type ?: "text") {
                    "text" -> builder.setSpan(
                        ForegroundColorSpan(Color.parseColor(spanColor)),
                        indexList[index].startIndex,
                        indexList[index].endIndex, 33
                    )
                    "link" -> builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            toWebView(linkUrl, "webview_permission")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor(spanColor)
                            ds.isUnderlineText = false
                        }
                    }, indexList[index].startIndex, indexList[index].endIndex, 33)
                    "pop" -> {
                    }
                }
            }
        }
        // LinkMovementMethod is needed for clicks on a ClickableSpan to reach onClick; the built
        // text is then set as SPANNABLE so the spans are kept.
        dialog.content.movementMethod = LinkMovementMethod.getInstance()
        dialog.content.setText(builder, TextView.BufferType.SPANNABLE)
    }
}
