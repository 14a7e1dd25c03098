package com.pelranor.tianlang.mvvm.fragments.model.app

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.app.PublicFragmentContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.detail.PublicTJJJDetailModel
import io.reactivex.Observable
import java.io.Serializable

/**
 * 公募页：推荐基金主题
 */
class PublicFragmentModel : PublicFragmentContract.Model {

    override fun requestPublicTJJJTitle(): Observable<PublicTJJJTitleReturn> {
        return ApiClient.getService(11).requestPublicTJJJTitle()
                .compose(RxSchedulers.io_main())
    }

    override fun requestPublicTJJJList(pageSize: Int): Observable<PublicTJJJListReturn> {
        return ApiClient.getService(11).requestPublicTJJJList(pageSize)
                .compose(RxSchedulers.io_main())
    }

    class PublicBKHJReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicJXDTReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /** 主题中显示的一只基金 */
    class PublicTJJJCustomBean : Serializable {
        var name: String = ""
        var code: String = ""
        var rate: String = ""
        var rateDesc: String = ""
        var fmName: ArrayList<String> = ArrayList()
        var fundType: String = ""
        var tags: ArrayList<PublicAssetsNewModel.TagCustom> = ArrayList()
    }

    /** 一个主题：名称与其基金 */
    class PublicTJJJBean : Serializable {
        var theme_name: String? = null
        var fund_list: List<PublicTJJJDetailModel.PublicTJJJDetailBean>? = null
    }

    class PublicTJJJListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<PublicTJJJBean>? = null
    }

    class PublicTJJJTitleReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PublicTJJJTitle? = null
    }

    class PublicTJJJTitle : Serializable {
        var title: String? = null
    }
}
