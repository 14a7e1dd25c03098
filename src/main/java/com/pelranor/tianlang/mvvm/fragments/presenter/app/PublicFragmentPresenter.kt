package com.pelranor.tianlang.mvvm.fragments.presenter.app

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.app.PublicFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel.PublicTJJJCustomBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel.TagCustom
import com.pelranor.tianlang.mvvm.model.pub.detail.PublicTJJJDetailModel.PublicTJJJDetailBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import io.reactivex.disposables.Disposable

/**
 * 公募页：主题基金（各主题及其基金）
 */
class PublicFragmentPresenter : PublicFragmentContract.Presenter() {

    private val listTheme = ArrayList<PublicFragmentModel.PublicTJJJBean>()
    private lateinit var adapterTheme: AdapterPublicTJJJ

    override fun requestPublicTJJJTitle(showDialog: Boolean) {
        mModel.requestPublicTJJJTitle().subscribe(object : TLRxObserver<PublicFragmentModel.PublicTJJJTitleReturn>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(t: PublicFragmentModel.PublicTJJJTitleReturn) {
                mView.returnPublicTJJJTitle(t)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message, messageCode)
            }

            override fun _onCompleted() {
            }
        })
    }

    override fun requestPublicTJJJList(pageSize: Int, showDialog: Boolean) {
        mModel.requestPublicTJJJList(pageSize).subscribe(object : TLRxObserver<PublicFragmentModel.PublicTJJJListReturn>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(t: PublicFragmentModel.PublicTJJJListReturn) {
                mView.returnPublicTJJJList(t)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message, messageCode)
            }

            override fun _onCompleted() {
            }
        })
    }

    fun initRVTJJJ(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        adapterTheme = AdapterPublicTJJJ(listTheme)
        rv.adapter = adapterTheme
    }

    fun updateTJJJList(themes: List<PublicFragmentModel.PublicTJJJBean>?) {
        listTheme.clear()
        themes?.let { listTheme.addAll(it) }
        adapterTheme.notifyDataSetChanged()
    }

    /**
     * 一个主题：标题与其基金列表
     */
    class AdapterPublicTJJJ(data: MutableList<PublicFragmentModel.PublicTJJJBean>) :
            BaseQuickAdapter<PublicFragmentModel.PublicTJJJBean, BaseViewHolder>(R.layout.item_public_tjjj, data) {
        override fun convert(helper: BaseViewHolder, item: PublicFragmentModel.PublicTJJJBean) {
            helper.setText(R.id.tvThemeName, item.theme_name ?: "--")
            val funds = toCustom(item.fund_list)
            val rv = helper.getView<RecyclerView>(R.id.rvThemeFunds)
            rv.isNestedScrollingEnabled = false
            rv.layoutManager = LinearLayoutManager(mContext)
            val inner = AdapterPublicTJJJInner(funds)
            inner.setOnItemClickListener { _, _, position ->
                if (!ClickUtils.isValidClick()) return@setOnItemClickListener
                val code = funds.getOrNull(position)?.code ?: ""
                if (code.isNotEmpty()) {
                    ActivityModel(mContext as TLBaseActivity).toPublicDetail(code)
                }
            }
            rv.adapter = inner
        }
    }

    /**
     * 主题下的一只基金：名称、代码、收益、基金经理、类型、标签（主题详情页也用）
     */
    class AdapterPublicTJJJInner(data: MutableList<PublicTJJJCustomBean>) :
            BaseQuickAdapter<PublicTJJJCustomBean, BaseViewHolder>(R.layout.item_public_tjjj_inner, data) {
        override fun convert(helper: BaseViewHolder, item: PublicTJJJCustomBean) {
            helper.setText(R.id.tvFundName, item.name)
                    .setText(R.id.tvFundCode, item.code)
                    .setText(R.id.tvRate, item.rate)
                    .setText(R.id.tvRateDesc, item.rateDesc)
                    .setText(R.id.tvFundManager, item.fmName.joinToString(" "))
                    .setText(R.id.tvFundType, item.fundType)
            helper.setTextColor(R.id.tvRate, item.rate.getPriceColor())
            val flowLayout = helper.getView<TagFlowLayout>(R.id.tflTags)
            flowLayout.adapter = object : TagAdapter<TagCustom>(item.tags) {
                override fun getView(parent: FlowLayout, position: Int, custom: TagCustom?): android.view.View {
                    val tv = LayoutInflater.from(parent.context).inflate(R.layout.item_for_flowlayout_pri_home_banner, flowLayout, false) as TextView
                    tv.text = custom?.name.orEmpty()
                    tv.setTextColor(ColorUtils2.parseColor(custom?.color ?: "#E25C0A"))
                    (tv.background.mutate() as GradientDrawable).setStroke(1, ColorUtils2.parseColor(custom?.color ?: "#E25C0A"))
                    return tv
                }
            }
        }
    }

    companion object {
        /**
         * 基金数据转为列表项（与主题详情页同样的规则）
         */
        fun toCustom(list: List<PublicTJJJDetailBean>?): ArrayList<PublicTJJJCustomBean> {
            val rs = ArrayList<PublicTJJJCustomBean>()
            list?.forEach {
                rs.add(PublicTJJJCustomBean().apply {
                    rate = it.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                    rateDesc = it.rate_type_desc ?: "--"
                    name = it.fund_name ?: "--"
                    code = it.fund_code ?: ""
                    fmName = ArrayList(it.fm?.split(" ")?.map { fm -> fm.trim() }?.filter { fm -> fm.isNotEmpty() } ?: emptyList())
                    fundType = it.dx_ft ?: "--"
                    tags = ArrayList(it.tags?.split("#")?.map { tag -> tag.trim() }?.filter { tag -> tag.isNotEmpty() }?.map { tag ->
                        TagCustom().apply {
                            color = "#E25C0A"
                            name = tag
                        }
                    } ?: emptyList())
                })
            }
            return rs
        }
    }
}
