/*
 * Shows the detail page of one fund, chosen by the "code" intent extra, and hands all loading to
 * PublicDetailPresenter, whose Delegate callbacks draw the results. initDatas copies the intent
 * extras into the presenter, and doHttp starts the first load. The presenter then calls onInfo for
 * a fund that is open for buying, or onInfoRg for one that is still raising money; each renders
 * its own header and button bar and then requests the fee text. The open-fund path also loads the
 * chart cycle dates, which makes the presenter send chart and scatter data; onAd then starts a
 * combined request for net-value history and top holdings. The presenter fields (code, name,
 * optional, isCurrency, indexOfChartType) and mRxManager are shared by all of these callbacks, and
 * several of them end the pull-to-refresh on srl.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.ShareManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.model.HttpModel
import com.pelranor.tianlang.mvvm.bean.OldActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.model.pub.ChartDataBean
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.PublicDetailInfoBean
import com.pelranor.tianlang.mvvm.model.pub.PublicTradeRuleBean
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.view.pub.detail.AssetConfigActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.DivideProfitActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.FinanceReportActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.FundCompanyActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.HistoryRateActivity
import com.pelranor.tianlang.mvvm.view.pub.detail.ScaleChangeActivity
import com.pelranor.tianlang.mvvm.vm.pub.PublicDetailPresenter
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.utils.DeviceInfoUtils
import com.pelranor.tianlang.views.SubscriptionProcessView
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.OnScatteredPointChartViewTouchListener
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreLayout
import com.pelranor.tianlang.views.custom.ScatteredPointChartView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvalio.ui.extension.*
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLStatusBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.TLView
import com.dalvalio.ui.tlview.chart.TLLineChart
import com.dalvalio.ui.tlview.chart.TLLineListBean
import com.dalvalio.ui.tlview.chart.TLOffsetPoint
import com.dalvalio.ui.tlview.chart.TLPoint
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_public_detail.*
import kotlinx.android.synthetic.main.activity_public_detail_fund_general_item.view.*
import kotlinx.android.synthetic.main.activity_public_detail_fund_general_item_for_text.view.*
import java.text.SimpleDateFormat

/**
 * Detail screen of one fund: header figures, line and scatter charts, holdings and history tabs,
 * general info rows, document links, and a buy, raising or conversion button bar.
 */
class PublicDetailActivity : TLBaseActivityP<PublicDetailPresenter>() {

    /**
     * Holds the Disposable of every request this activity subscribes to directly: optional toggle,
     * date steps, fee, and history with holdings. It is cleared in onDestroy so that no response
     * touches views after the screen is gone.
     */
    var mRxManager: RxManager? = null

    override fun getContentRes(): Int {
        return R.layout.activity_public_detail
    }

    override fun fetchPresenter(): PublicDetailPresenter {
        // The presenter owns the network calls and reports back through this delegate; each
        // callback below draws one part of the page and, where it ends a load, also closes the
        // pull-to-refresh.
        return PublicDetailPresenter(object : PublicDetailPresenter.Delegate {
            // Open-fund path. It draws the header first, then asks for the subscription fee (isSg
            // = true), then loads the chart cycle dates; requestDate is what finally starts the
            // chart requests.
            override fun onInfo(infoBean: PublicDetailInfoBean) {
                renderInfo(infoBean)
                requestFee(true)
                requestDate()
            }

            // Path for a fund still raising money. It asks for the raising fee (isSg = false) and
            // skips requestDate, so the charts stay unloaded here.
            override fun onInfoRg(infoBean: PublicDetailInfoBean) {
                renderInfoRg(infoBean)
                requestFee(false)
            }

            // The reload dialog retries through update(), which is the same non-initial
            // http(false) call used by pull-to-refresh. finishRefresh(false) closes the spinner as
            // a failed refresh.
            override fun onErr(msg: String) {
                AlertModel().showIosForNeedToLoadAgain(this@PublicDetailActivity, msg) {
                    update()
                }
                if (srl.isRefreshing()) srl.finishRefresh(false)
            }

            // Shows a plain tip dialog with no retry and closes a running refresh as failed.
            override fun onMsg(msg: String) {
                DialogManager.getInstance().showTipDialog(
                    this@PublicDetailActivity,
                    "温馨提示",
                    msg,
                    false, false, {}, "确定"
                )
                if (srl.isRefreshing()) srl.finishRefresh(false)
            }

            // Each cycle button gets one fifth of the display width, so a 1080 px wide screen
            // gives 216 px per button. visibleCount and selectionIndex come from the presenter;
            // picking a cycle clears both charts and reloads through fetchChartAndSPointData.
            override fun onChartDate(data: java.util.ArrayList<TLSwitchViewWithMoreBean>, selectionIndex: Int, visibleCount: Int) {
                val displayWidth = DeviceInfoUtils.getDisplayWidth(applicationContext) / 5
                mSwitch.setData(data, selectionIndex, displayWidth, 50f, 4, object : TLSwitchViewWithMoreLayout.OnListener {
                    override fun onSelected(position: Int, data: java.util.ArrayList<TLSwitchViewWithMoreBean>, isMore: Boolean) {
                        fetchChartAndSPointData(position)
                    }
                }, visibleCount, 0)
            }

            override fun onLineOffset(data: java.util.ArrayList<TLOffsetPoint>) {

            }

            override fun onHistory(data: java.util.ArrayList<ChartDataBean>) {

            }

            // With no fund points, the chart is put into its tap-to-reload state. Touching it then
            // reaches onTouchesBegan in setListener, which requests the current tab again.
            override fun onChartLeft(fundList: java.util.ArrayList<JLineChart.ChartPoint>, stockIndex: java.util.ArrayList<JLineChart.ChartPoint>?, type: java.util.ArrayList<JLineChart.ChartPoint>?) {
                if (fundList.isEmpty()) {
                    lineChart.canTouchToRefresh()
                    return
                }
                val lineList = arrayListOf<TLLineListBean>()
                val points = arrayListOf<TLPoint>()
                // The comparison lines are read by the fund list's index, so stockIndex and type
                // must hold at least fundList.size points each. Only chart type 0 shows all three
                // lines: this fund, the CSI 300 index and the category average. Other types build
                // the comparison points but draw only the fund line.
                if (stockIndex != null && !stockIndex.isEmpty() && type != null && !type.isEmpty()) {
                    val points2 = arrayListOf<TLPoint>()
                    val points3 = arrayListOf<TLPoint>()
                    fundList.forEachIndexed { index, chartPoint ->
                        points.add(TLPoint(chartPoint.x, chartPoint.y))
                        points2.add(TLPoint(stockIndex[index].x, stockIndex[index].y))
                        points3.add(TLPoint(type[index].x, type[index].y))
                    }
                    if (tlPresenter!!.indexOfChartType == 0) {
                        lineList.add(TLLineListBean(getJColor(R.color.tl_color_red), "本基金", points, true))
                        lineList.add(TLLineListBean(getJColor(R.color.color_line_777d97), "沪深300", points2, false))
                        lineList.add(TLLineListBean(getJColor(R.color.color_line_41c22a), "同类平均", points3, false))
                    } else {
                        lineList.add(TLLineListBean(getJColor(R.color.tl_color_red), "本基金", points, true))
                    }
                } else {
                    fundList.forEachIndexed { index, chartPoint ->
                        points.add(TLPoint(chartPoint.x, chartPoint.y))
                    }
                    lineList.add(TLLineListBean(getJColor(R.color.tl_color_red), "本基金", points, true))
                }
                // The three lines are passed in order: fund first, then the index, then the
                // category average.
                lineChart.add(lineList, true, true).build()
                return
            }

            // The history and top-10 holdings request starts only once the ad callback arrives,
            // and it runs without a loading dialog. An empty image URL hides the banner, but the
            // click handler that opens webURL is still attached.
            override fun onAd(ad: ADInfo) {
                requestHistoryAnd10Stock(false)
                val adValue = ad.imageURL
                imgAd.visibility = if (adValue.length > 0) View.VISIBLE else View.GONE
                HttpModel.loadBig(adValue, imgAd)
                imgAd.setOnClickListener {
                    val webValue = ad.webURL
                    toWebView(webValue)
                }
            }

            // Draws the scatter chart's description data.
            override fun onSPointDescribe(data: SPointDescribeBean) {
                chartView.draw(data)
            }

            // Trade rules are the last open-fund data in this flow, so the refresh closes here as
            // successful.
            override fun onRule(buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean) {
                this@PublicDetailActivity.onRule(buy, ensure, earnings)
                if (srl.isRefreshing()) srl.finishRefresh(true)
            }

            override fun onRuleRg(buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean) {
                this@PublicDetailActivity.onRuleRg(buy, ensure, earnings)
                if (srl.isRefreshing()) srl.finishRefresh(true)
            }

            override fun onSweetPoint(sweetPoint: SPointBeanV2Java.SPointDstBeanJava) {
                chartView.drawSweetPoint(sweetPoint)
            }

            // The description is set before initView so the scatter chart has it when it first
            // lays out. When data is empty, the chart is left in tap-to-reload state.
            override fun onSPointData(data: java.util.ArrayList<SPointBeanV2Java.SPointDstBeanJava>, selection: SPointBeanV2Java.SPointDstBeanJava?, sweet: SPointBeanV2Java.SPointDstBeanJava?, fundMaxVal: Double, fundMinVal: Double, raxisMaxVal: Double, raxisMinVal: Double, describe: SPointDescribeBean?) {
                if (describe != null) {
                    chartView.setSpDescBean(describe)
                }
                if (data.isEmpty()) {
                    chartView.canTouchToRefresh()
                } else {
                    // The first point flagged isSecurityCode becomes the highlighted point; with
                    // none flagged, null is passed. The range arguments go in as min then max,
                    // reversed from the callback's max-then-min order.
                    val securityList = arrayListOf<SPointBeanV2Java.SPointDstBeanJava>()
                    data.forEach {
                        if (it.isSecurityCode) {
                            securityList.add(it)
                        }
                    }
                    chartView.initView(data, securityList.firstOrNull(), sweet, fundMinVal, fundMaxVal, raxisMinVal, raxisMaxVal, null, true)
                    // In the scatter view the enlarge icon re-requests the current chart type and
                    // cycle. Opening the landscape screen is only wired for the line chart in
                    // setListener.
                    chartView.setListener(object : ScatteredPointChartView.OnSpListener {
                        override fun onTouchEnlargeIcon() {
                            tlPresenter?.onSwitchChartTab(tlPresenter!!.indexOfChartType, tlPresenter!!.getIndexChartCycleDate())
                        }
                    })
                }
            }
        })
    }

    /**
     * Builds the static rows once. The history and holdings lists are set up first, then the info
     * rows that open F10 sub-screens with the fund code, then the document rows. renderInfoRg
     * later clears and rebuilds the info and file sections for raising funds.
     */
    override fun initViews() {
        fetchTlTitle?.text = "基金详情"
        tvMore.visibility = View.GONE
        initRVStock()
        initRVHistory()

        // The four info rows each start an activity that receives only the "code" extra, read from
        // the presenter when the row is tapped rather than when it is built.
        info.addView(fetchNextItemView("规模变化") {
            val intentF10Pi = Intent(applicationContext, ScaleChangeActivity::class.java)
            intentF10Pi.putExtra("code", tlPresenter!!.code)
            toActivity(intentF10Pi)
        })
        addGeneralLine(info)
        info.addView(fetchNextItemView("分红拆分") {
            val intent = Intent(applicationContext, DivideProfitActivity::class.java)
            intent.putExtra("code", tlPresenter!!.code)
            toActivity(intent)
        })
        addGeneralLine(info)
        info.addView(fetchNextItemView("资产配置") {
            val intentF10Pi = Intent(applicationContext, AssetConfigActivity::class.java)
            intentF10Pi.putExtra("code", tlPresenter!!.code)
            toActivity(intentF10Pi)
        })
        addGeneralLine(info)
        info.addView(fetchNextItemView("财务报表") {
            val intent = Intent(applicationContext, FinanceReportActivity::class.java)
            intent.putExtra("code", tlPresenter!!.code)
            toActivity(intent)
        })

        // Every document row opens the same list page in a web view, changing only its type
        // parameter (1, 2, 3, 4 or 7) and the fund code.
        file.addView(fetchNextItemView("基金公告") {
            toWebView("https://m.fundapp.example/gm/a/list/?type=1&code=" + tlPresenter!!.code)
        })
        addGeneralLine(file)
        file.addView(fetchNextItemView("季报年报") {
            toWebView("https://m.fundapp.example/gm/a/list/?type=2&code=" + tlPresenter!!.code)
        })
        addGeneralLine(file)
        file.addView(fetchNextItemView("基金合同") {
            toWebView("https://m.fundapp.example/gm/a/list/?type=3&code=" + tlPresenter!!.code)
        })
        addGeneralLine(file)
        file.addView(fetchNextItemView("招募说明书") {
            toWebView("https://m.fundapp.example/gm/a/list/?type=4&code=" + tlPresenter!!.code)
        })
        addGeneralLine(file)
        file.addView(fetchNextItemView("产品资料概要") {
            toWebView("https://m.fundapp.example/gm/a/list/?code=" + tlPresenter!!.code + "&type=7")
        })
        // By default the open-fund buy bar is shown. fromConversion, which initDatas reads from
        // the intent, replaces it with the conversion bar; renderInfo and renderInfoRg repeat this
        // choice once data arrives.
        llBtnsSg.visibility = View.VISIBLE
        llBtnsRg.visibility = View.GONE
        llBtnsConversion.visibility = View.GONE
        if (tlPresenter!!.fromConversion) {
            llBtnsSg.visibility = View.GONE
            llBtnsRg.visibility = View.GONE
            llBtnsConversion.visibility = View.VISIBLE
        }
        initShare()
    }

    /**
     * Activity results are passed on to the share library, which needs them to report the outcome
     * of a share made through another app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The share dialog is closed on a configuration change instead of being redrawn for the new
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ShareManager.getInstance().hideShareDialog()
    }

    /**
     * Cancels this screen's own requests and the presenter's disposableSweet, and releases the
     * share manager, all before the base class tears down.
     */
    override fun onDestroy() {
        mRxManager?.clear()
        tlPresenter?.disposableSweet?.dispose()
        ShareManager.getInstance().release(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * mRxManager is created before super.onCreate, so it already exists for any request started
     * during the base class's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mRxManager = RxManager()
        super.onCreate(savedInstanceState)
    }

    /**
     * A missing extra becomes "" for code and name, false for fromConversion, and 0.0 for swMin
     * and swMax. swMin and swMax are only passed on in the conversion bean sent from tvConversion.
     */
    override fun initDatas() {
        tlPresenter!!.code = intent?.getStringExtra("code") ?: ""
        tlPresenter!!.fromConversion = intent?.getBooleanExtra("fromConversion", false) ?: false
        tlPresenter!!.name = intent?.getStringExtra("fund_name") ?: ""
        tlPresenter!!.swMin = intent?.getDoubleExtra("swMin", 0.0) ?: 0.0
        tlPresenter!!.swMax = intent?.getDoubleExtra("swMax", 0.0) ?: 0.0
    }

    /**
     * The first load passes true; pull-to-refresh and update() pass false.
     */
    override fun doHttp() {
        tlPresenter?.http(true)
    }

    /**
     * All plain click targets share onDxClickListener, which dispatches on view id. The charts get
     * their own touch listeners below.
     */
    override fun setListener() {
        srl.setOnRefreshListener {
            tlPresenter?.http(false)
        }
        tvConversion.setOnClickListener(onDxClickListener)
        tvMore.setOnClickListener(onDxClickListener)
        tradeRule.setOnClickListener(onDxClickListener)
        imgService.setOnClickListener(onDxClickListener)
        ivShare.setOnClickListener(onDxClickListener)
        ivDXHoldingTip.setOnClickListener(onDxClickListener)
        rlProblem.setOnClickListener(onDxClickListener)
        llOptional.setOnClickListener(onDxClickListener)
        tvMoreStock.setOnClickListener(onDxClickListener)
        llRiskDetection.setOnClickListener(onDxClickListener)
        lineChart.addListener(object : TLLineChart.OnListener {
            // Chart type 0 plots percentages, so its y labels get a "%" suffix; the other types
            // plot raw values.
            override fun onYTail(): String {
                return if (tlPresenter!!.indexOfChartType == 0) "%" else ""
            }

            // canRefresh is true when the chart is in its tap-to-reload state (empty data).
            // Touching it then re-requests the current chart type and cycle.
            override fun onTouchesBegan(canRefresh: Boolean) {
                if (canRefresh) {
                    tlPresenter?.onSwitchChartTab(tlPresenter!!.indexOfChartType, tlPresenter!!.getIndexChartCycleDate())
                }
            }

            // For type 0, the touched value is rounded to 3 places for currency funds and 2 for
            // others, then formatted by formatToPositive and toPercent. Other types show the value
            // to 4 places.
            override fun onTouchY(point: TLPoint): String {
                return if (tlPresenter!!.indexOfChartType == 0) {
                    point.y.formatToPoint(if (tlPresenter!!.isCurrency) 3 else 2).formatToPositive().toPercent().toString()
                } else {
                    point.y.formatToPoint(4).toString()
                }
            }

            // Opens the landscape chart screen with the current chart type and cycle, so it starts
            // on the same view.
            override fun onTouchEnlargeIcon() {
                ActivityModel(this@PublicDetailActivity).toPublicChartLandscapeActivity(
                    tlPresenter!!.code,
                    tlPresenter!!.name,
                    tlPresenter!!.isCurrency,
                    tlPresenter!!.indexOfChartType,
                    tlPresenter!!.getIndexChartCycleDate()
                )
            }
        })
        // Same tap-to-reload behaviour for the scatter chart when it has no data.
        chartView.setOnCanRefreshListener(object : OnScatteredPointChartViewTouchListener {
            override fun onTouchesBegan(canRefresh: Boolean) {
                if (canRefresh) {
                    tlPresenter?.onSwitchChartTab(tlPresenter!!.indexOfChartType, tlPresenter!!.getIndexChartCycleDate())
                }
            }
        })
    }

    /**
     * Routes clicks by view id. Ids not listed here do nothing.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvConversion -> {
                    // Sends the chosen fund as the conversion target on the
                    // "investment_change_state" bus topic, closes this screen, and asks AppManager
                    // to close both conversion-selection screens.
                    var rxBus = RxBus2.getInstance()
                    rxBus.post("investment_change_state", FundSelectConversionInModel.ConversionToBean(tlPresenter!!.name, tlPresenter!!.code, tlPresenter!!.swMin, tlPresenter!!.swMax))
                    finish()
                    AppManager.getInstance().finishActivityOfClass(FundSelectConversionInActivity::class.java)
                    AppManager.getInstance().finishActivityOfClass(FundSelectConversionInSearchActivity::class.java)
                }
                // The local named intent actually holds the application context.
                R.id.tvMore -> {
                    var intent = applicationContext
                    var intentF10Pi = Intent(intent, HistoryRateActivity::class.java)
                    intentF10Pi.putExtra("code", tlPresenter!!.code)
                    intentF10Pi.putExtra("currency", tlPresenter!!.isCurrency)
                    toActivity(intentF10Pi)
                }
                R.id.tradeRule -> {
                    toWebView("https://m.fundapp.example/gm/a/rule/?code=" + tlPresenter!!.code)
                }
                R.id.ivDXHoldingTip -> {
                    showDXHoldingTip()
                }
                R.id.rlProblem -> {
                    toWebView("https://m.fundapp.example/gm/a/func/scatter.html")
                }
                // Passes the current optional state; onClickOption sends the opposite action, so
                // the button works as a toggle.
                R.id.llOptional -> {
                    onClickOption(tlPresenter!!.optional, false)
                }
                R.id.llRiskDetection -> {
                    ActivityModel(this@PublicDetailActivity).toPublicRiskDetectionActivity(tlPresenter!!.code, tlPresenter!!.name)
                }
                R.id.tvMoreStock -> {
                    var intent = applicationContext
                    var intentF10Pi = Intent(intent, AssetConfigActivity::class.java)
                    intentF10Pi.putExtra("code", tlPresenter!!.code)
                    toActivity(intentF10Pi)
                }
                R.id.imgService -> {
                    AlertModel().showCleverCallDialog(this@PublicDetailActivity)
                }
                R.id.ivShare -> {
                    goShare()
                }
            }
        }
    }

    /**
     * The shared page is a web link to this fund's info page. Its description is the fund name and
     * code on two lines, read from the presenter when share is tapped.
     */
    private fun goShare() {
        val content = ShareManager.ShareContent()
        content.contentType = "网页url"
        content.link = ("https://m.fundapp.example/base/?type=fundInfo&code=" + tlPresenter!!.code + "&_app=1")
        content.desc = ("${tlPresenter!!.name}\n${tlPresenter!!.code}")
        content.title = "快来看看吧"
        val mShareM = ShareManager.getInstance()
        mShareM.setShareContentType(content)
        mShareM.showShareDialog()
    }

    /**
     * Only cancel and error show a toast; start and result are ignored.
     */
    private fun initShare() {
        ShareManager.getInstance().init(this, {}, object : ShareManager.ShareResultListener2 {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onResult(platform: SHARE_MEDIA, share_media: Boolean) {}
            override fun onCancel(platform: SHARE_MEDIA) {
                showToastShort("您已取消分享。")
            }
            override fun onError(platform: SHARE_MEDIA) {
                showToastShort("分享失败请稍后再试。")
            }
        }, false, true)
    }

    /**
     * Holdings count as present only when every nested level (stock.data, .data, .data) is
     * non-null and the innermost list is non-empty. The cut-off date falls back to "--" when
     * either outer level or the date itself is null. Without holdings, null is passed, so onStock
     * is not called.
     */
    private fun handleHistoryAndStock(data: OldActivityModel.NvListAndStockForZip) {
        val listHistory = data.nvListReturn.records
        val stock = data.fund10StockReturn
        val has10Stock = stock.data != null && stock.data.data != null && stock.data.data.data != null && stock.data.data.data.isNotEmpty()
        val date = if (stock.data != null && stock.data.data != null) stock.data.data.date ?: "--" else "--"
        if (has10Stock) {
            onHistoryAndStock(has10Stock, listHistory, stock.data.data.data, date)
        } else {
            onHistoryAndStock(has10Stock, listHistory, null, date)
        }
    }

    /**
     * The four stages of a raising fund in display order, numbered 1 to 4. Only the last stage
     * (open for trading) has its final flag false.
     */
    private fun getSpvList(): List<SubscriptionProcessView.SubscriptionProcessBean> {
        val list = arrayListOf<SubscriptionProcessView.SubscriptionProcessBean>()
        list.add(SubscriptionProcessView.SubscriptionProcessBean("募集期", "投资者提交基金认购申请，至基金成立期间，资金享受银行活期收益并直接结转为基金份额。", 1, true))
        list.add(SubscriptionProcessView.SubscriptionProcessBean("基金成立", "基金一般会在募集期结束后一周内成立，成立后下一个工作日投资者可在持仓明细中查询到认购所得的份额。", 2, true))
        list.add(SubscriptionProcessView.SubscriptionProcessBean("建仓期", "新基金成立一般会有不超过3个月的建仓期，期间基金经理人完成初步投资安排。建仓期间基金会定期公布净值，但不能将持有的基金份额赎回。", 3, true))
        list.add(SubscriptionProcessView.SubscriptionProcessBean("开放期", "基金开放申购赎回。", 4, false))
        return list
    }

    /**
     * Fills the open-fund header, chart tabs, general info, buttons and holding figures. It runs
     * again on each refresh, so sections with a variable number of views are cleared first.
     */
    fun renderInfo(data: PublicDetailInfoBean) {
        // The currency-fund flag is kept in a local here; the presenter's isCurrency, which the
        // charts and history read, is not set by this method.
        val isCurrency = data.dx_ft.isCurrency()

        tlPresenter?.name = data.fund_name ?: ""
        tvName?.text = data.fund_name ?: "--"
        tvCode?.text = data.fund_code ?: "--"
        tvType?.text = data.dx_ft ?: "--"
        tvRisk?.text = data.rl_desc + data.risk_level
        tvRate?.text = data.nv
        tvDescribe1?.text = if (isCurrency) "万份收益" else "单位净值"
        // For a currency fund the second figure is nv_lj (seven-day annualised) rounded to 3
        // places; for other funds it is d_rate (daily change). Both then go through
        // formatToPositive and toPercent.
        val _tvFloat = if (isCurrency) data.nv_lj.toFloat().formatToPoint(3) else data.d_rate
        tvFloat?.text = _tvFloat.formatToPositive().toPercent()
        tvDescribe2?.text = if (isCurrency) "七日年化" else "日涨幅"
        // nv_date is read as yyyy-MM-dd and shown as MM-dd after the first label, inside
        // parentheses. A null or empty date shows "--".
        val _date = if (data.nv_date.isNullOrEmpty()) "--" else DateUtils2.date2String(DateUtils2.string2Date(data.nv_date, "yyyy-MM-dd"), SimpleDateFormat("MM-dd"))
        tvDescribe1?.text = "${tvDescribe1.text.toString()} ($_date)"
        // The tab position is used directly as the chart type index sent to onSwitchChartTab.
        // Positions 0 and 1 use the line chart and position 2 uses the scatter chart. For a
        // currency fund the labels are seven-day annualised, per-10,000 earnings and scatter; for
        // other funds they are return curve, net-value trend and scatter.
        val titleCtl = arrayOf(if (isCurrency) "七日年化" else "收益曲线", if (isCurrency) "万份收益" else "净值走势", "散点图分析")
        val tabData = arrayListOf<CustomTabEntity>()
        for (i in titleCtl.indices) {
            tabData.add(TabEntity(titleCtl[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        ctl.setTabData(tabData)
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            // Both charts are hidden first, then only the one for the chosen tab is shown and
            // reset. tvDescribe3 is hidden only on the scatter tab.
            override fun onTabSelect(position: Int) {
                lineChart.visibility = View.GONE
                rlchartView.visibility = View.GONE
                tvDescribe3.visibility = View.VISIBLE
                when (position) {
                    0 -> {
                        lineChart.visibility = View.VISIBLE
                        rebuildChart()
                    }
                    1 -> {
                        lineChart.visibility = View.VISIBLE
                        rebuildChart()
                    }
                    2 -> {
                        rlchartView.visibility = View.VISIBLE
                        tvDescribe3.visibility = View.GONE
                        rebuildSpChart()
                    }
                }
                tlPresenter?.onSwitchChartTab(position, tlPresenter!!.getIndexChartCycleDate())
            }

            override fun onTabReselect(position: Int) {}
        })
        // Cleared first so that a refresh does not add the rows twice. Company and manager rows
        // are tappable; the other rows have no action, so their arrow is hidden.
        fundGeneral.removeAllViews()
        fundGeneral.addView(fetchGeneralItemView("基金全称", data.fund_name_full))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("成立日期", data.e_date))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("交易状态", data.fund_type_desc))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("基金公司", data.fc) {
            var intent = Intent(applicationContext, FundCompanyActivity::class.java)
            intent.putExtra("code", data.fc_c)
            toActivity(intent)
        })
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("基金经理", data.fm) {
            ActivityModel(this).toOrder(data.fund_code, data.fund_name)
        })
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("业绩比较基准", data.performance_bench_mark))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemViewForText("投资范围", "查看") {
            ActivityModel(this).toBuyFund(data.fund_code)
        })
        llBtnsSg.visibility = View.VISIBLE
        llBtnsRg.visibility = View.GONE
        llBtnsConversion.visibility = View.GONE
        if (tlPresenter!!.fromConversion) {
            llBtnsSg.visibility = View.GONE
            llBtnsRg.visibility = View.GONE
            llBtnsConversion.visibility = View.VISIBLE
        }
        // Only the exact string "1" enables these buttons; any other value, null included,
        // disables them.
        val isEnable = data.is_regular == "1"
        tvOrder.setEnable(isEnable, if (isEnable) getJColor(R.color.tl_color_red) else getJColor(R.color.tl_color_gray1))
        tvOrder.setOnClickListener {
            ActivityModel(this).toOrder(data.fund_code, data.fund_name)
        }
        val buy = data.is_sel == "1"
        tvBuy.isEnabled = buy
        tvBuy.setBackgroundColor(if (buy) getJColor(R.color.tl_color_red) else getJColor(R.color.tl_color_gray8))
        tvBuy.setOnClickListener {
            ActivityModel(this).toBuyFund(data.fund_code)
        }

        // An empty holding amount shows "--" in text_color_33. A real value is shown without an
        // explicit colour, so it keeps the view's own colour. The same pattern is used for
        // customer count and today's pending amount below.
        if (data.dx_keep.isNullOrEmpty()) {
            SpanUtils.with(tvDXHolding)
                .append("--").setFontSize(DensityUtils.dp2px(16f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .create()
        } else {
            SpanUtils.with(tvDXHolding)
                .append(data.dx_keep.normal()).setFontSize(DensityUtils.dp2px(16f))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f))
                .create()
        }

        if (data.keep_count.isNullOrEmpty()) {
            SpanUtils.with(tvDXNum)
                .append("--").setFontSize(DensityUtils.dp2px(16f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .setBold()
                .append(" 人").setFontSize(DensityUtils.dp2px(12f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .create()
        } else {
            SpanUtils.with(tvDXNum)
                .append(data.keep_count).setFontSize(DensityUtils.dp2px(16f))
                .setBold()
                .append(" 人").setFontSize(DensityUtils.dp2px(12f))
                .create()
        }

        if (data.keep_n.isNullOrEmpty()) {
            SpanUtils.with(tvTodayAddedNoComfirm)
                .append("--").setFontSize(DensityUtils.dp2px(16f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .create()
        } else {
            SpanUtils.with(tvTodayAddedNoComfirm)
                .append(data.keep_n.normal()).setFontSize(DensityUtils.dp2px(16f))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f))
                .create()
        }

        // Seeds the toggle state that onClickOption flips and that the optional button shows.
        tlPresenter!!.optional = data.optional == "1"
        ivOptional.isSelected = tlPresenter!!.optional
        tvOptional.text = if (tlPresenter!!.optional) "已自选" else "加自选"

        // The risk-detection entry shows only when minesweep_exist is "1".
        if (data.minesweep_exist == "1") {
            llRiskDetection.visibility = View.VISIBLE
        } else {
            llRiskDetection.visibility = View.GONE
        }
    }

    /**
     * The sent value is the opposite of the current state: "1" adds to the watchlist and "0"
     * removes. For example, optional = true sends "0", and on success the state becomes false. A
     * failure only shows a toast, so state and button stay as they were.
     */
    private fun onClickOption(optional: Boolean, showDialog: Boolean) {
        val optionalParam = if (optional) "0" else "1"
        ApiClient.getService(11).requestOptionalAddOrDelete(tlPresenter!!.code, optionalParam)
            .map { it.data }
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<OptionalFundModel.OptionalAddOrDeleteBean>(this@PublicDetailActivity, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManager?.add(d)
                }

                override fun _onNext(optionalAddOrDeleteBean: OptionalFundModel.OptionalAddOrDeleteBean) {
                    if (optionalParam == "1") {
                        showToastLong("加入自选成功")
                        tlPresenter!!.optional = true
                    } else {
                        showToastLong("删除自选成功")
                        tlPresenter!!.optional = false
                    }
                    ivOptional.isSelected = tlPresenter!!.optional
                    tvOptional.text = if (tlPresenter!!.optional) "已自选" else "加自选"
                    // Broadcasts the new state on "optional_change" so other screens can update
                    // their own watchlist views.
                    RxBus2.getInstance().post(
                        "optional_change",
                        OptionalFundModel.OptionalStatusChange(tlPresenter!!.optional, tlPresenter!!.code, tlPresenter!!.isCurrency)
                    )
                }

                override fun _onError(message: String, messageCode: String) {
                    if (optionalParam == "1") {
                        showToastLong("加入自选失败")
                    } else {
                        showToastLong("删除自选失败")
                    }
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * Raising-fund layout. It swaps the open-fund header for the raising header and process
     * stages, drops the establishment date row, hides and clears the info section, and cuts the
     * document list to contract, prospectus and summary. The chart tabs, order button and
     * risk-detection entry are not touched here.
     */
    fun renderInfoRg(data: PublicDetailInfoBean) {
        llHeadSg.visibility = View.GONE
        llHeadRg.visibility = View.VISIBLE
        tlPresenter?.name = data.fund_name ?: ""
        tvNameRg?.text = data.fund_name ?: "--"
        tvCodeRg?.text = data.fund_code ?: "--"
        tvTypeRg?.text = data.dx_ft ?: "--"
        tvRiskRg?.text = data.rl_desc + data.risk_level
        llSg.visibility = View.GONE
        llRg.visibility = View.VISIBLE
        spv.setData(getSpvList())
        fundGeneral.removeAllViews()
        fundGeneral.addView(fetchGeneralItemView("基金全称", data.fund_name_full))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("交易状态", data.fund_type_desc))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("基金公司", data.fc) {
            var intent = Intent(applicationContext, FundCompanyActivity::class.java)
            intent.putExtra("code", data.fc_c)
            toActivity(intent)
        })
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("基金经理", data.fm) {
            ActivityModel(this).toOrder(data.fund_code, data.fund_name)
        })
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemView("业绩比较基准", data.performance_bench_mark))
        addGeneralLine(fundGeneral)
        fundGeneral.addView(fetchGeneralItemViewForText("投资范围", "查看") {
            ActivityModel(this).toBuyFund(data.fund_code)
        })

        // The info rows added in initViews are removed here, since their sub-screens are only
        // reached on the open-fund page.
        info.removeAllViews()
        info.visibility = View.GONE
        file.removeAllViews()
        file.addView(fetchNextItemView("基金合同") {
            toWebView("https://m.fundapp.example/gm/a/list/?type=3&code=" + tlPresenter!!.code)
        })
        addGeneralLine(file)
        file.addView(fetchNextItemView("招募说明书") {
            toWebView("https://m.fundapp.example/gm/a/list/?type=4&code=" + tlPresenter!!.code)
        })
        addGeneralLine(file)
        file.addView(fetchNextItemView("产品资料概要") {
            toWebView("https://m.fundapp.example/gm/a/list/?code=" + tlPresenter!!.code + "&type=7")
        })
        gapInfo.visibility = View.GONE
        llBtnsSg.visibility = View.GONE
        llBtnsRg.visibility = View.VISIBLE
        llBtnsConversion.visibility = View.GONE
        if (tlPresenter!!.fromConversion) {
            llBtnsSg.visibility = View.GONE
            llBtnsRg.visibility = View.GONE
            llBtnsConversion.visibility = View.VISIBLE
        }

        val buy = data.is_sel == "1"
        tvBuyRg.isEnabled = buy
        tvBuyRg.setBackgroundColor(if (buy) getJColor(R.color.tl_color_red) else getJColor(R.color.tl_color_gray8))
        tvBuyRg.setOnClickListener {
            ActivityModel(this).toBuyFund(data.fund_code)
        }

        if (data.dx_keep.isNullOrEmpty()) {
            SpanUtils.with(tvDXHolding)
                .append("--").setFontSize(DensityUtils.dp2px(16f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .create()
        } else {
            SpanUtils.with(tvDXHolding)
                .append(data.dx_keep.normal()).setFontSize(DensityUtils.dp2px(16f))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f))
                .create()
        }

        if (data.keep_count.isNullOrEmpty()) {
            SpanUtils.with(tvDXNum)
                .append("--").setFontSize(DensityUtils.dp2px(16f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .setBold()
                .append(" 人").setFontSize(DensityUtils.dp2px(12f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .create()
        } else {
            SpanUtils.with(tvDXNum)
                .append(data.keep_count).setFontSize(DensityUtils.dp2px(16f))
                .setBold()
                .append(" 人").setFontSize(DensityUtils.dp2px(12f))
                .create()
        }

        if (data.keep_n.isNullOrEmpty()) {
            SpanUtils.with(tvTodayAddedNoComfirm)
                .append("--").setFontSize(DensityUtils.dp2px(16f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f)).setForegroundColor(resources.getColor(R.color.text_color_33))
                .create()
        } else {
            SpanUtils.with(tvTodayAddedNoComfirm)
                .append(data.keep_n.normal()).setFontSize(DensityUtils.dp2px(16f))
                .setBold()
                .append(" 万元").setFontSize(DensityUtils.dp2px(12f))
                .create()
        }
        tlPresenter!!.optional = data.optional == "1"
        ivOptional.isSelected = tlPresenter!!.optional
        tvOptional.text = if (tlPresenter!!.optional) "已自选" else "加自选"
    }

    /**
     * With holdings, the two-tab strip is shown and the stored tab index is applied again, so a
     * refresh stays on the tab the user picked. Without holdings, only a plain history title is
     * shown, and the stock and history panels keep their current visibility. A null or empty list
     * leaves that list's old rows in place.
     */
    private fun onHistoryAndStock(has: Boolean, listNews: List<OldActivityModel.NvListBean>?, listStock: List<OldActivityModel.Fund10StockInner>?, date: String) {
        if (has) {
            ctlHistoryAndStock.visibility = View.VISIBLE
            tvHistoryTitle.visibility = View.GONE
            initTabStockAndHistory()
            if (currentTabIndex == 0) {
                llStock.visibility = View.VISIBLE
                llHistory.visibility = View.GONE
            } else {
                llStock.visibility = View.GONE
                llHistory.visibility = View.VISIBLE
                tvHistoryTitle.visibility = View.GONE
            }
        } else {
            ctlHistoryAndStock.visibility = View.GONE
            tvHistoryTitle.visibility = View.VISIBLE
        }
        tvStockEndDate.text = "截止日期：$date"
        if (listNews != null && listNews.isNotEmpty()) {
            onHistoryNew(listNews)
        }
        if (listStock != null && listStock.isNotEmpty()) {
            onStock(listStock)
        }
    }

    /**
     * The lists are handed to the adapters by reference, so updates must clear and refill these
     * same instances and then notify; replacing them would leave the adapters showing the old
     * lists.
     */
    private val listStock = arrayListOf<OldActivityModel.CustomFund10StockInner>()
    /**
     * Set in initRVStock and initRVHistory from initViews; onStock and onHistoryNew must not run
     * before that.
     */
    lateinit var adapterStock: AdapterStock
    private val listHistory = arrayListOf<OldActivityModel.CustomNvListBean>()
    lateinit var adapterHistory: AdapterHistory

    /**
     * Loads the chart's cycle date steps. On success it replaces the presenter's chartCycleDate
     * and loads the current chart type for the current cycle. On empty records or an error it
     * calls handle2(false, …) and closes any refresh as failed.
     */
    private fun requestDate() {
        ApiClient.getService(1).requestPublicFundDateStep(tlPresenter!!.code)
            .map { it.data }
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<PublicChartLandscapeModel.PublicFundDateStepBean>(this@PublicDetailActivity, false) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManager?.add(d)
                }

                override fun _onNext(publicFundDateStepBean: PublicChartLandscapeModel.PublicFundDateStepBean) {
                    val records = publicFundDateStepBean.records
                    if (records == null || records.isEmpty()) {
                        tlPresenter?.handle2(false, PublicDetailActivity::class.java)
                        if (srl.isRefreshing()) srl.finishRefresh(false)
                        return
                    }
                    // Each record's rate is normalised in place: a null rate, or one toTLDouble
                    // cannot parse, becomes "--"; otherwise it is the parsed number formatted by
                    // normal().
                    records.forEach {
                        it.rate = if (it.rate == null || it.rate?.toTLDouble() == null) {
                            "--"
                        } else {
                            it.rate?.toTLDouble()?.normal() ?: "--"
                        }
                    }
                    tlPresenter?.chartCycleDate?.clear()
                    tlPresenter?.chartCycleDate?.addAll(records)
                    tlPresenter?.onSwitchChartTab(tlPresenter!!.indexOfChartType, tlPresenter!!.getIndexChartCycleDate())
                }

                override fun _onError(message: String, messageCode: String) {
                    tlPresenter?.handle2(false, PublicDetailActivity::class.java)
                    if (message.isNotEmpty()) {
                        DialogManager.getInstance().showTipDialog(this@PublicDetailActivity, "温馨提示", message, false, false, {}, "确定")
                    }
                    if (srl.isRefreshing()) srl.finishRefresh(false)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * Fills tvLimitTip with the first fee tier and the minimum purchase. For example, with
     * chargeRateDes "1.50%" and chargeRateDesSale "0.15%" it shows the title, then " 1.50% "
     * struck through, then ", 0.15% )，" followed by the minimum amount and "元起购". An empty fee
     * list or an error leaves tvLimitTip unchanged.
     */
    private fun requestFee(isSg: Boolean) {
        ApiClient.getService(1).requesFundFee(tlPresenter?.code ?: "")
            .map { it.data }
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<FundBuyModel.FundFee>(this@PublicDetailActivity, false) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManager?.add(d)
                }

                override fun _onNext(fundFee: FundBuyModel.FundFee) {
                    // s_buy rounded to 2 places, or "--" when fund_info or s_buy is missing.
                    val minAmount = fundFee.fund_info?.s_buy?.formatToPoint(2) ?: "--"
                    // isSg: subscription fee of an open fund, otherwise the fee while raising
                    val list = if (isSg) fundFee.fee_info?.sg?.data else fundFee.fee_info?.rg?.data
                    val feeTitle = if (isSg) "申购费率" else "认购费率"
                    if (list != null && list.isNotEmpty()) {
                        val chargeRateDes = list[0].chargeRateDes ?: "--"
                        val chargeRateDesSale = list[0].chargeRateDesSale ?: "--"
                        if (chargeRateDes == chargeRateDesSale) {
                            SpanUtils.with(tvLimitTip)
                                .append(feeTitle + chargeRateDesSale + "，" + minAmount + "元起购")
                                .create()
                        } else {
                            SpanUtils.with(tvLimitTip)
                                .append("$feeTitle(")
                                .append(" $chargeRateDes ").setStrikethrough()
                                .append(", $chargeRateDesSale )，" + minAmount + "元起购")
                                .create()
                        }
                    }
                }

                override fun _onCompleted() {}

                override fun _onError(message: String, messageCode: String) {}
            })
    }

    /**
     * zip waits for both requests and emits one pair: the first page of 10 net-value records and
     * the top-10 holdings (second argument empty). Each source switches threads on its own, and
     * the zipped stream is subscribed as is.
     */
    private fun requestHistoryAnd10Stock(isShowDialog: Boolean) {
        Observable.zip(
            ApiClient.getService(1).requestNvList(tlPresenter!!.code, 1, 10)
                .map { it }
                .compose(RxSchedulers.io_main()),
            ApiClient.getService(1).requestFund10Stock(tlPresenter!!.code, "")
                .map { it }
                .compose(RxSchedulers.io_main()),
            BiFunction<OldActivityModel.NvListReturn, OldActivityModel.Fund10StockReturn, OldActivityModel.NvListAndStockForZip> { nvListReturn, fund10StockReturn ->
                OldActivityModel.NvListAndStockForZip(nvListReturn, fund10StockReturn)
            }
        )
            .subscribe(object : LoginAwareSubscriber<OldActivityModel.NvListAndStockForZip>(this, isShowDialog) {
                // Completion, not onNext, reports handle2(true, …) and closes the refresh as
                // successful, so this happens after the pair has been drawn.
                override fun _onCompleted() {
                    tlPresenter?.handle2(true, PublicDetailActivity::class.java)
                    if (srl.isRefreshing()) srl.finishRefresh(true)
                }

                override fun _onNext(t: OldActivityModel.NvListAndStockForZip) {
                    handleHistoryAndStock(t)
                }

                // On failure of either request, the tab strip is hidden, the plain history title
                // is shown, and the message appears in a dialog; handle2 still gets true here.
                override fun _onError(message: String, messageCode: String) {
                    tlPresenter?.handle2(true, PublicDetailActivity::class.java)
                    if (srl.isRefreshing()) srl.finishRefresh(false)
                    ctlHistoryAndStock.visibility = View.GONE
                    tvHistoryTitle.visibility = View.VISIBLE
                    DialogManager.getInstance().showTipDialog(
                        this@PublicDetailActivity, "温馨提示", message,
                        false, false, {}, "确认"
                    )
                }

                override fun _onSubscribe(d: Disposable) {
                    mRxManager?.add(d)
                }
            })
    }

    /**
     * The three trade-rule stages go to tvStatus in a fixed order: buy, confirmation, earnings.
     */
    private fun onRule(buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean) {
        val statusBuy = TLStatusBean(buy.title, buy.desc)
        val statusEnsure = TLStatusBean(ensure.title, ensure.desc)
        val statusEarnings = TLStatusBean(earnings.title, earnings.desc)
        tvStatus.render(statusBuy, statusEnsure, statusEarnings)
    }

    private fun onRuleRg(buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean) {
        val statusBuy = TLStatusBean(buy.title, buy.desc)
        val statusEnsure = TLStatusBean(ensure.title, ensure.desc)
        val statusEarnings = TLStatusBean(earnings.title, earnings.desc)
        tvStatus.render(statusBuy, statusEnsure, statusEarnings)
    }

    /**
     * Header labels follow the presenter's isCurrency. A currency fund hides the accumulated-value
     * column and labels the others per-10,000 earnings and seven-day annualised yield.
     */
    private fun onHistoryNew(nvList: List<OldActivityModel.NvListBean>) {
        if (tlPresenter!!.isCurrency) {
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvDate).text = "日期"
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvRate).text = "万份收益"
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvTotalRate).visibility = View.GONE
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvFloat).text = "七日年化收益率"
        } else {
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvDate).text = "日期"
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvRate).text = "单位净值"
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvTotalRate).text = "累计净值"
            layoutHistoryHeader.findViewById<TLTextView>(R.id.tvFloat).text = "日涨幅"
        }

        // The request asks for 10 records, so receiving 10 or more means more may exist and the
        // "more" link is shown; fewer hides it.
        tvMore.visibility = if (nvList.size >= 10) View.VISIBLE else View.GONE
        listHistory.clear()
        nvList.forEach { it ->
            val date = it.date ?: "--"
            // Seven-day yield uses 3 places, and unit and accumulated net values use 4. For a
            // currency fund dailyPro is per-10,000 earnings at 4 places with no sign; for other
            // funds it is the daily change at 2 places, passed through formatToPositive and
            // toPercent. Any missing value shows "--".
            val jZZL = it.weekYeild?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            val nav = it.unitNV?.formatToPoint(4) ?: "--"
            val accuNV = it.accuNv?.formatToPoint(4) ?: "--"
            if (tlPresenter!!.isCurrency) {
                val dailyPro = it.dailyPro?.formatToPoint(4) ?: "--"
                listHistory.add(OldActivityModel.CustomNvListBean(accuNV, dailyPro, date, nav, jZZL, tlPresenter!!.isCurrency))
            } else {
                val dailyPro = it.dailyPro?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
                listHistory.add(OldActivityModel.CustomNvListBean(accuNV, dailyPro, date, nav, jZZL, tlPresenter!!.isCurrency))
            }
        }
        adapterHistory.notifyDataSetChanged()
    }

    /**
     * Rebuilds the holdings rows: net-value ratio to 2 places as a percent, share change to 2
     * places through formatToPositive, and "--" for any missing field. The market is stored but
     * AdapterStock does not show it.
     */
    private fun onStock(lStock: List<OldActivityModel.Fund10StockInner>) {
        listStock.clear()
        lStock.forEach {
            val secuAbbr = it.secuAbbr ?: "--"
            val stockCode = it.stock_code ?: "--"
            val ratioInNV = it.ratioInNV?.formatToPoint(2)?.toPercent() ?: "--"
            val changeOfSharesHolding = it.changeOfSharesHolding?.formatToPoint(2)?.formatToPositive() ?: "--"
            val secuMarket = it.secuMarket ?: "--"
            listStock.add(OldActivityModel.CustomFund10StockInner(changeOfSharesHolding, ratioInNV, secuAbbr, secuMarket, stockCode))
        }
        adapterStock.notifyDataSetChanged()
    }

    /**
     * Remembers the chosen holdings/history tab across refreshes; 0 is holdings, 1 is history.
     */
    private var currentTabIndex: Int = 0
    /**
     * Runs on every successful history load, setting the two tab titles again and replacing the
     * listener each time.
     */
    private fun initTabStockAndHistory() {
        val titleCtl = arrayOf("重仓股票", "历史净值")
        val tabData = arrayListOf<CustomTabEntity>()
        for (i in 0..1) tabData.add(TabEntity(titleCtl[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        ctlHistoryAndStock.setTabData(tabData)
        ctlHistoryAndStock.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentTabIndex = position
                if (position == 0) {
                    llStock.visibility = View.VISIBLE
                    llHistory.visibility = View.GONE
                } else if (position == 1) {
                    llStock.visibility = View.GONE
                    llHistory.visibility = View.VISIBLE
                    tvHistoryTitle.visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Nested scrolling is off so the list scrolls with the outer page instead of on its own.
     */
    fun initRVStock() {
        rv10Strock.isNestedScrollingEnabled = false
        rv10Strock.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterStock = AdapterStock(listStock)
        rv10Strock.adapter = adapterStock
    }

    fun initRVHistory() {
        rvHistory.isNestedScrollingEnabled = false
        rvHistory.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterHistory = AdapterHistory(listHistory)
        rvHistory.adapter = adapterHistory
        adapterHistory.setOnItemClickListener { _, _, _ -> }
    }

    private fun arr2String(data: ArrayList<String>, split: String): String {
        var re = ""
        data.forEach {
            if (re.length > 0) re += split
            re += it
        }
        return re
    }

    /**
     * Clears the line chart and puts the scatter chart into loading before the presenter switches
     * cycle, so old data is not shown under the new cycle.
     */
    internal fun fetchChartAndSPointData(data: Int) {
        rebuildChart()
        rebuildSpChart()
        tlPresenter?.onSwitchCycleDate(data)
    }

    /**
     * Resets the line chart to full width (-1 is MATCH_PARENT) and 250 dp high, and clears its
     * data.
     */
    fun rebuildChart() {
        val layoutParams = FrameLayout.LayoutParams(-1, DensityUtils.dp2px(250f))
        lineChart.layoutParams = layoutParams
        lineChart.clearData().build()
    }

    fun rebuildSpChart() {
        chartView.loading()
    }

    private fun renderLineChartOffset(data: ArrayList<TLOffsetPoint>) {
        if (data.isEmpty()) {
            return
        }
        val layoutParams = FrameLayout.LayoutParams(-1, DensityUtils.dp2px(320f))
        val offsetHeight = DensityUtils.dp2px(70f).toFloat()
        onAsync {
            val offsetList = lineChart.fixOffsetData(data)
            if (offsetList.isEmpty()) {
                return@onAsync
            }
            lineChart.addOffset(offsetList, offsetHeight)
            onMain {
                lineChart.layoutParams = layoutParams
            }
        }
    }

    /**
     * The non-initial reload, used by the retry in the error dialog.
     */
    fun update() {
        tlPresenter?.http(false)
    }

    /**
     * The dialog first gets the plain text, and then its content view is restyled with the three
     * terms in bold and blank lines between them. The plain text and the span text must be kept in
     * step.
     */
    private fun showDXHoldingTip() {
        val dialog = DialogManager.getInstance().showTipDialog(
            this, "温馨提示",
            "示例保有合计：示例保有规模（以示例平台客户持有份额，按最新净值计算得出）+待确认金额。\n客户总数：指持有当前基金产品的客户总人数，其中包含买入待确认的客户人数。\n今日新增待确认：指当前自然日0:00-24:00，日内新增的待确认购买金额。",
            false, false, {}, "我知道了"
        )
        SpanUtils.with(dialog.getContentTextView())
            .append("示例保有合计").setBold()
            .append("：示例保有规模（以示例平台客户持有份额，按最新净值计算得出）+待确认金额。")
            .appendLine().appendLine()
            .append("客户总数").setBold()
            .append("：指持有当前基金产品的客户总人数，其中包含买入待确认的客户人数。")
            .appendLine().appendLine()
            .append("今日新增待确认").setBold()
            .append("：指当前自然日0:00-24:00，日内新增的待确认购买金额。")
            .create()
    }

    /**
     * Adds a 1 dp divider as wide as the display between rows.
     */
    private fun addGeneralLine(layout: TLLinearLayout) {
        var view = TLView(applicationContext, null)
        view.setBackgroundColor(getJColor(R.color.bg_color_f5))
        layout.addView(view, DeviceInfoUtils.getDisplayWidth(applicationContext), DensityUtils.dp2px(1f))
    }

    /**
     * A row is enabled and shows its arrow only when blK is given. A disabled row does not fire
     * its click listener, so rows without an action ignore taps.
     */
    private fun fetchGeneralItemView(describe: String, content: String, blK: (() -> Unit)? = null): View {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_public_detail_fund_general_item, null)
        view.tvDescribe.text = describe
        view.tvContent.text = content
        view.isEnabled = blK != null
        view.imgNext.visibility = if (!view.isEnabled) View.GONE else View.VISIBLE
        view.setOnClickListener { blK?.invoke() }
        return view
    }

    /**
     * Same rule as fetchGeneralItemView, except the content text itself is hidden when there is no
     * action.
     */
    private fun fetchGeneralItemViewForText(describe: String, content: String, blK: (() -> Unit)? = null): View {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_public_detail_fund_general_item_for_text, null)
        view.tvDescribeForText.text = describe
        view.tvContentForText.text = content
        view.isEnabled = blK != null
        view.tvContentForText.visibility = if (!view.isEnabled) View.GONE else View.VISIBLE
        view.setOnClickListener { blK?.invoke() }
        return view
    }

    /**
     * Reuses the general row layout with the content set INVISIBLE, not GONE, so it keeps its
     * space. Every row built here is clickable.
     */
    private fun fetchNextItemView(describe: String, onClick: () -> Unit): View {
        val view = LayoutInflater.from(applicationContext).inflate(R.layout.activity_public_detail_fund_general_item, null)
        view.tvDescribe.text = describe
        view.tvContent.visibility = View.INVISIBLE
        view.setOnClickListener {
            onClick.invoke()
        }
        return view
    }

    /**
     * Binds name, stock code, net-value ratio and share change for each holding row.
     */
    class AdapterStock(data: List<OldActivityModel.CustomFund10StockInner>) :
        BaseQuickAdapter<OldActivityModel.CustomFund10StockInner, BaseViewHolder>(R.layout.activity_public_detail_10_stock_item, data) {
        override fun convert(helper: BaseViewHolder, item: OldActivityModel.CustomFund10StockInner) {
            helper.setText(R.id.tvFundCom, item.secuAbbr)
                .setText(R.id.tvFundCode, item.stock_code)
                .setText(R.id.tvRatioInNV, item.ratioInNV)
                .setText(R.id.tvChangeOfSharesHolding, item.changeOfSharesHolding)
        }
    }

    /**
     * Binds one history row. Other funds fill all four columns and colour the daily change with
     * getPriceColor; currency funds put per-10,000 earnings in the second column, hide the third,
     * and colour the seven-day yield.
     */
    class AdapterHistory(data: List<OldActivityModel.CustomNvListBean>) :
        BaseQuickAdapter<OldActivityModel.CustomNvListBean, BaseViewHolder>(R.layout.activity_public_detail_history_rate_item, data) {
        override fun convert(helper: BaseViewHolder, item: OldActivityModel.CustomNvListBean) {
            val isCurrency = item.isCurrency
            if (!isCurrency) {
                helper.setText(R.id.tvDate, item.date ?: "--")
                    .setText(R.id.tvRate, item.unitNV)
                    .setText(R.id.tvTotalRate, item.accuNv)
                    .setText(R.id.tvFloat, item.dailyPro)
                helper.setTextColor(R.id.tvFloat, getPriceColor(item.dailyPro))
            } else {
                helper.setText(R.id.tvDate, item.date ?: "--")
                    .setText(R.id.tvRate, item.dailyPro)
                    .setText(R.id.tvFloat, item.weekYeild)
                helper.getView<TLTextView>(R.id.tvTotalRate).visibility = View.GONE
                helper.setTextColor(R.id.tvFloat, getPriceColor(item.weekYeild))
            }
            // The divider under a row is hidden only on the last item, so the list ends without a
            // line.
            if (helper.getAdapterPosition() == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
