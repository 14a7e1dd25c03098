package com.pelranor.tianlang.mvvm.model.pub

import android.os.Parcel
import android.os.Parcelable
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.CommonPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import io.reactivex.Observable

/**
 * 通用 交易密码
 */
class CommonPwdModel : CommonPwdContract.Model {

    /** 基金转换 */
    override fun requesConvert(fundCode: String, tAcco: String, aSum: String, tfundCode: String, tradePwd: String): Observable<PublicFundConvertBean> {
        return ApiClient.getService(11)
            .requesConvert(fundCode, tAcco, aSum, tfundCode, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 基金申购 */
    override fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String): Observable<FundBuyPwdModel.PurchaseBean> {
        return ApiClient.getService(11)
            .requesPurchase(fundCode, tradeacco, amount, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 基金赎回 */
    override fun requesRedeem(fundCode: String, tAcco: String, aSum: String, sellFlag: String, tradePwd: String): Observable<FundRedemptionBean> {
        return ApiClient.getService(11)
            .requesRedeem(fundCode, tAcco, aSum, sellFlag, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 校验交易密码 */
    override fun requestCheckPassword(password: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(11)
            .requestCheckPassword(password)
            .compose(RxSchedulers.io_main())
    }

    /** 解绑银行卡 */
    override fun requestDeleteBankCard(tradeAcco: String, tradePwd: String): Observable<DeleteBankCardReturn> {
        return ApiClient.getService(11)
            .requestDeleteBankCard(tradeAcco, tradePwd)
            .compose(RxSchedulers.io_main())
    }

    /** 撤单 */
    override fun requestGmCancel(allotNo: String, tAcco: String, pwd: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(11)
            .requestGmCancel(allotNo, tAcco, pwd)
            .compose(RxSchedulers.io_main())
    }

    /** 解绑银行卡 */
    class DeleteBankCardReturn

    data class PublicFundConvertReturn(val data: PublicFundConvertBean)

    data class PublicFundConvertBean(val allot_no: String?)

    data class FundRedemptionReturn(val data: FundRedemptionBean)

    data class FundRedemptionBean(val allot_no: String?)

    /** 基金转换：交给交易密码页的数据 */
    class PublicFundConvertParcelable() : Parcelable {
        var fundCode: String = ""
        var aSum: String = ""
        var tAcco: String = ""
        var tfundCode: String = ""

        constructor(parcel: Parcel) : this() {
            fundCode = parcel.readString() ?: ""
            aSum = parcel.readString() ?: ""
            tAcco = parcel.readString() ?: ""
            tfundCode = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fundCode)
            parcel.writeString(aSum)
            parcel.writeString(tAcco)
            parcel.writeString(tfundCode)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PublicFundConvertParcelable> {
            override fun createFromParcel(parcel: Parcel): PublicFundConvertParcelable = PublicFundConvertParcelable(parcel)
            override fun newArray(size: Int): Array<PublicFundConvertParcelable?> = arrayOfNulls(size)
        }
    }

    /** 基金赎回：交给交易密码页的数据 */
    class PublicFundRedemptionParcelable() : Parcelable {
        var fundCode: String = ""
        var aSum: String = ""
        var tAcco: String = ""
        var sellFlag: String = ""

        constructor(parcel: Parcel) : this() {
            fundCode = parcel.readString() ?: ""
            aSum = parcel.readString() ?: ""
            tAcco = parcel.readString() ?: ""
            sellFlag = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fundCode)
            parcel.writeString(aSum)
            parcel.writeString(tAcco)
            parcel.writeString(sellFlag)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PublicFundRedemptionParcelable> {
            override fun createFromParcel(parcel: Parcel): PublicFundRedemptionParcelable = PublicFundRedemptionParcelable(parcel)
            override fun newArray(size: Int): Array<PublicFundRedemptionParcelable?> = arrayOfNulls(size)
        }
    }
}
