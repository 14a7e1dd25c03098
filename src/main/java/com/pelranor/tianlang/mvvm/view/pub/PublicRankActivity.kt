package com.pelranor.tianlang.mvvm.view.pub

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicRankContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.mvvm.presenter.mine.pub.PublicRankPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_public_rank.*

/**
 * 公募排行：六个榜单（tab），点一只基金看详情
 */
class PublicRankActivity : TLBaseActivity2<PublicRankPresenter, PublicRankModel>(), PublicRankContract.View {

    private val titles = arrayOf("权益", "债券", "热销", "机构热门", "规模", "自选")
    private val lists = Array(titles.size) { ArrayList<PublicRankModel.PublicRankBean>() }
    private val shown = ArrayList<PublicRankModel.PublicRankBean>()
    private val adapter = AdapterPublicRank(shown)

    override fun getContentRes(): Int = R.layout.activity_public_rank

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("公募排行")
        ctl.setTabData(titles.mapTo(ArrayList<CustomTabEntity>()) { TabEntity(it, R.mipmap.ic_launcher, R.mipmap.ic_launcher) })
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun setListener() {
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter?.currentTabIndex = position
                show(position)
                if (lists[position].isEmpty()) {
                    mPresenter?.requestPubRank(position, true)
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        adapter.setOnItemClickListener { _, _, position ->
            val code = shown.getOrNull(position)?.fund_code ?: ""
            if (code.isNotEmpty()) {
                ActivityModel(this).toPublicDetail(code)
            }
        }
    }

    override fun doHttp() {
        mPresenter?.requestPubRank(0, true)
    }

    private fun update(index: Int, rank: PublicRankModel.PublicRankReturn) {
        lists[index].clear()
        rank.data?.let { lists[index].addAll(it) }
        if (index == mPresenter?.currentTabIndex) {
            show(index)
        }
    }

    private fun show(index: Int) {
        shown.clear()
        shown.addAll(lists[index])
        adapter.notifyDataSetChanged()
    }

    override fun returnPubRankQYNJ(publicRankQYNJReturn: PublicRankModel.PublicRankQYNJReturn) = update(0, publicRankQYNJReturn)

    override fun returnPubRankWJHJ(publicRankWJHJReturn: PublicRankModel.PublicRankWJHJReturn) = update(1, publicRankWJHJReturn)

    override fun returnPubRankRQDT(publicRankRQDTReturn: PublicRankModel.PublicRankRQDTReturn) = update(2, publicRankRQDTReturn)

    override fun returnPubRankJGQL(publicRankJGQLReturn: PublicRankModel.PublicRankJGQLReturn) = update(3, publicRankJGQLReturn)

    override fun returnPubRankBYGM(publicRankBYGMReturn: PublicRankModel.PublicRankBYGMReturn) = update(4, publicRankBYGMReturn)

    override fun returnPubRankGZPH(publicRankGZPHReturn: PublicRankModel.PublicRankGZPHReturn) = update(5, publicRankGZPHReturn)

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /** 名称、代码、收益及其区间 */
    class AdapterPublicRank(data: MutableList<PublicRankModel.PublicRankBean>) :
            BaseQuickAdapter<PublicRankModel.PublicRankBean, BaseViewHolder>(R.layout.item_public_rank, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRankModel.PublicRankBean) {
            helper.setText(R.id.tvFundName, item.fund_name ?: "--")
                    .setText(R.id.tvFundCode, item.fund_code ?: "--")
                    .setText(R.id.tvRate, item.rate?.normal()?.formatToPositive()?.toPercent() ?: "--")
                    .setText(R.id.tvRateDesc, item.rate_desc ?: "--")
        }
    }
}
