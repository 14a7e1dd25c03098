/*
 * Shows a course's catalogue list and a "continue watching" row for the period last viewed.
 * onCreate reads the arguments written by newInstance into fields. initViews then copies them into
 * the presenter, which holds the list, last-viewed bean, course id and permission flag from then
 * on and builds the RecyclerView. Tapping the row checks the presenter's permission flag, opens
 * the period's play URL in a web view and posts a view record. updateLastView swaps the row's data
 * once the fragment exists.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import android.os.Bundle
import android.view.View

import com.pelranor.commonlibrary.baserx.RxSubscriber
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseCatalogueFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseCatalogueFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.mine.MemberCenterCourseCatalogueFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailPeriodLastView
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import kotlinx.android.synthetic.main.fragment_member_center_course_catalogue.*

class MemberCenterCourseCatalogueFragment :
    TLBaseFragment2<MemberCenterCourseCatalogueFragmentPresenter, MemberCenterCourseCatalogueFragmentModel>(),
    MemberCenterCourseCatalogueFragmentContract.View {
    // These four fields are set only in onCreate and read only in initViews, where they seed the
    // presenter. After that, the click handler and the row read the presenter's copies.
    var mCourseId = ""
    var mList: List<MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean>? =
        null
    var mLastView: MemberCourseDetailPeriodLastView? = null
    var mHasPermission = false

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.llLastView -> {
                    // Permission is read from the presenter rather than mHasPermission, so it
                    // reflects whatever initViews stored there.
                    if (mPresenter!!.currentHasPermission) {
                        val lastView: MemberCourseDetailPeriodLastView? = mPresenter?.lastViewBean
                        val videoTypeString = lastView?.video_type
                        // For the live type, the user's token must be appended to the URL. Any
                        // other type, including a null bean, opens the plain play_url.
                        if (videoTypeString == MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_LIVE) {
                            val d: MemberCourseDetailPeriodLastView? = mPresenter?.lastViewBean
                            if (d != null && !d.play_url.isNullOrBlank()) {
                                // Picks the separator by whether a query string already exists.
                                // For example, "x/y?a=1" becomes "x/y?a=1&viewertoken=T", and
                                // "x/y" becomes "x/y?viewertoken=T", where T is the stored token.
                                val url: String =
                                    if (mPresenter!!.lastViewBean!!.play_url!!
                                            .contains(
                                                "?"
                                            )
                                    ) {
                                        (mPresenter!!.lastViewBean!!.play_url + "&viewertoken=" +
                                                MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok))
                                    } else {
                                        (mPresenter!!.lastViewBean!!.play_url + "?viewertoken=" +
                                                MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok))
                                    }
                                ActivityModel(mContext as TLBaseActivity).toWebView(url)
                            }
                        } else {
                            // A null bean or a null play_url falls back to an empty string.
                            ActivityModel(mContext as TLBaseActivity).toWebView(mPresenter?.lastViewBean?.play_url ?: "")
                        }
                        // The record is requested whenever permission holds, even when the live
                        // branch opened nothing because play_url was blank.
                        handleViewCount()
                    } else {
                        hasNoPermission()
                    }
                }
            }
        }
    }

    // Posts the current course id and the last-viewed period id as a view record. Both callbacks
    // are empty, so the reply and any error are dropped.
    private fun handleViewCount() {
        ApiClient.getService(10)
            .requestMemberCourseDetailPeriodViewRecord(
                mPresenter?.currentCourseId,
                mPresenter?.lastViewBean?.period_id
            ).map<MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn> {
                it
            }.compose(RxSchedulers.io_main()).subscribe(object :
                RxSubscriber<MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn>(mContext) {
                override fun _onNext(t: MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn) {}

                override fun _onError(msg: String, msgCode: String) {}
            })
    }

    // Called on a tap without permission. It shows a long toast saying the customer level is too
    // low to view the course content.
    override fun hasNoPermission() {
        showToastLong("客户等级不满足，暂无法查看课程内容。")
    }

    override fun setListener() {
        // The only click target is the "continue watching" row.
        llLastView!!.setOnClickListener(onDxClickListener)
    }

    override fun setContent(): Int {
        return R.layout.fragment_member_center_course_catalogue
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    // The presenter's list is cleared before it is refilled, so running initViews again for a
    // recreated view doesn't duplicate entries. All presenter state is set before initRv and
    // initLastView read it.
    override fun initViews() {
        mPresenter?.list?.clear()
        mList?.let {
            mPresenter?.list?.addAll(it)
        }
        mPresenter?.lastViewBean = mLastView
        mPresenter?.currentCourseId = mCourseId
        mPresenter!!.currentHasPermission = mHasPermission

        mPresenter?.initRv(rv)

        initLastView()
    }

    // Shows "--" when there is no title. The whole row is hidden when there is no last-viewed
    // bean.
    private fun initLastView() {
        tvLastView.text = "继续观看：${mPresenter?.lastViewBean?.title ?: "--"}"
        if (mPresenter?.lastViewBean == null) {
            llLastView.visibility = View.GONE
        } else {
            llLastView.visibility = View.VISIBLE
        }
    }

    override fun doHttp() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance.
        mCourseId = arguments?.getString("courseId", "") ?: ""
        // The safe casts yield null when a key is absent or holds another type. initViews then
        // adds nothing and the row stays hidden.
        mList = arguments?.getSerializable("list") as? List<MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean>
        mLastView = arguments?.getSerializable("lastView") as? MemberCourseDetailPeriodLastView
        mHasPermission = arguments?.getBoolean("hasPermission", false) ?: false
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun returnMemberCourseDetailPeriodViewRecord(
        memberCourseDetailPeriodViewRecordReturn: MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn
    ) {

    }

    companion object {
        /**
         * lastView is stored only when it is non-null, so a missing key reads back as null in
         * onCreate.
         */
        @JvmStatic
        fun newInstance(hasPermission: Boolean, courseId: String, list: java.util.ArrayList<MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean>, lastView: MemberCourseDetailPeriodLastView?): MemberCenterCourseCatalogueFragment {
            return MemberCenterCourseCatalogueFragment().apply {
                arguments = Bundle().apply {
                    putString("courseId", courseId)
                    putSerializable("list", list)
                    lastView?.let {
                        putSerializable("lastView", lastView)
                    }
                    putBoolean("hasPermission", hasPermission)
                }
            }
        }
    }

    // Updates only the presenter's bean and redraws the row. It touches tvLastView, so it needs
    // the view to be created.
    fun updateLastView(lastView: MemberCourseDetailPeriodLastView?) {
        mPresenter?.lastViewBean = lastView
        initLastView()
    }
}
