/*
 * Draws a chart with one red bar per entry and a line joining each entry's other value, over a
 * dashed five-line grid with percent labels on the left. Data comes in through
 * initDataAndDrawView, which copies it into dataDst and computes the scale maxima in setMaxMin
 * before invalidate leads to onTlDraw. Bars are scaled by the largest absolute barValue and the
 * line by the largest absolute value, and both are centered on the middle of the plot area. With
 * an empty list the chart shows a loading or tap-to-reload message, and while canRefresh is set
 * the next touch reports a refresh request to the listener.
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
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.realistj.allmodulebaselibrary.utils.DensityUtils.dp2px
import com.dalvalio.ui.tlview.getJColor

class HistogramChartViewCenter @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseChartView<HistogramChartDataCenter>(context, attrs, defStyleAttr) {
    private val tag: String = "HistogramChartView"

    private var onTouchListener: OnHistogramChartViewCenterTouchListener? = null

    /**
     * Set by canTouchToRefresh and cleared by loading or by the first touch after it; it picks the
     * empty-state message and makes onTouchEvent consume the touch.
     */
    private var canRefresh: Boolean = false

    private val tlPaint = Paint() //文字和线默认画笔
    private val tlDashPaint = Paint() //虚线和面默认画笔

    private val colorDefault = getJColor(R.color.text_color_66)
    private val colorLine = getJColor(R.color.text_color_66)
    private val colorDashLine = getJColor(R.color.text_color_d7)
    private val colorRed = getJColor(R.color.color_red_ee1017)

    private val defaultLineWidth = dp2px(1f).toFloat()
    private val lineWidth = dp2px(1.5f).toFloat()
    private val axisTextSize = dp2px(10f).toFloat()

    /**
     * A bar at the largest absolute barValue reaches 80% of the way from the middle line to the
     * top or bottom grid line.
     */
    private val histogramHeightRatio = 0.8f //柱状图高度占比

    private var maxYValue = 0.0 //最大涨跌
    /**
     * Largest absolute barValue; it sets the bar scale, which has no axis labels of its own.
     */
    private var maxYValueRate = 0.0
    /**
     * Despite its name this holds half of maxYValue, the line scale, and is used for the second
     * and fourth Y labels.
     */
    private var halfOfMaxYValueRate: Double = 0.toDouble()
    private val axisYCount = 4 //Y轴分4份

    init {
        tlPaint.color = colorDefault
        tlPaint.strokeWidth = defaultLineWidth
        tlPaint.style = Paint.Style.STROKE
        tlPaint.isAntiAlias = true
        tlPaint.textSize = axisTextSize
        tlPaint.textAlign = Paint.Align.CENTER

        tlDashPaint.color = colorDashLine
        tlDashPaint.strokeWidth = defaultLineWidth
        tlDashPaint.style = Paint.Style.FILL
        tlDashPaint.isAntiAlias = true
        tlDashPaint.textSize = axisTextSize
        tlDashPaint.textAlign = Paint.Align.CENTER
        // Alternating 5dp dashes and 5dp gaps, shared by all horizontal grid lines.
        val effects = DashPathEffect(
            floatArrayOf(
                dp2px(5f).toFloat(), dp2px(5f).toFloat(), dp2px(5f).toFloat(), dp2px(5f).toFloat()
            ), 0f
        )
        tlDashPaint.pathEffect = effects
    }

    /**
     * Resets all three maxima first so a shorter or empty new list never keeps an old scale; with
     * empty data they stay 0, which both fetch methods treat as drawing at the middle.
     */
    private fun setMaxMin(data: ArrayList<HistogramChartDataCenter>) {
        // 计算折线和柱状图的最大绝对值
        maxYValue = 0.0
        maxYValueRate = 0.0
        halfOfMaxYValueRate = 0.0
        if (data.isNullOrEmpty()) return
        for (datum in data) {
            val absH = Math.abs(datum.value)
            val absG = Math.abs(datum.barValue)
            if (maxYValue < absH) maxYValue = absH
            // Recomputed on every pass, so after the loop it equals half of the final maxYValue.
            halfOfMaxYValueRate = maxYValue / 2
            if (maxYValueRate < absG) maxYValueRate = absG
        }
    }

    /**
     * 获取柱状图Y偏移量(up)
     *
     * @param yValue
     * @return
     */
    private fun fetchYHistogram(yValue: Double, viewHeight: Double, originY: Float): Float {
        val result: Float
        // Avoids dividing by zero when every barValue is 0 or the list is empty; every bar then
        // collapses to the middle line.
        if (maxYValueRate <= 0.0) return (originY - viewHeight / 2).toFloat()
        // Zero maps to the middle of the plot and positive values go up; e.g. viewHeight 200,
        // originY 300, maxYValueRate 10, yValue 5 gives 300 - 100 - 0.5 * 100 * 0.8 = 160, while
        // yValue 0 gives 200.
        result =
            (originY - viewHeight / 2 - yValue / maxYValueRate * (viewHeight / 2) * histogramHeightRatio).toFloat()
        return result
    }

    /**
     * 获取曲线Y偏移量
     *
     * @param yValueRate
     * @return
     */
    private fun fetchYLine(yValueRate: Double, viewHeight: Double, originY: Float): Float {
        val yOffSet: Float
        if (maxYValue <= 0.0) return (originY - viewHeight / 2).toFloat()
        // Maps -maxYValue to originY (the bottom) and +maxYValue to originY - viewHeight (the
        // top), with no shrink factor; e.g. viewHeight 200, originY 300, maxYValue 4, value 2
        // gives 300 - 200 * 6 / 8 = 150.
        yOffSet =
            (originY.toDouble() - viewHeight.toDouble() * (yValueRate + maxYValue) / (2 * maxYValue)).toFloat()

        return yOffSet
    }

    override fun paddingTop(): Float {
        return dp2px(20f).toFloat()
    }

    override fun paddingRight(): Float {
        return dp2px(0f).toFloat()
    }

    override fun paddingLeft(): Float {
        // The 50dp left padding leaves room for the right-aligned percent labels drawn 5dp left of
        // the axis.
        return dp2px(50f).toFloat()
    }

    override fun paddingBottom(): Float {
        return dp2px(30f).toFloat()
    }

    override fun onTlDraw(canvas: Canvas) {
        val axisWidth = tlWidth - tlPaddingRight - tlPaddingLeft
        val axisHeight = tlHeight - tlPaddingTop - tlPaddingBottom
        val axisOriginX = tlPaddingLeft //坐标原点X值
        val axisOriginY = tlHeight - tlPaddingBottom //坐标原点Y值
        val yPieces = axisHeight / axisYCount //Y轴每份高度
        // The width is split into 2n+1 equal slots: entry k (1-based) fills slot 2k-1 with gaps
        // between, so with 3 entries each slot is axisWidth / 7. This runs before the empty check;
        // with no data it divides by 1.
        val histogramWidth = axisWidth / Math.abs(dataDst.size * 2 + 1)

        // tlPaint is left red and filled here, which is why each later section resets its color,
        // style and alignment before drawing.
        if (dataDst.isEmpty()) {
            tlPaint.color = colorRed
            tlPaint.style = Paint.Style.FILL
            tlPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                if (canRefresh) "点击重新加载。。。" else "数据加载中。。。",
                axisOriginX + axisWidth / 2f,
                axisOriginY - axisHeight / 2f,
                tlPaint
            )
            return
        }

        //1. Y轴文字
        tlPaint.textAlign = Paint.Align.RIGHT
        tlPaint.color = colorDefault
        tlPaint.textSize = axisTextSize
        tlPaint.style = Paint.Style.FILL
        tlPaint.strokeWidth = defaultLineWidth
        val offSet = dp2px(5f).toFloat() //左边间距
        // The five labels run from -maxYValue at the bottom to +maxYValue at the top in steps of
        // yPieces, matching fetchYLine, so they describe the line values, not the bars.
        canvas.drawText(
            "-" + maxYValue.normal().toPercent(), axisOriginX - offSet, axisOriginY.toFloat(), tlPaint
        )
        canvas.drawText(
            "-" + halfOfMaxYValueRate.normal().toPercent(),
            axisOriginX - offSet,
            axisOriginY - yPieces.toFloat(),
            tlPaint
        )
        canvas.drawText(
            "0.00%", axisOriginX - offSet, axisOriginY - 2 * yPieces.toFloat(), tlPaint
        )
        canvas.drawText(
            halfOfMaxYValueRate.normal().toPercent(),
            axisOriginX - offSet,
            axisOriginY - 3 * yPieces.toFloat(),
            tlPaint
        )
        canvas.drawText(
            maxYValue.normal().toPercent(),
            axisOriginX - offSet,
            axisOriginY - 4 * yPieces.toFloat(),
            tlPaint
        )

        //2.画Y轴刻度线
        for (i in 0..axisYCount) {
            // The range 0..axisYCount is inclusive, giving five dashed lines from the bottom edge
            // to the top edge of the plot area.
            canvas.drawLine(
                axisOriginX.toFloat(), (axisOriginY - i * yPieces).toFloat(), (
                        axisOriginX + axisWidth).toFloat(), (axisOriginY - i * yPieces).toFloat(), tlDashPaint
            )
        }

        //3.X轴坐标文字
        tlPaint.textAlign = Paint.Align.CENTER
        tlPaint.color = colorDefault
        tlPaint.textSize = axisTextSize
        tlPaint.style = Paint.Style.FILL
        tlPaint.strokeWidth = defaultLineWidth


        val baseline = axisOriginY + dp2px(15f)
        var j = 0
        for (datum in dataDst) {
            // factor is 2k for the k-th entry, so the label is centered at (2k - 0.5) slots, the
            // middle of that entry's bar.
            val factor = (++j) * 2
            tlPaint.color = colorDefault
            canvas.drawText(
                datum.label, (axisOriginX + histogramWidth * (factor - 0.5)).toFloat(), baseline.toFloat(), tlPaint
            )

            //4.画柱状图
            val xStart = axisOriginX + histogramWidth * (factor - 1) //起始X值
            val xEnd = axisOriginX + histogramWidth * factor //结束X值

            val yStart =
                fetchYHistogram(datum.barValue, axisHeight.toDouble(), axisOriginY.toFloat()).toDouble() //起始Y值
            // The bar base is the zero position, the middle of the plot, so for a negative
            // barValue yStart lies below yEnd and the bar hangs downward.
            val yEnd =
                fetchYHistogram(0.0, axisHeight.toDouble(), axisOriginY.toFloat()).toDouble() //  结束Y值


            //5.绘制柱状图
            tlPaint.color = colorRed
            canvas.drawRect(
                xStart.toFloat(), yStart.toFloat(), xEnd.toFloat(),
                yEnd.toFloat(), tlPaint
            )
        }

        //6.折线图
        tlPaint.textAlign = Paint.Align.CENTER
        tlPaint.color = colorDefault
        tlPaint.textSize = axisTextSize
        tlPaint.style = Paint.Style.FILL
        tlPaint.strokeWidth = defaultLineWidth
        // pathLine is a reused field, so it is reset before building and again after drawing.
        pathLine.reset()

        var i = 0
        for (datum in dataDst) {
            val factor = (++i) * 2
            val h = datum.value
            val xStart = (axisOriginX + histogramWidth * (factor - 0.5))
            val yStart = fetchYLine(h, axisHeight.toDouble(), axisOriginY.toFloat())
            // 第一个点为路径起点
            if (i == 1) {
                pathLine.moveTo(xStart.toFloat(), yStart)
            } else {
                pathLine.lineTo(xStart.toFloat(), yStart)
            }

            val padding = dp2px(5f).toFloat()
            // Labels sit 5dp above points with a positive value and 5dp below all others, zero
            // included.
            val textY = if (h > 0) yStart - padding else yStart + padding

            canvas.drawText(
                datum.value.normal().formatToPositive().toPercent(), xStart.toFloat(), textY, tlPaint
            )
        }
        // Only the path is stroked; the point labels above were drawn with FILL.
        tlPaint.color = colorLine
        tlPaint.style = Paint.Style.STROKE
        canvas.drawPath(pathLine, tlPaint)
        pathLine.reset() //画图结束后清除路径
    }

    /**
     * 可重新加载
     */
    fun canTouchToRefresh() {
        // The flag changes the on-screen text only while dataDst is empty, but it makes any touch
        // trigger the listener regardless.
        canRefresh = true
        invalidate()
    }

    fun setOnCanRefreshListener(onTouchListener: OnHistogramChartViewCenterTouchListener) {
        this.onTouchListener = onTouchListener
    }

    /**
     * 柱状图数据适配
     */
    fun initDataAndDrawView(dataList: ArrayList<HistogramChartDataCenter>) {
        dataDst.clear()
        dataDst.addAll(dataList)
        // Maxima must be set before invalidate so the next onTlDraw scales against the new data.
        setMaxMin(dataList)
        invalidate()
    }

    /**
     * 加载中
     */
    fun loading() {
        canRefresh = false
        // An empty dataDst makes onTlDraw take its empty branch and, with canRefresh false, show
        // the loading text.
        dataDst.clear()
        invalidate()
    }


    override fun minHeight(): Float {
        return dp2px(150f).toFloat()
    }

    override fun minWidth(): Float {
        return dp2px(200f).toFloat()
    }

    /**
     * Filled and cleared within each onTlDraw call; as a field it avoids allocating a Path on
     * every draw.
     */
    private val pathLine = Path() // 路径变量

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While a reload is offered, any touch event, not only a tap, fires the listener once and
        // is consumed; clearing the flag switches the empty-state message back to the loading
        // text.
        if (canRefresh) {
            onTouchListener?.onTouchesRefresh(true)
            canRefresh = false
            invalidate()
            return true
        }
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
            }
        }
        return super.onTouchEvent(event)
    }

}
