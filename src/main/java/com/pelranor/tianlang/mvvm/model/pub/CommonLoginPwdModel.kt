package com.pelranor.tianlang.mvvm.model.pub

import android.os.Parcel
import android.os.Parcelable
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.CommonLoginPwdContract
import com.pelranor.tianlang.mvvm.model.mine.info.AssetsProofApplyModel
import io.reactivex.Observable

/**
 * 通用 登录密码校验
 */
class CommonLoginPwdModel : CommonLoginPwdContract.Model {

    /** 申请资产证明 */
    override fun requestAssetsProof(pwd: String): Observable<AssetsProofApplyModel.AssetsProofApplyReturn> {
        return ApiClient.getService(11)
            .requestAssetsProof(pwd)
            .compose(RxSchedulers.io_main())
    }

    /** 校验登录密码 */
    override fun requestCheckLoginPassword(password: String): Observable<CheckLoginPwdReturn> {
        return ApiClient.getService(5)
            .requestCheckLoginPassword(password)
            .compose(RxSchedulers.io_main())
    }

    data class CheckLoginPwdReturn(val data: CheckLoginPwdBean?)

    data class CheckLoginPwdBean(val pwd_pass: String?)

    /** 去修改登录密码 / 注销账户时交给登录密码页的数据 */
    class CheckLoginPwdParcelable() : Parcelable {
        constructor(parcel: Parcel) : this()

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CheckLoginPwdParcelable> {
            override fun createFromParcel(parcel: Parcel): CheckLoginPwdParcelable = CheckLoginPwdParcelable(parcel)
            override fun newArray(size: Int): Array<CheckLoginPwdParcelable?> = arrayOfNulls(size)
        }
    }

    /** 去申请资产证明时交给登录密码页的数据 */
    class AssetsProofParcelable() : Parcelable {
        constructor(parcel: Parcel) : this()

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AssetsProofParcelable> {
            override fun createFromParcel(parcel: Parcel): AssetsProofParcelable = AssetsProofParcelable(parcel)
            override fun newArray(size: Int): Array<AssetsProofParcelable?> = arrayOfNulls(size)
        }
    }

    companion object {
        /** 登录密码正确 */
        const val LOGIN_PWD_STATUS_RIGHT = "1"
    }
}
