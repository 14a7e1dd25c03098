/*
 * Drives a detail screen with three tabs and sends every result or error to the Delegate.
 * onSwitchTab records the active tab and loads that tab's first page. It replays the cached list
 * instead if that tab already has data. onLoad fetches the next page for whichever tab was last
 * chosen. Each successful first load fills a cache and a list, and builds one chart: a scatter
 * chart from up to four rows, a line chart over every row, or a pie chart from the first row. Set
 * code before switching tabs, because every request is sent with it.
 */
package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.pub.detail.NetChangeBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PersonHolderBean
import com.pelranor.tianlang.mvvm.model.pub.detail.RShareBean
import com.pelranor.tianlang.mvvm.model.pub.detail.ScaleChangeModel
import com.pelranor.tianlang.mvvm.view.pub.detail.ScaleChangeActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.utils.DateFormatUtil
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.chart.TLCakeBean
import com.dalvalio.ui.tlview.chart.TLCakeDescBean
import com.dalvalio.ui.tlview.chart.TLPoint
import com.dalvalio.ui.tlview.chart.TLPostPoint
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.util.ArrayList

class ScaleChangePresenter constructor(
    val delegate: Delegate
) : BasePresenter<ScaleChangeModel>() {
    /**
     * Each tab has a List callback for its first page or cached replay and a Load callback for
     * appended pages. RShare and NetChange each also get a chart callback. PersonHolder gets
     * onCakeChart, which carries both slices and centre text lines.
     */
    interface Delegate {
        fun onErr(msg: String)
        fun onNetChangeList(data: ArrayList<NetChangeBean>)
        fun onNetChangeLoad(data: ArrayList<NetChangeBean>)
        fun onLineChart(data: ArrayList<TLPoint>)
        fun onPersonHolderList(data: ArrayList<PersonHolderBean>)
        fun onPersonHolderLoad(data: ArrayList<PersonHolderBean>)
        fun onCakeChart(data: ArrayList<TLCakeBean>, desc: ArrayList<TLCakeDescBean>)
        fun onRShareList(data: ArrayList<RShareBean>)
        fun onRShareLoad(data: ArrayList<RShareBean>)
        fun onPostChart(data: ArrayList<TLPostPoint>)
    }

    /**
     * Identifier passed to every model request; an empty value only makes http report an error.
     */
    var code = ""

    /**
     * With 10 rows in the first RShare page, only rows 0 to 3 become scatter points.
     */
    private val postChartCount = 4 //散点图展示4个季报
    /**
     * The caches grow with the first page plus every page onLoad adds. A non-empty cache makes a
     * tab switch skip the network and replay the whole accumulated list.
     */
    private val srcDataRShare = arrayListOf<RShareBean>()
    private val srcDataNetChange = arrayListOf<NetChangeBean>()
    private val srcDataPersonHolder = arrayListOf<PersonHolderBean>()
    /**
     * Counters start at 1 because first-page requests pass no page number, and onLoad
     * pre-increments, so the first load-more asks for page 2.
     */
    private var pageRShare = 1
    private var pageNetChange = 1
    private var pagePersonHolder = 1

    override fun fetchModel(): ScaleChangeModel {
        return ScaleChangeModel()
    }

    /**
     * Only checks code here; it starts no request.
     */
    override fun http(loading: Boolean) {
        if (code.isEmpty()) {
            delegate.onErr(
                findString(R.string.code_is_invalid)
            )
            return
        }
    }

    private fun requestRShare() {
        // A replay hands the full cached list to onRShareList but sends no chart callback, so the
        // earlier chart must still be on screen.
        if (srcDataRShare.isNotEmpty()) {
            delegate.onRShareList(srcDataRShare)
            return
        }
        // show and handle2 bracket only first-page requests; handle2 gets the success flag, while
        // onLoad requests run without them.
        show(true, ScaleChangeActivity::class.java)
        tlModel.requestRShareChange(code) { data, msg ->
            handle2(data != null, ScaleChangeActivity::class.java)
            if (data == null) {
                delegate.onErr(msg)
            } else {
                srcDataRShare.addAll(data)
                //列表
                delegate.onRShareList(data)
                //散点图
                val shareBean = arrayListOf<RShareBean>()
                // Takes the first postChartCount rows in response order; with 3 rows, all 3 are
                // charted.
                if (data.size > postChartCount) {
                    for (item in data.subList(0, postChartCount)) {
                        shareBean.add(item)
                    }
                } else {
                    shareBean.addAll(data)
                }
                val dataPost = tlModel.toPostBean(shareBean)
                delegate.onPostChart(dataPost)
            }
        }.execute()
    }

    private fun requestNetChange() {
        if (srcDataNetChange.isNotEmpty()) {
            delegate.onNetChangeList(srcDataNetChange)
            return
        }
        show(true, ScaleChangeActivity::class.java)
        tlModel.requestNetChange(code) { data, msg ->
            handle2(data != null, ScaleChangeActivity::class.java)
            if (data == null) {
                delegate.onErr(msg)
            } else {
                // Filled before the delegate call, so a tab switch made during that callback
                // already replays this page.
                srcDataNetChange.addAll(data)
                //列表
                delegate.onNetChangeList(data)
                //折线图
                val point = arrayListOf<TLPoint>()
                for (item in data) {
                    // One point per row in response order: x is reportdate converted by
                    // dateToTime, y is end as a double.
                    point.add(TLPoint(DateFormatUtil.dateToTime(item.reportdate), item.end.toDouble()))
                }
                delegate.onLineChart(point)
            }
        }.execute()
    }

    private fun requestPersonHolder() {
        if (srcDataPersonHolder.isNotEmpty()) {
            delegate.onPersonHolderList(srcDataPersonHolder)
            return
        }
        show(true, ScaleChangeActivity::class.java)
        tlModel.requestPersonHolder(code) { data, msg ->
            handle2(data != null, ScaleChangeActivity::class.java)
            if (data == null) {
                delegate.onErr(msg)
            } else {
                srcDataPersonHolder.addAll(data)
                //列表
                delegate.onPersonHolderList(data)
                //饼状图
                data.firstOrNull()?.let { item ->
                    val cake = arrayListOf<TLCakeBean>()
                    val organization = TLCakeBean(
                        item.institution.toFloat(), "机构",
                        getJColor(R.color.tl_color_orange_cake_organization)
                    )
                    val professional = TLCakeBean(
                        item.professional.toFloat(), "个人",
                        getJColor(R.color.tl_color_green_cake_person)
                    )
                    cake.add(organization)
                    cake.add(professional)
                    //饼图中间文字
                    val desc = arrayListOf<TLCakeDescBean>()
                    desc.add(
                        TLCakeDescBean(
                            ((organization.data + professional.data).normal() + item.unit),
                            DensityUtils.dp2px(24f),
                            getJColor(R.color.tl_color_red)
                        )
                    )
                    desc.add(
                        TLCakeDescBean(
                            "总份额", DensityUtils.dp2px(12f),
                            getJColor(R.color.tl_color_gray1)
                        )
                    )
                    desc.add(
                        TLCakeDescBean(
                            item.date, DensityUtils.dp2px(12f),
                            getJColor(R.color.tl_color_gray1)
                        )
                    )
                    delegate.onCakeChart(cake, desc)
                }
            }
        }.execute()
    }

    //加载更多
    fun onLoad() {
        // Uses the tab from the last onSwitchTab; indexTab starts at 0, so calling onLoad before
        // any switch pages the RShare list.
        when (indexTab) {
            0 -> {
                tlModel.requestRShareChange(code, ++pageRShare) { data, msg ->
                    if (data == null) {
                        // Rolling the counter back after a failure makes the next onLoad request
                        // the same page again.
                        pageRShare--
                        delegate.onErr(msg)
                    } else {
                        // Appending to the cache lets a later switch back to this tab replay every
                        // page loaded so far.
                        srcDataRShare.addAll(data)
                        delegate.onRShareLoad(data)
                    }
                }.execute()
            }
            1 -> {
                tlModel.requestNetChange(code, ++pageNetChange) { data, msg ->
                    if (data == null) {
                        pageNetChange--
                        delegate.onErr(msg)
                    } else {
                        srcDataNetChange.addAll(data)
                        delegate.onNetChangeLoad(data)
                    }
                }.execute()
            }
            2 -> {
                tlModel.requestPersonHolder(code, ++pagePersonHolder) { data, msg ->
                    if (data == null) {
                        pagePersonHolder--
                        delegate.onErr(msg)
                    } else {
                        srcDataPersonHolder.addAll(data)
                        delegate.onPersonHolderLoad(data)
                    }
                }.execute()
            }
        }
    }

    /**
     * Set before the tab's request starts, so onLoad follows the new tab even while its first page
     * is still loading.
     */
    private var indexTab = 0
    fun onSwitchTab(index: Int) {
        indexTab = index
        // Any index outside 0 to 2 still updates indexTab but requests nothing, and onLoad then
        // does nothing.
        when (index) {
            0 -> {
                requestRShare()
            }
            1 -> {
                requestNetChange()
            }
            2 -> {
                requestPersonHolder()
            }
            else -> {}
        }
    }


}
