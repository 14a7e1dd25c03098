/*
 * Draws a one-row bar split between a red share on the left and a blue share on the right, joined
 * by a slanted white divider, and reports taps on either colour. initDataAndDrawView stores both
 * data objects and invalidates, then onTlDraw picks one of five layouts from the two ratio()
 * values. Each layout paints its shapes, either itself or through drawPercentageNormalBg, and then
 * adds its labels. Each draw method builds shapes in the shared scratch path, copies the red shape
 * into pathRed and restores tlPaint through resetPaint. onTouchEvent tests ACTION_DOWN against
 * that stored pathRed, so a tap is judged by the layout drawn last.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import com.pelranor.tianlang.R
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlin.jvm.JvmOverloads
import com.dalvalio.ui.tlview.getJColor

class AttackAndDefenseRectView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseChartView<AttackAndDefenseRectData>(context, attrs, defStyleAttr) {

    companion object{
        /**
         * 超出范围的渲染效果 红蓝全部显示
         */
        val limitPercentage = 0.2
    }

    /**
     * Set only by initDataAndDrawView, together with dataBlue; while either is null onTlDraw draws
     * no bar and onTouchEvent reports onDataError.
     */
    private var dataRed: AttackAndDefenseRectData? = null
    private var dataBlue: AttackAndDefenseRectData? = null

    private var onTouchListener : OnAttackAndDefenseRectViewTouchListener? = null

    private val tag = "AttackAndDefenseRectView"

    /**
     * One paint shared by every draw step; each step changes colour, size or typeface, so
     * resetPaint runs before returning to give the next step the init defaults.
     */
    private val tlPaint = Paint()

    private val colorDefault = getJColor(R.color.tl_color_gray1)

    private val colorWhite = getJColor(R.color.white)

    private val colorRed = getJColor(R.color.tl_color_red)

    private val colorBlue = getJColor(R.color.color_blue_1481f0)

    /**
     * Also the stroke width of the white divider drawn with drawLine.
     */
    private var rectLineWidth = DensityUtils.dp(1f)

    private val textSize12 = DensityUtils.dp(12f)
    /**
     * Scratch path: every user resets it right after drawing, so each shape starts from an empty
     * path with moveTo.
     */
    private val path = Path()
    /**
     * Red area of the last drawn layout, kept for hit-testing in onTouchEvent.
     */
    private val pathRed = Path()
    /**
     * Last ACTION_DOWN position; -1 means no press in progress.
     */
    private var touchX = -1f
    private var touchY = -1f

    /**
     *  初始化
     */
    init {
        tlPaint.apply {
            color = colorDefault
            strokeWidth = rectLineWidth
            style = Paint.Style.FILL
            isAntiAlias = true// 抗锯齿
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT
        }
    }

    /**
     * 红方为0  此时rect变为直角线
     */
    private fun drawPercentageRedZero(
        canvas: Canvas,
        rectWidth: Float,
        rectHeight: Float
    ) {
        // 为0
        if (rectWidth == 0f || rectHeight == 0f) {
            return
        }

        // 宽度 小 红色区域
        tlPaint.color = colorRed
        // Red is a right triangle in the top-left corner with both legs equal to the height;
        // height 20 gives corners (0,0), (20,0), (0,20).
        path.moveTo(0f, 0f)
        path.lineTo(rectHeight, 0f)
        path.lineTo(0f, rectHeight)
        path.close()
        canvas.drawPath(path, tlPaint)
        // 红色区域的path
        pathRed.reset()
        // Copy before path.reset, otherwise pathRed would receive an empty path.
        pathRed.addPath(path)
        path.reset()

        // 宽度  大 蓝色区域
        tlPaint.color = colorBlue
        // Blue takes the rest of the bar, using the triangle's hypotenuse as its left edge.
        path.moveTo(rectHeight, 0f)
        path.lineTo(rectWidth, 0f)
        path.lineTo(rectWidth, rectHeight)
        path.lineTo(0f, rectHeight)
        path.close()
        canvas.drawPath(path, tlPaint)
        path.reset()
        // 白色分割线
        tlPaint.color = colorWhite
        canvas.drawLine(
            0f,
            rectHeight,
            rectHeight,
            0f,
            tlPaint
        )

        // 绘制 文字显示
        // 左侧
        tlPaint.apply {
            color = colorWhite
            textSize = textSize12
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        // Blue holds the whole bar here, so one fixed full-share label is centred across the full
        // width instead of over one side.
        val label = "100.00%"
        val textBounds = Rect()
        tlPaint.getTextBounds(label, 0, label.length, textBounds)
        val allTextWidth = textBounds.width()
        val allTextHeight = textBounds.height()
        // Baseline at half height plus half the text bounds height centres the glyphs vertically;
        // with height 20 and bounds height 10 the baseline is y = 15.
        canvas.drawText(
            label,
            rectWidth / 2,
            rectHeight / 2 + allTextHeight / 2f,
            tlPaint
        )

        resetPaint()
    }

    /**
     * Restores the same values as init; textSize is not among them, so it keeps whatever a draw
     * step last set.
     */
    private fun resetPaint() {
        tlPaint.apply {
            color = colorDefault
            strokeWidth = rectLineWidth
            style = Paint.Style.FILL
            isAntiAlias = true// 抗锯齿
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT
        }
    }

    /**
     * 蓝方超出范围显示区域
     */
    private fun drawPercentageBlueLimit(
        canvas: Canvas,
        rectWidth: Float,
        rectHeight: Float
    ) {
        // 为0
        if (rectWidth == 0f || rectHeight == 0f) {
            return
        }

        // 占比宽度
        val percentageRed = dataRed!!.ratio()
        val percentageBlue = dataBlue!!.ratio()
        val labelRed = dataRed?.label() ?: "--%"
        val labelBlue = dataBlue?.label()
        val widthLeft = rectWidth * percentageRed

        drawPercentageNormalBg(canvas, rectWidth, rectHeight)

        // 左侧
        tlPaint.apply {
            color = colorWhite
            textSize = textSize12
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        val textBounds1 = Rect()
        tlPaint.getTextBounds(labelRed, 0, labelRed.length, textBounds1)
        val allTextWidth1 = textBounds1.width()
        val allTextHeight1 = textBounds1.height()
        // Only the red label is printed, centred over the red span at widthLeft / 2; the narrow
        // blue side gets no text.
        canvas.drawText(
            labelRed,
            widthLeft / 2,
            rectHeight / 2 + allTextHeight1 / 2f,
            tlPaint
        )

        resetPaint()
    }

    /**
     * 蓝方为0  此时rect变为直角线
     */
    private fun drawPercentageBlueZero(
        canvas: Canvas,
        rectWidth: Float,
        rectHeight: Float
    ) {
        // 为0
        if (rectWidth == 0f || rectHeight == 0f) {
            return
        }

        // 宽度 大 红色区域
        tlPaint.color = colorRed
        // Mirror of the red-zero case: red covers the bar except a right triangle with legs equal
        // to the height in the bottom-right corner; width 300 and height 20 leave blue at (300,0),
        // (300,20), (280,20).
        path.moveTo(0f, 0f)
        path.lineTo(rectWidth, 0f)
        path.lineTo(rectWidth - rectHeight, rectHeight)
        path.lineTo(0f, rectHeight)
        path.close()
        canvas.drawPath(path, tlPaint)
        // 红色区域的path
        pathRed.reset()
        pathRed.addPath(path)
        path.reset()

        // 宽度 大 蓝色区域
        tlPaint.color = colorBlue
        path.moveTo(rectWidth, 0f)
        path.lineTo(rectWidth, rectHeight)
        path.lineTo(rectWidth - rectHeight, rectHeight)
        path.close()
        canvas.drawPath(path, tlPaint)
        path.reset()

        // 白色分割线
        tlPaint.color = colorWhite
        canvas.drawLine(
            rectWidth - rectHeight,
            rectHeight,
            rectWidth,
            0f,
            tlPaint
        )

        // 绘制 文字显示
        // 左侧
        tlPaint.apply {
            color = colorWhite
            textSize = textSize12
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        // Red holds the whole bar, so the fixed full-share label is centred across the full width.
        val label = "100.00%"
        val textBounds = Rect()
        tlPaint.getTextBounds(label, 0, label.length, textBounds)
        val allTextWidth = textBounds.width()
        val allTextHeight = textBounds.height()
        canvas.drawText(
            label,
            rectWidth / 2,
            rectHeight / 2 + allTextHeight / 2f,
            tlPaint
        )

        resetPaint()
    }

    /**
     * 都为正常值
     */
    private fun drawPercentageNormal(
        canvas: Canvas,
        rectWidth: Float,
        rectHeight: Float
    ) {
        // 为0
        if (rectWidth == 0f || rectHeight == 0f) {
            return
        }

        // 占比宽度
        val percentageRed = dataRed!!.ratio()
        val percentageBlue = dataBlue!!.ratio()
        // Fallback text used when label() yields null.
        val labelRed = dataRed?.label() ?: "--%"
        val labelBlue = dataBlue?.label() ?: "--%"
        val widthLeft = rectWidth * percentageRed

        drawPercentageNormalBg(canvas, rectWidth, rectHeight)
        tlPaint.apply {
            color = colorWhite
            textSize = textSize12
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        // 左侧
        val textBounds1 = Rect()
        tlPaint.getTextBounds(labelRed, 0, labelRed.length, textBounds1)
        val allTextWidth1 = textBounds1.width()
        val allTextHeight1 = textBounds1.height()
        // Red label centred over the red span from 0 to widthLeft.
        canvas.drawText(
            labelRed,
            widthLeft / 2,
            rectHeight / 2 + allTextHeight1 / 2f,
            tlPaint
        )

        // 右侧
        val textBounds2 = Rect()
        tlPaint.getTextBounds(labelBlue, 0, labelBlue.length, textBounds2)
        val allTextWidth2 = textBounds2.width()
        val allTextHeight2 = textBounds2.height()
        // Blue label centred over the blue span: with width 300 and widthLeft 180 it sits at x =
        // 180 + 60 = 240.
        canvas.drawText(
            labelBlue,
            widthLeft + ((rectWidth - widthLeft) / 2),
            rectHeight / 2 + allTextHeight2 / 2f,
            tlPaint
        )

        resetPaint()
    }

    /**
     * 绘制背景
     */
    private fun drawPercentageNormalBg(
        canvas: Canvas,
        rectWidth: Float,
        rectHeight: Float
    ) {
        // 为0
        if (rectWidth == 0f || rectHeight == 0f) {
            return
        }
        // 占比宽度
        val percentageRed = dataRed!!.ratio()
        val percentageBlue = dataBlue!!.ratio()
        val labelRed = dataRed?.label()
        val labelBlue = dataBlue?.label()
        val widthLeft = rectWidth * percentageRed
        // Half the height is the slant offset: the divider runs from widthLeft - h at the bottom
        // to widthLeft + h at the top, so its midpoint stays on the exact ratio split. With width
        // 300, height 20 and red 0.6, widthLeft is 180 and the divider goes from (170,20) to
        // (190,0).
        val h = rectHeight / 2

        // 宽度 小 红色区域
        // 左侧深色--实际左侧
        tlPaint.color = colorRed
        // Red is a quadrilateral whose right edge is that slanted divider.
        path.moveTo(0f, 0f)
        path.lineTo(widthLeft + h, 0f)
        path.lineTo(widthLeft - h, rectHeight)
        path.lineTo(0f, rectHeight)
        path.close()
        canvas.drawPath(path, tlPaint)
        // 红色区域的path
        pathRed.reset()
        // This is the shape onTouchEvent tests for every layout built on this background.
        pathRed.addPath(path)
        path.reset()

        // 宽度 大 蓝色区域
        tlPaint.color = colorBlue
        path.moveTo(widthLeft + h, 0f)
        path.lineTo(rectWidth, 0f)
        path.lineTo(rectWidth, rectHeight)
        path.lineTo(widthLeft - h, rectHeight)
        path.close()
        canvas.drawPath(path, tlPaint)
        path.reset()
        // 白色分割线
        tlPaint.color = colorWhite
        canvas.drawLine(
            widthLeft - h,
            rectHeight,
            widthLeft + h,
            0f,
            tlPaint
        )
        resetPaint()
    }

    /**
     * 红方超出范围显示区域
     */
    private fun drawPercentageRedLimit(
        canvas: Canvas,
        rectWidth: Float,
        rectHeight: Float
    ) {
        // 为0
        if (rectWidth == 0f || rectHeight == 0f) {
            return
        }

        // 占比宽度
        val percentageRed = dataRed!!.ratio()
        val percentageBlue = dataBlue!!.ratio()
        val labelRed = dataRed?.label()
        val labelBlue = dataBlue?.label() ?: "--%"
        val widthLeft = rectWidth * percentageRed

        // Background first, then only the blue label over the blue span; the red side, at or below
        // limitPercentage, gets no text.
        drawPercentageNormalBg(canvas, rectWidth, rectHeight)
        // 右侧
        tlPaint.apply {
            color = colorWhite
            textSize = textSize12
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        val textBounds2 = Rect()
        tlPaint.getTextBounds(labelBlue, 0, labelBlue.length, textBounds2)
        val allTextWidth2 = textBounds2.width()
        val allTextHeight2 = textBounds2.height()
        canvas.drawText(
            labelBlue,
            widthLeft + ((rectWidth - widthLeft) / 2),
            rectHeight / 2 + allTextHeight2 / 2f,
            tlPaint
        )

        resetPaint()
    }

    /**
     * 初始化数据并绘制视图
     */
    fun initDataAndDrawView(
        beanRed: AttackAndDefenseRectData,
        beanBlue: AttackAndDefenseRectData
    ) {
        // Both sides are stored before invalidate schedules a redraw through onTlDraw.
        dataRed = beanRed
        dataBlue = beanBlue
        invalidate()
    }

    override fun paddingTop(): Float {
        return DensityUtils.dp(0f)
    }

    override fun paddingBottom(): Float {
        return DensityUtils.dp(0f)
    }

    override fun paddingLeft(): Float {
        return DensityUtils.dp(0f)
    }

    override fun paddingRight(): Float {
        return DensityUtils.dp(0f)
    }

    /**
     * Lower bounds of 20 dp high and 300 dp wide given to the base chart class.
     */
    override fun minHeight(): Float {
        return DensityUtils.dp(20f)
    }

    override fun minWidth(): Float {
        return DensityUtils.dp(300f)
    }

    override fun onTlDraw(canvas: Canvas) {
        resetPaint()
        // 根据传入的比例 绘制比例图
        val realCanDrawWidth = tlWidth - tlPaddingRight - tlPaddingLeft
        val realCanDrawHeight = tlHeight - tlPaddingTop - tlPaddingBottom
        val beanRed = dataRed
        val beanBlue = dataBlue
        // Without both data objects no bar is drawn and pathRed is left as it was.
        if (beanRed == null || beanBlue == null) {
            // 无数据 蓝色绘制
            tlPaint.color = colorBlue
            tlPaint.apply {
                textSize = textSize12
                textAlign = Paint.Align.CENTER
                typeface = Typeface.DEFAULT
            }
            val label = ""
            val textBounds = Rect()
            tlPaint.getTextBounds(label, 0, label.length, textBounds)
            val allTextWidth = textBounds.width()
            val allTextHeight = textBounds.height()
            canvas.drawText(
                label,
                realCanDrawWidth / 2,
                realCanDrawHeight / 2 + allTextHeight / 2f,
                tlPaint
            )
            resetPaint()
        }else {
            // 占比宽度
            val percentageRed = beanRed.ratio()
            val percentageBlue = beanBlue.ratio()

            // Branch order matters: the zero checks come before the limit checks because 0 is also
            // at or below limitPercentage. Red is tested before blue, so red 0 with blue 0 takes
            // the red-zero layout, and red 0.1 with blue 0.1 shows only the blue label.
            if (percentageRed == 0f) {
                drawPercentageRedZero(canvas, realCanDrawWidth, realCanDrawHeight)
                return
            }
            if (percentageBlue == 0f) {
                drawPercentageBlueZero(canvas, realCanDrawWidth, realCanDrawHeight)
                return
            }
            if (percentageRed <= limitPercentage) {
                drawPercentageRedLimit(canvas, realCanDrawWidth, realCanDrawHeight)
                return
            }
            if (percentageBlue <= limitPercentage) {
                drawPercentageBlueLimit(canvas, realCanDrawWidth, realCanDrawHeight)
                return
            }
            // 都为正常值展示
            drawPercentageNormal(canvas, realCanDrawWidth, realCanDrawHeight)
            return
        }
    }

    /**
     * 设置 刷新回调
     */
    fun setOnCanRefreshListener(onTouchListener: OnAttackAndDefenseRectViewTouchListener) {
        this.onTouchListener = onTouchListener
    }

    /**
     * Reused on each ACTION_DOWN to turn pathRed into a pixel region for hit-testing.
     */
    var re = Region()

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event is consumed while data is missing, so onDataError fires for each one,
        // including moves and ups.
        if (dataRed == null || dataBlue == null) {
            onTouchListener?.onDataError()
            return true
        }

        if (event == null) {
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y

                // 判断触摸点是否落在红色区域内
                val rectF = RectF()
                pathRed.computeBounds(rectF, true)
                // setPath clips pathRed to its own bounding box, giving a region of the pixels
                // covered by the red shape.
                re.setPath(
                    pathRed,
                    Region(
                        rectF.left.toInt(),
                        rectF.top.toInt(),
                        rectF.right.toInt(),
                        rectF.bottom.toInt()
                    )
                )
                // Any down point outside red, including points beyond the bar, counts as a blue
                // click.
                if (re.contains(touchX.toInt(), touchY.toInt()) == true) {
                    onTouchListener?.onClickRed()
                } else {
                    onTouchListener?.onClickBlue()
                }

            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Cleared on release or cancel.
                touchX = -1f
                touchY = -1f
            }
        }
        // Events past the checks above, including the handled down, still go to the base class,
        // whose return value decides whether later events of the gesture arrive.
        return super.onTouchEvent(event)
    }

}
