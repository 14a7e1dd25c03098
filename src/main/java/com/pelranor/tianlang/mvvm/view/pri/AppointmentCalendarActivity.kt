/*
 * Shows a two-tab calendar of fund subscription and redemption appointments, built from one
 * combined presenter result. The flow is: initDatas picks the starting tab, initPresenter wires
 * the presenter, doHttp asks for the combined data, and returnPriCalendarForZip turns the raw rows
 * into display beans with formatted dates, tags and deadline flags. The first result builds the
 * tabs and their fragments through initUITab. Later results from an event-bus refresh are pushed
 * into the fragments already built, by list position.
 */
package com.pelranor.tianlang.mvvm.view.pri

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.pri.AppointmentCalendarContract
import com.pelranor.tianlang.mvvm.fragments.view.pri.PriCalendarBuyFragment
import com.pelranor.tianlang.mvvm.fragments.view.pri.PriCalendarSaleFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.presenter.pri.AppointmentCalendarPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import java.text.SimpleDateFormat

/**
 * 预约日历
 */
class AppointmentCalendarActivity :
    TLBaseActivity2<AppointmentCalendarPresenter, AppointmentCalendarModel>(),
    AppointmentCalendarContract.View {
    /**
     * Tab entries and fragments are appended in matching order, so index 0 is always buy and index
     * 1 is always sale.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mTitles = arrayOf("预约购买", "预约赎回")
    private val mIconUnselectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    private val mIconSelectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    /**
     * Assigned only inside initUITab, so reading these before the first non-refresh result would
     * throw.
     */
    lateinit var priCalendarBuyFragment: PriCalendarBuyFragment
    lateinit var priCalendarSaleFragment: PriCalendarSaleFragment
    private val mFragments = ArrayList<Fragment>()

    private val onDxClickListener = OnDxClickListener {
    }

    override fun getContentRes(): Int {
        return R.layout.activity_appointment_calendar
    }

    override fun initDatas() {
        try {
            // A missing intent or extra yields 0, and anything outside 0..1 is forced back to 0
            // below, because only two tabs exist.
            mPresenter?.indexOfTabType = intent?.getIntExtra("tab_index", 0) ?: 0
            // If mPresenter is null the !! throws, and the empty catch leaves the starting tab
            // unset on the presenter.
            if (mPresenter!!.indexOfTabType > 1 || mPresenter!!.indexOfTabType < 0) {
                mPresenter?.indexOfTabType = 0
            }
        } catch (e: java.lang.Exception) {

        }
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "预约日历"
    }

    override fun doHttp() {
        // The result comes back through returnPriCalendarForZip, where a false isFromRefresh leads
        // to building the tabs.
        mPresenter?.requestPriCalendarForZip(false, true)
    }

    override fun returnPriCalendarBuy(
        flag: Boolean,
        data: AppointmentCalendarModel.PriCalendarBuyReturn
    ) {

    }

    override fun returnPriCalendarSale(
        priCalendarSale: Boolean,
        data: AppointmentCalendarModel.PriCalendarSaleReturn
    ) {

    }

    override fun returnPriCalendarForZip(
        isFromRefresh: Boolean,
        data: AppointmentCalendarModel.PriCalendarForZip
    ) {
        val priCalendarBuyReturn = data.priCalendarBuyReturn?.data
        val priCalendarSaleReturn = data.priCalendarSaleReturn?.data
        // The server stamp is used as "today" so that deadline checks follow the server clock. If
        // it is missing or not numeric, the device time is used instead.
        val buyStamp = data.priCalendarBuyReturn._stamp
        val saleStamp = data.priCalendarSaleReturn._stamp
        val current = DateUtils2.millis2String(
            buyStamp?.toLongOrNull() ?: System.currentTimeMillis(),
            SimpleDateFormat("yyyy-MM-dd")
        )
        // All buy flags compare against this day, and sale deadlines compare against saleCurrent.
        val buyCurrent = current
        val saleCurrent = DateUtils2.millis2String(
            saleStamp?.toLongOrNull() ?: System.currentTimeMillis(),
            SimpleDateFormat("yyyy-MM-dd")
        )
        val listPriCalendarBuy = ArrayList<AppointmentCalendarModel.PriCalendarBuyCustomBean>()
        val listPriCalendarSale = ArrayList<AppointmentCalendarModel.PriCalendarSaleCustomBean>()
        // Null and empty lists both produce an empty bean list, so the fragments still get built
        // with no rows.
        if (priCalendarBuyReturn != null && priCalendarBuyReturn.isNotEmpty()) {
            priCalendarBuyReturn.forEach {
                AppointmentCalendarModel.PriCalendarBuyCustomBean().apply {
                    fundName = it.fund_name ?: "--"
                    fundCode = it.fund_code ?: ""
                    fundPolicy = it.fund_policy ?: ""
                    val fundIndexList = arrayListOf<PublicAssetsNewModel.TagCustom>()
                    // Each comma-separated entry becomes one tag with the fixed colour and trimmed
                    // text, so "a, b" gives tags "a" and "b". split never returns an empty list,
                    // so the guard below always passes once the text is non-empty.
                    if (!TextUtils.isEmpty(it.fund_index)) {
                        val split =
                            it.fund_index!!.split(",")
                        if (split.isNotEmpty()) {
                            split.forEach {
                                val tagCustom = PublicAssetsNewModel.TagCustom()
                                tagCustom.color = "#E25C0A"
                                tagCustom.name = it.trim()
                                fundIndexList.add(tagCustom)
                            }
                        }
                    }
                    tags = fundIndexList
                    // Only the exact string "1" counts as hot, and null or any other value is
                    // false.
                    isHot = it.is_hot == "1"
                    // Each date field has the same shape. A present value is passed through
                    // UTCToCST with the ISO pattern, and the result is formatted as yyyy-MM-dd. A
                    // null format result becomes "", and a missing source value becomes "--".
                    buyOpenDate = if (!it.open_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.open_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    orderDate = if (!it.order_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.order_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    remitDate = if (!it.remit_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.remit_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    //预约开放/订单日期
                    preBuyOpenDate = if (!it.pre_open_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.pre_open_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    preOrderDate = if (!it.pre_order_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.pre_order_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    preRemitDate = if (!it.pre_remit_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.pre_remit_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    // The dates are fixed-width and zero-padded yyyy-MM-dd strings, so string
                    // equality and ordering match calendar order. For example, a day ending in 09
                    // sorts before one ending in 10 in the same month.
                    isTodayOrderDeadline = buyCurrent == orderDate//预约申请最后一天
                    // This deadline uses the pre-remit date, not remitDate.
                    isTodayPaymentDeadline = buyCurrent == preRemitDate//打款最后一天(预约)
                    // When orderDate is "--", its leading '-' sorts below every digit, so a date
                    // string starting with a digit is never less than it and the flag stays false.
                    isTodayCanOrder = buyCurrent < orderDate//正常倒计时(预约申请)
                    show = it.show ?: false
                    showMsg = it.show_msg ?: ""
                    listPriCalendarBuy.add(this)
                }
            }
        }
        // Sale rows reuse the same tag, hot-flag and date handling as buy rows, but take orderDate
        // from redeem_date.
        if (priCalendarSaleReturn != null && priCalendarSaleReturn.isNotEmpty()) {
            priCalendarSaleReturn.forEach {
                AppointmentCalendarModel.PriCalendarSaleCustomBean().apply {
                    fundName = it.fund_name ?: "--"
                    fundCode = it.fund_code ?: ""
                    fundPolicy = it.fund_policy ?: ""
                    val fundIndexList = arrayListOf<PublicAssetsNewModel.TagCustom>()
                    if (!TextUtils.isEmpty(it.fund_index)) {
                        val split =
                            it.fund_index!!.split(",")
                        if (split.isNotEmpty()) {
                            split.forEach {
                                val tagCustom = PublicAssetsNewModel.TagCustom()
                                tagCustom.color = "#E25C0A"
                                tagCustom.name = it.trim()
                                fundIndexList.add(tagCustom)
                            }
                        }
                    }
                    tags = fundIndexList
                    isHot = it.is_hot == "1"
                    saleOpenDate = if (!it.open_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.open_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    orderDate = if (!it.redeem_date.isNullOrEmpty()) {
                        DateUtils2.millis2String(
                            UTCToCST(
                                it.redeem_date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            SimpleDateFormat("yyyy-MM-dd")
                        ) ?: ""
                    } else {
                        "--"
                    }
                    // This is true only when the redemption date equals the sale-stamp day. "--"
                    // or "" never match.
                    isTodaySaleOrderDeadline = saleCurrent == orderDate//今日赎回最后一天(赎回)
                    isTodayCanOrder = buyCurrent < orderDate//正常倒计时(赎回)
                    show = it.show ?: false
                    showMsg = it.show_msg ?: ""
                    listPriCalendarSale.add(this)
                }
            }
        }
        // The refresh branch only updates fragments that already exist. If no tabs have been built
        // yet, getOrNull and the safe casts make both calls do nothing, and that data is dropped.
        if (isFromRefresh) {
            (mFragments.getOrNull(0) as? PriCalendarBuyFragment)?.onUpdateList(listPriCalendarBuy)
            (mFragments.getOrNull(1) as? PriCalendarSaleFragment)?.onUpdateList(listPriCalendarSale)
        } else {
            // initUITab appends to mTabEntities and mFragments, so each extra non-refresh result
            // would add another pair of tabs.
            initUITab(listPriCalendarBuy, listPriCalendarSale)
        }
    }

    private fun initUITab(
        listPriCalendarBuy: ArrayList<AppointmentCalendarModel.PriCalendarBuyCustomBean>,
        listPriCalendarSale: ArrayList<AppointmentCalendarModel.PriCalendarSaleCustomBean>
    ){
        // The tab bar is made visible only here, once data for both tabs is ready.
        findViewById<CommonTabLayout>(R.id.ctl).visibility = View.VISIBLE
        mTabEntities.add(TabEntity(mTitles[0], mIconSelectIds[0], mIconUnselectIds[0]))
        // Each fragment gets its initial list at creation, and later lists arrive through
        // onUpdateList.
        priCalendarBuyFragment = PriCalendarBuyFragment.newInstance(listPriCalendarBuy)
        mFragments.add(priCalendarBuyFragment)
        mTabEntities.add(TabEntity(mTitles[1], mIconSelectIds[1], mIconUnselectIds[1]))
        priCalendarSaleFragment = PriCalendarSaleFragment.newInstance(listPriCalendarSale)
        mFragments.add(priCalendarSaleFragment)
        // setTabData needs the entity and fragment lists in the same order, and fills the
        // container flChange with the fragment of the selected tab.
        findViewById<CommonTabLayout>(R.id.ctl).setTabData(
            mTabEntities, this@AppointmentCalendarActivity,
            R.id.flChange, mFragments
        )
        findViewById<CommonTabLayout>(R.id.ctl).setOnTabSelectListener(object
            : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // The tab is selected after setTabData so that the index from initDatas applies to tabs
        // that exist. A null presenter falls back to the buy tab.
        findViewById<CommonTabLayout>(R.id.ctl).currentTab = mPresenter?.indexOfTabType ?: 0
    }

    override fun setListener() {
        // Whenever "update_private_statement" is posted on the Rx bus, the data is requested again
        // with isFromRefresh true, so the existing fragments are updated instead of new tabs being
        // added.
        mRxManager?.on<String>("update_private_statement"){
            LogUtils.log("刷新","AppointmentCalendarActivity==监听私募认证三道题变化")
            mPresenter?.requestPriCalendarForZip(true,false)
        }
    }

    /**
     * Errors and messages are wrapped in CommonModel.ErrorMsg and handed to the base activity's
     * handlers.
     */
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
