package com.pelranor.tianlang.mvvm.presenter.pri

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.HomePrivateFragmentContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.views.listtextmoreview.ListMoreTextView
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.youth.banner.adapter.BannerAdapter

/**
 * 私募首页：顶部广告、轮播广告、高收益、低波动、排行、直播与视频
 */
class HomePrivateFragmentPresenter : HomePrivateFragmentContract.Presenter() {

    /**
     * 顶部广告的链接与基金代码（点击时使用）
     */
    var topAdLinkUrl = ""
    var topAdFundCode = ""

    private val listHightIncome = ArrayList<HomePrivateFragmentModel.PrivateHightIncomeCustomBean>()
    private val listLowVolatility = ArrayList<HomePrivateFragmentModel.PrivateLowVolatilityCustomBean>()
    private val listRank = ArrayList<PrivateRankModel.PrivateRankCustomBean>()
    private val listLive = ArrayList<HomePrivateFragmentModel.SmHomeVideoBean>()
    private val listVideo = ArrayList<HomePrivateFragmentModel.SmHomeVideoBean>()
    private lateinit var adapterHightIncome: AdapterPrivateHomeHightIncome
    private lateinit var adapterLowVolatility: AdapterPrivateHomeLowVolatility
    private lateinit var adapterRank: PrivateRankPresenter.AdapterPrivateRank
    private lateinit var adapterLive: AdapterPrivateHomeMedia
    private lateinit var adapterVideo: AdapterPrivateHomeMedia

    override fun requestSmHomeAds(showDialog: Boolean) {
        mModel.requestSmHomeAds().subscribe(HomePrivateFragmentPresenterRequestSmHomeAdsClosure(showDialog, this, mContext))
    }

    override fun requestSmHomeTopAds(showDialog: Boolean) {
        mModel.requestSmHomeTopAds().subscribe(HomePrivateFragmentPresenterRequestSmHomeTopAdsClosure(showDialog, this, mContext))
    }

    override fun requestPrivateHightIncome(showDialog: Boolean) {
        mModel.requestPrivateHightIncome().subscribe(HomePrivateFragmentPresenterRequestPrivateHightIncomeClosure(showDialog, this, mContext))
    }

    override fun requestPrivateLowVolatility(showDialog: Boolean) {
        mModel.requestPrivateLowVolatility().subscribe(HomePrivateFragmentPresenterRequestPrivateLowVolatilityClosure(showDialog, this, mContext))
    }

    override fun requestPrivateRank(rateType: String, pageSize: Int, showDialog: Boolean) {
        mModel.requestPrivateRank(rateType, pageSize).subscribe(HomePrivateFragmentPresenterRequestPrivateRankClosure(showDialog, this, rateType, pageSize, mContext))
    }

    override fun requestSmHomeVideo(showDialog: Boolean) {
        mModel.requestSmHomeVideo().subscribe(HomePrivateFragmentPresenterRequestSmHomeVideoClosure(showDialog, this, mContext))
    }

    fun initRVHigntIncome(rv: RecyclerView) {
        adapterHightIncome = AdapterPrivateHomeHightIncome(listHightIncome)
        initRV(rv, adapterHightIncome)
        adapterHightIncome.setOnItemClickListener { _, _, position ->
            listHightIncome.getOrNull(position)?.let {
                toDetail(it.fundName, it.fundCode, it.show, it.showMsg,
                        HomePrivateFragmentPresenterInitRVHigntIncomeOnItemClickClosure2x1(this, it.fundCode))
            }
        }
    }

    fun initRVLowVolatility(rv: RecyclerView) {
        adapterLowVolatility = AdapterPrivateHomeLowVolatility(listLowVolatility)
        initRV(rv, adapterLowVolatility)
        adapterLowVolatility.setOnItemClickListener { _, _, position ->
            listLowVolatility.getOrNull(position)?.let {
                toDetail(it.fundName, it.fundCode, it.show, it.showMsg,
                        HomePrivateFragmentPresenterInitRVLowVolatilityOnItemClickClosure2x1(this, it.fundCode))
            }
        }
    }

    fun initRVRank(rv: RecyclerView) {
        adapterRank = PrivateRankPresenter.AdapterPrivateRank(listRank)
        initRV(rv, adapterRank)
        adapterRank.setOnItemClickListener { _, _, position ->
            listRank.getOrNull(position)?.let {
                toDetail(it.fundName, it.fundCode, it.show, it.showMsg,
                        HomePrivateFragmentPresenterInitRVRankOnItemClickClosure2x1(this, it.fundCode))
            }
        }
    }

    fun initRVLive(rv: RecyclerView) {
        adapterLive = AdapterPrivateHomeMedia(R.layout.item_private_home_live, listLive)
        initRV(rv, adapterLive)
        adapterLive.setOnItemClickListener { _, _, position -> toMedia(listLive.getOrNull(position)) }
    }

    fun initRVVideo(rv: RecyclerView) {
        adapterVideo = AdapterPrivateHomeMedia(R.layout.item_private_home_video, listVideo)
        initRV(rv, adapterVideo)
        adapterVideo.setOnItemClickListener { _, _, position -> toMedia(listVideo.getOrNull(position)) }
    }

    private fun initRV(rv: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
    }

    /**
     * 可见时进入私募详情，否则提示去做合格投资者认证
     */
    private fun toDetail(fundName: String, fundCode: String, show: Boolean, showMsg: String,
                         onAuth: com.pelranor.tianlang.dialog.CommonDialog.OnClickListener) {
        if (!ClickUtils.isValidClick()) {
            return
        }
        val activity = mContext as TLBaseActivity
        if (show) {
            ActivityModel(activity).toPrivateDetail(fundName, fundCode)
        } else {
            DialogManager.getInstance().showDialogCommon(activity, "认证提醒", showMsg, true, false, onAuth, "立即认证", "稍后再说")
        }
    }

    private fun toMedia(media: HomePrivateFragmentModel.SmHomeVideoBean?) {
        val link = media?.link_url ?: return
        if (link.isNotBlank() && ClickUtils.isValidClick()) {
            ActivityModel(mContext as TLBaseActivity).toWebView(link)
        }
    }

    fun updatePriHigntIncomeList(funds: List<HomePrivateFragmentModel.PrivateHightIncomeBean>?) {
        listHightIncome.clear()
        funds?.forEach {
            listHightIncome.add(HomePrivateFragmentModel.PrivateHightIncomeCustomBean().apply {
                fundName = it.fund_name ?: "--"
                fundCode = it.fund_code ?: ""
                fundPolicy = it.fund_policy ?: ""
                rate = it.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                rateDesc = it.rate_desc ?: ""
                recommendedReason = it.recommended_reason ?: ""
                tags = toTags(it.fund_index)
                show = it.show ?: false
                showMsg = it.show_msg ?: ""
            })
        }
        adapterHightIncome.notifyDataSetChanged()
    }

    fun updatePriLowVolatilityList(funds: List<HomePrivateFragmentModel.PrivateLowVolatilityBean>?) {
        listLowVolatility.clear()
        funds?.forEach {
            listLowVolatility.add(HomePrivateFragmentModel.PrivateLowVolatilityCustomBean().apply {
                fundName = it.fund_name ?: "--"
                fundCode = it.fund_code ?: ""
                fundPolicy = it.fund_policy ?: ""
                rate = it.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                rateDesc = it.rate_desc ?: ""
                recommendedReason = it.recommended_reason ?: ""
                tags = toTags(it.fund_index)
                show = it.show ?: false
                showMsg = it.show_msg ?: ""
            })
        }
        adapterLowVolatility.notifyDataSetChanged()
    }

    /**
     * 首页排行取近1年收益
     */
    fun updatePriRankList(funds: List<PrivateRankModel.PrivateRankData>?) {
        listRank.clear()
        funds?.forEach {
            listRank.add(PrivateRankModel.PrivateRankCustomBean().apply {
                fundName = it.fund_name ?: "--"
                fundCode = it.fund_code ?: "--"
                fundPolicy = it.fund_policy ?: ""
                rate = it.y_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                rateTypeDesc = "近1年收益"
                optional = it.optional == "1"
                show = it.show ?: false
                showMsg = it.show_msg ?: ""
            })
        }
        adapterRank.notifyDataSetChanged()
    }

    fun updateLiveList(data: List<HomePrivateFragmentModel.SmHomeVideoBean>) {
        listLive.clear()
        listLive.addAll(data)
        adapterLive.notifyDataSetChanged()
    }

    fun updateVideoList(data: List<HomePrivateFragmentModel.SmHomeVideoBean>) {
        listVideo.clear()
        listVideo.addAll(data)
        adapterVideo.notifyDataSetChanged()
    }

    /**
     * "指标1,指标2" 转为标签
     */
    private fun toTags(fundIndex: String?): ArrayList<PublicAssetsNewModel.TagCustom> {
        val tags = ArrayList<PublicAssetsNewModel.TagCustom>()
        fundIndex?.split(",")?.forEach {
            val name = it.trim()
            if (name.isNotEmpty()) {
                tags.add(PublicAssetsNewModel.TagCustom().apply {
                    color = "#DF9434"
                    this.name = name
                })
            }
        }
        return tags
    }

    class AdapterPrivateHomeHightIncome(data: MutableList<HomePrivateFragmentModel.PrivateHightIncomeCustomBean>) :
            BaseQuickAdapter<HomePrivateFragmentModel.PrivateHightIncomeCustomBean, BaseViewHolder>(R.layout.item_private_home_recommend, data) {
        override fun convert(helper: BaseViewHolder, item: HomePrivateFragmentModel.PrivateHightIncomeCustomBean) {
            bindRecommend(helper, item.fundName, item.fundPolicy, item.rate, item.rateDesc, item.show)
            val flowLayout = helper.getView<TagFlowLayout>(R.id.tflTags)
            flowLayout.adapter = HomePrivateFragmentPresenterPrivateHomeAdBannerAdapterOnBindViewClosure2(flowLayout, item.tags)
            flowLayout.setOnTagClickListener(HomePrivateFragmentPresenterAdapterPrivateHomeHightIncomeConvertClosure2(item))
            val lmtv = helper.getView<ListMoreTextView>(R.id.lmtvReason)
            lmtv.text = item.recommendedReason
            lmtv.setOnAllSpanClickListener(HomePrivateFragmentPresenterAdapterPrivateHomeHightIncomeConvertClosure3(lmtv, this, item))
        }
    }

    class AdapterPrivateHomeLowVolatility(data: MutableList<HomePrivateFragmentModel.PrivateLowVolatilityCustomBean>) :
            BaseQuickAdapter<HomePrivateFragmentModel.PrivateLowVolatilityCustomBean, BaseViewHolder>(R.layout.item_private_home_recommend, data) {
        override fun convert(helper: BaseViewHolder, item: HomePrivateFragmentModel.PrivateLowVolatilityCustomBean) {
            bindRecommend(helper, item.fundName, item.fundPolicy, item.rate, item.rateDesc, item.show)
            val flowLayout = helper.getView<TagFlowLayout>(R.id.tflTags)
            flowLayout.adapter = HomePrivateFragmentPresenterPrivateHomeAdBannerAdapterOnBindViewClosure2(flowLayout, item.tags)
            flowLayout.setOnTagClickListener(HomePrivateFragmentPresenterAdapterPrivateHomeLowVolatilityConvertClosure2(item))
            val lmtv = helper.getView<ListMoreTextView>(R.id.lmtvReason)
            lmtv.text = item.recommendedReason
            lmtv.setOnAllSpanClickListener(HomePrivateFragmentPresenterAdapterPrivateHomeLowVolatilityConvertClosure3(lmtv, this, item))
        }
    }

    /**
     * 直播、视频
     */
    class AdapterPrivateHomeMedia(layoutResId: Int, data: MutableList<HomePrivateFragmentModel.SmHomeVideoBean>) :
            BaseQuickAdapter<HomePrivateFragmentModel.SmHomeVideoBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: HomePrivateFragmentModel.SmHomeVideoBean) {
            helper.setText(R.id.tvMediaTitle, item.title ?: "")
            GlideImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.ivMediaCover), item.pic_url)
        }
    }

    /**
     * 私募首页轮播广告：产品名、公司、策略与标签
     */
    class PrivateHomeAdBannerAdapter(data: List<HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean>) :
            BannerAdapter<HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean, PrivateHomeAdBannerAdapter.Holder>(data) {

        class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_private_home_ad_banner, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(view)
        }

        override fun onBindView(holder: Holder, data: HomePrivateFragmentModel.PrivateHomeAdBannerCustomBean, position: Int, size: Int) {
            val view = holder.itemView
            view.setBackgroundColor(parseColor(data.backColor))
            view.findViewById<TextView>(R.id.tvBannerFundName)?.text = data.fundName
            view.findViewById<TextView>(R.id.tvBannerCompany)?.text = data.companyShortName
            view.findViewById<TextView>(R.id.tvBannerPolicy)?.text = data.fundPolicy
            val flowLayout = view.findViewById<TagFlowLayout>(R.id.tflBannerTags) ?: return
            flowLayout.adapter = HomePrivateFragmentPresenterPrivateHomeAdBannerAdapterOnBindViewClosure2(flowLayout, data.tags)
        }

        private fun parseColor(color: String): Int {
            return try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                Color.WHITE
            } catch (e: IndexOutOfBoundsException) {
                Color.WHITE
            }
        }
    }

    companion object {
        /**
         * 进入私募页前所在的首页tab，风险不匹配时返回该tab
         */
        var homeFragmentPreIndex = 0

        private fun bindRecommend(helper: BaseViewHolder, fundName: String, fundPolicy: String, rate: String, rateDesc: String, show: Boolean) {
            helper.setText(R.id.tvName, fundName)
                    .setText(R.id.tvPolicy, fundPolicy)
                    .setText(R.id.tvRateDesc, rateDesc)
            helper.setVisible(R.id.tvPolicy, fundPolicy.isNotBlank())
            if (show) {
                helper.setText(R.id.tvRate, rate)
                helper.setTextColor(R.id.tvRate, rate.getPriceColor())
            } else {
                helper.setText(R.id.tvRate, "认证可见")
                helper.setTextColor(R.id.tvRate, Color.parseColor("#666666"))
            }
        }
    }
}
