package com.pelranor.tianlang.mvvm.model.pub

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.RecommendReadingContract
import io.reactivex.Observable

/**
 * 推荐阅读（文章 / 视频）
 */
class RecommendReadingModel : RecommendReadingContract.Model {

    override fun requestRecommendReadingList(page: Int, pageSize: Int): Observable<RecommendReadReturn> {
        return ApiClient.getService(11)
            .requestRecommendReadingList(page, pageSize)
            .compose(RxSchedulers.io_main())
    }

    /** 投资江湖文章列表 */
    class TZJHReturn

    data class RecommendReadReturn(val page_size: Int?, val total: Int?, val data: List<RecommendReadBean>?)

    data class RecommendReadBean(
        val id: String?,
        val title: String?,
        /** 栏目（来源） */
        val columns: String?,
        val views: String?,
        /** UTC 文本 */
        val pub_time: String?,
        val video_pic_url: String?,
        val url: String?,
        val speaker: String?,
        /** article / video */
        val type: String?
    )

    class RecommendReadCustomBean : MultiItemEntity {
        var id: String = ""
        var title: String = ""
        var articleSource: String = ""
        var viewCount: String = ""
        var timeFromNow: String = ""
        var imgUrl: String = ""
        var url: String = ""
        var speaker: String = ""
        var type: Int = RecommendReadType.RECOMMEND_READ_TYPE_ARTICLE

        override fun getItemType(): Int = type
    }

    object RecommendReadType {
        const val RECOMMEND_READ_TYPE_ARTICLE = 1
        const val RECOMMEND_READ_TYPE_ARTICLE_STR = "article"
        const val RECOMMEND_READ_TYPE_VIDEO = 2
        const val RECOMMEND_READ_TYPE_VIDEO_STR = "video"
    }
}
