/*
 * Shows upcoming fund open days on a calendar header above a list of the matching day records. A
 * form POST fetches the records, either on the first load or again when an
 * "update_private_statement" event arrives. The success callback parses them and keeps only future
 * dates. It buckets them by month number in monthData, marks them on the calendar, moves the
 * calendar to the earliest month and limits paging to that span. Month changes and day taps refill
 * listData from monthData, and the list's layout callback adds or removes an empty-hint footer
 * depending on whether listData holds anything.
 */
package com.pelranor.tianlang.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.AbsListView
import android.widget.TextView
import com.dsw.calendar.component.MonthView
import com.dsw.calendar.views.CircleCalendarView
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.PriOpenDayAdapter
import com.pelranor.tianlang.bean.PriOrderDayBean
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.utils.DateFormatUtil
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.TimeUtils
import com.pelranor.tianlang.views.JBaseListView
import com.pelranor.tianlang.views.JListView
import com.realistj.allmodulebaselibrary.utils.DensityUtils as DisplayUtil
import org.codeandmagic.promise.Callback

class PrivateOpenDateActivity : TLBaseActivity() {
    /**
     * Built in code and added as a list header, so the calendar scrolls with the list rather than
     * sitting above it.
     */
    private var calendarView: CircleCalendarView? = null//日历对象
    private var adapter: PriOpenDayAdapter? = null
    private var emptyView: TextView? = null
    /**
     * Backing list shared with the adapter; every refill clears it first and then adds a month's
     * or a day's records.
     */
    private val listData = ArrayList<PriOrderDayBean>()
    /**
     * Keyed only by month number, with no year, so records from the same month of different years
     * land in one bucket.
     */
    private val monthData = HashMap<Int, MutableList<PriOrderDayBean>>()
    /**
     * Created in onCreate and cleared in onDestroy.
     */
    var mRxManager: RxManager? = null
    override fun setListener() {
        calendarView!!.setDateClick(dateClick)
        calendarView!!.circleMonthView.setOnChangeMonthListener(onChangeMonthListener)
        findViewById<JListView>(R.id.listView).setOnRequestLayoutListener(onRequestLayoutListener)
        // A later refresh reuses the same callbacks but does not show the loading dialog first;
        // the callbacks still call dismiss.
        mRxManager?.on<Any>("update_private_statement", {
            HttpManager.getInstance(this@PrivateOpenDateActivity)
                    .postForm(ApiUrls.PRI_OPEN_DAYS, null)
                    .onError(requestFail)
                    .onSuccess(requestScu)
        })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_private_open_date
    }

    override fun initViews() {
        setJTitle("开放日预约提醒")

        calendarView = CircleCalendarView(applicationContext)
        val params = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
        calendarView!!.layoutParams = params
        calendarView!!.setCanScroll(true)
        findViewById<JListView>(R.id.listView).addHeaderView(calendarView)
        adapter = PriOpenDayAdapter(this, listData)
        findViewById<JListView>(R.id.listView).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must exist before setListener runs, otherwise the ?. call there skips the event
        // subscription.
        mRxManager = RxManager()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mRxManager?.clear()
        super.onDestroy()
    }

    override fun doHttp() {
        requestOpenDatas()
    }

    override fun initDatas() {
    }

    /**
     * Only dates after the current time are marked and bucketed. least starts at 0 and is set by
     * the first future date, so a later, smaller date can still lower it. If no date is in the
     * future, least and max stay 0 and the month range below is computed from time 0.
     */
    private fun addData(datas: List<PriOrderDayBean>) {
        val orderData = ArrayList<com.dsw.calendar.entity.CalendarInfo>()

        var least = 0L
        var max: Long
        max = least
        for (dayRespBean in datas) {
            val orderDate = java.lang.Long.valueOf(dayRespBean.order_date)
            if (orderDate > TimeUtils.getCurrentTimeMillis()) {
                if (least == 0L) {
                    least = orderDate
                    max = least
                }
                if (orderDate < least) {
                    least = orderDate
                }
                if (orderDate >= max) {
                    max = orderDate
                }
                orderData.add(
                        com.dsw.calendar.entity.CalendarInfo(
                                DateFormatUtil.getYear(orderDate),
                                DateFormatUtil.getMonth(orderDate),
                                DateFormatUtil.getDay(orderDate),
                                "11"
                        )
                )

                addMonthData(orderDate, dayRespBean)
            }
        }
        // With no future dates, the calendar keeps whatever markers it had before.
        if (orderData.size > 0) {
            calendarView!!.setCalendarInfos(orderData)
        }

        // Months in the next year get 12 added so they compare with the current month. For
        // example, the current month 11 and least in month 2 of next year give minMonth 14. The
        // loop then pages right 3 times.
        var minMonth = DateFormatUtil.getMonth(least)
        val currentMonth = DateFormatUtil.getMonth(TimeUtils.getCurrentTimeMillis())

        if (DateFormatUtil.getYear(least) > DateFormatUtil.getYear(TimeUtils.getCurrentTimeMillis())) {
            minMonth += 12
        }

        if (minMonth > currentMonth) {
            val diff = minMonth - currentMonth
            for (j in 0 until diff) {
                calendarView!!.circleMonthView.onRightClick()
            }
        }

        // Uses the same year shift as minMonth, so the limits can span into next year, such as 11
        // to 14.
        var maxMonth = DateFormatUtil.getMonth(max)
        if (DateFormatUtil.getYear(max) > DateFormatUtil.getYear(TimeUtils.getCurrentTimeMillis())) {
            maxMonth += 12
        }
        calendarView!!.setLimitMonth(minMonth, maxMonth)//设置日历可选的月份范围
        // Uses the unshifted month, because monthData keys are plain month numbers.
        setListViewByMonth(DateFormatUtil.getMonth(least))
    }

    private fun addEmptyView() {

        // The null check keeps the footer from being added twice; removeEmptyView resets the field
        // so it can be added again.
        if (emptyView == null) {
            emptyView = TextView(applicationContext)
            emptyView!!.text = "没有基金开放申购"
            emptyView!!.setPadding(0, DensityUtils.dp2px(30f), 0, 0)
            emptyView!!.gravity = Gravity.CENTER
            emptyView!!.setTextColor(ColorUtils2.getColorResource(applicationContext, R.color.gray_text))
            findViewById<JListView>(R.id.listView).addFooterView(emptyView)
        }
    }

    /**
     * Appends the record to its month's bucket. The fresh one-item list is used only when the
     * bucket does not exist yet.
     */
    private fun addMonthData(time: Long, bean: PriOrderDayBean) {
        val month = DateFormatUtil.getMonth(time)
        val list = mutableListOf<PriOrderDayBean>()
        list.add(bean)
        if (monthData[month] == null) {
            monthData[month] = list
        } else {
            monthData[month]!!.add(bean)
        }
    }

    /**
     * 请求开放日数据成功回调
     */
    private val requestScu = object : Callback<String> {
        override fun onCallback(s: String?) {
            loadingDialog.dismiss()
            // Buckets are cleared before parsing. An empty "data" array therefore leaves no
            // buckets, while the calendar markers from earlier stay.
            monthData.clear()
            LogUtils.d(className, "request pri_open_days suc=$s")
            val parseArray = JsonUtils.parseArray(JsonManager.getInstance().optString2(s, "data"), PriOrderDayBean::class.java)
            if (parseArray.isNotEmpty()) {
                addData(parseArray)
            }
        }
    }

    private fun removeEmptyView() {
        if (emptyView != null) {
            findViewById<JListView>(R.id.listView).removeFooterView(emptyView)
            // Set back to null so addEmptyView builds a new footer the next time the list is
            // empty.
            emptyView = null
            findViewById<JListView>(R.id.listView).setDivider(ColorUtils2.getColorResource(applicationContext, R.color.bg_color_f5), DisplayUtil.dp2px(5f))
        }
    }

    /**
     * 网络请求错误处理块
     */
    private val requestFail = object : Callback<Throwable> {
        override fun onCallback(throwable: Throwable?) {
            loadingDialog.dismiss()
            if (throwable != null) {
                LogUtils.d(className, "request pri_open_days fail=" + throwable.message)
            }
        }
    }
    /**
     * 切换月份时候更新数据
     */
    private val onChangeMonthListener = CircleCalendarView.OnChangeMonthListener { _, month, _ ->
        setListViewByMonth(month)
    }

    private fun requestOpenDatas() {
        loadingDialog.show()
        HttpManager.getInstance(this)
                .postForm(ApiUrls.PRI_OPEN_DAYS, null)
                .onError(requestFail)
                .onSuccess(requestScu)
    }

    private fun setListViewByMonth(month: Int) {
        // Clears the list and notifies the adapter before the lookup, so a month with no records
        // shows an empty list.
        if (listData.size > 0) {
            listData.clear()
            adapter!!.notifyDataSetChanged()
        }

        val dayBeans = monthData[month]

        if (dayBeans != null && dayBeans.size != 0) {
            listData.addAll(dayBeans)
            // Mode 2 is used for a whole month's records; setListViewData uses mode 1 for a single
            // day's records.
            adapter!!.setDisplayMode(2)
        }
    }

    /**
     * 列表布局时根据数据添加或移除空视图
     */
    private val onRequestLayoutListener = JBaseListView.OnRequestLayoutListener {
        // An empty list always gets the footer. A non-empty list loses it only when the layout
        // callback's value is above 2.
        val currentSize = listData.size
        if (currentSize == 0) {
            addEmptyView()
        } else if (currentSize > 0) {
            if (it > 2 && emptyView != null) {
                removeEmptyView()
            }
        }
    }
    /**
     * 点击某一天,更新listView数据,如果点击的那一天有数据的话
     */
    private val dateClick = MonthView.IDateClick { year, month, day ->
        setListViewData(month, day)
    }

    /**
     * Shows only the records of the tapped day within the tapped month's bucket. Any early return
     * leaves the list empty, and the layout listener then adds the empty footer.
     */
    private fun setListViewData(month: Int, day: Int) {
        if (listData.size > 0) {
            listData.clear()
            adapter!!.notifyDataSetChanged()
        }
        val beans = monthData[month]
        if (beans == null || beans.size == 0) {
            return
        }
        val suitableData = ArrayList<PriOrderDayBean>()
        for (bean in beans) {
            val time = java.lang.Long.valueOf(bean.order_date)
            if (DateFormatUtil.getDay(time) == day) {
                // Records each match's index in its month bucket. indexOf returns the first equal
                // element, so duplicate records would share one index.
                bean.positionOfMonth = beans.indexOf(bean)
                suitableData.add(bean)
            }
        }
        if (suitableData.size == 0) {
            return
        }
        listData.addAll(suitableData)
        adapter!!.setDisplayMode(1)
    }
}
