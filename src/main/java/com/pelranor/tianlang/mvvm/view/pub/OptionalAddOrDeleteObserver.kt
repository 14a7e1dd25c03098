package com.pelranor.tianlang.mvvm.view.pub

import android.widget.ImageView
import com.dalvalio.ui.extension.isCurrency
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel.OptionalAddOrDeleteBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.views.scrollable_panel.FundRankLeftContent
import io.reactivex.disposables.Disposable

/**
 * 基金排行中加入/删除自选的订阅类
 */
class OptionalAddOrDeleteObserver(private val activity: FundRankActivity,
                                  private val data: FundRankBean,
                                  private val isOptional: Boolean,
                                  left: FundRankLeftContent,
                                  private val ivOptional: ImageView,
                                  private val paramOptional: String) : TLRxObserver<OptionalAddOrDeleteBean>(activity, false) {

    override fun _onError(message: String, messageCode: String) {
        if (paramOptional == "1") {
            activity.showToastLong("加入自选失败")
        } else {
            activity.showToastLong("删除自选失败")
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        activity.mRxManager?.add(d)
    }

    override fun _onNext(optionalAddOrDeleteBean: OptionalAddOrDeleteBean) {
        ivOptional.isSelected = !isOptional
        if (paramOptional == "1") {
            activity.showToastLong("加入自选成功")
        } else {
            activity.showToastLong("删除自选成功")
        }
        // FundRankActivity.updateStatus 收到后更新左侧列表和数据源
        RxBus2.getInstance().post("optional_change", OptionalFundModel.OptionalStatusChange(!isOptional, data.fund_code, data.dx_ft.isCurrency()))
    }

    override fun _onCompleted() {
    }
}
