/*
 * Builds and drives the home screen: a pull-to-refresh scroll page whose sections (top ad,
 * shortcut function grid, notices, live-video and ad banners, product tabs, recommended reading
 * and columns) are each filled by their own request. doHttp starts every request at once, and
 * results come back through the return* callbacks of the contract view. Each callback passes its
 * data to one update* method, which hides the section on null or empty data or maps the beans into
 * banners or the presenter's lists. The presenter holds state shared with this class: hasTopAd,
 * topAd, functionVersion and functionList. When a top ad is shown, scrolling fades the title bar
 * over a distance taken from window positions measured 300 ms after layout, and the status-bar and
 * icon colours flip with it.
 */
package com.pelranor.tianlang.mvvm.fragments.view.app

import android.Manifest
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.baserx.RxSubscriber
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.commonlibrary.utils.DelayUtils
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.commonlibrary.utils.SpUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.JBaseActivity
import com.pelranor.tianlang.api.AppApiClient
import com.pelranor.tianlang.bean.ActivityAndTitleItemForHome
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AnimatorProvider
import com.pelranor.tianlang.manager.JumpManager
import com.pelranor.tianlang.manager.UserManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.fragments.contract.app.HomeNewFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.app.HomeNewFragmentPresenter
import com.pelranor.tianlang.mvvm.fragments.view.pub.HomeDXYXFragment
import com.pelranor.tianlang.mvvm.fragments.view.pub.HomeSFGMFragment
import com.pelranor.tianlang.mvvm.fragments.view.pub.HomeWNTJFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.app.StartNewModel
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import com.pelranor.tianlang.mvvm.model.pub.TradeRuleModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.views.notice.HomeNoticeView
import com.pelranor.tianlang.views.notice.HomeNoticeViewLayout
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.reflect.TypeToken
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * 首页页面 New
 */
class HomeNewFragment : TLBaseFragment2<HomeNewFragmentPresenter, HomeNewFragmentModel>(),
    HomeNewFragmentContract.View {
    var videoBannerT: Banner<HomeNewFragmentModel.HomeVideoBannerCustomBean, HomeNewFragmentPresenter.HomeVideoBannerImageAdapter>? =
        null

    /**
     * Points at the ad banner view once updateUiAdBanner has run with a non-empty list; it stays
     * null until then.
     */
    var adBannerT: Banner<HomeNewFragmentModel.HomeAdBannerCustomBean, HomeNewFragmentPresenter.HomeAdBannerImageAdapter>? =
        null

    /**
     * These are static header texts of the refresh library, so every construction of this fragment
     * rewrites them for every ClassicsHeader created afterwards in the process, not just the one
     * on this page.
     */
    init {
        ClassicsHeader.REFRESH_HEADER_PULLING = "即将刷新..."
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新..."
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在刷新..."
        ClassicsHeader.REFRESH_HEADER_RELEASE = "即将刷新..."
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成"
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败"
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "释放进入二楼"
        ClassicsHeader.REFRESH_HEADER_UPDATE = "上次更新 M-d HH:mm"
    }

    /**
     * Replaced with a new adapter on each non-empty ad banner result; updateAdBannerDataTest
     * writes into it and does nothing while it is still null.
     */
    var adBannerAdapter: HomeNewFragmentPresenter.HomeAdBannerImageAdapter? = null
    var videoBannerAdapter: HomeNewFragmentPresenter.HomeVideoBannerImageAdapter? = null

    /**
     * 状态栏模式
     * true->黑色，false->白色
     */
    var mIsLightMode = false // true->黑色，false->白色

    /**
     * Alpha of the title icons after the last partial fade in updateTitle; it is the start value
     * of the next fade. The fully open and fully closed branches do not update it.
     */
    private var lastValue: Float = 0f

    override fun setContent(): Int {
        return R.layout.home_fragment_new_layout
    }

    /**
     * Layout used when there is no usable top ad: presenter.hasTopAd is cleared, which switches
     * off the scroll fade in setListener, and the header, title bar and refresh area get a white
     * or light grey look with dark icons. Both top containers are hidden. A new refresh header is
     * built and set on each call, replacing whatever header handleTopAd installed.
     */
    private fun handleNormalTopAd() {
        mPresenter?.hasTopAd = false
        // 标题栏的icons偏深色系
        updateStatusBarLightMode(true)
        updateTitleIconsColor(false)
        rootView.findViewById<RelativeLayout>(R.id.rlTopAd).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rlTopNoAd).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rlTopNoAd).setBackgroundColor(ColorUtils2.parseColor("#FFFFFF"))
        rootView.findViewById<LinearLayout>(R.id.llTopIcons).setBackgroundColor(ColorUtils2.parseColor("#FFFFFF"))
        // 修改刷新控件颜色
        val srlHeader1 = ClassicsHeader(mContext)
        srlHeader1.setBackgroundColor(ColorUtils2.parseColor("#f5f5f5"))
        srlHeader1.minimumHeight = 50
        srlHeader1.setTextSizeTitle(14f)
        srlHeader1.setEnableLastTime(false)
        srlHeader1.setFinishDuration(200)
        srlHeader1.setDrawableSize(16f)
        srlHeader1.setDrawableMarginRight(15f)
        // 修改图标
        srlHeader1.setProgressResource(R.drawable.srl_loading_686868)
        srlHeader1.setArrowResource(R.drawable.srl_loading_686868)
        srlHeader1.setSpinnerStyle(SpinnerStyle.FixedBehind)
        srlHeader1.setAccentColor(ColorUtils2.parseColor("#686868")) // 修改下拉框文字的颜色
        rootView.findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(srlHeader1)
        rootView.findViewById<SmartRefreshLayout>(R.id.srl)
            .setBackgroundColor(ColorUtils2.parseColor("#FFFFFF"))
    }

    /**
     * Shows the top ad with its server colour as the background of the ad area, the title bar and
     * the refresh header, with white icons and text so they stay readable on it. Anything thrown
     * inside the try, for example a colour that does not parse, drops back to handleNormalTopAd,
     * so the page never stays half themed.
     */
    private fun handleTopAd(adBean: StartNewModel.StartAdBean) {
        // Set before the try: if parsing fails, handleNormalTopAd clears it again.
        mPresenter?.hasTopAd = true
        updateStatusBarLightMode(false)
        // 标题栏的icons偏浅色系
        updateTitleIconsColor(true)
        rootView.findViewById<RelativeLayout>(R.id.rlTopAd).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(R.id.rlTopNoAd).visibility = View.GONE
        val loadColor = adBean.load_color ?: "#B31E23"
        val defaultColor = ColorUtils2.parseColor("#B31E23")
        try {
            // The server sends the colour without a leading hash, so "B31E23" becomes "#B31E23"
            // before parsing. Callers reach this method only when load_color is non-blank.
            val realColor = ColorUtils2.parseColor("#$loadColor")
            rootView.findViewById<RelativeLayout>(R.id.rlTopAd).setBackgroundColor(realColor)
            rootView.findViewById<LinearLayout>(R.id.llTopIcons).setBackgroundColor(realColor)
            // 修改刷新控件颜色
            val srlHeader1 = ClassicsHeader(mContext)
            srlHeader1.setBackgroundColor(realColor)
            srlHeader1.minimumHeight = 50
            srlHeader1.setTextSizeTitle(14f)
            srlHeader1.setEnableLastTime(false)
            srlHeader1.setFinishDuration(200)
            srlHeader1.setDrawableSize(16f)
            srlHeader1.setDrawableMarginRight(15f)
            // 修改图标
            srlHeader1.setProgressResource(R.drawable.srl_loading_white)
            srlHeader1.setArrowResource(R.drawable.srl_loading_white)
            srlHeader1.setSpinnerStyle(SpinnerStyle.FixedBehind)
            srlHeader1.setAccentColor(Color.WHITE) // 修改下拉框文字的颜色
            rootView.findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(srlHeader1)
            rootView.findViewById<SmartRefreshLayout>(R.id.srl)
                .setBackgroundColor(realColor)
            // The copy stored on the presenter is what topAdJump reads when rlTopAd is tapped, so
            // the click target always matches the ad drawn here.
            val topAd = HomeNewFragmentModel.HomeTopAdCustomBean()
            topAd.adName = adBean.ad_name ?: ""
            topAd.loadColor = adBean.load_color ?: ""
            topAd.code = adBean.fund_code ?: ""
            topAd.imgUrl = adBean.img_url ?: ""
            topAd.linkUrl = adBean.link_url ?: ""
            topAd.jumpType = adBean.jump_type ?: ""
            mPresenter?.topAd = topAd
            GlideImageLoader.loadUrlWithPlaceholder(
                mContext,
                rootView.findViewById(R.id.ivTopAd),
                mPresenter?.topAd?.imgUrl ?: "",
                R.mipmap.logo_rectangle, R.mipmap.logo_rectangle
            )
        } catch (e: Exception) {
            handleNormalTopAd()
        }
    }

    /**
     * Returns null when the fragment has no activity; otherwise the cast assumes the host is a
     * HomeActivity.
     */
    private fun homeActivity(): HomeActivity? {
        if (null == mActivity) return null
        return mActivity as HomeActivity?
    }

    /**
     * Both arrays receive [x, y] window coordinates from getLocationInWindow. updateTitle uses
     * only the y values: their difference is the scroll distance over which the title bar fades.
     */
    private val llBelowTopAdStartPosition = intArrayOf(0, 0)
    private val srlStartPosition = intArrayOf(0, 0)

    /**
     * Measures the section below the top ad and the refresh layout 300 ms later, so the views have
     * been laid out with their current visibility. It runs from initViews and again after each top
     * ad result, because showing or hiding rlTopAd moves llBelowTopAd. Errors are ignored and the
     * last measured values are kept.
     */
    private fun initLlBelowTopAd(llBelowTopAdPosition: IntArray, srlPosition: IntArray) {
        Handler().postDelayed({
            try {
                rootView.findViewById<LinearLayout>(R.id.llBelowTopAd)
                    ?.getLocationInWindow(llBelowTopAdPosition)
                rootView.findViewById<SmartRefreshLayout>(R.id.srl)?.getLocationInWindow(srlPosition)
            } catch (e: Exception) {
            }
        }, 300)
    }

    /**
     * Pull-to-refresh handler: reloads every section of this page and asks the host HomeActivity,
     * when one can be found, to refresh its own data without a dialog.
     */
    private fun refreshHttp() {
        doHttp()
        val homeActivity = ActivityFinder.find(
            HomeActivity::class.java
        )

        if (homeActivity != null) {
            homeActivity.onRefreshHttp(false)
        }
    }

    /**
     * 请求首页公告
     */
    private fun requestHomeNotices(showDialog: Boolean) {
        // Notices go through this fragment rather than the presenter; the map step passes the
        // value through unchanged. Errors are ignored, so a failed request leaves the notices
        // already on screen and does not end a running refresh.
        AppApiClient.getService(17).getHomeNotices()
            .map { it }
            .compose(RxSchedulers.io_main<HomeNewFragmentModel.HomeNoticeReturn>())
            .subscribe(object : RxSubscriber<HomeNewFragmentModel.HomeNoticeReturn>(mContext, showDialog) {
                override fun _onNext(homeNoticeReturn: HomeNewFragmentModel.HomeNoticeReturn) {
                    updateUnreadMsg(homeNoticeReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                }
            })
    }

    /**
     * Starts all section requests at once with no loading dialog; none waits for another, and each
     * callback can arrive in any order. The cached functionVersion, restored in initViews or saved
     * by updateRvFunction, goes out with the function request. Of the shown callbacks, only
     * returnHomeRecommendRead ends a pull-to-refresh with success; onErr, onMsg and onRefreshError
     * end it with failure.
     */
    override fun doHttp() {
        mPresenter?.requestHomeTopAd(false)
        val version = mPresenter?.functionVersion ?: ""
        mPresenter?.requestHomeFunction(version, false)
        // Not a request: this re-evaluates the open-account button from the application state on
        // each load.
        updateUIOpenAccount()
        requestHomeNotices(false)
        mPresenter?.requestHomeLive(false)
        mPresenter?.requestHomeBannerAd(false)
        mPresenter?.requestHomeTabs(false)
        mPresenter?.requestHomeColumn(false)
        mPresenter?.requestHomeRecommendRead(false)
        // The callback is empty, so this request only refreshes whatever TradeRuleModel keeps for
        // itself.
        TradeRuleModel.fetch {
        }
    }

    override fun initDatas() {
        mActivity?.onAsync {
        }
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    /**
     * Wires the reading and column lists, takes a first measurement for the title fade and starts
     * with a dark status bar. It then draws the function grid from the preferences cache so it
     * appears before the network answers.
     */
    override fun initViews() {
        mPresenter?.initRVRead(rootView.findViewById<RecyclerView>(R.id.rvRead))
        mPresenter?.initRVColumn(rootView.findViewById<RecyclerView>(R.id.rvColumn))
        initLlBelowTopAd(llBelowTopAdStartPosition, srlStartPosition)
        updateStatusBarLightMode(true)

        // 用缓存的数据刷新首页的功能列表
        val functionVersion = SpUtils.getInstance("app").getString("home_function_version", "")
        if (!functionVersion.isNullOrBlank()) {
            mPresenter?.functionVersion = functionVersion
            val functionListStr = SpUtils.getInstance("app").getString("home_function", "")
            if (!functionListStr.isNullOrBlank()) {
                val typeFunctionJson = object : TypeToken<List<HomeNewFragmentModel.HomeFunctionBean>>() {}.type
                val functionList = JsonUtils.fromJson<List<HomeNewFragmentModel.HomeFunctionBean>>(functionListStr, typeFunctionJson)
                updateListFunction(functionList)
            }
        }
        // Grey mode: a colour matrix with saturation 0 on a hardware layer turns all of the
        // content root black and white. It is checked once here, so changes to the flag while the
        // view exists do not undo or apply it.
        if (UserManager.getInstance().isOpenFund) {
            // 页面整体置灰
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            rootView.findViewById<RelativeLayout>(R.id.rlContentRoot)
                .setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }

    /**
     * 更新【首页广告】的UI
     */
    private fun updateUiAdBanner(adReturn: StartNewModel.StartAdReturn) {
        // A null or empty list hides the whole ad section; otherwise each server ad becomes a
        // banner bean with null fields replaced by empty strings.
        val adList = adReturn.data
        if (adList.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.llAdBanner).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llAdBanner).visibility = View.VISIBLE
            // 构造数据
            val cList = arrayListOf<HomeNewFragmentModel.HomeAdBannerCustomBean>()
            adList.forEach {
                val innerLoc = HomeNewFragmentModel.HomeAdBannerCustomBean()
                innerLoc.adName = it.ad_name ?: ""
                innerLoc.loadColor = it.load_color ?: ""
                innerLoc.code = it.fund_code ?: ""
                innerLoc.imgUrl = it.img_url ?: ""
                innerLoc.linkUrl = it.link_url ?: ""
                innerLoc.jumpType = it.jump_type ?: ""
                cList.add(innerLoc)
            }
            // The same banner view is reconfigured on every result and given a new adapter and
            // data list. It auto-plays every 5000 ms with an 800 ms page animation and is tied to
            // this fragment's lifecycle.
            adBannerT = rootView.findViewById(R.id.adBanner)
            adBannerT?.apply {
                // adapter 数据适配器
                //设置是否自动轮播（不设置则默认自动）
                this.isAutoLoop(true)
                //设置轮播时间
                this.setLoopTime(5000L)
                //设置轮播动画持续时间
                this.setScrollTime(800)
                //设置指示器
                this.setIndicator(RectangleIndicator(mActivity))
                //设置生命周期
                this.addBannerLifecycleObserver(this@HomeNewFragment)
                adBannerAdapter = HomeNewFragmentPresenter.HomeAdBannerImageAdapter(cList)
                this.setAdapter(adBannerAdapter)
                this.setDatas(cList)
                // The click looks up the bean by position in this call's list; getOrNull gives
                // null fields for an out-of-range index instead of throwing. JumpManager gets the
                // ad's jump type, link and code with an empty title. The activity must still be
                // attached.
                this.setOnBannerListener { model, position ->
                    val data = cList.getOrNull(position)
                    val jumpType = data?.jumpType
                    val linkUrl = data?.linkUrl
                    val code = data?.code
                    JumpManager.jump(
                        mActivity!!,
                        "",
                        jumpType,
                        linkUrl,
                        code
                    )
                }
            }
        }
    }

    /**
     * 更新【视频播放】的 UI
     */
    private fun updateUiVideoBanner(liveReturn: HomeSFGMFragmentModel.HomeLiveReturn) {
        // Same pattern as the ad banner, but for live videos: the beans carry the picture, link,
        // status text and speaker, and code and jump type are always empty.
        val adList = liveReturn.data
        if (adList.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.llVideoBanner).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llVideoBanner).visibility = View.VISIBLE
            // 构造数据
            val cList = arrayListOf<HomeNewFragmentModel.HomeVideoBannerCustomBean>()
            adList.forEach {
                val innerLoc = HomeNewFragmentModel.HomeVideoBannerCustomBean()
                innerLoc.code = ""
                innerLoc.imgUrl = it.live_pic_url ?: ""
                innerLoc.linkUrl = it.live_link ?: ""
                innerLoc.jumpType = ""
                innerLoc.status = it.live_status_text ?: ""
                innerLoc.speaker = it.speaker ?: ""
                cList.add(innerLoc)
            }
            rootView.findViewById<Banner<HomeNewFragmentModel.HomeVideoBannerCustomBean, HomeNewFragmentPresenter.HomeVideoBannerImageAdapter>>(
                R.id.videoBanner
            ).apply {
                // adapter 数据适配器
                //设置是否自动轮播（不设置则默认自动）
                this.isAutoLoop(false)
                //设置轮播时间
                this.setLoopTime(5000L)
                //设置轮播动画持续时间
                this.setScrollTime(800)
                //设置指示器
                this.setIndicator(RectangleIndicator(mActivity))
                //设置生命周期
                this.addBannerLifecycleObserver(this@HomeNewFragment)
                this.setBannerGalleryEffect(
                    9,
                    9,
                    6, 0.9f
                )
                this.setAdapter(HomeNewFragmentPresenter.HomeVideoBannerImageAdapter(cList))
                this.setDatas(cList)
                // A tap opens the live link in a web view, and only when the link is non-blank;
                // the code and jump type of these beans are never used.
                this.setOnBannerListener { model, position ->
                    val data = cList.getOrNull(position)
                    val linkUrl = data?.linkUrl
                    if (!linkUrl.isNullOrBlank()) {
                        ActivityModel(mActivity!!).toWebView(data?.linkUrl ?: "")
                    }
                }
            }
        }
    }

    /**
     * 更新【标签切换】的UI
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mTitles = arrayOf("远航进取", "远航稳健", "首发公募")
    private val mIconUnselectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    private val mIconSelectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    private val mFragments = ArrayList<Fragment>()
    /**
     * Rebuilds the product tabs from scratch on each result. Old fragments are first removed from
     * the activity's fragment manager; allowing state loss keeps this from throwing if the result
     * arrives after the activity has saved its state. Tab order is fixed, not taken from the
     * server: for example, data with only steady and first-issue labels gives two tabs, mTitles[1]
     * then mTitles[2]. Several beans with the same label still give one tab.
     */
    private fun updateUITab(tabReturn: HomeNewFragmentModel.HomeTabsReturn) {
        mTabEntities.clear()
        mActivity?.supportFragmentManager?.beginTransaction()?.apply { mFragments.forEach { remove(it) } }?.commitAllowingStateLoss()
        mFragments.clear()
        val tabList = tabReturn.data
        // An empty response hides the section, but the old fragments and entities were already
        // cleared above.
        if (tabList.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.llTabList).visibility = View.GONE
        } else {
            // 进取标签
            val aggressiveList = ArrayList<HomeNewFragmentModel.HomeTabsBean>()
            tabList.forEach {
                if (it.label_name == HomeNewFragmentModel.HomeTabsType.getHOME_TABS_TYPE_WNTJ()) {
                    aggressiveList.add(it)
                }
            }
            if (aggressiveList.isNotEmpty()) {
                mTabEntities.add(TabEntity(mTitles.get(0), mIconSelectIds.get(0), mIconUnselectIds.get(0)))
                mFragments.add(HomeWNTJFragment.newInstance(null, null, true))
            }
            // 稳健标签
            val steadyList = ArrayList<HomeNewFragmentModel.HomeTabsBean>()
            tabList.forEach {
                if (it.label_name == HomeNewFragmentModel.HomeTabsType.getHOME_TABS_TYPE_DXYX()) {
                    steadyList.add(it)
                }
            }
            if (steadyList.isNotEmpty()) {
                mTabEntities.add(TabEntity(mTitles.get(1), mIconSelectIds.get(1), mIconUnselectIds.get(1)))
                mFragments.add(HomeDXYXFragment.newInstance(null, null, true))
            }
            // 首发公募
            val sfgmList = ArrayList<HomeNewFragmentModel.HomeTabsBean>()
            tabList.forEach {
                if (it.label_name == HomeNewFragmentModel.HomeTabsType.getHOME_TABS_TYPE_SFGM()) {
                    sfgmList.add(it)
                }
            }
            if (sfgmList.isNotEmpty()) {
                mTabEntities.add(TabEntity(mTitles.get(2), mIconSelectIds.get(2), mIconUnselectIds.get(2)))
                mFragments.add(HomeSFGMFragment())
            }
            // Labels that match none of the three types are ignored, so data can be non-empty and
            // still produce no tab.
            if (mTabEntities.isEmpty()) {
                rootView.findViewById<LinearLayout>(R.id.llTabList).visibility = View.GONE
            } else {
                rootView.findViewById<LinearLayout>(R.id.llTabList).visibility = View.VISIBLE
                // Swaps the two children of llInnerTabList for new views, so it needs at least two
                // children. Index 0 gets a new tab layout 48 dp high. removeViewAt(1) then drops
                // the old container, which is at index 1 again after the add, and a new
                // FrameLayout with id flChange takes its place. The fresh container keeps views of
                // removed fragments from staying on screen.
                rootView.findViewById<LinearLayout>(R.id.llInnerTabList).removeViewAt(0)
                val tabLayout = CommonTabLayout(mContext, null, 0, "default")
                val tabLP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(48f)
                )
                rootView.findViewById<LinearLayout>(R.id.llInnerTabList)
                    .addView(tabLayout, 0, tabLP)
                rootView.findViewById<LinearLayout>(R.id.llInnerTabList).removeViewAt(1)
                val flChange = FrameLayout(mContext!!)
                flChange.id = R.id.flChange
                val flP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rootView.findViewById<LinearLayout>(R.id.llInnerTabList).addView(flChange, 1, flP)

                // The tab layout attaches the fragments to the container with id flChange through
                // the activity, so that container must be in the hierarchy before this call.
                tabLayout.setTabData(mTabEntities, mActivity, R.id.flChange, mFragments)
                tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                    }

                    override fun onTabReselect(position: Int) {
                    }
                })
            }
        }
    }

    /**
     * 更新【功能列表】的UI
     */
    private fun updateRvFunction(functionReturn: HomeNewFragmentModel.HomeFunctionReturn) {
        val functionList = functionReturn.record
        val pickVersion = functionReturn.__v ?: ""
        if (functionList.isNullOrEmpty()) {
            if (mPresenter!!.functionList.isNullOrEmpty()) {
                rootView.findViewById<LinearLayout>(R.id.llFunction).visibility = View.GONE
            } else {
                rootView.findViewById<LinearLayout>(R.id.llFunction).visibility = View.VISIBLE
                // The list is copied first because updateListFunction clears
                // presenter.functionList before adding its argument; passing the same list object
                // would empty it and draw nothing.
                val rootList = ArrayList<HomeNewFragmentModel.HomeFunctionBean>()
                rootList.addAll(mPresenter?.functionList!!)
                updateListFunction(rootList)
            }
        } else {
            rootView.findViewById<LinearLayout>(R.id.llFunction).visibility = View.VISIBLE
            mPresenter?.functionVersion = pickVersion
            // The JSON write is handed to DelayUtils instead of being done inline; both keys are
            // written together so initViews never pairs a version with a different list.
            DelayUtils.execute(object : DelayUtils.Task {
                override fun doSth() {
                    val rootStr = JsonUtils.toJson(functionList)
                    SpUtils.getInstance("app").putString("home_function", rootStr)
                    SpUtils.getInstance("app").putString("home_function_version", pickVersion)
                }
            })
            updateListFunction(functionList)
        }
    }

    /**
     * Does nothing for null or empty input, so a failed or empty load never blanks a grid already
     * shown. Otherwise it replaces the presenter's list contents and turns each bean into a grid
     * item, with "--" for a missing title and empty strings elsewhere. The grid is set up with the
     * item count before the items are passed in. The host activity is then asked to update its
     * news count.
     */
    private fun updateListFunction(functionList: List<HomeNewFragmentModel.HomeFunctionBean>?) {
        if (functionList.isNullOrEmpty()) return
        rootView.findViewById<LinearLayout>(R.id.llFunction).visibility = View.VISIBLE
        mPresenter?.functionList?.clear()
        mPresenter?.functionList?.addAll(functionList)
        // 获取到的list
        val rvList = ArrayList<ActivityAndTitleItemForHome>()
        functionList.forEach {
            rvList.add(ActivityAndTitleItemForHome().apply {
                this.title = it.title ?: "--"
                this.imgUrl = it.icon ?: ""
                this.linkUrl = it.url ?: ""
                this.jumpType = it.type ?: ""
            })
        }
        mPresenter?.initFunctionRv(
            rootView.findViewById<RecyclerView>(R.id.rvFunction),
            rvList.size
        )
        mPresenter?.updateFunctionList(rvList)
        homeActivity()?.updateNewsCount()
    }

    /**
     * 更新【网络公告等】UI
     */
    private fun updateUnreadMsg(homeNoticeReturn: HomeNewFragmentModel.HomeNoticeReturn) {
        // Each notice gets the list-wide "more" link, so every item carries the same value.
        // Missing title, type or link become "--". The flipper is given the new data and restarted
        // on each result.
        val noticeList = homeNoticeReturn.notice_list
        if (noticeList.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.llNotice).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llNotice).visibility = View.VISIBLE
            val cList = arrayListOf<HomeNewFragmentModel.HomeNoticeCustomBean>()
            noticeList.forEach {
                val innerLoc = HomeNewFragmentModel.HomeNoticeCustomBean()
                innerLoc.title = it.title ?: "--"
                innerLoc.type = it.type ?: "--"
                innerLoc.link = it.link ?: "--"
                innerLoc.more_link = homeNoticeReturn.more?.link ?: ""
                cList.add(innerLoc)
            }
            rootView.findViewById<HomeNoticeViewLayout>(R.id.noticeViewLayout)?.noticeView?.setNoticeData(cList)
            rootView.findViewById<HomeNoticeViewLayout>(R.id.noticeViewLayout)?.noticeView?.startFlipping()
        }
    }

    /**
     * 更新【推荐阅读】UI
     */
    private fun updateUiRead(recommendReadReturn: RecommendReadingModel.RecommendReadReturn) {
        // Visibility of the list and of the "more" link are decided separately: the list follows
        // the returned items, while "more" follows the server total. For example, total 8 shows
        // "more"; total 5, or a null total counted as 0, hides it, even when items are shown.
        val ruleList = recommendReadReturn.data
        val total = recommendReadReturn.total ?: 0
        if (ruleList.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.llRead).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llRead).visibility = View.VISIBLE
            mPresenter?.updateReadList(ruleList)
        }
        if (total <= 5) {
            rootView.findViewById<LinearLayout>(R.id.llReadMore).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llReadMore).visibility = View.VISIBLE
        }
    }

    /**
     * 更新【推荐栏目】UI
     */
    private fun updateUiColumn(columnReturn: ColumnModel.ColumnReturn) {
        // At most three columns are shown, and "more" appears only when there are more than three.
        // For example, 5 items show the first three through a sub-list view and make "more"
        // visible; 3 items show all three and hide it.
        val ruleList = columnReturn.data
        val total = columnReturn.data?.size ?: 0
        if (ruleList.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.llColumn).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llColumn).visibility = View.VISIBLE
            if (ruleList.count() > 3) {
                mPresenter?.updateColumnList(ruleList.subList(0, 3))
            } else {
                mPresenter?.updateColumnList(ruleList)
            }
        }
        if (total <= 3) {
            rootView.findViewById<LinearLayout>(R.id.llColumnMore).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llColumnMore).visibility = View.VISIBLE
        }
    }

    /**
     * 更新【首页广告位】UI
     */
    private fun updateTopAd(adList: List<StartNewModel.StartAdBean>?) {
        // Only the first ad is used, and only when it has both an image and a colour; anything
        // else, including an empty list, gives the plain layout.
        if (adList.isNullOrEmpty()) {
            handleNormalTopAd()
        } else {
            val ad = adList?.getOrNull(0)
            if ((!ad?.img_url.isNullOrBlank()) && (!ad?.load_color.isNullOrBlank())) handleTopAd(ad!!)
            else handleNormalTopAd()
        }
    }

    /**
     * 更新开户按钮的显示与隐藏
     */
    private fun updateUIOpenAccount() {
        // The button is hidden when the application reports the open-fund state and shown
        // otherwise; it runs on each load and on every "public_open_fund_update" event.
        if (MainApplication.instance.isOpenFund()) {
            rootView.findViewById<LinearLayout>(R.id.llOpenAccount).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.llOpenAccount).visibility = View.VISIBLE
        }
    }


    /**
     * Called once the views exist. Besides the click targets it connects the refresh gesture, the
     * notice callbacks, the scroll-driven title fade and an event-bus subscription, which needs
     * mRxManager to be set.
     */
    override fun setListener() {
        rootView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { refresh -> refreshHttp() }
        rootView.findViewById<HomeNoticeViewLayout>(R.id.noticeViewLayout)?.noticeView?.setOnNoticeClickListener(
            onNoticeClickListener
        )
        rootView.findViewById<HomeNoticeViewLayout>(R.id.noticeViewLayout)?.setOnNoticeMoreListener(
            onNoticeMoreClickListener
        )
        // The fade runs only while a top ad is shown; with the plain layout the title bar keeps
        // the colours set by handleNormalTopAd.
        rootView.findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (mPresenter?.hasTopAd == true) {
                    updateTitle(scrollY)
                }
            }
        rootView.findViewById<LinearLayout>(R.id.llOpenAccount).setOnClickListener(onDxClickListener)
        rootView.findViewById<ImageView>(R.id.ivScan).setOnClickListener(onDxClickListener)
        rootView.findViewById<RelativeLayout>(R.id.rlSearch).setOnClickListener(onDxClickListener)
        rootView.findViewById<RelativeLayout>(R.id.rlTopAd).setOnClickListener(onDxClickListener)
        rootView.findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
        rootView.findViewById<ImageView>(R.id.ivUnreadMsg).setOnClickListener(onDxClickListener)
        rootView.findViewById<LinearLayout>(R.id.llReadMore).setOnClickListener(onDxClickListener)
        rootView.findViewById<LinearLayout>(R.id.llColumnMore).setOnClickListener(onDxClickListener)
        rootView.findViewById<TextView>(R.id.tvBottomPersonnelQualification)
            .setOnClickListener(onDxClickListener)
        rootView.findViewById<TextView>(R.id.tvBottomLawsAndRegulations)
            .setOnClickListener(onDxClickListener)
        rootView.findViewById<TextView>(R.id.tvBottomHelp)
            .setOnClickListener(onDxClickListener)

        rootView.findViewById<LinearLayout>(R.id.llAssetsSecurity).setOnClickListener(onDxClickListener)

        mRxManager!!.on<String>("public_open_fund_update") {
            updateUIOpenAccount()
        }
    }

    /**
     * A single click handler for every title-bar and footer view, dispatched on view id. It is
     * built with the fragment, so it already exists when setListener runs. Most branches need an
     * attached activity.
     */
    private val onDxClickListener =
        object : OnDxClickListener {
            override fun onDxClick(v: View) {
                when (v.id) {
                    R.id.ivService -> {
                        val alertModel = AlertModel()
                        alertModel.showCleverCallDialog(mActivity!!)
                    }
                    R.id.llAssetsSecurity -> {
                        ActivityModel(mActivity!!).toWebView("https://m.fundapp.example/a/single/2307/21/")
                    }
                    R.id.llOpenAccount -> {
                        val url = AppConstants.UrlConstants.pubOpenFund
                        toWebView(url)
                    }
                    R.id.ivScan -> {
                        toScan()
                    }
                    R.id.rlSearch -> {
                        ActivityModel(mActivity!!).toSearchFundActivity()
                    }
                    // rlTopAd is visible only after handleTopAd, so this branch runs with
                    // presenter.topAd set.
                    R.id.rlTopAd -> {
                        topAdJump()
                    }
                    R.id.ivUnreadMsg -> {
                        ActivityModel(mActivity!!).toNewsActivity()
                    }
                    R.id.llReadMore -> {
                        ActivityModel(mActivity!!).toRecommendReadingActivity()
                    }
                    R.id.llColumnMore -> {
                        ActivityModel(mActivity!!).toColumnActivity()
                    }
                    R.id.tvBottomPersonnelQualification -> {
                        ActivityModel(mActivity!!).toWebView("https://fundapp.example/a/about/person.html")
                    }
                    R.id.tvBottomLawsAndRegulations -> {
                        ActivityModel(mActivity!!).toWebView("https://fundapp.example/a/regulation/")
                    }
                    R.id.tvBottomHelp -> {
                        val url = AppConstants.UrlConstants.helpCentre
                        ActivityModel(mActivity!!).toWebView(url)
                    }
                }
            }
        }

    /**
     * 点击公告调用
     */
    val onNoticeClickListener: HomeNoticeView.OnNoticeClickListener =
        object : HomeNoticeView.OnNoticeClickListener {
            override fun onNotieClick(data: HomeNewFragmentModel.HomeNoticeCustomBean) {
                val link = data.link
                if (!link.isNullOrBlank()) {
                    toWebView(link)
                }
            }
        }

    /**
     * 公告点击更多调用
     */
    val onNoticeMoreClickListener: HomeNoticeViewLayout.OnNoticeMoreListener =
        object : HomeNoticeViewLayout.OnNoticeMoreListener {
            override fun onMoreClick(url: String?) {
                if (!url.isNullOrBlank()) {
                    toWebView(url)
                }
            }

        }


    /**
     * Any request error ends a running pull-to-refresh as failed, so the header does not spin
     * forever, before the base class handles the message.
     */
    override fun onErr(msg: String, msgCode: String) {
        if (rootView.findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            rootView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
        }
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        if (rootView.findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            rootView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
        }
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * Ends a running refresh as failed without showing a message.
     */
    override fun onRefreshError() {
        if (rootView.findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            rootView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
        }
    }

    override fun returnHomeFunction(homeFunctionReturn: HomeNewFragmentModel.HomeFunctionReturn) {
        updateRvFunction(homeFunctionReturn)
    }

    override fun returnHomeLive(homeLiveReturn: HomeSFGMFragmentModel.HomeLiveReturn) {
        updateUiVideoBanner(homeLiveReturn)
    }

    override fun returnHomeBannerAd(startAdReturn: StartNewModel.StartAdReturn) {
        updateUiAdBanner(startAdReturn)
    }

    override fun returnHomeTabs(homeTabsReturn: HomeNewFragmentModel.HomeTabsReturn) {
        updateUITab(homeTabsReturn)
    }

    /**
     * This is the only result callback that ends a refresh with success, so the header closes when
     * the reading list arrives, whatever state the other sections are in.
     */
    override fun returnHomeRecommendRead(recommendReadReturn: RecommendReadingModel.RecommendReadReturn) {
        if (rootView.findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing()) {
            rootView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(true)
        }
        updateUiRead(recommendReadReturn)
    }

    /**
     * The top ad changes the height above llBelowTopAd, so its position is measured again after
     * the layout is updated.
     */
    override fun returnHomeTopAd(startAdReturn: StartNewModel.StartAdReturn) {
        updateTopAd(startAdReturn.data)
        initLlBelowTopAd(llBelowTopAdStartPosition, srlStartPosition)
    }

    override fun returnHomeColumn(columnReturn: ColumnModel.ColumnReturn) {
        updateUiColumn(columnReturn)
    }

    /**
     * Any count from 1 up shows the dot; both positive branches do the same. Zero or a negative
     * count makes it INVISIBLE, which keeps its space in the layout. The view is looked up with a
     * safe call, so a missing view is ignored.
     */
    fun setNewsCentreCount(count: Int) {
        if (count > 99) {
            rootView.findViewById<View>(R.id.vUnReadCount)?.visibility = View.VISIBLE
        } else if (count > 0) {
            rootView.findViewById<View>(R.id.vUnReadCount)?.visibility = View.VISIBLE
        } else {
            rootView.findViewById<View>(R.id.vUnReadCount)?.visibility = View.INVISIBLE
        }
    }

    fun setArmyNews(count: Int) {
        mPresenter?.setArmyNews(count)
    }

    /**
     * 判断是否为第五军团
     */
    fun isFifthArmy(title: String?): Boolean {
        return "第五军团" == title
    }


    // 以下为测试数据

    /**
     * 更新【广告】数据(Test)
     */
    fun updateAdBannerDataTest() {
        val cList = arrayListOf<HomeNewFragmentModel.HomeAdBannerCustomBean>()
        val loc1 = HomeNewFragmentModel.HomeAdBannerCustomBean()
        loc1.code = ""
        loc1.imgUrl =
            "https://img1.baidu.com/it/u=3772433183,528116347&fm=253&fmt=auto&app=120&f=JPEG?w=1001&h=718"
        loc1.linkUrl = ""
        loc1.jumpType = ""
        cList.add(loc1)

        val loc2 = HomeNewFragmentModel.HomeAdBannerCustomBean()
        loc2.code = ""
        loc2.imgUrl =
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%253A%252F%252Fdingyue.ws.126.net%252F2021%252F0311%252Fc1c0d52cj00qps4oz001rc000yt00g7c.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1651924310&t=39cba43f37c59decd84f3c8af6462b4b"
        loc2.linkUrl = ""
        loc2.jumpType = ""
        cList.add(loc2)

        val loc3 = HomeNewFragmentModel.HomeAdBannerCustomBean()
        loc3.code = ""
        loc3.imgUrl =
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%3A%2F%2Fdingyue.ws.126.net%2F2021%2F0704%2Fe9234144j00qvpnea001ac000hh00blc.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1651924333&t=22b4eedef24bb59d809aa880936f8286"
        loc3.linkUrl = ""
        loc3.jumpType = ""
        cList.add(loc3)

        val loc4 = HomeNewFragmentModel.HomeAdBannerCustomBean()
        loc4.code = ""
        loc4.imgUrl =
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.stxie.cn%2Fdata%2Fupload%2Fueditor%2F20190120%2F5c43bc87603c4.jpg&refer=http%3A%2F%2Fwww.stxie.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1651924376&t=9bee9e79e60f58db41455e8c7710c9d6"
        loc4.linkUrl = ""
        loc4.jumpType = ""

        val loc5 = HomeNewFragmentModel.HomeAdBannerCustomBean()
        loc5.code = ""
        loc5.imgUrl =
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fp0.itc.cn%2Fimages01%2F20200919%2Fce9aa840af104de7b585ac662e5b199c.jpeg&refer=http%3A%2F%2Fp0.itc.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1651924403&t=74ed1de3fe6f504439199a29a9c67758"
        loc5.linkUrl = ""
        loc5.jumpType = ""

        adBannerAdapter?.setDatas(cList)
    }

    /**
     * 根据滑动距离改变标题栏的透明度与图标颜色
     */
    private fun updateTitle(scrollY: Int) {
        val llBelowTopAdDistance = llBelowTopAdStartPosition[1] - srlStartPosition[1]
        if (scrollY <= 0) {
            // 完全打开
            val animator = AnimatorProvider.getInstance().createFloatAnimator(
                rootView.findViewById(R.id.llTopIcons),
                "alpha",
                0L,
                lastValue,
                1f
            )
            updateStatusBarLightMode(false)
            updateTitleIconsColor(true)
            animator!!.start()
        } else {
            // If the positions were never measured the distance is 0, so any positive scroll lands
            // here and hides the title bar.
            if (scrollY >= llBelowTopAdDistance) {
                // 完全关闭
                val animator = AnimatorProvider.getInstance().createFloatAnimator(
                    rootView.findViewById(R.id.llTopIcons),
                    "alpha",
                    0L,
                    lastValue,
                    0f
                )
                updateStatusBarLightMode(true)
                updateTitleIconsColor(false)
                animator!!.start()
            } else {
                val new = 1 - (scrollY * 1f / llBelowTopAdDistance)
                val animator = AnimatorProvider.getInstance().createFloatAnimator(
                    rootView.findViewById(R.id.llTopIcons),
                    "alpha",
                    0L,
                    lastValue,
                    new
                )
                lastValue = new
                // 局部打开
                if (new > 0.5) {
                    // 打开一半以上
                    updateStatusBarLightMode(false)
                    updateTitleIconsColor(true)
                } else {
                    // 打开一半以下
                    updateStatusBarLightMode(true)
                    updateTitleIconsColor(false)
                }
                animator!!.start()
            }
        }

    }

    /**
     * 设置状态栏模式
     * isLightMode  true：黑色，false：白色
     */
    fun updateStatusBarLightMode(isLightMode: Boolean) {
        if (isLightMode) DeviceUtils2.setStatusBarLightMode(mActivity!!, true)
        else DeviceUtils2.setStatusBarLightMode(mActivity!!, false)
        mIsLightMode = isLightMode
    }

    /**
     * Without camera permission this only asks for it, with an explanation, and returns; this call
     * does not open the scanner.
     */
    private fun toScan() {
        if (!com.pelranor.tianlang.views.pictureselector.hasPermission(Manifest.permission.CAMERA)) {
            com.pelranor.tianlang.views.pictureselector.requestCameraPermission(
                "扫一扫功能需要使用相机扫描二维码，请您授权APP拍照权限。"
            )
            return
        }
        ActivityModel(mActivity!!).toCaptureActivity()
    }

    /**
     * Uses the ad stored by handleTopAd, with an empty title. If no ad was stored, all three
     * values are null.
     */
    private fun topAdJump() {
        val jumpType = mPresenter?.topAd?.jumpType
        val linkUrl = mPresenter?.topAd?.linkUrl
        val code = mPresenter?.topAd?.code
        JumpManager.jump(
            mActivity!!,
            "",
            jumpType,
            linkUrl,
            code
        )
    }

    /**
     * 更新标题栏的ICON颜色
     */
    private fun updateTitleIconsColor(isWhite: Boolean) {
        if (isWhite) {
            rootView.findViewById<ImageView>(R.id.ivScan)
                .setColorFilter(Color.WHITE)
            rootView.findViewById<RelativeLayout>(R.id.rlSearch)
                .setBackgroundResource(R.drawable.shape_bg_stroke_white_radius_6)
            rootView.findViewById<ImageView>(R.id.ivSearch)
                .setColorFilter(Color.WHITE)
            rootView.findViewById<ImageView>(R.id.ivService)
                .setColorFilter(Color.WHITE)
            rootView.findViewById<ImageView>(R.id.ivUnreadMsg)
                .setColorFilter(Color.WHITE)
            rootView.findViewById<TextView>(R.id.tvSearch)
                .setTextColor(resources.getColor(R.color.white))
        } else {
            rootView.findViewById<ImageView>(R.id.ivScan)
                .setColorFilter(ColorUtils2.parseColor("#000000"))
            rootView.findViewById<RelativeLayout>(R.id.rlSearch)
                .setBackgroundResource(R.drawable.shape_bg_stroke_black_radius_6)
            rootView.findViewById<ImageView>(R.id.ivSearch)
                .setColorFilter(ColorUtils2.parseColor("#000000"))
            rootView.findViewById<ImageView>(R.id.ivService)
                .setColorFilter(ColorUtils2.parseColor("#000000"))
            rootView.findViewById<ImageView>(R.id.ivUnreadMsg)
                .setColorFilter(ColorUtils2.parseColor("#000000"))
            rootView.findViewById<TextView>(R.id.tvSearch)
                .setTextColor(resources.getColor(R.color.black))
        }
    }

}
