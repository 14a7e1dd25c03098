/*
 * Handles the fund's net-value line response by turning its records into one chart series and
 * pushing it to onChartLeft. The series depends on isCurrency and the presenter's
 * indexOfChartType. The raw response always goes to the view afterwards, and any error is reported
 * only as onLineCharFail.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PublicChartLandscapePresenterRequestPublicFundNvClosure(
    private val showDialog: Boolean,
    private val presenter: PublicChartLandscapePresenter,
    context: Context?
) : TLRxObserver<PublicChartLandscapeModel.LineNvReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onLineCharFail()
    }

    override fun _onSubscribe(disposable: Disposable?) {
        // This keeps a handle on this request in the presenter as well as adding it to the shared
        // mRxManage.
        presenter.mFundNvDisposable = disposable
        presenter.mRxManage.add(disposable)
    }

    override fun _onNext(lineNvReturn: PublicChartLandscapeModel.LineNvReturn) {
        // A null records list becomes an empty list, so the parse methods always receive a
        // non-null list.
        val records = lineNvReturn.records ?: arrayListOf()
        if (presenter.isCurrency) {
            //处理货币型基金的数据
            var list = presenter.parseToChartWeekYeild(records)
            list.reverse()
            // For currency funds both series are built. Type 0 shows the weekly-yield series, type
            // 1 shows the daily-profit series, and only the one matching the current type is
            // pushed.
            if (presenter.indexOfChartType == 0) {
                presenter.mView?.onChartLeft(list)
            }

            list = presenter.parseToChartDailyProData(records)
            list.reverse()
            if (presenter.indexOfChartType == 1) {
                presenter.mView?.onChartLeft(list)
            }
        } else {
            // For non-currency funds only chart type 1 is fed from this response. Type 0 is drawn
            // by the NvFq response handler.
            val list = presenter.parseToChartRateData(records)
            list.reverse()
            if (presenter.indexOfChartType == 1) {
                presenter.mView?.onChartLeft(list)
            }
        }
        presenter.mView.returnPublicFundNv(lineNvReturn)
    }

    override fun _onCompleted() {}
}
