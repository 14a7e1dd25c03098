package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.RecommendReadingContract
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadBean
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadCustomBean
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadReturn
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_ARTICLE
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_ARTICLE_STR
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_VIDEO
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_VIDEO_STR
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.GlideImageLoader
import io.reactivex.disposables.Disposable

/**
 * 功能：首页-推荐阅读Presenter
 */
class RecommendReadingPresenter : RecommendReadingContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {
    var page = 1
    var pageSize = 20//默认20条
    lateinit var adapter: AdapterRecommendRead
    private val listData = ArrayList<RecommendReadCustomBean>()
    private var emptyView: View? = null
    lateinit var footerView: View

    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.rv_footer_dxyx, null)
        adapter.addFooterView(footerView)
    }

    /**
     * 加载更多
     */
    private fun onLoadMoreList(list: List<RecommendReadBean>?) {
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                val temp = RecommendReadCustomBean()
                temp.id = it.id ?: ""
                temp.title = it.title ?: "--"
                temp.articleSource = it.columns ?: "--"
                temp.viewCount = it.views ?: "--"
                val pubTime = it.pub_time ?: ""
                if (pubTime.isBlank()) {
                    temp.timeFromNow = "--"
                } else {
                    val time = UTCToCST(pubTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    if (time == 0L) {
                        temp.timeFromNow = "--"
                    } else {
                        temp.timeFromNow = DateUtils2.friendlyTimeSpanByNow(time)
                    }
                }
                temp.imgUrl = it.video_pic_url ?: ""
                temp.url = it.url ?: ""
                temp.speaker = it.speaker ?: ""
                temp.type = if (it.type == RECOMMEND_READ_TYPE_ARTICLE_STR) {
                    RECOMMEND_READ_TYPE_ARTICLE
                } else if (it.type == RECOMMEND_READ_TYPE_VIDEO_STR) {
                    RECOMMEND_READ_TYPE_VIDEO
                } else {
                    RECOMMEND_READ_TYPE_ARTICLE
                }
                listData.add(temp)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 下拉刷新
     */
    private fun onRefreshList(list: List<RecommendReadBean>?) {
        listData.clear()
        adapter.notifyDataSetChanged()
        if (list != null && list.isNotEmpty()) {//刷新数据 入口
            list.forEach {
                val temp = RecommendReadCustomBean()
                temp.id = it.id ?: ""
                temp.title = it.title ?: "--"
                temp.articleSource = it.columns ?: "--"
                temp.viewCount = it.views ?: "--"
                val pubTime = it.pub_time ?: ""
                if (pubTime.isBlank()) {
                    temp.timeFromNow = "--"
                } else {
                    val time = UTCToCST(pubTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    if (time == 0L) {
                        temp.timeFromNow = "--"
                    } else {
                        temp.timeFromNow = DateUtils2.friendlyTimeSpanByNow(time)
                    }
                }
                temp.imgUrl = it.video_pic_url ?: ""
                temp.url = it.url ?: ""
                temp.speaker = it.speaker ?: ""
                temp.type = if (it.type == RECOMMEND_READ_TYPE_ARTICLE_STR) {
                    RECOMMEND_READ_TYPE_ARTICLE
                } else if (it.type == RECOMMEND_READ_TYPE_VIDEO_STR) {
                    RECOMMEND_READ_TYPE_VIDEO
                } else {
                    RECOMMEND_READ_TYPE_ARTICLE
                }
                listData.add(temp)
            }
        }
        adapter.notifyDataSetChanged()
    }

    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterRecommendRead(listData)
        adapter.setEnableLoadMore(false)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.setEmptyView(emptyView)
        adapter.setHeaderFooterEmpty(true, true)

        rv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val bean = listData.getOrNull(position)
            if (!bean?.url.isNullOrBlank()) {
                ActivityModel(mContext as TLBaseActivity).apply {
                    toWebView(bean?.url ?: "")
                }
            }
        }
    }

    /**
     * 上拉加载
     */
    override fun onLoadMoreRequested() {
        requestRecommendReadingList(false, false)
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否刷新
     */
    override fun requestRecommendReadingList(isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            page = 1//请求第一页
            adapter.setEnableLoadMore(false)
        } else {
            page += 1
        }
        mModel.requestRecommendReadingList(page, pageSize).subscribe(object : TLRxObserver<RecommendReadReturn>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(recommendReadReturn: RecommendReadReturn) {
                mView.returnRecommendReadingList(recommendReadReturn)
                adapter.setEnableLoadMore(true)
                recommendReadReturn.page_size?.let {
                    pageSize = it
                }
                recommendReadReturn.data?.let {
                    if (it.isNotEmpty()) {
                        if (isRefresh) {
                            onRefreshList(it)
                            if (it.size < pageSize) {
                                adapter.loadMoreEnd(false)

                            } else {
                                adapter.loadMoreComplete()
                            }
                        } else {
                            onLoadMoreList(it)

                            if (it.size < pageSize) {
                                adapter.loadMoreEnd(false)
                            } else {
                                adapter.loadMoreComplete()
                            }
                        }
                    } else {
                        adapter.loadMoreEnd(false)
                    }
                } ?: adapter.loadMoreEnd(false)
            }

            override fun _onCompleted() {
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message, messageCode)
                adapter.setEnableLoadMore(true)
                if (!isRefresh) {
                    if (page > 1) {
                        page -= 1
                    }
                    adapter.loadMoreFail()
                }
            }
        })
    }


    class AdapterRecommendRead(data: List<RecommendReadCustomBean>) : BaseMultiItemQuickAdapter<RecommendReadCustomBean, BaseViewHolder>(data) {
        init {
            //根据type来绑定不同的布局
            addItemType(RECOMMEND_READ_TYPE_ARTICLE, R.layout.layout_home_read_article)
            addItemType(RECOMMEND_READ_TYPE_VIDEO, R.layout.layout_home_read_video)
        }

        override fun convert(helper: BaseViewHolder, item: RecommendReadCustomBean) {
            //绑定自定义数据到任意想要得view
            helper.setText(R.id.tvTitle, item.title)
            helper.setText(R.id.tvSource, item.articleSource)
            helper.setText(R.id.tvViewCount, item.viewCount)
            helper.setText(R.id.tvTime, item.timeFromNow)

            when (helper.itemViewType) {
                RECOMMEND_READ_TYPE_ARTICLE -> {

                }
                RECOMMEND_READ_TYPE_VIDEO -> {
                    val imgMain = helper.getView<ImageView>(R.id.imgMain)
                    GlideImageLoader.loadUrl(mContext, imgMain, item.imgUrl)
                }
            }
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

}
