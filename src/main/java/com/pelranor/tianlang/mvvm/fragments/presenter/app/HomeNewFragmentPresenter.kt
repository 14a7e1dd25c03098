package com.pelranor.tianlang.mvvm.fragments.presenter.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.bean.ActivityAndTitleItemForHome
import com.pelranor.tianlang.manager.JumpManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.app.HomeNewFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadBean
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadCustomBean
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_ARTICLE
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_VIDEO
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel.RecommendReadType.RECOMMEND_READ_TYPE_VIDEO_STR
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETMyPurchasedModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.presenter.pub.ColumnPresenter
import com.pelranor.tianlang.mvvm.presenter.pub.RecommendReadingPresenter
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.GlideImageLoader
import com.dalvalio.ui.extension.normal
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 首页：顶部广告、功能格子、直播轮播、广告轮播、标签、推荐栏目、推荐阅读
 */
class HomeNewFragmentPresenter : HomeNewFragmentContract.Presenter() {

    /**
     * 是否显示顶部广告（决定标题栏随滚动变色）
     */
    var hasTopAd = false
    var topAd: HomeNewFragmentModel.HomeTopAdCustomBean? = null

    /**
     * 功能格子的版本与数据（版本未变时服务器不返回数据，沿用本地的）
     */
    var functionVersion = ""
    val functionList = ArrayList<HomeNewFragmentModel.HomeFunctionBean>()

    private val listFunction = ArrayList<ActivityAndTitleItemForHome>()
    private val listRead = ArrayList<RecommendReadCustomBean>()
    private val listColumn = ArrayList<ColumnModel.ColumnCustomBean>()
    private var adapterFunction: AdapterHomeFunction? = null
    private lateinit var adapterRead: RecommendReadingPresenter.AdapterRecommendRead
    private lateinit var adapterColumn: ColumnPresenter.AdapterColumn

    private fun <R> request(observable: Observable<R>, showDialog: Boolean, onNext: (R) -> Unit) {
        observable.subscribe(object : TLRxObserver<R>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(t: R) {
                onNext(t)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onRefreshError()
            }

            override fun _onCompleted() {
            }
        })
    }

    override fun requestHomeTopAd(showDialog: Boolean) {
        request(mModel.requestHomeTopAd(), showDialog) { mView.returnHomeTopAd(it) }
    }

    override fun requestHomeFunction(version: String, showDialog: Boolean) {
        request(mModel.requestHomeFunction(version), showDialog) { mView.returnHomeFunction(it) }
    }

    override fun requestHomeLive(showDialog: Boolean) {
        request(mModel.requestHomeLive(), showDialog) { mView.returnHomeLive(it) }
    }

    override fun requestHomeBannerAd(showDialog: Boolean) {
        request(mModel.requestHomeBannerAd(), showDialog) { mView.returnHomeBannerAd(it) }
    }

    override fun requestHomeTabs(showDialog: Boolean) {
        request(mModel.requestHomeTabs(), showDialog) { mView.returnHomeTabs(it) }
    }

    override fun requestHomeColumn(showDialog: Boolean) {
        request(mModel.requestHomeColumn(), showDialog) { mView.returnHomeColumn(it) }
    }

    override fun requestHomeRecommendRead(showDialog: Boolean) {
        request(mModel.requestHomeRecommendRead(), showDialog) { mView.returnHomeRecommendRead(it) }
    }

    /**
     * 功能格子：一行最多5个
     */
    fun initFunctionRv(rv: RecyclerView, count: Int) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = GridLayoutManager(mContext, count.coerceIn(1, 5))
        val adapter = AdapterHomeFunction(listFunction)
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val item = listFunction.getOrNull(position) ?: return@setOnItemClickListener
            JumpManager.jump(mContext as TLBaseActivity, item.title, item.jumpType, item.linkUrl, "")
        }
        rv.adapter = adapter
        adapterFunction = adapter
    }

    fun updateFunctionList(list: ArrayList<ActivityAndTitleItemForHome>) {
        listFunction.clear()
        listFunction.addAll(list)
        adapterFunction?.notifyDataSetChanged()
    }

    /**
     * 第五军团的未读数显示在其功能格子上
     */
    fun setArmyNews(count: Int) {
        val index = listFunction.indexOfFirst { it.title == FIFTH_ARMY }
        if (index >= 0) {
            listFunction[index].unReadCount = count
            adapterFunction?.notifyItemChanged(index)
        }
    }

    fun initRVRead(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        adapterRead = RecommendReadingPresenter.AdapterRecommendRead(listRead)
        adapterRead.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val url = listRead.getOrNull(position)?.url
            if (!url.isNullOrBlank()) {
                ActivityModel(mContext as TLBaseActivity).toWebView(url)
            }
        }
        rv.adapter = adapterRead
    }

    fun updateReadList(list: List<RecommendReadBean>) {
        listRead.clear()
        list.forEach {
            val temp = RecommendReadCustomBean()
            temp.id = it.id ?: ""
            temp.title = it.title ?: "--"
            temp.articleSource = it.columns ?: "--"
            temp.viewCount = it.views ?: "--"
            val pubTime = it.pub_time ?: ""
            val time = if (pubTime.isBlank()) 0L else UTCToCST(pubTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            temp.timeFromNow = if (time == 0L) "--" else DateUtils2.friendlyTimeSpanByNow(time)
            temp.imgUrl = it.video_pic_url ?: ""
            temp.url = it.url ?: ""
            temp.speaker = it.speaker ?: ""
            temp.type = if (it.type == RECOMMEND_READ_TYPE_VIDEO_STR) RECOMMEND_READ_TYPE_VIDEO else RECOMMEND_READ_TYPE_ARTICLE
            listRead.add(temp)
        }
        adapterRead.notifyDataSetChanged()
    }

    fun initRVColumn(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        adapterColumn = ColumnPresenter.AdapterColumn(listColumn)
        adapterColumn.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val bean = listColumn.getOrNull(position) ?: return@setOnItemClickListener
            val type = bean.resourceType
            val id = bean.productId
            if (id.isBlank() || type.isBlank()) return@setOnItemClickListener
            val model = ActivityModel(mContext as TLBaseActivity)
            when (type) {
                XETMyPurchasedModel.RESOURCE_TYPE_COLUMN -> model.toXETColumnDetailsActivity(true, type, id)
                XETMyPurchasedModel.RESOURCE_TYPE_BIG_COLUMN -> model.toXETBigColumnDetailsActivity(true, type, id)
                XETMyPurchasedModel.RESOURCE_TYPE_MEMBER -> model.toXETMemberDetailsActivity(true, type, id)
                XETMyPurchasedModel.RESOURCE_TYPE_CAMP -> model.toXETCampDetailsActivity(true, type, id)
            }
        }
        rv.adapter = adapterColumn
    }

    fun updateColumnList(list: List<ColumnModel.ColumnBean>) {
        listColumn.clear()
        list.forEach { bean ->
            val custom = ColumnModel.ColumnCustomBean()
            custom.imgUrl = bean.img_url ?: ""
            custom.productId = bean.resource_id ?: ""
            custom.purchaseName = bean.name ?: ""
            custom.resourceType = bean.resource_type ?: ""
            custom.price = bean.price?.toFloatOrNull() ?: 0f
            custom.priceDesc = "¥" + (bean.price?.normal() ?: "--")
            custom.isFree = bean.is_charge == "0"
            listColumn.add(custom)
        }
        adapterColumn.notifyDataSetChanged()
    }

    /**
     * 功能格子：图标、名称、未读数
     */
    class AdapterHomeFunction(data: MutableList<ActivityAndTitleItemForHome>) :
            BaseQuickAdapter<ActivityAndTitleItemForHome, BaseViewHolder>(R.layout.item_home_function, data) {
        override fun convert(helper: BaseViewHolder, item: ActivityAndTitleItemForHome) {
            helper.setText(R.id.tvFunctionTitle, item.title)
            GlideImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.ivFunctionIcon), item.imgUrl)
            val count = item.unReadCount
            helper.setText(R.id.tvFunctionUnread, if (count > 99) "99+" else count.toString())
            helper.setVisible(R.id.tvFunctionUnread, count > 0)
        }
    }

    /**
     * 首页广告轮播
     */
    class HomeAdBannerImageAdapter(data: List<HomeNewFragmentModel.HomeAdBannerCustomBean>) :
            BannerImageAdapter<HomeNewFragmentModel.HomeAdBannerCustomBean>(data) {
        override fun onBindView(holder: BannerImageHolder, data: HomeNewFragmentModel.HomeAdBannerCustomBean, position: Int, size: Int) {
            GlideImageLoader.loadImage(holder.itemView.context, holder.imageView, data.imgUrl)
        }
    }

    /**
     * 直播轮播：封面、直播状态、主讲人
     */
    class HomeVideoBannerImageAdapter(data: List<HomeNewFragmentModel.HomeVideoBannerCustomBean>) :
            BannerAdapter<HomeNewFragmentModel.HomeVideoBannerCustomBean, HomeVideoBannerImageAdapter.Holder>(data) {

        class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_video_banner, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(view)
        }

        override fun onBindView(holder: Holder, data: HomeNewFragmentModel.HomeVideoBannerCustomBean, position: Int, size: Int) {
            val view = holder.itemView
            GlideImageLoader.loadImage(view.context, view.findViewById<ImageView>(R.id.ivVideoCover), data.imgUrl)
            view.findViewById<TextView>(R.id.tvVideoStatus)?.apply {
                text = data.status
                visibility = if (data.status.isBlank()) View.GONE else View.VISIBLE
            }
            view.findViewById<TextView>(R.id.tvVideoSpeaker)?.text = data.speaker
        }
    }

    companion object {
        private const val FIFTH_ARMY = "第五军团"
    }
}
