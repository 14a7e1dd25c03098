/*
 * Draws a price-style line chart inside a custom view: a horizontal grid with Y labels, one line
 * per series, a shaded area bounded by the first series and the top grid line, an optional strip
 * of positive or negative bars underneath, marker dots, and a readout that follows the finger.
 * Data comes in through the chainable add, addDesc, addOffset and addListener calls, and build
 * then requests a redraw. add stores the series, copies the isMainData series into srcData and
 * computes the shared Y range. onDraw lays out the areas from padding and fixed bands, then draws
 * in a fixed order. onTouch updates the touch position for the next draw.
 */
package com.dalvalio.ui.tlview.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import com.pelranor.tianlang.color.getPriceColor
import com.dalvalio.ui.R
import com.dalvalio.ui.extension.formatDate
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.long2DateWithNoLine
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.tlview.getJColor
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlin.math.ceil

/**
 * des：填充折线图
 */
open class TLLineChartFillForDynamicRetracement(context: Context, attrs: AttributeSet?) : TLBaseChart(context, attrs) {
    /** 是否填充主折线下方区域 */
    protected open val isFill = true
    private val tag = "TLLineChartFill"
    /**
     * Shared by almost every draw step, and each step sets its own colour, style and alignment
     * first, so moving a call in onDraw can change how later steps render.
     */
    private val paint = Paint()
    private val paintFill = Paint()
    private val colorGray = getJColor(R.color.tl_color_gray9)
    private val colorPinkFill = getJColor(R.color.tl_color_pink_fff4f2)
    private val colorGrayHeavy = getJColor(R.color.tl_color_gray5)
    private val colorRed = getJColor(R.color.tl_color_red)
    private val colorGreen = getJColor(R.color.tl_color_green)
    private val colorDate = getJColor(R.color.tl_color_black1)
    private val colorDateBg = getJColor(R.color.tl_color_yellow_ffe2cc)

    /**
     * Points of the series flagged isMainData. X positions, touch lookup, axis labels and the
     * matching in fixDescPoints and fixOffsetData all use it. add replaces it only when some
     * series is flagged as main; otherwise it keeps its previous contents.
     */
    private val srcData = arrayListOf<TLPoint>()
    /**
     * True when add received at most one series. drawDesc uses it to pick the readout layout, and
     * drawDate uses it to skip the date tag.
     */
    private var isSingleLine = true
    private var isPortrait = true
    private var isNeedDrawEnlargeIcon = false
    private val srcDataList = arrayListOf<TLLineListBean>()

    /**
     * Decoded in init and decoded again in onDraw if it is null.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Icon size in dp, converted with DensityUtils.dp both where the icon is placed and in the hit
     * box used by onTouch.
     */
    private val widthIcon = 19
    private val heightIcon = 22
    /**
     * Top-left corner of the enlarge icon, set in onDraw at the right end of the bottom grid line.
     * onTouch therefore uses the position from the last draw, which is 0,0 before the first one.
     */
    private var leftIcon = 0f
    private var topIcon = 0f

    /**
     * Fixed bands: the top band holds the readout text, the left band the Y labels and the bottom
     * band the X labels.
     */
    private val topTextHeight = DensityUtils.dp(50f)
    private val leftTextWidth = DensityUtils.dp(30f)
    private val bottomTextHeight = DensityUtils.dp(40f)

    /**
     * Number of grid intervals. onDraw draws vCount + 1 lines, and each interval covers (maxY -
     * minY) / vCount of data.
     */
    private val vCount = 4

    /**
     * Set to chartWidth / srcData.size while drawing, so getPoint and findPosition always work
     * with the width from the most recent draw.
     */
    private var xItemWidth = 0f
    /**
     * Holds the X of the last touch-down outside the icon and is reset to -1 on up or cancel.
     */
    private var moveChartX = -1f
    /**
     * Crosshair X in view coordinates. It is -1 at start, and add sets it to 0. Both values fall
     * left of the plot, which begins after leftTextWidth, so isTouch is false until a move event
     * sets a real position.
     */
    private var touchX = -1f

    private val canTouch = true
    /**
     * Range over the points of every series, not just the main one, so all lines share one
     * vertical scale.
     */
    private var maxY = 0.0
    private var minY = 0.0
    private var maxX = 0.0
    private var minX = 0.0
    /**
     * Picks the X-label pattern in findPattern. add overwrites it at every main point, so it ends
     * up comparing only the last main point's year with the first point's year.
     */
    private var isOneYear = true
    private var touchY = 0f
    /**
     * Reused by both line-drawing methods and reset after each drawPath, so one series never
     * carries over into the next.
     */
    private val path = Path()
    private val paintTouch: Paint
    private val paintDate: Paint
    /**
     * When true and there is no data, onDraw shows the refresh text instead of the no-data text.
     * The first onTouch call after that clears it and notifies the listener.
     */
    private var canRefresh = false
    /**
     * Constant true, so controlParent never returns early on this check.
     */
    private val isIntercept = true
    /**
     * Marker points. addDesc appends to it, and only clearData empties it.
     */
    private val descPoints = ArrayList<TLDescPoint>()
    private val colorPointsDescText = getJColor(R.color.tl_color_bg)
    private val pathPointsDescText: Path
    private val gapTopDescPoints = DensityUtils.dp(4f)
    private val bgWidthDescPoints = DensityUtils.dp(28F)
    private val bgHeightDescPoints = DensityUtils.dp(16F)
    private val triangleHeightDescPoints = DensityUtils.dp(4F)
    private val triangleWidthDescPoints = DensityUtils.dp(8F)
    private val textSizeDescPoints = 11

    /**
     * Supplies the Y-label suffix and the value text for readouts, and receives touch and icon
     * events. Without a listener those texts are empty.
     */
    private var listener: OnListener? = null

    /**
     * Bar values. When null or empty, no bar strip is drawn and no bar caption is shown.
     */
    private var offsets: ArrayList<TLOffsetPoint>? = null
    /**
     * Height taken from the line chart in onDraw for the bar strip below it.
     */
    private var offsetHeight:Float = 0f
    /**
     * Year string of the first main point, compared against later points in add.
     */
    private var flag = ""

    /**
     * onYTail is appended to every Y label. onTouchesBegan(true) fires when a touch leaves the
     * refresh state. onTouchY formats a point's value for the readout. onTouchEnlargeIcon fires on
     * a touch-down inside the icon's hit box.
     */
    interface OnListener {
        fun onYTail(): String
        fun onTouchesBegan(canTouchRefresh: Boolean)
        fun onTouchY(point: TLPoint): String
        fun onTouchEnlargeIcon()
    }

    init {
        paint.color = colorGray
        paint.strokeWidth = DensityUtils.dp(1F)
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
        paint.textSize = DensityUtils.dp(12f)
        paint.textAlign = Paint.Align.CENTER

        paintFill.color = colorPinkFill
        paintFill.strokeWidth = DensityUtils.dp(1F)
        paintFill.style = Paint.Style.FILL
        paintFill.isAntiAlias = true

        // The Paint copy constructor takes paint's settings as they are at this moment, so
        // paintTouch and paintDate start with the 1dp stroke, anti-aliasing and centred text, and
        // later changes to paint do not reach them.
        paintTouch = Paint(paint)
        paintTouch.color = colorGray

        paintDate = Paint(paint)
        paintDate.color = colorDateBg
        paintDate.textSize = DensityUtils.dp(10F)

        pathPointsDescText = Path()

        mBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_enlarge)
    }

    /**
     * 消耗掉当前Touch事件
     */
    private fun controlParent(enable: Boolean) {
        // Finds the nearest ScrollView ancestor. enable = false disables it and asks it to stop
        // intercepting touches, so a drag stays with the chart; true restores both.
        if (!isIntercept) return
        // getScrollView only returns a ScrollView, so the cast on the next line holds.
        val parent = getScrollView() ?: return
        parent.isEnabled = enable
        (parent as ScrollView).requestDisallowInterceptTouchEvent(!enable)
    }

    /**
     * 获取ScrollView
     */
    private fun getScrollView(): View? {
        // Walks up from this view itself. The loop stops with null once a parent is not a View,
        // which happens at the top of the hierarchy.
        var view: View? = this
        while (view != null) {
            if (view is ScrollView) return view
            view = view.parent as? View
        }
        return null
    }

    /**
     *  根据时间在指定位置画一个点
     */
    private fun drawBuyOrSalePoint(canvas: Canvas, startX: Float, startY: Float, maxScala: Double, scalaHeight: Float) {
        // Each marker is located through findPosition with the same Y mapping as the lines and
        // gets a 3dp dot in its own colour. A marker whose x matches no srcData point draws
        // nothing. Any exception ends marker drawing silently.
        try {
            if (descPoints.isEmpty()) return
            for (point in descPoints) {
                this.findPosition(point.point, startX, startY, maxScala.toFloat(), scalaHeight) { realX: Double, realY: Double ->
                    paint.style = Paint.Style.FILL
                    paint.color = point.color
                    canvas.drawCircle(realX.toFloat(), realY.toFloat(), DensityUtils.dp(3F), paint)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 绘制当前触摸点的日期
     */
    private fun drawDate(position: Int, canvas: Canvas, touchX: Float, maxY: Float, startX: Float, endX: Float) {
        // The date tag is drawn only for several series in portrait mode. In the other layouts,
        // drawDesc prints the date itself.
        if (isSingleLine || !isPortrait) return

        paintDate.style = Paint.Style.FILL
        paintDate.strokeWidth = DensityUtils.dp(1F)
        paintDate.color = colorDateBg
        val width = DensityUtils.dp(70f)
        val height = DensityUtils.dp(20f)
        val spaceWidth = DensityUtils.dp(5f)
        // Horizontal span of the plot. Its midpoint decides which side of the crosshair the tag
        // goes on.
        val spaceX = this.width - startX - endX
        var left: Float
        var right: Float
        // The tag goes right of the line in the left half and left of it in the right half, so it
        // stays inside the view. For example, with width 1000, startX 100 and endX 20 the midpoint
        // is 540, so a touch at 300 puts the tag's left edge at 300 + 5dp.
        if (this.touchX <= startX + spaceX / 2) {
            left = touchX + spaceWidth
            right = left + width
        } else {
            right = touchX - spaceWidth
            left = right - width
        }

        val spaceY = DensityUtils.dp(5f)
        // The maxY parameter here is the pixel Y of the top grid line, not the data maximum, so
        // the tag sits 5dp below that line.
        val top = maxY + spaceY
        val bottom = top + height
        val rect = RectF(left, top, right, bottom)
        val round = DensityUtils.dp(2f)
        canvas.drawRoundRect(rect, round, round, paintDate)

        //绘制文字
        paintDate.color = colorDate
        paintDate.textAlign = Paint.Align.CENTER
        // A position outside srcData leaves the background drawn without text.
        val point = srcData.getOrNull(position) ?: return
        val text = formatToDay(point.x)
        val metrics = paintDate.fontMetrics
        // Shifts the baseline by half the font height minus its descent, so the text sits
        // vertically centred in the rect.
        val toCenter = (metrics.bottom - metrics.top)/ 2 - metrics.bottom
        canvas.drawText(text, rect.centerX(), rect.centerY()+toCenter, paintDate)
    }

    /**
     * 显示数值
     */
    private fun drawDesc(position: Int, canvas: Canvas, startX: Float, endX: Float) {
        var point = TLPoint(0.0, 0.0)
        var srcPosition = position
        // -1 means no touch, and the readout then shows the last point.
        if (srcPosition == -1) {
            if (srcData.lastOrNull() == null)return
            srcPosition = srcData.size - 1
        }
        point = srcData.getOrNull(srcPosition)?: return

        // onDraw passes the left padding as endX, so the readout starts at the left edge.
        var x = endX
        if (isSingleLine) {
            // Middle of the top band, used as the text baseline.
            val y = (paddingTop + this.topTextHeight) / 2
            paint.color = colorGrayHeavy
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(formatToDay(point.x), x, y, paint)

            for (bean in srcDataList) {
                val color = bean.lineColor
                val text = bean.lineDescTitle ?: ""
                // Each series is read at the main series' index, so the series are treated as
                // aligned with srcData by position.
                val mPoint = bean.data[srcPosition]

                paint.color = color
                val radius = DensityUtils.dp(4f)
                val centerX = x + getTextWidth(formatToDay(point.x)) + DensityUtils.dp(9f)
                canvas.drawCircle(centerX, y - radius, radius, paint)

                x = centerX + DensityUtils.dp(10f)
                paint.color = colorGrayHeavy
                canvas.drawText(text, x, y, paint)

                x += getTextWidth(text) + DensityUtils.dp(5f)
                paint.color = getPriceColor(mPoint.y.toString())
                // Value text comes from the listener and is empty without one. Its colour comes
                // from getPriceColor on the raw y.
                val descY = listener?.onTouchY(mPoint) ?: ""
                canvas.drawText(descY, x, y, paint)
            }

            return
        }
        val y = (paddingTop + this.topTextHeight) / 2
        paint.color = colorGrayHeavy
        paint.textAlign = Paint.Align.LEFT
        // The multi-series layout starts 10dp left of the left padding. Landscape adds the date
        // first with an 80dp slot.
        x -= DensityUtils.dp(10f)
        if (!isPortrait) {
            canvas.drawText(formatToDay(point.x), x, y, paint)
            x += DensityUtils.dp(80f)
        }

        for (bean in srcDataList) {
            val color = bean.lineColor
            val text = bean.lineDescTitle ?: ""
            val mPoint = bean.data[srcPosition]

            paint.color = color
            val radius = DensityUtils.dp(4f)
            // The circle's bottom touches the baseline because its centre is one radius above it.
            canvas.drawCircle(x, y - radius, radius, paint)

            x += DensityUtils.dp(5f)
            paint.color = colorGrayHeavy
            canvas.drawText(text, x, y, paint)

            x += getTextWidth(text)
            paint.color = getPriceColor(mPoint.y.toString())
            val descY = listener?.onTouchY(mPoint) ?: ""
            canvas.drawText(descY, x, y, paint)

            // Advances past the value text plus a 10dp gap, so series readouts follow each other
            // on one row.
            x += getTextWidth(descY) + DensityUtils.dp(10f)
        }
    }

    /**
     * 绘制折线图
     */
    private fun drawLineChart(canvas: Canvas, startY: Float, maxScala: Float, startX: Float, scalaHeight: Float, chartWidth: Float) {
        if (width == 0 || srcData.size == 0) return
        // Every series uses srcData's count for spacing, so a series with as many points as
        // srcData ends at startX + chartWidth.
        xItemWidth = chartWidth / srcData.size
        for (bean in srcDataList) {
            val color = bean.lineColor
            val text = bean.lineDescTitle
            val lineData = bean.data
            if (lineData.isNullOrEmpty()) continue

            for ((position, point) in lineData.withIndex()) {
                // Point i is drawn at the right edge of slot i. The first point is therefore one
                // slot in from the axis.
                val x = startX + (position + 1) * xItemWidth
                // maxScala is one grid interval in data units, so this counts intervals above minY
                // and converts them to pixels. For example, with minY 0, maxY 8, vCount 4 and
                // scalaHeight 400, y = 5 gives 2.5 intervals × 100px = 250px above startY. When
                // all values are equal, maxScala is 0 and every point sits on the baseline.
                val ratioY = if (maxScala == 0f) 0.0 else (point.y - minY) / maxScala * (scalaHeight / vCount)
                val y = startY - ratioY

                // The first segment starts at startX with the first value, so the line begins
                // flush with the Y axis.
                if (position == 0) {
                    path.moveTo(startX, y.toFloat())
                    path.lineTo(x.toFloat(), y.toFloat())
                } else {
                    path.lineTo(x.toFloat(), y.toFloat())
                }
            }
            paint.color = color
            canvas.drawPath(path, paint)
            path.reset()
        }
    }

    /**
     * 绘制折线填充区域
     */
    private fun drawLineChartFill(canvas: Canvas, startY: Float, maxScala: Float, startX: Float, scalaHeight: Float, chartWidth: Float) {
        // Subclasses can turn this off through isFill. The fill uses the first series in
        // srcDataList, which need not be the isMainData one.
        if (!isFill) return
        if (width == 0 || srcData.size == 0) return
        xItemWidth = chartWidth / srcData.size
        val bean = srcDataList.firstOrNull()
        val lineData = bean?.data
        if (lineData.isNullOrEmpty()) return

        // The outline starts at the top grid line, runs down to the first value, follows the line,
        // returns to the top at the right edge and closes. The shaded region therefore lies
        // between the line and the top grid line.
        path.moveTo(startX, startY - scalaHeight)
        for ((position, point) in lineData.withIndex()) {
            val x = startX + (position + 1) * xItemWidth
            val ratioY = if (maxScala == 0f) 0.0 else (point.y - minY) / maxScala * (scalaHeight / vCount)
            val y = startY - ratioY

            if (position == 0) {
                path.lineTo(startX, y.toFloat())
                path.lineTo(x.toFloat(), y.toFloat())
            } else {
                path.lineTo(x.toFloat(), y.toFloat())
            }
        }

        path.lineTo(startX + chartWidth, startY - scalaHeight)
        path.close()
        canvas.drawPath(path, paintFill)
        path.reset()
    }

    private fun drawOffsetDesc(highPoint: TLOffsetPoint, canvas: Canvas, startX: Float, startY: Float, textHeight: Float) {
        // onDraw passes baseY and the 30dp gap, so the caption baseline lands 15dp + 7dp below the
        // line chart's baseline, above the bars.
        val y = startY + textHeight / 2 + DensityUtils.dp(7f)

        paint.textAlign = Paint.Align.LEFT
        paint.color = colorGrayHeavy
        val text = "本渠道净申赎确认额（万元）："
        canvas.drawText(text, startX, y, paint)

        paint.color = getPriceColor(highPoint.y.toString())
        // The value is drawn directly after the caption, in a colour from getPriceColor, rounded
        // to 2 decimals by formatToPoint.
        val textWidth = fetchTextWidth(paint, text)
        canvas.drawText(highPoint.y.formatToPoint(2).formatToPositive().toString(), startX + textWidth, y, paint)
    }

    /**
     * 绘制柱状图
     */
    private fun drawOffsets(canvas: Canvas, startX: Float, startY: Float, chartWidth: Float, textHeight: Float): Float? {
        // Returns the pixel Y of the bars' zero line, which onDraw uses as the lower end of the
        // crosshair. It returns null when there are no bars or the strip height is not positive.
        val points = offsets ?: return null
        if (points.isEmpty() || textHeight <= 0f) return null
        val itemWidth = chartWidth / points.size
        val max = points.first()
        var maxY: Float = max.y
        var minY = max.y
        for (point in points) {
            if (point.y > maxY) {
                maxY = point.y
            }
            if (point.y < minY) {
                minY = point.y
            }
        }
        // itemHeight makes the bar height work out to value / range × textHeight. For example,
        // with values from -20 to 60 and textHeight 80, a value of 60 gives 60px.
        val maxScala = maxY - minY
        val itemHeight = maxScala / points.size
        var zeroY = startY + textHeight
        val absMinY = Math.abs(minY)
        // Places the zero line above the strip bottom by the negative part of the range. With -20
        // to 60 and a height of 80, it sits 20px above the bottom.
        val ratioY = absMinY / maxScala * textHeight
        var zeroMY = zeroY - ratioY

        if (minY == 0f && maxY == 0f) {
            zeroMY = zeroY
        }
        // When all values are positive, the zero line is the strip bottom. When all are negative,
        // it is the strip top.
        if (minY > 0f) {
            zeroMY = zeroY
        }
        if (maxY < 0f) {
            zeroMY = startY
        }
        paint.color = colorDateBg
        canvas.drawLine(startX, zeroMY, startX + chartWidth, zeroMY, paint)

        var left = startX
        for ((position, point) in points.withIndex()) {
            var startY = point.y
            // All-positive values are shifted down by minY, and all-negative values up by maxY, so
            // the extreme bar closest to zero has zero height.
            if (minY > 0f) startY -= minY
            if (maxY < 0f) startY -= maxY
            val descY = startY / itemHeight
            val rectHeight = textHeight / points.size * descY

            // Bars are drawn only on LOLLIPOP or later, and left advances only inside this branch.
            // Positive values are red; zero and negative values are green.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                paint.color = if (point.y > 0) colorRed else colorGreen
                val right = startX + (position * itemWidth) + itemWidth
                var top = zeroMY - rectHeight
                var bottom = zeroMY
                var border = top
                // A negative height puts top below the zero line, so the edges are swapped to keep
                // top above bottom.
                if (top >= zeroMY) {
                    border = bottom
                    bottom = top
                    top = border
                }
                canvas.drawRect(RectF(left, top, right, bottom), paint)
                left = right
            }
        }
        return zeroMY
    }

    /**
     * 获取渠道净申赎确认额
     */
    private fun findCurrentOffsetPoint(position: Int): TLOffsetPoint? {
        // Looks bars up by the srcData touch index, which matches only when offsets are aligned
        // with srcData, as fixOffsetData produces.
        val points = offsets ?: return null
        return if(points.getOrNull(position) != null) return points.getOrNull(position) else null
    }

    /**
     * 获取日期格式
     */
    private fun findPattern(time: Double): String {
        // X-axis labels show month-day when isOneYear is set, and year-month otherwise.
        return if (isOneYear) {
            time.formatDate("MM-dd")
        } else {
            time.formatDate("yyyy-MM")
        }
    }

    /**
     * 查找真实坐标
     */
    private fun findPosition(point: TLPoint, startX: Float, startY: Float, maxScala: Float, scalaHeight: Float, cb: (x: Double, y: Double) -> Unit) {
        for (value in srcData.withIndex()) {
            // Matching uses exact Double equality on x, and every matching srcData point triggers
            // the callback.
            if (point.x == value.value.x) {
                val x = startX.toDouble() + (value.index + 1) * xItemWidth
                val ratioY = if (maxScala == 0f) 0.0 else (point.y - minY) / maxScala * (scalaHeight / vCount)
                val y = startY - ratioY
                cb(x, y)
            }
        }
    }

    /**
     * 根据时间戳获取日期
     */
    private fun formatToDay(milliseconds: Double): String {
        return milliseconds.formatDate("yyyy-MM-dd")
    }

    private fun formatToMonth(milliseconds: Double): String {
        return milliseconds.formatDate("yyyy-MM")
    }

    private fun formatToYear(milliseconds: Double): String {
        return milliseconds.formatDate("yyyy")
    }

    /**
     * 获取当前触摸点
     */
    private fun getPoint(touchX: Float, startX: Float): Int {
        // Slot i covers startX + i·w to startX + (i+1)·w. For example, with startX 100 and w 10, a
        // touch at 125 gives 2.
        for (i in srcData.indices) {
            val leftTime = startX.toDouble() + i * xItemWidth
            val rightTime = leftTime + xItemWidth
            // A touch on a shared boundary goes to the lower index because the first match
            // returns.
            if (leftTime <= touchX && touchX <= rightTime) {
                return i
            }
        }
        // A touch outside every slot falls back to the first point.
        return 0
    }

    /**
     * 获取文字的宽度
     */
    private fun getTextWidth(textStr: String?): Float {
        // Uses the shared paint's current text size, so the result depends on which step set it
        // last.
        if (textStr.isNullOrEmpty()) return 0f
        val widths = FloatArray(textStr.length)
        paint.getTextWidths(textStr, widths)
        var textWidth = 0f
        for (w in widths) {
            // Each glyph width is rounded up, so the total can exceed the plain measured width by
            // up to a pixel per character.
            textWidth += ceil(w).toFloat()
        }
        return textWidth
    }

    private fun isTouch(startX: Float, endX: Float): Boolean {
        // Inside means from the plot's left edge to the right padding, inclusive.
        if (this.touchX < startX || this.touchX > width - endX) return false
        return true
    }

    /**
     *  params: isNeedDrawEnlargeIcon: 是否需要绘制放大icon
     */
    fun add(data: ArrayList<TLLineListBean>, isPortrait:Boolean = true, isNeedDrawEnlargeIcon:Boolean = false): TLLineChartFillForDynamicRetracement {
        // The icon flag is stored even when the method returns early below.
        this.isNeedDrawEnlargeIcon = isNeedDrawEnlargeIcon
        // Empty input, or a first series without points, keeps the previous data unchanged.
        if (data.isEmpty()) return this
        val points = data.first().data
        if (points.isNullOrEmpty()) return this

        srcDataList.clear()
        this.touchX = 0f
        srcDataList.addAll(data)
        // Both this flag and isPortrait are fixed at each add, and they decide the readout and
        // date-tag layout.
        isSingleLine = srcDataList.size <= 1
        this.isPortrait = isPortrait
        // The range is seeded from the first series' first point, which the checks above guarantee
        // exists.
        minY = srcDataList.first().data.first().y
        maxY = srcDataList.first().data.first().y
        maxX = srcDataList.first().data.first().x
        minX = srcDataList.first().data.first().x
        isOneYear = true
        flag = ""
        for (bean in srcDataList) {
            val beanData = bean.data
            if (bean.isMainData) {
                srcData.clear()
                srcData.addAll(beanData)
            }

            for ((position, point) in beanData.withIndex()) {
                if (point.x > maxX) {
                    maxX = point.x
                }

                if (point.x < minX) {
                    minX = point.x
                }

                if (point.y > maxY) {
                    maxY = point.y
                }

                if (point.y < minY) {
                    minY = point.y
                }

                // Only main-series points update the year flag.
                if (bean.isMainData) {
                    if (position == 0) {
                        flag = formatToYear(point.x)
                    } else {
                        isOneYear = flag == formatToYear(point.x)
                    }
                }
            }
        }
        return this
    }

    /**
     * 重大事项数据 以及 所在行的中文描述
     */
    fun addDesc(data: ArrayList<TLDescPoint>):TLLineChartFillForDynamicRetracement {
        // Appends to the existing markers, so repeated calls accumulate until clearData.
        descPoints.addAll(data)
        return this
    }

    fun addListener(listener: OnListener?):TLLineChartFillForDynamicRetracement {
        this.listener = listener
        return this
    }


    /**
     * 渠道净申赎确认额
     * params：offsetHeight：渠道净申赎确认额所占的高度
     */
    fun addOffset(data: ArrayList<TLOffsetPoint>, offsetHeight:Float): TLLineChartFillForDynamicRetracement {
        // Keeps the caller's list itself. offsetHeight shrinks the line chart area, and it must
        // exceed 30dp minus the bottom padding for any bar to show.
        this.offsets = data
        this.offsetHeight = offsetHeight
        return this
    }

    fun build() {
        // Clears the refresh state. postInvalidate can be called off the UI thread.
        canRefresh = false
        postInvalidate()
    }

    fun canTouchToRefresh() {
        // invalidate must be called on the UI thread.
        canRefresh = true
        invalidate()
    }

    /**
     * 清空数据
     */
    fun clearData(): TLLineChartFillForDynamicRetracement {
        // Leaves the range, the touch position and the flags as they are, since the next add
        // recomputes them. It does not redraw, so build is needed afterwards.
        srcData.clear()
        srcDataList.clear()
        descPoints.clear()
        offsets = null
        offsetHeight = 0f
        return this
    }

    /**
     * 标记旧数据中需要标记点并将该数据填充至提供的新数据中
     */
    fun fixDescPoints(data: ArrayList<String>, color:Int,descText:String): ArrayList<TLDescPoint> {
        // Reads srcData, so it must follow add. Each date string is compared with every main
        // point's x, formatted through long2DateWithNoLine. Each match becomes a marker with the
        // given colour and text, and dates without a match add nothing. The result can be passed
        // to addDesc.
        val list = arrayListOf<TLDescPoint>()
        for (date in data) {
            var points = arrayListOf<TLPoint>()
            for (point in srcData) {
                if (point.x.toLong().long2DateWithNoLine() == date) {
                    points.add(point)
                }
            }
            if (points.isNotEmpty()) {
                for (point in points) {
                    list.add(TLDescPoint(point, color, descText))
                }
            }
        }
        return list
    }

    /**
     * 标记旧数据中需要标记点并将该数据填充至提供的新数据中
     */
    fun fixOffsetData(data: ArrayList<TLOffsetPoint>): ArrayList<TLOffsetPoint> {
        val list = arrayListOf<TLOffsetPoint>()
        // Keyed by x, so for duplicate x values in the input the last one wins. Input points whose
        // x is not in srcData are dropped.
        val map = mutableMapOf<Double, TLOffsetPoint>()
        for (point in data) {
            val elements = arrayListOf<TLPoint>()
            for (element in srcData) {
                if (element.x == point.x) {
                    elements.add(element)
                }
            }
            if (elements.isNotEmpty()) {
                map[point.x] = point
            }
        }
        // Produces exactly one entry per srcData point, using 0 where no input value matched. For
        // example, srcData x values 1, 2, 3 with input (2,5) and (9,7) give (1,0), (2,5), (3,0).
        for (point in srcData) {
            if (map.containsKey(point.x) && map[point.x] != null) {
                list.add(TLOffsetPoint(point.x, map[point.x]!!.y))
            } else {
                list.add(TLOffsetPoint(point.x, 0f))
            }
        }
        return list
    }

    fun loading() {

    }

    fun hasDesc(): Boolean{
        return descPoints.isNotEmpty()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return
        // Without main data, only a centred status text is drawn.
        if (srcData.isEmpty()) {
            paint.textAlign = Paint.Align.CENTER
            paint.style = Paint.Style.FILL
            paint.color = colorRed
            val text = if (canRefresh) refresh else noData
            canvas.drawText(text, width / 2f, height / 2f, paint)
            return
        }

        val startX = paddingLeft.toFloat()
        val startY = paddingTop.toFloat()
        val endX = paddingRight.toFloat()
        val endY = paddingBottom.toFloat()

        val offsetStartX = startX + leftTextWidth
        // Pixel Y of the bottom grid line, which is also where minY is drawn. For example, with
        // 1px per dp, zero padding, height 600 and offsetHeight 100, baseY is 460, scalaHeight is
        // 410 and each interval is 102.5px.
        val baseY = height - endY - bottomTextHeight - offsetHeight
        val scalaHeight = height - startY - endY - topTextHeight - bottomTextHeight - offsetHeight
        val itemHeight = scalaHeight / vCount
        val chartWidth = width - offsetStartX - endX

        paint.style = Paint.Style.FILL
        paint.color = colorGray
        // Data value of one grid interval, used by every Y mapping below.
        val maxScala = (maxY - minY) / vCount
        paint.textAlign = Paint.Align.RIGHT
        // Row 0 is the top line, labelled maxY. Row vCount is the bottom line, labelled minY.
        for (i in 0..vCount) {
            val offsetEndX = width - endX
            val offsetStartY = startY + topTextHeight + itemHeight * i

            canvas.drawLine(offsetStartX, offsetStartY, offsetEndX, offsetStartY, paint)
            val scala = maxY - maxScala * i
            val text = listener?.onYTail() ?: ""
            canvas.drawText(scala.normal() + text, offsetStartX - DensityUtils.dp(3f), offsetStartY + DensityUtils.dp(3f), paint)

            // The icon sits at the right end of the bottom grid line, just above it.
            if(isNeedDrawEnlargeIcon) {
                if (i == vCount) {
                    leftIcon = offsetEndX - DensityUtils.dp(widthIcon.toFloat())
                    topIcon = offsetStartY - DensityUtils.dp(heightIcon.toFloat())
                }
            }
        }

        //绘制折线图
        drawLineChartFill(canvas, baseY, maxScala.toFloat(), offsetStartX, scalaHeight, chartWidth)

        paint.style = Paint.Style.STROKE
        paint.color = colorRed
        drawLineChart(canvas, baseY, maxScala.toFloat(), offsetStartX, scalaHeight, chartWidth)

        if(isNeedDrawEnlargeIcon) {
            if (mBitmap == null) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_enlarge);
            }
            canvas.drawBitmap(mBitmap!!, leftIcon, topIcon, paint)
        }

        //绘制X轴坐标
        paint.color = colorGrayHeavy
        paint.style = Paint.Style.FILL
        // X labels need more than two points. The first is centred on the left edge, the middle
        // one is at the plot centre, and the last is right-aligned to the right edge.
        if (srcData.size > 2) {
            paint.textAlign = Paint.Align.CENTER
            var point = srcData.first()
            point?.let {
                val xPos = offsetStartX
                // Works out to 15dp above the bottom padding, below the bar strip.
                val yPos = baseY + bottomTextHeight + offsetHeight - DensityUtils.dp(15f)
                canvas.drawText(findPattern(point.x), xPos, yPos, paint)

                val indexOfMax = srcData.size / 2
                point = srcData[indexOfMax]
                point?.let {
                    val xPos = (width - endX - offsetStartX) / 2 + offsetStartX
                    canvas.drawText(findPattern(point.x), xPos, yPos, paint)
                }

                paint.textAlign = Paint.Align.RIGHT
                point = srcData.last()
                point?.let {
                    val xPos = width - endX
                    canvas.drawText(findPattern(point.x), xPos, yPos, paint)
                }
            }
        }


        // Bars start 30dp below the line chart's baseline. Their height is offsetHeight plus the
        // bottom padding minus that gap; zero or less means no bars.
        val interval = DensityUtils.dp(30f)
        val offsetBaseY = baseY + interval
        val offsetsHeight = height - baseY - bottomTextHeight - interval
        val zeroHeight = drawOffsets(canvas, offsetStartX, offsetBaseY, chartWidth, offsetsHeight)
        // While touching, a vertical line runs from the bars' zero line, or from baseY when there
        // are no bars, up to the top grid line. The readouts then show the touched index.
        if (isTouch(offsetStartX, endX)) {
            paint.color = colorGray
            val offsetY = if (zeroHeight != null) {
                zeroHeight
            } else {
                baseY
            }
            canvas.drawLine(touchX, offsetY,touchX, startY + topTextHeight, paint)

            val position = getPoint(touchX, startX + leftTextWidth)
            val point = findCurrentOffsetPoint(position)
            point?.let {
                drawOffsetDesc(point, canvas, offsetStartX, baseY, interval)
            }
            drawDate(position, canvas, touchX, startY + topTextHeight , startX + leftTextWidth, endX)
            drawDesc(position, canvas, startX + leftTextWidth, startX)
        } else {
            // Without a touch, the readout shows the latest point and the caption shows the last
            // bar.
            drawDesc(-1, canvas, startX + leftTextWidth, startX)
            val point = this.offsets?.lastOrNull()
            point?.let {
                drawOffsetDesc(point, canvas, offsetStartX, baseY, interval)
            }
        }
        // Markers are drawn last so they sit above lines, fill and crosshair.
        drawBuyOrSalePoint(canvas, startX + leftTextWidth, baseY, maxScala, scalaHeight)
    }

    fun onTouch(event: MotionEvent?, offsetY: Int, offsetX: Int) {
        // Any touch leaves the refresh state, and the listener hears about it before the data
        // check.
        if (canRefresh) {
            listener?.onTouchesBegan(true)
            canRefresh = false
            invalidate()
        }

        if (srcData.isEmpty() || event == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The host passes offsets that map event coordinates into this view: X is shifted
                // by offsetX and Y by -offsetY.
                val x = event.x + offsetX
                val y = event.y - offsetY
                // The hit box is the icon area plus a 3dp margin on each side.
                val isX = x >= leftIcon - DensityUtils.dp(3.0f) && x <= leftIcon + DensityUtils.dp(widthIcon.toFloat()) + DensityUtils.dp(3.0f)
                val isY = y >= topIcon - DensityUtils.dp(3.0f) && y <= topIcon + DensityUtils.dp(heightIcon.toFloat()) + DensityUtils.dp(3.0f)
                if(isNeedDrawEnlargeIcon && isX && isY) {
                    listener?.onTouchEnlargeIcon()
                } else {
                    moveChartX = x
                    touchY = y
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x + offsetX
                // Only move events move the crosshair. Up and cancel leave touchX as it is, so the
                // readout stays at the last position.
                touchX = x
            }
            MotionEvent.ACTION_UP -> {
                moveChartX = -1f
                touchY = 0f
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                moveChartX = -1f
                touchY = 0f
            }
        }

        // canTouch is constant true, so every event that reaches here schedules a redraw.
        if (canTouch) {
            postInvalidate()
        }
    }

}
