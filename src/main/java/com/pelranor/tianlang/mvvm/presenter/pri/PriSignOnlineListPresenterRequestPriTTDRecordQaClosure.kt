/*
 * Fetches the recorded question-and-answer script for one PriSignOnlineListCustomBean and stores
 * it there as QATalkingEntity objects. On success the view gets the raw reply, hasRequestQaSucc
 * becomes true and recordQaList is replaced. On error the flag goes false and the list is nulled,
 * so no script from an earlier reply stays behind.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriSignOnlineListCustomBean
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriTTDRecordQaReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.mitator.qarecordlib.QATalkingEntity
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class PriSignOnlineListPresenterRequestPriTTDRecordQaClosure(
        private val showDialog: Boolean,
        private val presenter: PriSignOnlineListPresenter,
        private val customBean: PriSignOnlineListCustomBean,
        context: Context
) :
        LoginAwareSubscriber<PriTTDRecordQaReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        customBean.hasRequestQaSucc = false
        customBean.recordQaList = null
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priTTDRecordQaReturn: PriTTDRecordQaReturn) {
        presenter.mView.returnPriTTDRecordQa(priTTDRecordQaReturn)
        customBean.hasRequestQaSucc = true
        var qaList = ArrayList<QATalkingEntity>()
        // Each data entry becomes one entity. A null entry or null question gives an empty
        // talkingStr, and missing answers give an empty array rather than null.
        priTTDRecordQaReturn.data?.forEach { recordQaData ->
            qaList.add(QATalkingEntity().apply {
                talkingStr = recordQaData?.question ?: ""
                answers =
                        recordQaData?.answers?.toTypedArray() ?: java.util.ArrayList<String>().toTypedArray()
            })
        }
        customBean.recordQaList = qaList
    }

    override fun _onCompleted() {
    }
}
