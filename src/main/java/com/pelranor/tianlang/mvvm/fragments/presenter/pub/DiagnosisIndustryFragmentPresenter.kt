/*
 * Turns a fund's industry holdings into a selectable list that compares each industry's fund ratio
 * with a benchmark ratio. initRVIndustry binds the RecyclerView to an adapter that shares
 * listData. updateList rebuilds listData from the records and selects the first row. A tap moves
 * the single selection to the tapped row, and the selected row (or null) is always passed to the
 * view's updateTopInfo. initRVIndustry must run before updateList, which uses the lateinit
 * adapter.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.DiagnosisIndustryFragmentContract
import com.pelranor.tianlang.mvvm.model.pub.FundAllDiagnosisModel
import com.pelranor.tianlang.views.custom.DiagnosisIndustryBarData
import com.pelranor.tianlang.views.custom.DiagnosisIndustryRectView
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent

class DiagnosisIndustryFragmentPresenter : DiagnosisIndustryFragmentContract.Presenter() {

    lateinit var rv : RecyclerView
    lateinit var adapter : AdapterDiagnosisIndustry
    /**
     * Copied into every row as the divisor for bar length, so a ratio of 25 fills a quarter of the
     * bar.
     */
    var mMaxPercentage = 100
    private var emptyView: View? = null
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged is how
     * rows get refreshed.
     */
    val listData = ArrayList<FundAllDiagnosisModel.DiagnosisIndustryCustomBean>()

    var mIndustryList: List<FundAllDiagnosisModel.DiagnosisHomeIndustryStock>? = null


    fun initRVIndustry(rv: RecyclerView) {
        this.rv = rv
        this.rv.isNestedScrollingEnabled = false
        this.rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterDiagnosisIndustry(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100,null)
        adapter.emptyView = emptyView
        adapter.setHeaderFooterEmpty(true,true)
        this.rv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()){
                return@setOnItemClickListener
            }

            // If the position is out of range, data is null: every row ends up unselected and the
            // view gets null.
            val data = listData.getOrNull(position)
            mView.updateTopInfo(data)

            // Clears every flag so only the tapped row stays selected.
            for (mDatum in listData) {
                mDatum.isSelected = false
            }

            data?.isSelected = true
            adapter.notifyDataSetChanged()


        }
    }



    fun updateList(list: List<FundAllDiagnosisModel.DiagnosisHomeIndustryStock>?) {

        // Clears first, so null or empty input leaves an empty list, shows the empty view and
        // sends null to updateTopInfo.
        listData.clear()
        adapter.notifyDataSetChanged()
        if (list.isNullOrEmpty())
        else {
            list.forEach {mInfo ->
                val mBean = FundAllDiagnosisModel.DiagnosisIndustryCustomBean()
                mBean.name = mInfo.industry ?: "--"
                // A missing or unparseable ratio counts as 0.0 for bar length but shows as "--" in
                // text.
                mBean.percentage = mInfo.industry_ratio?.toDoubleOrNull() ?: 0.0
                mBean.percentageStr = mInfo.industry_ratio?.normal()?.toPercent() ?:"--"
                mBean.standardName = "基准占比（沪深300）"
                mBean.basePercentage = mInfo.hsindustry_ratio?.toDoubleOrNull() ?: 0.0
                mBean.basePercentageStr = mInfo.hsindustry_ratio?.normal()?.toPercent() ?:"--"
                // The fund ratio minus the benchmark ratio, e.g. 30.0 - 20.0 gives 10.0, negative
                // when below the benchmark.
                mBean.offsetPercentage  = mBean.percentage - mBean.basePercentage
                mBean.offsetPercentageStr  = mBean.offsetPercentage.normal()?.toPercent() ?:"--"
                mBean.maxPercentage = mMaxPercentage
                mBean.maxPercentageStr = mMaxPercentage.toDouble().normal().toPercent() ?:"--"
                mBean.isSelected = false
                listData.add(mBean)


            }
        }

        // Preselects the first row to match the top info sent below.
        listData.firstOrNull()?.let {
            it.isSelected = true
        }

        adapter.notifyDataSetChanged()
        mView.updateTopInfo(listData.firstOrNull())
    }


    class AdapterDiagnosisIndustry(data: List<FundAllDiagnosisModel.DiagnosisIndustryCustomBean>) : BaseQuickAdapter<FundAllDiagnosisModel.DiagnosisIndustryCustomBean, BaseViewHolder>(R.layout.item_diagnosis_industry, data)  {
        override fun convert(helper: BaseViewHolder, item: FundAllDiagnosisModel.DiagnosisIndustryCustomBean) {

            helper.setText(R.id.tvName, item.name)
            helper.getView<RelativeLayout>(R.id.rlDirv).isSelected = item.isSelected

            val dirv = helper.getView<DiagnosisIndustryRectView>(R.id.dirv)
            // The bar fraction is ratio over max, e.g. 25.0 / 100 gives 0.25.
            val left = DiagnosisIndustryBarData(item.name, item.percentageStr, (item.percentage  / item.maxPercentage).toFloat(), ColorUtils2.getColor(R.color.color_blue_2b8df1))
            val right = DiagnosisIndustryBarData(item.name, item.basePercentageStr, (item.basePercentage  / item.maxPercentage).toFloat(), ColorUtils2.getColor(R.color.color_yellow_ffb702))
            // Benchmark bar goes first and the fund bar second.
            dirv.setData(right, left)


        }



    }
}
