package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseRecommendFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseRecommendFragmentModel.MemberCourseRecommendBean
import com.pelranor.tianlang.views.CustomLoadMoreView

/**
 * 课程相关推荐：同一讲师的课程（详情页带入），其他讲师的课程（分页加载）
 */
class MemberCenterCourseRecommendFragmentPresenter : MemberCenterCourseRecommendFragmentContract.Presenter(),
    BaseQuickAdapter.RequestLoadMoreListener {

    var courseId = ""
    var page = 1
    var pageSize = 10

    private val listSameTeacher = ArrayList<MemberCenterCourseCustomBean>()
    private lateinit var adapterSameTeacher: MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse

    private val listOtherTeacher = ArrayList<MemberCenterCourseCustomBean>()
    lateinit var adapterOtherTeacher: MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse

    fun initRvSameTeacher(rv: RecyclerView, list: List<MemberCenterCourseCustomBean>) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        listSameTeacher.clear()
        listSameTeacher.addAll(list)
        adapterSameTeacher = MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse(listSameTeacher)
        rv.adapter = adapterSameTeacher
        adapterSameTeacher.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            toCourse(listSameTeacher.getOrNull(position))
        }
    }

    fun initRvOtherTeacher(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterOtherTeacher = MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse(listOtherTeacher)
        adapterOtherTeacher.setEnableLoadMore(true)
        adapterOtherTeacher.setLoadMoreView(CustomLoadMoreView())
        adapterOtherTeacher.setOnLoadMoreListener(this, rv)
        rv.adapter = adapterOtherTeacher
        adapterOtherTeacher.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            toCourse(listOtherTeacher.getOrNull(position))
        }
    }

    private fun toCourse(bean: MemberCenterCourseCustomBean?) {
        bean ?: return
        ActivityModel(mContext as TLBaseActivity).toMemberCenterCourseDetailActivity(bean.courseId ?: "")
    }

    private fun toCustom(list: List<MemberCourseRecommendBean>): List<MemberCenterCourseCustomBean> {
        return list.map {
            val bean = MemberCenterCourseCustomBean()
            bean.imageUrl = it.list_pic_url ?: ""
            bean.courseId = it.course_id ?: ""
            bean
        }
    }

    fun onRefreshList(list: List<MemberCourseRecommendBean>) {
        listOtherTeacher.clear()
        listOtherTeacher.addAll(toCustom(list))
        adapterOtherTeacher.notifyDataSetChanged()
    }

    fun onLoadMoreList(list: List<MemberCourseRecommendBean>) {
        listOtherTeacher.addAll(toCustom(list))
        adapterOtherTeacher.notifyDataSetChanged()
    }

    override fun onLoadMoreRequested() {
        requestMemberCourseDetailRecommend(false, false)
    }

    override fun requestMemberCourseDetailRecommend(isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            page = 1
            adapterOtherTeacher.setEnableLoadMore(false)
        } else {
            page++
        }
        mModel.requestMemberCourseDetailRecommend(courseId, page)
            .subscribe(MemberCenterCourseRecommendFragmentPresenterRequestMemberCourseDetailRecommendClosure(showDialog, this, isRefresh, mContext))
    }
}
