package com.pelranor.tianlang.mvvm.model.mine.membercenter

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.bean.UserScoreBean
import com.pelranor.tianlang.mvvm.contract.membercenter.MinePointsContract
import io.reactivex.Observable
import java.io.Serializable

class MinePointsModel : MinePointsContract.Model {

    override fun requestPointsBalance(): Observable<MyPointsReturn> = ApiClient.getService(10).requestPointsBalance().compose(RxSchedulers.io_main())

    override fun requestNoviceTask(): Observable<NoviceTaskReturn> = ApiClient.getService(10).requestNoviceTask().compose(RxSchedulers.io_main())

    override fun requestAddBindWX(): Observable<AddBindWXReturn> = ApiClient.getService(10).requestAddBindWX().compose(RxSchedulers.io_main())

    override fun requestAddBirth(): Observable<AddPointsBirthdayReturn> = ApiClient.getService(10).requestAddBirth().compose(RxSchedulers.io_main())

    override fun requestAddFirstBuy(): Observable<AddFirstBuyReturn> = ApiClient.getService(10).requestAddFirstBuy().compose(RxSchedulers.io_main())

    override fun requestAddGmOpen(): Observable<AddGmOpenReturn> = ApiClient.getService(10).requestAddGmOpen().compose(RxSchedulers.io_main())

    override fun requestAddRegular(): Observable<AddRegisterReturn> = ApiClient.getService(10).requestAddRegular().compose(RxSchedulers.io_main())

    class AddBindWXReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddFirstBuyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddGmOpenReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddPointsBirthdayReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddRegisterReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class DrawInfoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class FirstBuyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class MyPointsReturn {
        var data: UserScoreBean? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /** 新手任务：type 任务，can 是否已满足领取条件，status 1 已领取 */
    class NoviceTaskBean {
        var type: String = ""
        var name: String = ""
        var points: Int = 0
        var can: Boolean = false
        var status: String = ""
    }

    class NoviceTaskReturn {
        var data: List<NoviceTaskBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivatePoint : Serializable {
    }

    class PublicPoint : Serializable {
    }

    class RedeemPointsTlCMBReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class SignInDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class SignInReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class TlAccoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
