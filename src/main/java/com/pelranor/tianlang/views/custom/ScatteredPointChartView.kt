/*
 * Draws a scatter chart in a padded rectangle, mapping each point's NR value linearly to x and its
 * trt value to y, and layers the current point, a standard point with its reference lines and a
 * line through the origin, an optional highlighted point, an animated polyline and an optional
 * description box on top. initView stores the scatter data and resets the axis range.
 * drawSweetPoint and drawLineData only widen that range to fit their points, so they belong after
 * initView, which clears both the line and the highlighted point. animatorDrawLine drives
 * currentDrawDataIndex through a ValueAnimator so drawFundLine grows the path one vertex per step.
 * Touches either request a reload once canTouchToRefresh has been called, or report taps on the
 * enlarge icon whose position onTlDraw records.
 */
package com.pelranor.tianlang.views.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.SPointBeanV2Java.SPointDstBeanJava
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlin.math.max
import kotlin.math.min
import com.dalvalio.ui.tlview.getJColor

/**
 * @Describe 点动画View
 */
class ScatteredPointChartView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseChartView<SPointDstBeanJava>(context, attrs, defStyleAttr) {

    private val tag = "ScatteredPointChartView"
    private val tlPaint = Paint()
    private val path = Path()
    private val colorRectLine = getJColor(R.color.tl_color_gray1)
    private val colorSPointLine = getJColor(R.color.sp_line_bg)
    /**
     * Stroke widths in pixels converted from dp; lineWidth is for axis and reference lines,
     * rectLineWidth for thin grid lines.
     */
    private var lineWidth = DensityUtils.dp(1f)
    private var rectLineWidth = DensityUtils.dp(0.5f)

    //散点颜色
    private val colorSPoint = getJColor(R.color.tl_color_blue)
    private val colorBg = getJColor(R.color.tl_color_red)
    private val colorCurrentPoint = getJColor(R.color.sp_line_current)
    private val colorSweetPoint = getJColor(R.color.color_yellow_ffc500_tr60)

    //描述信息
    private val colorDescribeBg = getJColor(R.color.tl_color_yellow_ffe2cc)
    private val colorDescribeText = getJColor(R.color.tl_color_black2)
    private val colorDescribeItem = getJColor(R.color.tl_color_black1)

    //散点半径
    private val radiusSPoint = DensityUtils.dp(1.5f)
    private val radiusStandSPoint = DensityUtils.dp(3.5f)
    private val radiusCurrentSPoint = DensityUtils.dp(5f)
    private val radiusSweetSPoint = DensityUtils.dp(9f)
    private val axisTextSize = DensityUtils.dp(10f)
    private val colorAxisText = getJColor(R.color.black_thin)
    /**
     * Reference point; when set, onTlDraw draws its crossing lines, its tick lines, the zero line
     * and the line from the origin through it.
     */
    private var standPoint: SPointDstBeanJava? = null
    private var securitySPoint: SPointDstBeanJava? = null
    private val colorStand = getJColor(R.color.red_cancel)
    private var dataLine = arrayListOf<SPointDstBeanJava>()
    /**
     * Axis range: x covers minNR..maxNR and y covers minTrt..maxTrt. Each max must exceed its min
     * for the scale ratios in onTlDraw to be finite.
     */
    private var minNR = 0.0
    private var maxNR = 0.0
    private var minTrt = 0.0
    private var maxTrt = 0.0
    /*** true: 可刷新 */
    private var canRefresh = false
    private var onTouchListener: OnScatteredPointChartViewTouchListener? = null
    /**
     * Last index of dataLine that drawFundLine includes in the path. At 0 the path holds only a
     * moveTo, so no segment is visible yet.
     */
    private var currentDrawDataIndex = 0
    private var animator: ValueAnimator? = null
    private var describe: SPointDescribeBean? = null
    private var listener: OnSpListener? = null
    private var sweetPoint: SPointDstBeanJava? = null
    private var isNeedDrawEnlargeIcon = false
    /**
     * Icon size in dp, converted with DensityUtils both when placing the icon and when hit-testing
     * it.
     */
    private val widthIcon: Int = 19
    private val heightIcon: Int = 22
    /**
     * Top-left of the enlarge icon in pixels. Written only by onTlDraw while the icon is enabled
     * and read by onTouchEvent, so they stay 0 until the first such draw.
     */
    private var leftIcon: Float = 0f
    private var topIcon: Float = 0f
    /**
     * Duration of the line animation in milliseconds, passed to the ValueAnimator.
     */
    private var animMaxTime: Int = 3000
    private var mBitmap: Bitmap? = null

    /**
     * tlPaint is shared by every drawing step, so later steps set their own color, style and width
     * instead of relying on these defaults.
     */
    init {
        tlPaint.color = colorRectLine
        tlPaint.strokeWidth = lineWidth
        tlPaint.style = Paint.Style.STROKE
        tlPaint.isAntiAlias = true
        tlPaint.textSize = axisTextSize
        tlPaint.textAlign = Paint.Align.CENTER
        mBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_enlarge)
    }

    /**
     * 绘制菱形
     * @param canvas 画布
     * @param color 菱形颜色
     */
    private fun drawRhombus(canvas: Canvas, x: Float, y: Float, color: Int) {
        // Sets the color, then delegates to the inherited five-argument drawRhombus with the
        // standard-point radius.
        tlPaint.color = color
        drawRhombus(canvas, x, y, radiusStandSPoint, tlPaint)
    }

    /**
     * Fills a circle with radiusSweetSPoint in whatever style tlPaint has at that moment, which is
     * FILL when onTlDraw calls it.
     */
    private fun drawSweetPoint(canvas: Canvas, x: Float, y: Float, color: Int) {
        tlPaint.color = color
        canvas.drawCircle(x, y, radiusSweetSPoint, tlPaint)
    }

    /**
     * Linear map from NR to pixels. Example: minNR 0, xRatio 10, paddingLeft 45 gives nr 2 → 65.
     */
    private fun fetchX(nr: Double, xRatio: Double, paddingLeft: Float): Float {
        return ((nr - minNR) * xRatio + paddingLeft).toFloat()
    }

    /**
     * Screen y grows downward, so the scaled value is subtracted from the baseline vH, which
     * callers pass as the plot's bottom edge. Example: minTrt 1, yRatio 20, vH 300, trt 3 → 260.
     */
    private fun fetchY(trt: Double, yRatio: Double, vH: Float): Float {
        return (vH - (trt - minTrt) * yRatio).toFloat()
    }

    /**
     * 加载数据
     * @param data 数据
     * @param securitySPoint 当前点
     * @param standPoint 标准点
     * @param minNR minNR
     * @param maxNR maxNR
     * @param minTrt minTrt
     * @param maxTrt maxTrt
     */
    fun initView(
        data: ArrayList<SPointDstBeanJava>, securitySPoint: SPointDstBeanJava?, standPoint: SPointDstBeanJava?,
        minNR: Double, maxNR: Double, minTrt: Double, maxTrt: Double, lineData: ArrayList<SPointDstBeanJava>? = null,
        isNeedDrawEnlargeIcon: Boolean = false
    ) {
        LogUtils.log(
            "测试", "minNR:${minNR}," +
                    "maxNR:${maxNR},minTrt:${minTrt},maxTrt:${maxTrt},securitySPoint.NR:${securitySPoint?.NR},securitySPoint.trt:${securitySPoint?.trt}," +
                    ""
        )
        // The scatter points live in the inherited dataDst list; replacing them here makes
        // onTlDraw leave the loading-text branch.
        this.dataDst.clear()
        this.dataDst.addAll(data)
        this.standPoint = standPoint
        this.securitySPoint = securitySPoint
        this.isNeedDrawEnlargeIcon = isNeedDrawEnlargeIcon
        // Resets the axis range to the given bounds, widened to include the current point.
        maxMin(minNR, maxNR, minTrt, maxTrt, securitySPoint)
        // Clears the line and the highlighted point, so drawLineData and drawSweetPoint must be
        // called again after each initView.
        currentDrawDataIndex = 0
        this.dataLine.clear()
        sweetPoint = null
        invalidate()
    }

    /**
     * vH is the baseline y passed on to fetchY, not a height.
     */
    private fun drawFundLine(
        canvas: Canvas,
        xRatio: Double,
        yRatio: Double,
        paddingLeft: Float,
        vH: Float
    ) {
        if (dataLine.isEmpty()) {
            return
        }
        tlPaint.color = colorBg
        tlPaint.strokeWidth = DensityUtils.dp(2f)
        tlPaint.style = Paint.Style.STROKE
        path.reset()
        // Every point is visited, but only those up to currentDrawDataIndex become vertices. The
        // first starts the path and each later one adds a segment.
        dataLine.forEachIndexed { index, it ->
            val x = fetchX(it.NR, xRatio, paddingLeft)
            val y = fetchY(it.trt, yRatio, vH)
            if (index <= currentDrawDataIndex) {
                if (index == 0) {
                    path.moveTo(x, y)
                } else {
                    path.lineTo(x, y)
                }
            }
        }
        // Leaves tlPaint at a 2dp stroke, which later steps in onTlDraw reset where they need to.
        canvas.drawPath(path, tlPaint)
        path.reset()
    }

    /**
     * Stores the highlighted point and widens the axis range so it stays inside the plot. A later
     * initView resets both.
     */
    fun drawSweetPoint(sweetPoint: SPointDstBeanJava) {
        this.sweetPoint = sweetPoint
        sweetPoint?.let {
            val nr = it.NR
            val trt = it.trt
            if (minNR > nr) {
                minNR = nr
            }
            if (maxNR < nr) {
                maxNR = nr
            }
            if (minTrt > trt) {
                minTrt = trt
            }
            if (maxTrt < trt) {
                maxTrt = trt
            }
        }
        invalidate()
    }

    /**
     * True when the fractional part is below 1e-10. Example: 3.0 → true, 3.5 → false.
     */
    fun isIntegerForDouble(obj: Double): Boolean {
        return obj - Math.floor(obj) < 0.0000000001
    }

    /**
     * Empties the scatter data so the next draw shows the loading text, and turns off
     * tap-to-refresh.
     */
    fun loading() {
        canRefresh = false
        dataDst.clear()
        invalidate()
    }

    /**
     * Copies the bounds, then extends each one to include securitySPoint when it is present.
     * Example: NR range 0..10 with the point at NR 12 gives 0..12.
     */
    fun maxMin(
        minNR: Double,
        maxNR: Double,
        minTrt: Double,
        maxTrt: Double,
        securitySPoint: SPointDstBeanJava?
    ) {
        this.minNR = minNR
        this.maxNR = maxNR
        this.minTrt = minTrt
        this.maxTrt = maxTrt
        securitySPoint?.apply {
            val pointNR = this.NR.toDouble()
            val pointTrt = this.trt.toDouble()
            this@ScatteredPointChartView.minNR = min(minNR, pointNR)
            this@ScatteredPointChartView.maxNR = max(maxNR, pointNR)
            this@ScatteredPointChartView.minTrt = min(minTrt, pointTrt)
            this@ScatteredPointChartView.maxTrt = max(maxTrt, pointTrt)
        }
    }

    /**
     * Stops the line animation at its current index; the line keeps the vertices it has reached.
     */
    fun onResume() {
        animator?.cancel()
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setListener(listener: OnSpListener?): ScatteredPointChartView {
        this.listener = listener
        return this
    }

    /**
     * Padding values in pixels. The 45dp left and 40dp bottom leave room for the axis labels and
     * the axis titles that onTlDraw draws outside the plot.
     */
    override fun minHeight() = DensityUtils.dp(50f)

    override fun minWidth() = DensityUtils.dp(50f)

    override fun paddingTop() = DensityUtils.dp(10f)

    override fun paddingLeft() = DensityUtils.dp(45f)

    override fun paddingRight() = DensityUtils.dp(15f)

    override fun paddingBottom() = DensityUtils.dp(40f)

    /**
     * Cancelling stops update callbacks from invalidating a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * While canRefresh is set, the next touch event of any action is consumed, notifies the
     * listener once and clears the flag.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (canRefresh) {
            onTouchListener?.onTouchesBegan(true)
            canRefresh = false
            invalidate()
            return true
        }
        event?.apply {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Hit test against the icon rectangle enlarged by 3dp on every side, checked only
                // on ACTION_DOWN and only while the icon is enabled.
                val xInX =
                    event.x >= (leftIcon - DensityUtils.dp(3f)) && event.x <= (leftIcon + DensityUtils.dp(
                        widthIcon.toFloat()
                    ) + DensityUtils.dp(3f))
                val yInY =
                    event.y >= (topIcon - DensityUtils.dp(3f)) && event.y <= (topIcon + DensityUtils.dp(
                        heightIcon.toFloat()
                    ) + DensityUtils.dp(3f))
                if (isNeedDrawEnlargeIcon && xInX && yInY)
                    listener?.onTouchEnlargeIcon()
            }
        }
        // Outside refresh mode, touches still pass to the default handling after the icon check.
        return super.onTouchEvent(event)
    }

    interface OnSpListener {
        fun onTouchEnlargeIcon()
    }

    /**
     * vW and vH are the plot size, while paddingBottom here is the y coordinate of the plot's
     * bottom edge.
     */
    override fun onTlDraw(canvas: Canvas) {
        val vW = tlWidth - tlPaddingRight - tlPaddingLeft
        val vH = tlHeight - tlPaddingTop - tlPaddingBottom
        val paddingLeft = tlPaddingLeft
        val paddingBottom = tlHeight - tlPaddingBottom
        // Pixels per data unit on each axis.
        val yRatio = (vH / (maxTrt - minTrt))
        val xRatio = (vW / (maxNR - minNR))
        // Paint from fetchVirtualPaint, used only for the tick lines derived from standPoint.
        val paint = fetchVirtualPaint(colorStand)
        tlPaint.color = colorRectLine
        tlPaint.style = Paint.Style.STROKE
        canvas.drawRect(
            RectF(
                paddingLeft,
                tlPaddingTop,
                tlWidth - tlPaddingRight,
                paddingBottom
            ), tlPaint
        )
        // With no scatter data, only the frame and a centered status message are drawn. The
        // message changes once canTouchToRefresh has been called.
        if (dataDst.isEmpty()) {
            tlPaint.color = colorSPoint
            tlPaint.style = Paint.Style.FILL
            tlPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                if (canRefresh) "点击重新加载。。。" else "数据加载中。。。",
                paddingLeft + vW / 2,
                paddingBottom - vH / 2,
                tlPaint
            )
        } else {
            tlPaint.color = colorSPoint
            tlPaint.style = Paint.Style.FILL
            dataDst.forEach {
                val nr = it.NR
                val trt = it.trt
                val y = fetchY(trt, yRatio, paddingBottom)
                canvas.drawCircle(fetchX(nr, xRatio, paddingLeft), y, radiusSPoint, tlPaint)
            }
            // Drawn after the scatter points so the larger current-point circle sits on top.
            securitySPoint?.apply {
                tlPaint.color = colorCurrentPoint
                val y = fetchY(trt, yRatio, paddingBottom)
                canvas.drawCircle(fetchX(NR, xRatio, paddingLeft), y, radiusCurrentSPoint, tlPaint)
            }
            tlPaint.textAlign = Paint.Align.CENTER
            tlPaint.color = colorAxisText
            tlPaint.textSize = axisTextSize
            // The NR axis is split into 8 equal steps. Example: minNR 0, maxNR 16 gives step 2 and
            // labels 0, 2, … 16.
            var txNR = minNR
            val txNRStand = (maxNR - txNR) / 8
            val y = paddingBottom + DensityUtils.dp(15f)
            //绘制文字NR+距离线
            if ((minNR != 0.0 || maxNR != 0.0) && txNRStand > 0.0) {
                while (txNR <= maxNR) {
                    tlPaint.color = colorAxisText
                    tlPaint.strokeWidth = lineWidth
                    val wW = (paddingLeft + xRatio * (txNR - minNR)).toFloat()
                    canvas.drawText(
                        formatToTenthFromDouble(txNR).toString(),
                        wW,
                        y,
                        tlPaint
                    )
                    txNR += txNRStand
                    // The step is positive, so this holds for every label. Each label gets a grid
                    // line from 3dp below the frame (12dp above the 15dp-low label baseline) up to
                    // the maxTrt edge.
                    if (txNR > minNR) {
                        val top = y - DensityUtils.dp(12f)
                        val bottom = fetchY(maxTrt, yRatio, paddingBottom)
                        tlPaint.color = colorSPointLine
                        tlPaint.strokeWidth = rectLineWidth
                        canvas.drawLine(wW, top, wW, bottom, tlPaint)
                    }
                }
            }
            //绘制距离线
            standPoint?.apply {
                // Tick lines at multiples of a fifth of the standard NR, starting at minNR and
                // stopping before maxNR. Example: minNR 0, NR 10, maxNR 9 gives lines at 2, 4, 6
                // and 8.
                val txNRStand = NR / 5
                var txNRS = minNR
                paint.color = colorRectLine
                while (txNRStand > 0.0 && txNRS < maxNR) {
                    txNRS += txNRStand
                    if (txNRS >= maxNR) break
                    val bottom = fetchY(maxTrt, yRatio, paddingBottom)
                    val wW = (paddingLeft + xRatio * (txNRS - minNR)).toFloat()
                    canvas.drawLine(wW, paddingBottom, wW, bottom, paint)
                }
            }
            // The trt axis gets 4 equal steps. trtNum is the offset from minTrt, and the 7dp
            // pushes each right-aligned label down toward its tick. Example: 0..8 gives labels 0,
            // 2, 4, 6, 8.
            var txTrt = minTrt
            val txTrtStand = (maxTrt - txTrt) / 4
            val x = paddingLeft - DensityUtils.dp(5f)
            tlPaint.textAlign = Paint.Align.RIGHT
            tlPaint.color = colorAxisText
            var trtNum = 0.0
            while (txTrtStand > 0.0 && txTrt <= maxTrt) {
                canvas.drawText(
                    formatToTenthFromDouble(txTrt).toString(),
                    x,
                    (paddingBottom - yRatio * trtNum + DensityUtils.dp(7f)).toFloat(),
                    tlPaint
                )
                txTrt += txTrtStand
                trtNum += txTrtStand
            }
            //绘制原坐标轴平行线
            standPoint?.apply {
                tlPaint.color = colorStand
                // Red cross through the standard point spanning the whole plot: horizontal at its
                // trt, vertical at its NR.
                val standY = (paddingBottom - yRatio * (trt - minTrt)).toFloat()
                val pW = tlWidth - tlPaddingRight
                tlPaint.strokeWidth = lineWidth
                tlPaint.color = colorStand
                canvas.drawLine(paddingLeft, standY, pW, standY, tlPaint)
                val standX = (paddingLeft + xRatio * (NR - minNR)).toFloat()
                canvas.drawLine(standX, paddingBottom, standX, tlPaddingTop, tlPaint)
                tlPaint.color = colorSPoint
                tlPaint.strokeWidth = rectLineWidth
                var maxNRX = fetchX(maxNR, xRatio, paddingLeft)
                // Despite its name, maxTrtY is the y of trt 0. A thin line is drawn there from the
                // left edge to maxNR.
                val maxTrtY = fetchY(0.0, yRatio, paddingBottom)
                canvas.drawLine(paddingLeft, maxTrtY, maxNRX, maxTrtY, tlPaint)
                //绘制菱形图案
                tlPaint.color = colorStand
                drawRhombus(
                    canvas,
                    fetchX(NR, xRatio, paddingLeft),
                    fetchY(trt, yRatio, paddingBottom),
                    colorStand
                )
                // Extends the line from data (0,0) through the standard point to maxNR, clipping
                // at maxTrt or minTrt. Example: NR 4, trt 2, maxNR 10 gives y 5; with maxTrt 4 it
                // becomes y 4, nr 8.
                var nr = maxNR
                var y = (trt * nr / NR)
                if (y > maxTrt) {
                    y = maxTrt
                    nr = NR * y / trt
                } else if (y < minTrt) {
                    y = minTrt
                    nr = NR * y / trt
                }
                val wnr = fetchX(nr, xRatio, paddingLeft)
                val nrY = fetchY(y, yRatio, paddingBottom)
                tlPaint.strokeWidth = lineWidth
                tlPaint.color = colorStand
                // Starts at the left edge at trt 0, which lands on data NR 0 only when minNR is 0.
                canvas.drawLine(paddingLeft, maxTrtY, wnr, nrY, tlPaint)
                drawRhombus(canvas, wnr, nrY, colorStand)
                //绘制转折点=原点
                drawRhombus(canvas, paddingLeft, maxTrtY, getJColor(R.color.tl_color_black1))
            }
            // Drawn after the standard-point layers so the highlighted circle covers them.
            sweetPoint?.let {
                val x = fetchX(it.NR, xRatio, paddingLeft)
                val y = fetchY(it.trt, yRatio, paddingBottom)
                drawSweetPoint(canvas, x, y, colorSweetPoint)
            }
            //绘制左坐标值信息
            tlPaint.textAlign = Paint.Align.LEFT
            tlPaint.color = colorStand
            //收益
            val tipReturnRate = "收 益\ufe47格\ufe48"
            // Axis titles are drawn one character at a time: the vertical one 12dp per row from a
            // third of the height, 10dp from the view's left; the horizontal one 12dp per column
            // under the plot.
            tipReturnRate.forEachIndexed { index, c ->
                canvas.drawText(
                    "$c",
                    tlPaddingLeft - DensityUtils.dp(35f),
                    (tlHeight / 3 + index * DensityUtils.dp(12f)),
                    tlPaint
                )
            }
            //风险
            val tipRisk = "风 险［格］"
            tipRisk.forEachIndexed { index, c ->
                canvas.drawText(
                    "$c",
                    (tlWidth / 2 - DensityUtils.dp(20f) + index * DensityUtils.dp(12f)),
                    (tlHeight - DensityUtils.dp(5f)),
                    tlPaint
                )
            }
            if (isNeedDrawEnlargeIcon) {
                // The icon sits under the plot's bottom-right corner. Its position is stored for
                // the hit test in onTouchEvent.
                leftIcon = (tlWidth - tlPaddingRight - DensityUtils.dp(widthIcon.toFloat()))
                topIcon = (tlHeight - DensityUtils.dp((heightIcon + 2).toFloat()))
                if (null == mBitmap) {
                    mBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_enlarge)
                }
                canvas.drawBitmap(
                    mBitmap!!,
                    leftIcon,
                    topIcon,
                    tlPaint
                )
            }
            //绘制动画线
            drawFundLine(canvas, xRatio, yRatio, paddingLeft, paddingBottom)

            //绘制描述信息
            describe?.apply {
                if (data.isNotEmpty()) {
                    tlPaint.strokeWidth = lineWidth
                    tlPaint.style = Paint.Style.FILL
                    tlPaint.color = colorDescribeBg
                    tlPaint.textAlign = Paint.Align.LEFT
                    // A title longer than 10 characters is split into two lines and needs 30dp
                    // instead of 15dp.
                    val titleHeight = if (title.isNotEmpty()) DensityUtils.dp(15f) else 0f
                    val itemWidth = DensityUtils.dp(110f)
                    val itemHeight = DensityUtils.dp(15f)
                    var titleHeightHd = titleHeight
                    if (title.isNotEmpty() && title.length > 10) {
                        titleHeightHd = DensityUtils.dp(30f)
                    }
                    // Box height grows 15dp per item. Example: 3 items with a 12-character title
                    // gives a top 75dp above the bottom edge, and the box extends tlPaddingRight
                    // further up.
                    val itemsHeight = data.size * itemHeight
                    // The 110dp-wide box has its right edge at 1.5 × tlPaddingRight from the
                    // view's right side.
                    val left = tlWidth - tlPaddingRight - (tlPaddingRight / 2) - itemWidth
                    val top = paddingBottom - itemsHeight - titleHeightHd
                    val rect = RectF(
                        left,
                        top - tlPaddingRight,
                        tlWidth - tlPaddingRight - (tlPaddingRight / 2),
                        paddingBottom - tlPaddingRight + (tlPaddingRight / 2)
                    )
                    canvas.drawRoundRect(rect, DensityUtils.dp(2f), DensityUtils.dp(2f), tlPaint)
                    tlPaint.color = colorDescribeItem
                    // Item baselines start below the title area and step by itemHeight.
                    data.forEachIndexed { index, s ->
                        canvas.drawText(
                            s,
                            left + (tlPaddingRight / 2),
                            top + titleHeightHd + (index * itemHeight),
                            tlPaint
                        )
                    }
                    tlPaint.color = colorDescribeText
                    if (title.isNotEmpty()) {
                        if (title.length > 10) {
                            // First 10 characters go on the top baseline and the rest 13dp lower.
                            val title1 = title.substring(0, 10)
                            val title2 = title.substring(10)
                            canvas.drawText(title1, left + (tlPaddingRight / 2), top, tlPaint)
                            canvas.drawText(
                                title2, left + (tlPaddingRight / 2),
                                top + DensityUtils.dp(13f), tlPaint
                            )
                        } else canvas.drawText(title, left + (tlPaddingRight / 2), top, tlPaint)
                    }
                }
            }
        }
    }

    /*** 动画绘制线 */
    fun animatorDrawLine() {
        // Cancels any running animation first so two animators never write currentDrawDataIndex at
        // once.
        animator?.cancel()
        if (dataLine.isEmpty()) {
            return
        }
        currentDrawDataIndex = 0
        // Animates the index from 0 to the last vertex over animMaxTime. Each update redraws, so
        // the path grows by whole vertices. A one-point line stays at index 0.
        animator = ValueAnimator.ofInt(0, dataLine.size - 1)
        animator?.apply {
            duration = animMaxTime.toLong()
            addUpdateListener {
                currentDrawDataIndex = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    fun setOnCanRefreshListener(onTouchListener: OnScatteredPointChartViewTouchListener) {
        this.onTouchListener = onTouchListener
    }

    /**
     * Arms tap-to-refresh and redraws so the empty-state text switches to the reload prompt.
     */
    fun canTouchToRefresh() {
        this.canRefresh = true
        invalidate()
    }

    /**
     * Stores the description and redraws at once, whereas setSpDescBean only stores it until the
     * next redraw.
     */
    fun draw(describeBean: SPointDescribeBean) {
        this.describe = describeBean
        invalidate()
    }

    fun setSpDescBean(describeBean: SPointDescribeBean) {
        this.describe = describeBean
    }

    /**
     * Copies the line points, widens the axis range to fit them and restarts the animation from
     * the first vertex. A null list leaves the line and range as they are and starts no animation.
     */
    fun drawLineData(lineData: ArrayList<SPointDstBeanJava>?) {
        this.currentDrawDataIndex = 0
        lineData?.apply {
            this@ScatteredPointChartView.dataLine.clear()
            this@ScatteredPointChartView.dataLine.addAll(this)
            this@ScatteredPointChartView.dataLine.forEach {
                val nr = it.NR
                val trt = it.trt
                if (minNR > nr) {
                    minNR = nr
                }
                if (maxNR < nr) {
                    maxNR = nr
                }
                if (minTrt > trt) {
                    minTrt = trt
                }
                if (maxTrt < trt) {
                    maxTrt = trt
                }
            }
            animatorDrawLine()
        }
    }
}
