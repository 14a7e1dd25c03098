/*
 * Handles the fund's volatile-data response. The desArr text is parsed as a JSON array of strings
 * and sent, with the fund's short name as the title, to onSPointDescribe. The raw bean then always
 * goes to the view. Errors are reported through onMsg rather than onErr.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import java.util.ArrayList

class PublicChartLandscapePresenterRequestPublicFundVolatileDataClosure(
    private val showDialog: Boolean,
    private val presenter: PublicChartLandscapePresenter,
    context: Context?
) : TLRxObserver<PublicChartLandscapeModel.VolatileDataBean>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(disposable: Disposable?) {
        presenter.mRxManage.add(disposable)
    }

    override fun _onNext(volatileDataBean: PublicChartLandscapeModel.VolatileDataBean) {
        // A null name gives an empty title rather than skipping the description.
        val title = volatileDataBean.chiNameAbbr ?: ""
        val desArr = volatileDataBean.desArr
        if (!desArr.isNullOrEmpty()) {
            // The org.json constructor throws JSONException if desArr is not a JSON array, and
            // that exception leaves _onNext before the view is called.
            val jsonArray = JSONArray(desArr)
            val list = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                // optString turns each element into text; for example, ["a",1] gives "a" and "1".
                list.add(jsonArray.optString(i))
            }
            presenter.mView?.onSPointDescribe(SPointDescribeBean(title, list))
        }

        presenter.mView.returnPublicFundVolatileData(volatileDataBean)
    }

    override fun _onCompleted() {}
}
