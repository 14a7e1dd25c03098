package com.pelranor.tianlang.mvvm.fragments.model.pub

import android.os.Parcel
import android.os.Parcelable
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRProcessFragmentContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import io.reactivex.Observable

/**
 * 公募交易记录 - 处理中
 */
class PubTRProcessFragmentModel : PubTRProcessFragmentContract.Model {

    override fun requestTRProcessList(fundCode: String): Observable<PubTRProcessReturn> {
        return ApiClient.getService(11)
            .requestTRProcessList(fundCode)
            .compose(RxSchedulers.io_main())
    }

    data class PubTRProcessReturn(val data: List<PubTRProcessBean>?)

    data class PubTRProcessBean(
        val allot_no: String?,
        val deduct_status: String?,
        val capital_mode: String?,
        val trade_acco: String?,
        val fund_busin_code: String?,
        val fund_busin_code_text: String?,
        val fund_name: String?,
        val fund_code: String?,
        val bank_name: String?,
        val balance: String?,
        val shares: String?,
        val confirm_flag_text: String?,
        val order_datetime: String?,
        val is_draw: String?
    )

    class PubTRProcessCustomBean {
        var allotNo: String = ""
        var deductStatus: String = ""
        var capitalMode: String = ""
        var tAcco: String = ""
        var transactionTypeCode: String = ""
        var transactionTypeText: String? = null
        var fundName: String = ""
        var fundCode: String = ""
        var bankName: String = ""
        var bankCardName: String = ""
        var amount: String = ""
        var share: String = ""
        var statusCodeText: String = ""
        var time: String = ""
        var cancelable: Boolean = false
    }

    /**
     * 撤单：交给交易密码页的数据
     */
    class GmCancelBeanCustom() : Parcelable {
        var allotNo: String = ""
        var tAcco: String = ""
        var tag: String = ""

        constructor(parcel: Parcel) : this() {
            allotNo = parcel.readString() ?: ""
            tAcco = parcel.readString() ?: ""
            tag = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(allotNo)
            parcel.writeString(tAcco)
            parcel.writeString(tag)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<GmCancelBeanCustom> {
            override fun createFromParcel(parcel: Parcel): GmCancelBeanCustom = GmCancelBeanCustom(parcel)
            override fun newArray(size: Int): Array<GmCancelBeanCustom?> = arrayOfNulls(size)
        }
    }

    /**
     * 撤单成功后经 RxBus("gm_trade_cancel_succ") 发出
     */
    class GmCancelBeanForPostSuccessCustom {
        var tag: String = ""
    }

    /**
     * 撤单失败后经 RxBus("gm_trade_cancel_error") 发出
     */
    class GmCancelBeanForPostFailCustom {
        var tag: String = ""
        lateinit var errorMsg: CommonModel.ErrorMsg
    }

    companion object {
        //撤单来自公募交易详情页
        const val GM_CANCEL_TAG_PUB_DETAIL = "gm_cancel_tag_pub_detail"
        //撤单来自公募交易记录 - 处理中
        const val GM_CANCEL_TAG_PUB_TR_PROCESS = "gm_cancel_tag_pub_tr_process"
    }
}
