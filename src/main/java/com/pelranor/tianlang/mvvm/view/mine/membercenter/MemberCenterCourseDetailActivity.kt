/*
 * Shows a member-center course detail screen. The presenter returns course detail and member
 * assets together. From these the screen derives a member level and an access flag, then fills a
 * top image, the course and teacher info, a live-video banner and three tabbed fragments: intro,
 * catalogue and recommendations. Shared state lives on the presenter: courseId, currentLevel,
 * hasPermission, titleTop, needRefreshLastView and courseViewCountAll. The level must be set
 * before permission is decided, and permission before the catalogue and banner read it. After a
 * banner video is opened, the next resume refetches the last-viewed period and pushes it into the
 * catalogue fragment.
 */
package com.pelranor.tianlang.mvvm.view.mine.membercenter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterCourseDetailContract
import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel.HomeVideoBannerCustomBean
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean
import com.pelranor.tianlang.mvvm.fragments.presenter.app.HomeNewFragmentPresenter
import com.pelranor.tianlang.mvvm.fragments.view.mine.MemberCenterCourseCatalogueFragment
import com.pelranor.tianlang.mvvm.fragments.view.mine.MemberCenterCourseIntroductionFragment
import com.pelranor.tianlang.mvvm.fragments.view.mine.MemberCenterCourseRecommendFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCenterCourseFreeLimitType
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailCourseInfo
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailForZip
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailLiveAd
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailPeriod
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailPeriodLastView
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailReturn
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailTeachOther
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2.MemberAssetsBean
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.presenter.membercenter.MemberCenterCourseDetailPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.listener.NoDoubleClickListener
import com.pelranor.tianlang.views.custom.ExpandCollapseListener
import com.pelranor.tianlang.views.custom.minLines
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvalio.ui.extension.normal
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_member_center_course_detail.*
import java.text.SimpleDateFormat

/**
 * Every mPresenter!! below assumes the base class has created the presenter before these callbacks
 * run; the presenter, not the activity, holds the state that later callbacks read back.
 */
class MemberCenterCourseDetailActivity : TLBaseActivity2<MemberCenterCourseDetailPresenter, MemberCenterCourseDetailModel>(), MemberCenterCourseDetailContract.View {
    /**
     * Kept parallel to mFragments: index 0 is intro, 1 is catalogue, 2 is recommendations.
     * updateUiLastView relies on the catalogue being at index 1.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Tab titles in tab order (intro, catalogue, related recommendations); each index must match
     * the fragment added at the same index.
     */
    private val mTitles = arrayOf("简介", "目录", "相关推荐")
    /**
     * Every tab uses the same launcher icon, both selected and unselected, so the icon arrays only
     * satisfy the TabEntity constructor.
     */
    private val mIconUnselectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    private val mIconSelectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    private val mFragments = ArrayList<Fragment>()
    /**
     * NoDoubleClickListener filters repeated taps; only the course intro row is handled, and other
     * ids fall through the when.
     */
    private val onDxClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View?) {
            when (v?.id) {
                R.id.llCourseIntro -> {
                    // Toggles the right-hand intro block and swaps the arrow: visible becomes GONE
                    // with a down icon, and anything else becomes VISIBLE with an up icon.
                    if (llRightOfCourseIntro.visibility == View.VISIBLE) {
                        llRightOfCourseIntro.visibility = View.GONE
                        ivExpandCourseIntro.setImageResource(R.mipmap.icon_down)
                    } else {
                        llRightOfCourseIntro.visibility = View.VISIBLE
                        ivExpandCourseIntro.setImageResource(R.mipmap.icon_up)
                    }
                }
            }
        }
    }

    override fun getContentRes(): Int {
        return R.layout.activity_member_center_course_detail
    }

    override fun initDatas() {
        // A missing "id" extra becomes an empty string, so doHttp and later requests are sent with
        // "" rather than failing here.
        mPresenter?.courseId = intent?.getStringExtra("id") ?: ""
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        setJTitle("我的权益")
    }

    override fun doHttp() {
        // Reads the courseId stored in initDatas, so initDatas must run before this request.
        mPresenter?.requestMemberCourseDetailForZip(mPresenter!!.courseId, true)
    }

    override fun setListener() {
        llCourseIntro.setOnClickListener(onDxClickListener)
    }

    /**
     * Both handlers wrap the pair into CommonModel.ErrorMsg and defer to the base class; onMsg
     * goes to the message path and onErr to the error path.
     */
    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * Left empty: this screen renders only from the combined result handled below.
     */
    override fun returnMemberCourseDetail(memberCourseDetailReturn: MemberCourseDetailReturn) {}
    override fun returnGetAssets(memberAssetsBean: MemberAssetsBean) {}
    override fun returnMemberCourseDetailForZip(memberCourseDetailForZip: MemberCourseDetailForZip) {
        val assetsBean = memberCourseDetailForZip.memberAssetsBean
        // The asset total is normalised and parsed, e.g. "1200" gives 1200.0; a null or
        // non-numeric total falls back to 0.0 before the presenter maps it to a level.
        mPresenter?.currentLevel = mPresenter!!.getLeverByAssets(assetsBean.total?.normal()?.toDoubleOrNull() ?: 0.0)
        val memberCourseDetailReturn = memberCourseDetailForZip.memberCourseDetailReturn
        val info = memberCourseDetailReturn.data?.course_info
        // Order matters: currentLevel was just set and handlePermission reads it, and
        // updateUiCourse and the banner click then read hasPermission.
        handlePermission(info)
        updateUITopAd(info)
        updateUiCourseInfo(info)
        updateUiTeacherInfo(info)
        updateUiVideoBanner(memberCourseDetailReturn.data?.live_ad)
        updateUiCourse(memberCourseDetailReturn.data?.course_info, memberCourseDetailReturn.data?.period_list, memberCourseDetailReturn.data?.last_view, memberCourseDetailReturn.data?.teacher_other2)
    }

    /**
     * The first resume only clears isFirst. Later resumes refresh the last view once when a banner
     * click set needRefreshLastView, then reset the flag. With a null presenter nothing happens.
     */
    override fun onResume() {
        if (null == mPresenter || mPresenter!!.isFirst) {
            mPresenter?.isFirst = false
        } else {
            if (mPresenter!!.needRefreshLastView) {
                updateUiLastView()
                mPresenter!!.needRefreshLastView = false
            }
        }
        super.onResume()
    }

    /**
     * Builds a display range from two UTC timestamps. On the same day it gives "D  HH:mm-HH:mm"
     * with two spaces; otherwise "D1 HH:mm - D2 HH:mm". If only the start is present, the end date
     * is empty and differs, so the result is "D HH:mm -  ".
     */
    private fun getLiveTime(mediaStartTime: String?, mediaEndTime: String?): String {
        // Both values absent means no range at all, shown as "--".
        if (mediaStartTime.isNullOrEmpty() && mediaEndTime.isNullOrEmpty()) {
            return "--"
        }
        val startTimeString = if (!mediaStartTime.isNullOrEmpty()) {
            // Each timestamp is converted by UTCToCST into millis, then formatted twice, once as a
            // date and once as hour:minute.
            DateUtils2.millis2String(UTCToCST(mediaStartTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
        } else {
            ""
        }
        val startTime = if (!mediaStartTime.isNullOrEmpty()) {
            DateUtils2.millis2String(UTCToCST(mediaStartTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("HH:mm"))
        } else {
            ""
        }
        val endTimeString = if (!mediaEndTime.isNullOrEmpty()) {
            DateUtils2.millis2String(UTCToCST(mediaEndTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
        } else {
            ""
        }
        val endTime = if (!mediaEndTime.isNullOrEmpty()) {
            DateUtils2.millis2String(UTCToCST(mediaEndTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("HH:mm"))
        } else {
            ""
        }
        // The range is collapsed only when the formatted date strings are equal, so two empty date
        // strings would also take the short form.
        return if (startTimeString == endTimeString) {
            "$startTimeString  $startTime-$endTime"
        } else {
            "$startTimeString $startTime - $endTimeString $endTime"
        }
    }

    /**
     * Maps free_limit to access: ALL grants, BRONZE needs level 0 or more, SILVER 1 or more, GOLD
     * 2 or more, ALL_NO denies. Any other value, including a null courseInfo, grants. For example,
     * level 1 on a GOLD course gets false.
     */
    private fun handlePermission(courseInfo: MemberCourseDetailCourseInfo?) {
        if (courseInfo?.free_limit == MemberCenterCourseFreeLimitType.MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_ALL) {
            mPresenter?.hasPermission = true
        } else if (courseInfo?.free_limit == MemberCenterCourseFreeLimitType.MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_BRONZE) {
            mPresenter?.hasPermission = mPresenter!!.currentLevel >= 0
        } else if (courseInfo?.free_limit == MemberCenterCourseFreeLimitType.MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_SILVER) {
            mPresenter?.hasPermission = mPresenter!!.currentLevel >= 1
        } else if (courseInfo?.free_limit == MemberCenterCourseFreeLimitType.MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_GOLD) {
            mPresenter?.hasPermission = mPresenter!!.currentLevel >= 2
        } else if (courseInfo?.free_limit == MemberCenterCourseFreeLimitType.MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_ALL_NO) {
            mPresenter?.hasPermission = false
        } else {
            mPresenter?.hasPermission = true
        }
    }

    /**
     * Sends a view record for one period; the response and any error are ignored, and the
     * subscription is registered with mRxManager so it is tied to this screen's lifetime.
     */
    private fun handleViewCount(courseId: String, periodId: String) {
        ApiClient.getService(10).requestMemberCourseDetailPeriodViewRecord(courseId, periodId)
                .map { t -> t }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<MemberCourseDetailPeriodViewRecordReturn>(mContext, false) {
                    override fun _onSubscribe(d: Disposable?) {
                        mRxManager?.add(d)
                    }

                    override fun _onNext(memberCourseDetailPeriodViewRecordReturn: MemberCourseDetailPeriodViewRecordReturn) {}
                    override fun _onCompleted() {}
                    override fun _onError(message: String, messageCode: String) {}
                })
    }

    /**
     * The image URL is stored on the presenter; an empty or missing pic_url hides the image
     * instead of loading a placeholder.
     */
    private fun updateUITopAd(memberCourseDetailCourseInfo: MemberCourseDetailCourseInfo?) {
        mPresenter?.topAdUrl = memberCourseDetailCourseInfo?.pic_url ?: ""
        if (TextUtils.isEmpty(mPresenter!!.topAdUrl)) {
            ivAdTop.visibility = View.GONE
        } else {
            ivAdTop.visibility = View.VISIBLE
            GlideImageLoader.loadUrlWithPlaceholder(this, ivAdTop, mPresenter!!.topAdUrl, R.mipmap.placeholder_logo, R.mipmap.placeholder_logo)
        }
    }

    /**
     * Both lists are cleared first, so calling this again rebuilds the three tabs instead of
     * appending duplicates.
     */
    private fun updateUiCourse(courseInfo: MemberCourseDetailCourseInfo?, periodList: List<MemberCourseDetailPeriod>?, lastView: MemberCourseDetailPeriodLastView?, teacherOther2: List<MemberCourseDetailTeachOther>?) {
        mTabEntities.clear()
        mFragments.clear()

        //简介
        val introUrl = courseInfo?.intro_url ?: ""
        mTabEntities.add(TabEntity(mTitles[0], mIconSelectIds[0], mIconUnselectIds[0]))
        // The first argument is true when there is no intro URL, so the fragment is told up front
        // that it has nothing to load.
        mFragments.add(MemberCenterCourseIntroductionFragment.newInstance(TextUtils.isEmpty(introUrl), introUrl))

        //目录
        val courseVideos = ArrayList<MemberCenterCourseCatalogueCustomBean>()
        periodList?.let {
            for (ele in it) {
                val itemNew = MemberCenterCourseCatalogueCustomBean()
                // Missing ids and titles become "--", an unparsable view_count becomes 0, and
                // is_view counts as viewed only when it is exactly "1".
                itemNew.periodId = ele.period_id ?: "--"
                itemNew.title = ele.period_title ?: "--"
                itemNew.type = ele.video_type ?: ""
                itemNew.time = ele.video_time ?: ""
                itemNew.viewCount = ele.view_count?.toIntOrNull() ?: 0
                itemNew.view = ele.is_view == "1"
                itemNew.linkUrl = ele.play_url ?: ""
                itemNew.liveStartTime = if (!ele.live_start_time.isNullOrEmpty()) {
                    // Live start and end are formatted with date and minutes together, e.g.
                    // "yyyy-MM-dd HH:mm"; absent values show "--".
                    DateUtils2.millis2String(UTCToCST(ele.live_start_time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd HH:mm"))
                } else {
                    "--"
                }
                itemNew.liveEndTime = if (!ele.live_end_time.isNullOrEmpty()) {
                    DateUtils2.millis2String(UTCToCST(ele.live_end_time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd HH:mm"))
                } else {
                    "--"
                }
                itemNew.liveTime = getLiveTime(ele.live_start_time, ele.live_end_time)
                // Each item copies the current access flag, so handlePermission must already have
                // run.
                itemNew.hasPermission=mPresenter!!.hasPermission
                courseVideos.add(itemNew)
            }
        }
        mTabEntities.add(TabEntity(mTitles[1], mIconSelectIds[1], mIconUnselectIds[1]))
        // The catalogue fragment lands at index 1, the position updateUiLastView casts back to
        // MemberCenterCourseCatalogueFragment.
        mFragments.add(MemberCenterCourseCatalogueFragment.newInstance(mPresenter!!.hasPermission, mPresenter!!.courseId, courseVideos, lastView))

        //相关推荐
        val teacherName = courseInfo?.teacher_name ?: "--"
        val recommendCourseList = ArrayList<MemberCenterCourseCustomBean>()
        // Only the picture URL and course id of each related course are carried over; missing
        // values become empty strings.
        teacherOther2?.let {
            for (ele in it) {
                val bean = MemberCenterCourseCustomBean()
                bean.imageUrl = ele.list_pic_url ?: ""
                bean.courseId = ele.course_id ?: ""
                recommendCourseList.add(bean)
            }
        }
        mTabEntities.add(TabEntity(mTitles[2], mIconSelectIds[2], mIconUnselectIds[2]))
        mFragments.add(MemberCenterCourseRecommendFragment.newInstance(mPresenter!!.courseId, teacherName, recommendCourseList))
        // Binds the tab titles to the fragments, which are shown inside flChange.
        ctl.setTabData(mTabEntities, this, R.id.flChange, mFragments)
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // titleTop of 0 means the tab row has not been measured yet. Otherwise it scrolls
                // back only when the content is scrolled past the tab row: scrollY 900 with
                // titleTop 600 scrolls to 600, while scrollY 300 is left alone.
                if (0 != mPresenter!!.titleTop) {
                    //滚出顶部的距离
                    val outTopHeight = csl.scrollY
                    if (outTopHeight > mPresenter!!.titleTop) {
                        //固定导航栏滚动到toolbar以下
                        csl.scrollTo(0, mPresenter!!.titleTop)
                    }
                }
            }

            // Reselecting a tab applies the same scroll-back rule as selecting it.
            override fun onTabReselect(position: Int) {
                if (0 != mPresenter!!.titleTop) {
                    //滚出顶部的距离
                    val outTopHeight = csl.scrollY
                    if (outTopHeight > mPresenter!!.titleTop) {
                        //固定导航栏滚动到toolbar以下
                        csl.scrollTo(0, mPresenter!!.titleTop)
                    }
                }
            }
        })

        // Posted so it runs after layout, when llCourseAreaTab.top holds a measured offset instead
        // of 0.
        ctl.post { mPresenter?.run { titleTop = llCourseAreaTab.top } }
    }

    private fun updateUiCourseInfo(courseInfo: MemberCourseDetailCourseInfo?) {
        val title = courseInfo?.course_title ?: "--"
        val desc = courseInfo?.course_comment ?: "--"
        val total = courseInfo?.total_count ?: "--"
        // Stored on the presenter so updateAllViewCount can increment it; an unparsable count
        // starts at 0.
        mPresenter?.courseViewCountAll = courseInfo?.view_count?.toIntOrNull() ?: 0
        tvCourseTitle.text = title
        tvCourseDesc.text = desc
        // Renders the section count, e.g. total_count "12" shows "共12节".
        tvCourseNumber.text = "共${total}节"
        tvCourseViewCountAll.text = "${mPresenter!!.courseViewCountAll}次学习"
    }

    /**
     * Refetches the whole course detail only to read last_view. The result goes to the fragment at
     * index 1; getOrNull skips the update if the tabs were never built.
     */
    private fun updateUiLastView() {
        ApiClient.getService(10).requestMemberCourseDetail(mPresenter!!.courseId)
                .map { t -> t }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<MemberCourseDetailReturn>(mContext, false) {
                    override fun _onSubscribe(d: Disposable?) {
                        mRxManager?.add(d)
                    }

                    override fun _onNext(memberCourseDetailReturn: MemberCourseDetailReturn) {
                        val data = memberCourseDetailReturn.data
                        val lastView = data?.last_view
                        val fragment = mFragments.getOrNull(1)
                        if (fragment != null) {
                            (fragment as MemberCenterCourseCatalogueFragment).updateLastView(lastView)
                        }
                    }

                    override fun _onCompleted() {}
                    override fun _onError(message: String, messageCode: String) {}
                })
    }

    /**
     * A missing avatar URL loads the default avatar resource through the same transformed loader,
     * so both branches give the same look.
     */
    private fun updateUiTeacherInfo(courseInfo: MemberCourseDetailCourseInfo?) {
        val avatarUrl = courseInfo?.avatar_url ?: ""
        val teacherName = courseInfo?.teacher_name ?: "--"
        val teacherPosition = courseInfo?.teacher_title ?: "--"
        val teacherDesc = courseInfo?.teacher_comment ?: "--"
        if (TextUtils.isEmpty(avatarUrl)) {
            GlideImageLoader.loadResourceTransformed(this, ivTeacherAvatar, R.mipmap.icon_default_avatar)
        } else {
            GlideImageLoader.loadUrlTransformed(this, ivTeacherAvatar, avatarUrl)
        }
        tvTeacherName.text = teacherName
        tvTeacherPosition.text = teacherPosition
        // Fixes the height on each state change. Expanded sets it to the top of line lineCount,
        // which is the full text height; collapsed copies the height of the inner contentView.
        caeTv.setContent(teacherDesc, minLines, object : ExpandCollapseListener {
            override fun onCollapseStatus(view: TextView?) {
                view?.let {
                    it.height = it.findViewById<TextView>(R.id.contentView).height
                }
            }

            override fun onExpandStatus(view: TextView?) {
                view?.let {
                    it.height = it.layout.getLineTop(it.layout.lineCount)
                }
            }
        })
    }

    /**
     * A null or empty list hides the whole banner block.
     */
    private fun updateUiVideoBanner(liveAd: List<MemberCourseDetailLiveAd>?) {
        if (liveAd.isNullOrEmpty()) {
            llVideoBanner.visibility = View.GONE
        } else {
            llVideoBanner.visibility = View.VISIBLE
            val bannerItems = ArrayList<HomeVideoBannerCustomBean>()
            for (ele in liveAd) {
                val customBean = HomeVideoBannerCustomBean()
                customBean.courseId = ele.course_id ?: ""
                customBean.periodId = ele.period_id ?: ""
                // Fields the live ad does not supply (code, jumpType, speaker) are set to empty
                // strings.
                customBean.code = ""
                customBean.code = ""
                customBean.imgUrl = ele.live_pic ?: ""
                customBean.linkUrl = ele.play_url ?: ""
                customBean.jumpType = ""
                customBean.status = ele.live_status_text ?: ""
                customBean.speaker = ""
                bannerItems.add(customBean)
            }
            (videoBanner as Banner<HomeVideoBannerCustomBean, HomeNewFragmentPresenter.HomeVideoBannerImageAdapter>).run {
                isAutoLoop(false)
                setLoopTime(5000)
                setScrollTime(800)
                setIndicator(RectangleIndicator(this@MemberCenterCourseDetailActivity))
                addBannerLifecycleObserver(this@MemberCenterCourseDetailActivity)
                setBannerGalleryEffect(9, 9, 6, 0.9f)
                setAdapter(HomeNewFragmentPresenter.HomeVideoBannerImageAdapter(bannerItems))
                setDatas(bannerItems)
                // A click does nothing for a blank link and only shows a toast without permission;
                // position is looked up with getOrNull, so an out-of-range index is ignored.
                setOnBannerListener { _, position ->
                    if (mPresenter!!.hasPermission) {
                        bannerItems.getOrNull(position)?.let {
                            if (!it.linkUrl.isNullOrBlank()) {
                                // The viewer token is appended with "&" when the URL already has a
                                // query, e.g. ".../play?id=3" becomes
                                // ".../play?id=3&viewertoken=<tok>"; otherwise "?" starts the
                                // query.
                                val videoUrl = if (it.linkUrl.contains("?")) {
                                    //带有其他参数的url
                                    it.linkUrl + "&viewertoken=" + MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                                } else {
                                    it.linkUrl + "?viewertoken=" + MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                                }
                                ActivityModel(this@MemberCenterCourseDetailActivity).toWebView(videoUrl)
                                // Records the view, then flags the presenter so the next onResume
                                // refetches last_view for the catalogue.
                                handleViewCount(it.courseId ?: "", it.periodId ?: "")
                                mPresenter!!.needRefreshLastView = true
                            }
                        }
                    } else {
                        // The toast tells the user their member level does not allow viewing this
                        // course.
                        showToastLong("客户等级不满足，暂无法查看课程内容。")
                    }
                }
            }
        }
    }

    /**
     * Adds one to the presenter's total and redraws it in the same "N次学习" format that
     * updateUiCourseInfo uses.
     */
    fun updateAllViewCount() {
        mPresenter!!.courseViewCountAll += 1
        tvCourseViewCountAll.text = "${mPresenter!!.courseViewCountAll}次学习"
    }
}
