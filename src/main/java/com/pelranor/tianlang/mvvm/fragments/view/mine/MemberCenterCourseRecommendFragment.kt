package com.pelranor.tianlang.mvvm.fragments.view.mine

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseRecommendFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseRecommendFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.mine.MemberCenterCourseRecommendFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 会员课程详情 - 相关推荐
 */
class MemberCenterCourseRecommendFragment :
    TLBaseFragment2<MemberCenterCourseRecommendFragmentPresenter, MemberCenterCourseRecommendFragmentModel>(),
    MemberCenterCourseRecommendFragmentContract.View {

    companion object {
        fun newInstance(courseId: String, teacherName: String, list: ArrayList<MemberCenterCourseCustomBean>): MemberCenterCourseRecommendFragment {
            val fragment = MemberCenterCourseRecommendFragment()
            fragment.mCourseId = courseId
            fragment.mTeacherName = teacherName
            fragment.mList.addAll(list)
            return fragment
        }
    }

    private var mCourseId = ""
    private var mTeacherName = ""
    /** 同一讲师的其他课程 */
    private val mList = ArrayList<MemberCenterCourseCustomBean>()

    override fun setContent(): Int = R.layout.fragment_member_center_course_recommend

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.courseId = mCourseId
    }

    override fun initViews() {
        rootView.findViewById<TextView>(R.id.tvSameTeacher).text = getString(R.string.member_course_same_teacher, mTeacherName)
        mPresenter?.initRvSameTeacher(rootView.findViewById<RecyclerView>(R.id.rvSameTeacher), mList)
        mPresenter?.initRvOtherTeacher(rootView.findViewById<RecyclerView>(R.id.rvOtherTeacher))
    }

    override fun doHttp() {
        mPresenter?.requestMemberCourseDetailRecommend(true, false)
    }

    override fun setListener() {}

    override fun returnMemberCourseDetailRecommend(
        isRefresh: Boolean,
        memberCenterCourseRecommendReturn: MemberCenterCourseRecommendFragmentModel.MemberCenterCourseRecommendReturn
    ) {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
