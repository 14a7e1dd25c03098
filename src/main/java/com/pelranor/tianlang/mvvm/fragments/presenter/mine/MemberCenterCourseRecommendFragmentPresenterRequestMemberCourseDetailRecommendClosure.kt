/*
 * Handles one recommended-course request for a presenter and keeps its adapterOtherTeacher paging
 * in step with the result. On success the whole response goes to the view first. The column_other
 * list then replaces or extends the list, depending on isRefresh. Errors go to the view, and a
 * failed load-more rolls back page.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseRecommendFragmentModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Handles the recommended-course response and updates the "other teacher" list paging state.
 */
class MemberCenterCourseRecommendFragmentPresenterRequestMemberCourseDetailRecommendClosure(private val showDialog: Boolean, private val presenter: MemberCenterCourseRecommendFragmentPresenter, private val isRefresh: Boolean, context: Context) : TLRxObserver<MemberCenterCourseRecommendFragmentModel.MemberCenterCourseRecommendReturn>(context, showDialog) {


    /**
     * After a failed load-more, page steps back (3 to 2) so the next try asks for the same page
     * again, but it never goes below 1.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
        presenter.apply {
            adapterOtherTeacher.setEnableLoadMore(true)
            if (!isRefresh) {
                if (page > 1) {
                    page -= 1
                }
                adapterOtherTeacher.loadMoreFail()
            }
        }
    }

    /**
     * Adding the Disposable to mRxManage lets the presenter dispose of this request along with its
     * others.
     */
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(memberCenterCourseRecommendReturn: MemberCenterCourseRecommendFragmentModel.MemberCenterCourseRecommendReturn) {
        presenter.apply {
            mView.returnMemberCourseDetailRecommend(isRefresh, memberCenterCourseRecommendReturn)
            val data = memberCenterCourseRecommendReturn.data

            adapterOtherTeacher.setEnableLoadMore(true)
            // Null data, a null list or an empty list ends loading. A short page (7 of 10) also
            // ends it, while a full page keeps load-more open.
            if (data?.column_other?.isNotEmpty() == true) {
                if (isRefresh) {
                    onRefreshList(data.column_other)
                    if (data.column_other.size < pageSize) {
                        adapterOtherTeacher.loadMoreEnd(false)
                    } else {
                        adapterOtherTeacher.loadMoreComplete()
                    }
                } else {
                    onLoadMoreList(data.column_other)
                    if (data.column_other.size < pageSize) {
                        adapterOtherTeacher.loadMoreEnd(false)
                    } else {
                        adapterOtherTeacher.loadMoreComplete()
                    }
                }
            } else {
                adapterOtherTeacher.loadMoreEnd(false)
            }
        }
    }

    override fun _onCompleted() {
    }
}
