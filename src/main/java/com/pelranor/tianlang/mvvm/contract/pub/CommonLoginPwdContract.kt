package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.mine.info.AssetsProofApplyModel
import com.pelranor.tianlang.mvvm.model.pub.CommonLoginPwdModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 通用 登录密码校验
 */
interface CommonLoginPwdContract {
    interface View : BaseView {
        fun canLogin(canLogin: Boolean)
        fun returnAssetsProof(assetsProofApplyReturn: AssetsProofApplyModel.AssetsProofApplyReturn)
        fun returnCheckLoginPassword(password: String, checkLoginPwdReturn: CommonLoginPwdModel.CheckLoginPwdReturn)
    }

    interface Model : BaseModel2 {
        fun requestAssetsProof(pwd: String): Observable<AssetsProofApplyModel.AssetsProofApplyReturn>
        fun requestCheckLoginPassword(password: String): Observable<CommonLoginPwdModel.CheckLoginPwdReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestAssetsProof(pwd: String, showDialog: Boolean)
        abstract fun requestCheckLoginPassword(password: String, showDialog: Boolean)
    }
}
