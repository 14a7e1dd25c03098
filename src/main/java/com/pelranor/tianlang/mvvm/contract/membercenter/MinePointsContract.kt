package com.pelranor.tianlang.mvvm.contract.membercenter

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MinePointsModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MinePointsContract {
    interface View : BaseView {
        fun bindWX()
        fun returnPointsBalance(myPointsReturn: MinePointsModel.MyPointsReturn)
        fun returnNoviceTask(noviceTaskReturn: MinePointsModel.NoviceTaskReturn)
        fun returnAddBindWX(addBindWXReturn: MinePointsModel.AddBindWXReturn)
        fun returnAddBirth(addPointsBirthdayReturn: MinePointsModel.AddPointsBirthdayReturn)
        fun returnAddFirstBuy(addFirstBuyReturn: MinePointsModel.AddFirstBuyReturn)
        fun returnAddGmOpen(addGmOpenReturn: MinePointsModel.AddGmOpenReturn)
        fun returnAddRegular(addRegisterReturn: MinePointsModel.AddRegisterReturn)
    }

    interface Model : BaseModel2 {
        fun requestPointsBalance(): Observable<MinePointsModel.MyPointsReturn>
        fun requestNoviceTask(): Observable<MinePointsModel.NoviceTaskReturn>
        fun requestAddBindWX(): Observable<MinePointsModel.AddBindWXReturn>
        fun requestAddBirth(): Observable<MinePointsModel.AddPointsBirthdayReturn>
        fun requestAddFirstBuy(): Observable<MinePointsModel.AddFirstBuyReturn>
        fun requestAddGmOpen(): Observable<MinePointsModel.AddGmOpenReturn>
        fun requestAddRegular(): Observable<MinePointsModel.AddRegisterReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
