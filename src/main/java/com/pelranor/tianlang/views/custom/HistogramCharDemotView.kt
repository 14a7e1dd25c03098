/*
 * Draws a bar chart of sendTime and sharpValue pairs inside a bordered box, or a centered prompt
 * when there is no data. initDataAndDrawView copies the list into dataDst, resets the bounds and
 * recomputes them, then invalidates, and onTlDraw uses those bounds to place the bars and five
 * y-axis labels. The canRefresh flag chooses between the loading text and the tap-to-reload text.
 * canTouchToRefresh sets the flag, and loading or a touch clears it. While the flag is set, a
 * touch calls the listener's onTouchesRefresh(true) and consumes the event.
 */
package com.pelranor.tianlang.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.pelranor.tianlang.R
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlin.math.abs
import com.dalvalio.ui.tlview.getJColor

/**
 * 柱状图，无数据时显示加载中或点击重新加载提示
 * */
class HistogramCharDemotView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : BaseChartView<HistogramChartDemoData>(context, attrs, defStyleAttr) {

    private val tag = "HistogramChartView"
    private val colorRectLine = getJColor(R.color.tl_color_gray1)
    private val colorAxisText = getJColor(R.color.black_thin)
    private val colorBlue= getJColor(R.color.tl_color_blue)//点击刷新提示
    private var rectLineWidth = DensityUtils.dp(1f)
    private val axisTextSize= DensityUtils.dp(10f)
    /**
     * The bounds start at zero and are reset to zero before each scan, so zero always stays inside
     * the range. For example, values 3 and 5 give minY 0 and maxY 5, and only negative values
     * lower minY.
     */
    private var minX = 0.0
    private var maxX = 0.0
    private var minY = 0.0
    private var maxY = 0.0
    private val axisYCount = 4//y轴坐标系格子个数
    private var canRefresh=false//默认数据加载中
    private var onTouchListener:OnHistogramChartViewDemoTouchListener?=null
    private val tlPaint = Paint()
    private val path = Path()

    init {
        tlPaint.color = colorRectLine
        tlPaint.strokeWidth = rectLineWidth
        tlPaint.style = Paint.Style.STROKE
        tlPaint.isAntiAlias = true
        tlPaint.textSize = axisTextSize
        tlPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Only widens the current bounds, so callers must reset them first; a null or empty list
     * leaves them unchanged.
     */
    private fun setMaxMin(list: ArrayList<HistogramChartDemoData>?) {
        list?.let { dataList->
            if (dataList.isEmpty()) {
                return
            }
            dataList.forEach { it->
                val sendTime = it.sendTime
                val `sharp_value` = it.sharpValue
                if (minX > sendTime) {
                    minX = sendTime
                }
                if (maxX < sendTime) {
                    maxX = sendTime
                }

                if (minY > `sharp_value`) {
                    minY = `sharp_value`
                }
                if (maxY < `sharp_value`) {
                    maxY = `sharp_value`
                }
            }

        }
    }

    private fun fetchX(x: Double, ux: Double, yPaddingLeft: Float): Float {
        return ((x - minX) * ux + yPaddingLeft).toFloat()
    }

    /**
     * Maps y linearly so that minY lands on y0 and maxY lands uy pixels above it. For example,
     * with minY 0, maxY 10, uy 200 and y0 300, a y of 5 gives 200.
     */
    private fun fetchY(y: Double, uy: Double, y0: Float): Float {
        return (y0 - uy * ((y - minY) / (maxY - minY))).toFloat()
    }

    override fun paddingLeft(): Float {
        return DensityUtils.dp(45f)
    }

    override fun paddingRight(): Float {
        return DensityUtils.dp(15f)
    }

    override fun paddingTop(): Float {
        return DensityUtils.dp(10f)
    }

    override fun paddingBottom(): Float {
        return DensityUtils.dp(40f)//默认底部留的空距离
    }

    override fun onTlDraw(canvas: Canvas) {
        val viewWidth = tlWidth - tlPaddingRight - tlPaddingLeft
        val viewHeight = tlHeight - tlPaddingTop - tlPaddingBottom
        val paddingLeft = tlPaddingLeft
        val paddingTop = tlPaddingTop
        val y0 = tlHeight - tlPaddingBottom
        // Height of one of the axisYCount grid rows; it is used only to space the y-axis labels.
        val uy = viewHeight / axisYCount
        // n bars with one-bar gaps between them fill 2n-1 equal slots, so 3 bars in 500px give rw
        // 100. With no data, abs turns -1 into 1.
        val rw = viewWidth / abs(2 * dataDst.size - 1)
        //绘制界线
        tlPaint.color = colorRectLine
        tlPaint.style = Paint.Style.STROKE
        val rect = RectF(paddingLeft, paddingTop, tlWidth - tlPaddingRight, y0)
        canvas.drawRect(rect, tlPaint)
        // With no data, only the border and the status text are drawn; the axes and bars are
        // skipped.
        if(dataDst.isEmpty()){
            //绘制加载中或者点击刷新提示
            tlPaint.color = colorBlue//tl_color_blue
            tlPaint.style = Paint.Style.FILL//填充
            tlPaint.textAlign = Paint.Align.CENTER//中间
            val y=y0-viewHeight/2f
            canvas.drawText(if (canRefresh) "点击重新加载。。。" else "数据加载中。。。",paddingLeft+viewWidth/2f,y,tlPaint)
            return
        }
        tlPaint.textAlign = Paint.Align.CENTER
        //绘制x轴刻度
        tlPaint.color = colorAxisText
        tlPaint.textSize = axisTextSize
        tlPaint.style = Paint.Style.FILL//填充
        // The x labels sit 15dp below the box, inside the 40dp bottom padding.
        val y=y0+ DensityUtils.dp(15f)
        dataDst.forEachIndexed { index, it ->
            //柱子之间间隔一个柱宽
            val barIndex = index * 2
            val color =  colorAxisText

            //绘制值
            tlPaint.color = color
            tlPaint.strokeWidth = rectLineWidth
            val value = formatToTenthFromDouble(it.sendTime)
            canvas.drawText(value.toString(), (paddingLeft + rw * (barIndex + 0.5)).toFloat(), y, tlPaint)
            //绘制bar
            val top = fetchY(it.sharpValue, viewHeight.toDouble(), y0)
            val left = paddingLeft + barIndex * rw
            // minY always maps to y0, so every bar rises from the bottom edge of the box.
            val bottom = fetchY(minY, viewHeight.toDouble(), y0)
            val right = paddingLeft + (barIndex + 1) * rw
            tlPaint.color = colorBlue
            canvas.drawRect(left, top, right, bottom, tlPaint)
        }

        //绘制y轴刻度
        tlPaint.textAlign = Paint.Align.RIGHT
        tlPaint.color = colorAxisText
        tlPaint.textSize = axisTextSize
        tlPaint.style = Paint.Style.FILL//填充
        val right=paddingLeft- DensityUtils.dp(5f)
        for(i in 0 until axisYCount+1){
            // Label i sits on grid line i, moved 7dp lower. Its value steps evenly, so minY 0 and
            // maxY 8 give labels 0, 2, 4, 6 and 8.
            val y2 = y0 - uy * i+ DensityUtils.dp(7f)
            val value = minY + (maxY - minY) / axisYCount * i
            canvas.drawText(value.toString(), right, y2, tlPaint)
        }
    }

    override fun minWidth(): Float {
        return DensityUtils.dp(50f)
    }

    override fun minHeight(): Float {
        return DensityUtils.dp(50f)
    }


    /**点击提示刷新*/
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //如果当前数据是错误的
        if(canRefresh){
            // The flag is cleared before the redraw, so the view shows the loading text again if
            // there is still no data. The event is reported as handled.
            onTouchListener?.onTouchesRefresh(true)
            canRefresh=false;
            invalidate()
        }else{
           // When no refresh is armed, touches go to the default View handling; the ACTION_DOWN
           // branch adds nothing.
           if(event==null)
           {
               return super.onTouchEvent(event)
           }else{
               when(event!!.action) {
                   MotionEvent.ACTION_DOWN -> {
                   }
               }
               return super.onTouchEvent(event)
           }
        }
        return true
    }
    /**提供点击刷新*/
    fun setOnCanRefreshListener(onTouchListener: OnHistogramChartViewDemoTouchListener){
        this.onTouchListener=onTouchListener
    }

    fun canTouchToRefresh() {
        //设置点击刷新数据
        canRefresh=true
        invalidate()
    }
    /*初始化数据变速后调用此方法重新绘制*/
    fun initDataAndDrawView(dataList: ArrayList<HistogramChartDemoData>) {
        dataDst.clear()
        dataDst.addAll(dataList)
        // The bounds are reset because setMaxMin only widens them; without the reset, old extremes
        // would carry over to new data.
        minX = 0.0
        maxX = 0.0
        minY = 0.0
        maxY = 0.0
        setMaxMin(dataList)
        invalidate()
    }

    /*刷新到加载中状态*/
    fun loading() {
        // Clearing both the data and the flag makes the next draw show the loading text.
        canRefresh=false
        dataDst.clear()
        invalidate()
    }

}
