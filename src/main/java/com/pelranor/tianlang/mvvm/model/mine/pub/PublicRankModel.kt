package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicRankContract
import io.reactivex.Observable

/**
 * 公募排名：权益、债券、热销、机构热门、规模、自选六个榜单
 */
class PublicRankModel : PublicRankContract.Model {

    override fun requestPubRankQYNJ(): Observable<PublicRankQYNJReturn> = ApiClient.getService(9).requestPubRankQYNJ().compose(RxSchedulers.io_main())

    override fun requestPubRankWJHJ(): Observable<PublicRankWJHJReturn> = ApiClient.getService(9).requestPubRankWJHJ().compose(RxSchedulers.io_main())

    override fun requestPubRankRQDT(): Observable<PublicRankRQDTReturn> = ApiClient.getService(9).requestPubRankRQDT().compose(RxSchedulers.io_main())

    override fun requestPubRankJGQL(): Observable<PublicRankJGQLReturn> = ApiClient.getService(9).requestPubRankJGQL().compose(RxSchedulers.io_main())

    override fun requestPubRankBYGM(): Observable<PublicRankBYGMReturn> = ApiClient.getService(9).requestPubRankBYGM().compose(RxSchedulers.io_main())

    override fun requestPubRankGZPH(): Observable<PublicRankGZPHReturn> = ApiClient.getService(9).requestPubRankGZPH().compose(RxSchedulers.io_main())

    /** 榜单中的一只基金 */
    data class PublicRankBean(val fund_code: String?, val fund_name: String?, val dx_ft: String?, val rate: String?, val rate_desc: String?)

    open class PublicRankReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<PublicRankBean>? = null
    }

    class PublicRankBYGMReturn : PublicRankReturn()

    class PublicRankGZPHReturn : PublicRankReturn()

    class PublicRankJGQLReturn : PublicRankReturn()

    class PublicRankQYNJReturn : PublicRankReturn()

    class PublicRankRQDTReturn : PublicRankReturn()

    class PublicRankWJHJReturn : PublicRankReturn()
}
