/*
 * Draws a line chart of labelled values inside fixed paddings. initDataAndDrawView copies the list
 * into dataDst, records its minimum and maximum in setMaxMin, and schedules onTlDraw. onTlDraw
 * draws five dashed grid lines with value labels on the left, one label per item along the bottom,
 * a polyline through the items and each value above its point; fetchYLine maps each value to a
 * height. While the list is empty it shows placeholder text chosen by canRefresh, which loading()
 * sets and the next touch clears after notifying the listener.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import com.pelranor.tianlang.R
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlin.math.abs
import com.dalvalio.ui.tlview.getJColor

class HistogramChartView : BaseChartView<HistogramChartData> {

    private val tag: String = "HistogramChartView"

    /**
     * Shared by the text and the polyline. Each drawing pass resets align, color, style and width
     * first, because earlier passes leave the paint changed.
     */
    private val tlPaint = Paint()
    private val tlDashPaint = Paint()
    private val colorDefault = getJColor(R.color.text_color_66)
    private val colorLine = getJColor(R.color.tl_color_red)
    private val colorDashLine = getJColor(R.color.text_color_d7)
    private val defaultLineWidth = DensityUtils.dp(1f)
    private val lineWidth = DensityUtils.dp(1.5f)
    private val axisTextSize = DensityUtils.dp(10f)
    /**
     * Number of intervals on the Y axis, so five grid lines are drawn, indices 0 to 4.
     */
    private val axisYCount = 4
    private val pathLine = Path()

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        tlPaint.apply {
            this.color = colorDefault
            this.strokeWidth = defaultLineWidth
            this.style = Paint.Style.STROKE
            this.isAntiAlias = true
            this.textSize = axisTextSize
            this.textAlign = Paint.Align.CENTER
        }

        tlDashPaint.apply {
            this.color = colorDashLine
            this.strokeWidth = defaultLineWidth
            this.style = Paint.Style.FILL
            this.isAntiAlias = true
            this.textSize = axisTextSize
            this.textAlign = Paint.Align.CENTER
            // Repeating pattern of 5dp dash and 5dp gap, with no phase offset.
            this.pathEffect = DashPathEffect(
                floatArrayOf(
                    DensityUtils.dp(5f),
                    DensityUtils.dp(5f),
                    DensityUtils.dp(5f),
                    DensityUtils.dp(5f)
                ), 0f
            )
        }
    }


    /**
     * Bounds of the last non-empty list passed to setMaxMin. An empty list leaves them at their
     * old values, which are zero at start.
     */
    private var maxYValueRate = 0.0
    private var minYValueRate = 0.0
    private var unitYValueRate = 0.0
    /**
     * Scans every item and keeps a running max and min. Unit is recomputed on each step, so after
     * the loop it equals (max - min) / axisYCount; values 0.1, 0.5 and 0.3 give max 0.5, min 0.1
     * and unit 0.1.
     */
    private fun setMaxMin(ali: ArrayList<HistogramChartData>) {
        if (ali.isEmpty()) return
        maxYValueRate = ali.first().value
        minYValueRate = ali.first().value
        ali.forEach {
            val iValue: Double = it.value
            if (maxYValueRate < iValue) maxYValueRate = iValue
            if (minYValueRate > iValue) minYValueRate = iValue
            unitYValueRate = (maxYValueRate - minYValueRate) / axisYCount
        }
    }

    /**
     * Returns startPoint, the plot's bottom edge, minus viewHeight times the value's fraction of
     * the min-to-max range. With min 0.1, max 0.5 and value 0.3 the fraction is 0.5, so the point
     * sits half-way up. When all values are equal the range is zero, and every point is placed at
     * half height instead of dividing by zero.
     */
    private fun fetchYLine(yValueRate: Double, viewHeight: Double, startPoint: Float): Float {
        return if (maxYValueRate == minYValueRate) {
            (startPoint - viewHeight * 0.5).toFloat()
        } else (startPoint - viewHeight * ((yValueRate - minYValueRate) / (maxYValueRate - minYValueRate))).toFloat()
    }

    /**
     * Value shown beside grid line axisIndex: min at 0, max at axisYCount, and even steps in
     * between. Any other index yields 0.0.
     */
    private fun getAxisYValue(axisIndex: Int): Double {
        return if (axisIndex == 0) {
            minYValueRate
        } else if (1 <= axisIndex && axisIndex < axisYCount) {
            minYValueRate + unitYValueRate * axisIndex
        } else if (axisIndex == axisYCount) {
            maxYValueRate
        } else 0.0
    }

    /**
     * Minimum size reported to the base chart class.
     */
    override fun minHeight(): Float {
        return DensityUtils.dp(150f)
    }

    override fun minWidth(): Float {
        return DensityUtils.dp(200f)
    }

    private var onCanRefreshListener: OnHistogramChartViewTouchListener? = null

    fun setOnCanRefreshListener(onTouchListener: OnHistogramChartViewTouchListener) {
        onCanRefreshListener = onTouchListener
    }

    private var canRefresh: Boolean = false

    /**
     * While canRefresh is set, the first touch event of any kind notifies the listener with true
     * and clears the flag. It then redraws, so the placeholder text changes, and consumes the
     * event. Otherwise the base class handles the event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (canRefresh) {
            onCanRefreshListener?.onTouchesRefresh(true)
            canRefresh = false
            invalidate()
            return true
        }
        event ?: return super.onTouchEvent(event)

        val motionEvent = event.action
        return super.onTouchEvent(event)
    }

    override fun paddingLeft(): Float {
        return DensityUtils.dp(50f)
    }

    override fun paddingTop(): Float {
        return DensityUtils.dp(20f)
    }

    override fun paddingRight(): Float {
        return DensityUtils.dp(0f)
    }

    override fun paddingBottom(): Float {
        return DensityUtils.dp(30f)
    }

    override fun onTlDraw(canvas: Canvas) {
        // Plot area inside the fixed paddings. tlPaddingBottomBarTemp below is the y coordinate of
        // the plot's bottom edge.
        val chartWidth = tlWidth - tlPaddingRight - tlPaddingLeft
        val chartHeight = tlHeight - tlPaddingTop - tlPaddingBottom
        val tempList = dataDst

        val tlPaddingLeftBarTemp = tlPaddingLeft
        val tlPaddingBottomBarTemp = tlHeight - tlPaddingBottom

        val eachYHeight = chartHeight / axisYCount
        // The width is split into 2n+1 equal slots for n items. An empty list gives one slot, so
        // there is no division by zero.
        val eachXWidth = chartWidth / abs(tempList.size * 2 + 1)

        if (tempList.isEmpty()) {
            tlPaint.run {
                color = colorDefault
                style = Paint.Style.FILL
                textAlign = Paint.Align.CENTER
            }
            // Placeholder text centred in the plot area.
            canvas.drawText(
                if (canRefresh) "点击重新加载。。。" else "数据加载中。。。",
                tlPaddingLeftBarTemp + chartWidth / 2,
                tlPaddingBottomBarTemp - chartHeight / 2,
                tlPaint
            )
        } else {
            //Y坐标轴 刻度线
            // Y坐标轴文本 刻度线
            tlPaint.run {
                textAlign = Paint.Align.RIGHT
                color = colorDefault
                textSize = axisTextSize
                style = Paint.Style.FILL
                strokeWidth = defaultLineWidth
            }
            // Axis labels are right-aligned 5dp to the left of the plot.
            val axisYStationX = tlPaddingLeftBarTemp - DensityUtils.dp(5f)//刻度在Y轴的位置
            (0..axisYCount).forEach { axisIndex ->
                val yl = (tlPaddingBottomBarTemp - eachYHeight * axisIndex)
                canvas.drawLine(
                    tlPaddingLeftBarTemp.toFloat(),
                    yl,
                    tlPaddingLeftBarTemp + chartWidth,
                    yl.toFloat(),
                    tlDashPaint
                )
                val ddValue = getAxisYValue(axisIndex).normal().toPercent()
                // The label baseline is 7dp below its grid line.
                canvas.drawText(
                    ddValue,
                    axisYStationX.toFloat(),
                    yl + DensityUtils.dp(7f),
                    tlPaint
                )
            }


            //X坐标刻度线
            tlPaint.run {
                textAlign = Paint.Align.CENTER
                color = colorDefault
                textSize = axisTextSize
                style = Paint.Style.FILL
                strokeWidth = defaultLineWidth
            }
            //刻度在X轴的位置
            val axisXStationY = tlPaddingBottomBarTemp + DensityUtils.dp(17f)
            dataDst.forEachIndexed { i, hi ->
                val value: Float =
                    (tlPaddingLeftBarTemp + eachXWidth * ((i + 1) * 2 - 0.5)).toFloat()
                tlPaint.color = colorDefault
                canvas.drawText(
                    hi.label,
                    value,
                    axisXStationY,
                    tlPaint
                )
            }


            //线
            tlPaint.run {
                textAlign = Paint.Align.CENTER
                color = colorLine
                textSize = axisTextSize
                style = Paint.Style.STROKE
                strokeWidth = defaultLineWidth
            }
            // Reset so no segments remain from an earlier draw. The first item starts the path
            // with moveTo and each later item extends it.
            pathLine.reset()
            dataDst.forEachIndexed { i, hi ->
                val lineWidth =
                    (tlPaddingLeftBarTemp + eachXWidth * ((i + 1) * 2 - 0.5))
                val lineHeight = fetchYLine(
                    hi.value,
                    chartHeight.toDouble(),
                    tlHeight - tlPaddingBottom
                )
                if (i == 0) {
                    pathLine.moveTo(
                        lineWidth.toFloat(),
                        lineHeight
                    )
                } else {
                    pathLine.lineTo(
                        lineWidth.toFloat(),
                        lineHeight
                    )
                }
            }
            // A single item produces only a moveTo, so no line is stroked for it.
            canvas.drawPath(pathLine, tlPaint)
            pathLine.reset()

            //文字
            tlPaint.run {
                textAlign = Paint.Align.CENTER
                color = colorDefault
                textSize = axisTextSize
                style = Paint.Style.FILL
                strokeWidth = defaultLineWidth
            }
            // Values are written 5dp above their points after the polyline, so the text draws on
            // top of it.
            dataDst.forEachIndexed { i, hi ->
                val lineWidth =
                    (tlPaddingLeftBarTemp + eachXWidth * ((i + 1) * 2 - 0.5))
                val lineHeight = fetchYLine(
                    hi.value,
                    chartHeight.toDouble(),
                    tlHeight - tlPaddingBottom
                )
                canvas.drawText(
                    hi.value.normal().toPercent(),
                    lineWidth.toFloat(),
                    lineHeight - DensityUtils.dp(5f),
                    tlPaint
                )
            }
        }
    }

    /**
     * Makes the empty-state text offer reloading and arms the next touch to notify the listener.
     */
    fun loading() {
        canRefresh = true
        invalidate()
    }


    /**
     * Replaces dataDst rather than appending to it. The bounds are computed before invalidate, so
     * the next onTlDraw uses them.
     */
    fun initDataAndDrawView(dataList: ArrayList<HistogramChartData>) {
        this.dataDst.clear()
        this.dataDst.addAll(dataList)
        setMaxMin(dataList)
        invalidate()
    }

    /**
     * Clears both the flag and the items, so the next redraw shows the loading placeholder.
     */
    fun clearData() {
        canRefresh = false
        dataDst.clear()
        invalidate()
    }
}
