/*
 * Draws a line chart of several rate series that share one value axis, and reports which point of
 * the selected series the finger is over. initDataAndDrawView stores the series, then setMaxMin
 * finds the rate range and copies the series flagged isSelected into srcDataList. onTlDraw draws
 * the dashed grid and percent labels from that range, then the start and end dates of the selected
 * series, then every series' polyline. It then draws a touch marker with a date box and reports
 * the point to the listener. onTouch, loading and canTouchToRefresh only change state and request
 * a redraw.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.pelranor.tianlang.R
import com.dalvalio.ui.extension.formatDate
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.getJColor
import com.realistj.allmodulebaselibrary.utils.DensityUtils

class DiagnosisLineChartView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseChartView<DiagnosisLineListBean>(context, attrs, defStyleAttr) {
    private val tag = "DiagnosisLineChartView"
    private val tlPaint = Paint()
    private val tlDashPaint = Paint()
    private val colorDefault = getJColor(R.color.text_color_66)
    private val colorLine = getJColor(R.color.tl_color_red)
    private val colorDashLine = getJColor(R.color.text_color_d7)
    private val colorGray = getJColor(R.color.tl_color_gray9)
    private val colorDate = getJColor(R.color.tl_color_black1)
    private val colorDateBg = getJColor(R.color.tl_color_yellow_ffe2cc)
    private val lineWidth = DensityUtils.dp(1f)
    private val defaultLineWidth = DensityUtils.dp(1.5f)
    private val axisTextSize = DensityUtils.dp(10f)
    /**
     * Number of grid steps on the value axis; the grid draws axisYCount + 1 lines, including both
     * ends.
     */
    private val axisYCount = 4
    private val canTouch = true

    /**
     * Set on ACTION_DOWN and reset on UP or CANCEL; drawing reads only moveChartX.
     */
    private var touchX = -1f
    private var touchY = 0f
    /**
     * Last x reported by ACTION_MOVE, already shifted by onAllLeft. It starts at -1 so no marker
     * shows before the first move, and it is not reset when the finger lifts.
     */
    private var moveChartX = -1f
    private val srcData = ArrayList<DiagnosisLineChartData>()
    /**
     * Points of the series flagged isSelected. Their count sets the horizontal spacing of every
     * series, and their dates supply the axis labels and the touch lookup.
     */
    private val srcDataList = ArrayList<DiagnosisLineListBean>() //选中线段的数据
    private var unitX = 0f
    private var unitY = 0f
    /**
     * Despite the names, minX and maxX hold the smallest and largest rate over all series. They
     * set the vertical scale.
     */
    private var minX = 0.0
    private var maxX = 0.0
    private var canRefresh = false
    private var listener: OnDiagnosisLineChartViewListener? = null
    /**
     * The date extremes of all points are stored here, but drawing never reads them.
     */
    private var minYValueRate = 0.0
    private var maxYValueRate = 0.0
    /**
     * Rate covered by one grid step: (maxX - minX) / axisYCount.
     */
    private var unitYValueRate = 0.0
    private val paintDate: Paint //鼠标点击的框框
    private val pathLine = Path()
    private fun formatToDay(value: Double): String {
        return value.formatDate("yyyy-MM-dd")
    }


    override fun minHeight() = DensityUtils.dp(150f)

    override fun minWidth() = DensityUtils.dp(200f)


    init {
        tlPaint.color = colorDefault
        tlPaint.strokeWidth = lineWidth
        tlPaint.style = Paint.Style.STROKE
        tlPaint.isAntiAlias = true
        tlPaint.textSize = axisTextSize
        tlPaint.textAlign = Paint.Align.CENTER
        tlDashPaint.color = colorDashLine
        tlDashPaint.strokeWidth = lineWidth
        tlDashPaint.style = Paint.Style.FILL
        tlDashPaint.isAntiAlias = true
        tlDashPaint.textSize = axisTextSize
        tlDashPaint.textAlign = Paint.Align.CENTER
        // Dashes and gaps of 5dp each, used for the horizontal grid lines.
        tlDashPaint.pathEffect = DashPathEffect(
                floatArrayOf(
                        DensityUtils.dp(5f),
                        DensityUtils.dp(5f),
                        DensityUtils.dp(5f),
                        DensityUtils.dp(5f)
                ), 0f
        )
        // Copies tlPaint's settings at this point in init, then changes only the colour and text
        // size for the date box.
        paintDate = Paint(tlPaint)
        paintDate.color = colorDateBg
        paintDate.textSize = DensityUtils.dp(10f)
    }

    /**
     * 获取Y坐标的值
     * @param axisPosition Y坐标的位置
     * @return 坐标的值
     */
    private fun getAxisYValue(axisPosition: Int): Double {
        // Maps a grid index to its rate. For example, minX 0.1, maxX 0.5 and a step of 0.1 give
        // 0.3 at index 2; the top index returns maxX exactly.
        return when (axisPosition) {
            0 ->  minX//Y坐标最低点
            in 1 until axisYCount ->//Y坐标中间的点
                minX + unitYValueRate * axisPosition
            axisYCount -> maxX//Y坐标最高点
            else -> 0.0
        }
    }


    /**
     * 根据坐标找到其在point的索引
     */
    private fun getPoint(moveX: Float, startX: Float): Int {
        // Each point owns the slot from startX + index * unitX to one unitX further. With startX
        // 50, unitX 10 and moveX 73, index 2 (70 to 80) is returned. On a shared edge the lower
        // index wins.
        srcDataList.forEachIndexed { index, item ->
            val xloc = startX + index * unitX.toDouble()
            if (xloc <= moveX && moveX <= xloc + unitX) {
                return index
            }
        }
        // Falls back to the first point when moveX lies in no slot.
        return 0
    }


    /**
     * 抬起时还原scroll状态
     */
    fun onTouch(event: MotionEvent?, onAllTop: Int, onAllLeft: Int) {
        // Once canTouchToRefresh has armed a reload, the first touch of any kind tells the
        // listener, disarms the flag and redraws the loading text.
        if (canRefresh) {
            listener?.onTouchesBegan(true)
            canRefresh = false
            invalidate()
        }
        if (srcDataList.isNotEmpty() && event != null) {
            val touchMove = event.action
            // The caller's offsets convert the event into this view's drawing coordinates, so
            // isTouch and getPoint can compare them with xOffset.
            val moveX = event.x + onAllLeft
            val moveY = event.y - onAllTop
            when (touchMove) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = moveX
                    touchY = moveY
                }
                MotionEvent.ACTION_MOVE -> {
                    moveChartX = moveX
                }
                // Only the down position is cleared, so the marker and the reported point stay
                // where the finger last moved.
                MotionEvent.ACTION_UP -> {
                    touchX = -1f
                    touchY = 0f
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                    touchX = -1f
                    touchY = 0f
                }

            }
            if (canTouch) {
                postInvalidate()
            }
        }
    }

    /**
     * 绘制图表
     */
    override fun onTlDraw(canvas: Canvas) {
        val width = tlWidth - tlPaddingRight - tlPaddingLeft;//画图表的宽度
        val height = tlHeight - tlPaddingTop - tlPaddingBottom;//画图表的高度
        val xOffset: Float = tlPaddingLeft //X坐标的起始位置
        val yOffset: Float = tlHeight - tlPaddingBottom//Y坐标的起始位置
        // Grid spacing for the value axis; point spacing divides the chart width by the number of
        // selected points.
        unitY = height / axisYCount.toFloat() //每个刻度Y
        unitX = width / srcDataList.size                      //每个刻度x

        // With no selected points only a status line is drawn: a reload prompt once canRefresh is
        // set, otherwise a loading message.
        if (srcDataList.isEmpty()) {
            //画文本
            tlPaint.color = colorDefault
            tlPaint.style = Paint.Style.FILL
            tlPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                    if (canRefresh) "点击重新加载。。。" else "数据加载中。。。",
                    xOffset + width / 2,
                    yOffset - height / 2,
                    tlPaint
            )
        } else {
            tlPaint.textAlign = Paint.Align.RIGHT
            tlPaint.color = colorDefault
            tlPaint.textSize = axisTextSize
            tlPaint.style = Paint.Style.FILL
            tlPaint.strokeWidth = lineWidth

            val textMargin = xOffset - DensityUtils.dp(5f)
            //画y轴刻度
            for (j in 0..axisYCount) {
                val toLocationY = (yOffset - j * unitY)
                canvas.drawLine(xOffset, toLocationY, xOffset + width, toLocationY, tlDashPaint)
                val text = getAxisYValue(j).normal().toPercent()
                canvas.drawText(text, textMargin, toLocationY + DensityUtils.dp(7f), tlPaint)
            }
            // The first and last dateStr of the selected series label the two ends of the x axis,
            // 17dp below it inside the 30dp bottom padding.
            val startTime = srcDataList.firstOrNull()?.dateStr ?: "--"
            val endTime = srcDataList.lastOrNull()?.dateStr ?: "--"
            //画x轴的描述
            tlPaint.textAlign = Paint.Align.LEFT
            tlPaint.color = colorDefault
            tlPaint.textSize = axisTextSize
            tlPaint.style = Paint.Style.FILL
            tlPaint.strokeWidth = lineWidth
            canvas.drawText(startTime, xOffset, yOffset + DensityUtils.dp(17f), tlPaint)

            tlPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(endTime, xOffset + width, yOffset + DensityUtils.dp(17f), tlPaint)

            //绘制多折线波动图
            drawMultipleLine(canvas, yOffset, unitY, unitX, xOffset, height, width)

            //获取鼠标的点击x坐标
            if (isTouch(xOffset, width)) {
                //画手指滑动out 到到最底部框框事件
                tlPaint.color = colorGray
                // Vertical marker line through the whole plot height at the last move position.
                canvas.drawLine(
                        moveChartX,
                        yOffset,
                        moveChartX,
                        yOffset - height,
                        tlPaint
                )
                // The date box and the listener both use the same index, so the box and the
                // reported bean always match.
                val index = getPoint(moveChartX, xOffset)
                drawDate(index, canvas, moveChartX, yOffset - height, xOffset, tlPaddingRight)
                drawDesc(index, canvas, xOffset, tlPaddingLeft)
            } else {
                // Outside the plot, -1 makes drawDesc report the last point of the selected series
                // instead.
                drawDesc(-1, canvas, xOffset, tlPaddingLeft)
            }
        }
    }

    /**
     * 黄色框赚事件
     */
    private fun drawDate(
            point: Int,
            canvas: Canvas,
            moveChartX: Float,
            tlPaddingTop: Float,
            xOffset: Float,
            tlPaddingRight: Float
    ) {
        // An index past the selected series draws no box.
        val selectBean = srcDataList.getOrNull(point) ?: return
        val time = formatToDay(selectBean.date)
        paintDate.style = Paint.Style.FILL
        paintDate.strokeWidth = DensityUtils.dp(1f)
        paintDate.color = colorDateBg

        val chatWidth = DensityUtils.dp(70f)
        val chatHead = DensityUtils.dp(20f)
        val chatPadding = DensityUtils.dp(5f)
        val beginX: Float
        val endX: Float
        // The box goes to the right of the marker in the left half of the plot and to the left of
        // it in the right half, so it never crosses the marker line.
        val availbleWidth = this.width - xOffset - tlPaddingRight
        if (this.moveChartX <= xOffset + availbleWidth / 2) {
            //在左边
            beginX = moveChartX + DensityUtils.dp(5f)
            endX = beginX + chatWidth
        } else {
            //在右边
            endX = moveChartX - DensityUtils.dp(5f)
            beginX = endX - chatWidth
        }
        val beginY = tlPaddingTop + chatPadding
        var endY = beginY + chatHead
        val rectF = RectF(beginX, beginY, endX, endY)
        canvas.drawRoundRect(rectF, DensityUtils.dp(2f), DensityUtils.dp(2f), paintDate)

        paintDate.color = colorDate
        paintDate.textAlign = Paint.Align.CENTER
        // 计算文字高度
        val fontMetrics: Paint.FontMetrics = paintDate.fontMetrics
        // Adding fontHeight / 2 - bottom to the rectangle's centre moves the baseline so the
        // text's full height sits centred in the box.
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        // 计算文字baseline
        val textBaseY = fontHeight / 2 - fontMetrics.bottom
        canvas.drawText(time, rectF.centerX(), rectF.centerY() + textBaseY, paintDate)
    }

    /**
     * 通知滑动到了哪个点
     */
    private fun drawDesc(select: Int, canvas: Canvas, xOffset: Float, axisLeft: Float) {
        // -1 falls back to the last point, or returns if the series is empty. Any other
        // out-of-range index yields null, and nothing is reported.
        val bean = srcDataList.getOrNull(select) ?: if (select == -1) {
            srcDataList.lastOrNull() ?: return
        } else null
        bean?.let {
            listener?.onTouchBean(it)
            listener?.onTouchBeanIndex(select)
        }
    }

    /**
     * 获取Y的坐标
     * @param position 哪个坐标值
     * @param width    图表的高度
     * @param yOffset  Y坐标的起始位置
     * @return 对应值的Y坐标
     */
    private fun fetchYLine(position: Double, width: Double, yOffset: Float): Float {
        // Linear map from rate to y; the width argument receives the plot height. With minX 0,
        // maxX 0.4, rate 0.1, height 100 and yOffset 200, the result is 175. A flat range puts
        // every point at mid-height.
        return if (maxX == minX) (yOffset - width * 0.5).toFloat()
        else (yOffset - (position - minX) / (maxX - minX) * width).toFloat()
    }


    /**
     * 绘制多折线图
     * @param unitX  每个刻度X
     * @param unitY  每个刻度y
     * @param xOffset X坐标原点起始位置
     * @param yOffset Y坐标原点起始位置
     * @param width   图表的宽度n
     */
    private fun drawMultipleLine(
            canvas: Canvas,
            yOffset: Float,
            unitY: Float,
            unitX: Float,
            xOffset: Float,
            height: Float,
            width: Float
    ) {
        // View width is checked here as well as the selected series, because unitX depends on
        // both.
        if (this.width == 0 || srcDataList.size == 0) {
            return
        }
        tlPaint.textAlign = Paint.Align.CENTER//字体在中间
        tlPaint.color = colorLine
        tlPaint.textSize = axisTextSize
        tlPaint.style = Paint.Style.STROKE
        tlPaint.strokeWidth = lineWidth
        pathLine.reset()
        srcData.forEach {
            //循环每一类
            val mColor = it.color
            it.name
            val data = it.list
            if (data != null && data.isNotEmpty()) { //真正画点

                data.forEachIndexed { j, point ->
                    val toLocationX1 = (xOffset + j * unitX)
                    // Point j of every series is placed at column j of the selected series. A
                    // longer series therefore runs past the right edge, and a shorter one stops
                    // early.
                    val toLocationY1 = fetchYLine(point.rate, height.toDouble(), yOffset)
                    if (j == 0) {
                        pathLine.moveTo(toLocationX1, toLocationY1)
                    } else {
                        pathLine.lineTo(toLocationX1, toLocationY1)
                    }
                }
                //设置线颜色
                tlPaint.color = mColor
                canvas.drawPath(pathLine, tlPaint)
                pathLine.reset()
            }
        }
    }


    /**
     * 设置数据并绘制视图
     */
    fun initDataAndDrawView(data: ArrayList<DiagnosisLineChartData>) {
        // The data is accepted only when the first series has points. Otherwise the previous data
        // and scale stay as they were.
        if (data.isNotEmpty()) {
            data.first().list.let {
                if (!it.isNullOrEmpty()) {
                    srcData.clear()
                    srcData.addAll(data)
                    setMaxMin(data)
                    invalidate()
                }
            }
        }
    }

    /**
     * Clears the selected points so onTlDraw shows the loading text, and disarms any pending
     * reload.
     */
    fun loading() {
        canRefresh = false
        srcDataList.clear()
        invalidate()
    }

    private fun isTouch(xOffset: Float, width: Float): Boolean {
        return moveChartX >= xOffset && moveChartX <= xOffset + width
    }

    /**
     * srcData must already hold the new series. Index 0 seeds the extremes from its first point,
     * which initDataAndDrawView has checked exists.
     */
    private fun setMaxMin(dataList: ArrayList<DiagnosisLineChartData>?) {
        if (dataList.isNullOrEmpty()) return
        //循环找出整个linechartbeana集合里的最大值和最小值
        srcData.forEachIndexed { index, item ->
            if (index == 0) {
                minX = item.list[0].rate
                maxX = item.list[0].rate
                maxYValueRate = item.list[0].date        //1、X
                minYValueRate = item.list[0].date        //2、Y
            }
            item.list.let {
                // When several series are flagged, the last one wins. When none is flagged,
                // srcDataList keeps its previous content.
                if (item.isSelected) {
                    //取的是选中的线段
                    srcDataList.clear()
                    val first = it
                    srcDataList.addAll(first)
                }
                it.forEachIndexed { i, data ->
                    val valueX = data.rate
                    val valueY = data.date

                    if (maxX < valueX) {
                        maxX = valueX
                    }
                    if (minX > valueX) {
                        minX = valueX
                    }
                    if (maxYValueRate < valueY) {
                        maxYValueRate = valueY
                    }
                    if (minYValueRate > valueY) {
                        minYValueRate = valueY
                    }
                    //每个刻度对应多少值
                    unitYValueRate = (maxX - minX) / axisYCount
                }
            }
        }
    }

    override fun paddingTop() = DensityUtils.dp(20f)
    /**
     * The left padding holds the percent labels and the bottom padding holds the two date labels.
     */
    override fun paddingLeft() = DensityUtils.dp(50f)
    override fun paddingRight() = DensityUtils.dp(0f)
    override fun paddingBottom() = DensityUtils.dp(30f)
    /**
     * Returns the view for chaining; it sets the same listener field as setOnCanRefreshListener,
     * so the later call wins.
     */
    fun addListener(listener: OnDiagnosisLineChartViewListener?): DiagnosisLineChartView {
        this.listener = listener
        return this
    }

    /**
     * Arms the reload state: the empty chart shows the reload prompt and the next touch reports
     * onTouchesBegan(true).
     */
    fun canTouchToRefresh() {
        canRefresh = true
        invalidate()
    }

    fun setOnCanRefreshListener(onListener: OnDiagnosisLineChartViewListener) {
        listener = onListener
    }
}
