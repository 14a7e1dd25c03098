package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.GlideImageLoader
import io.reactivex.disposables.Disposable

/**
 * 会员课程列表（按栏目分页）
 */
class MemberCenterCourseFragmentPresenter : MemberCenterCourseFragmentContract.Presenter() {

    /** 课程栏目 */
    var columnId = ""
    var page = 1

    override fun requestMemberCourseList(isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        mModel.requestMemberCourseList(columnId, page)
            .subscribe(object : TLRxObserver<MemberCenterCourseFragmentModel.MemberCourseListReturn>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(memberCourseListReturn: MemberCenterCourseFragmentModel.MemberCourseListReturn) {
                    mView.returnMemberCourseList(isRefresh, memberCourseListReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                    if (!isRefresh && page > 1) {
                        page--
                    }
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 课程列表：课程封面图
     */
    class AdapterMemberCenterCourse(data: List<MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean>) :
        BaseQuickAdapter<MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean, BaseViewHolder>(R.layout.item_member_center_course, data) {

        override fun convert(helper: BaseViewHolder, item: MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean) {
            GlideImageLoader.loadUrl(mContext, helper.getView<ImageView>(R.id.ivPic), item.imageUrl)
        }
    }
}
