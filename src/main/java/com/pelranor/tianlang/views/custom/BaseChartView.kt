/*
 * Provides an abstract base for chart views: subclasses supply padding, minimum size and drawing
 * through abstract hooks, while this class measures, guards drawing against exceptions and offers
 * shared helpers. onMeasure stores the chosen size in tlWidth and tlHeight before setting the
 * measured dimension, so onTlDraw can lay out against them. Helpers draw a diamond, build a dashed
 * stroke paint and round numbers to one or two decimals.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.BaseView
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

abstract class BaseChartView<T>(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseView(context, attrs, defStyleAttr) {

    protected val dataSrc = ArrayList<T>()
    protected val dataDst = ArrayList<T>()

    /**
     * Defaults hold only until onMeasure overwrites them.
     */
    var tlWidth = DensityUtils.dp(300f)
    var tlHeight = DensityUtils.dp(200f)

    /**
     * Captured once from the abstract hooks at construction, so assign these fields to change
     * padding later.
     */
    var tlPaddingTop = paddingTop()
    var tlPaddingBottom = paddingBottom()
    var tlPaddingRight = paddingRight()
    var tlPaddingLeft = paddingLeft()

    // Only an exact spec gives a size; anything else falls back to the minimum.
    private fun resolveSpecSize(measureSpec: Int): Float {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            // wrap_content therefore gets the subclass minimum, even when it exceeds the parent's
            // bound.
            MeasureSpec.AT_MOST -> return 0.0f
            MeasureSpec.EXACTLY -> return (size.toFloat())
        }
        return 0.0f
    }

    abstract fun paddingTop(): Float
    abstract fun paddingBottom(): Float
    abstract fun paddingRight(): Float
    abstract fun paddingLeft(): Float

    abstract fun minWidth(): Float
    abstract fun minHeight(): Float

    /**
     * Joins the points radius away above, right, below and left of the origin; origin (10,10) with
     * radius 4 gives (10,6), (14,10), (10,14), (6,10).
     */
    fun drawRhombus(canvas: Canvas, originX: Float, originY: Float, radius: Float, paint: Paint) {
        val path = Path()
        path.moveTo((originX), (originY - radius))
        path.lineTo((originX + radius), (originY))
        path.lineTo((originX), (originY + radius))
        path.lineTo((originX - radius), (originY))
        path.close()
        canvas.drawPath(path, paint)
    }

    fun fetchVirtualPaint(color: Int, lineWidth: Float = DensityUtils.dp(0.5f)) = Paint().apply {
        setColor(color)
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
        // Alternates 5px dashes and 5px gaps, with the pattern shifted 1px.
        pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1F)
    }

    fun formatToTenthFromDouble(pri: Double): Float {
        val f = pri.toFloat()
        return formatToTenth(f)
    }
    fun formatToTenth(pri: Float): Float {
        // Rounds by formatting then parsing; US symbols keep '.' as the separator so toFloat can
        // parse it, e.g. 3.46f gives "3.5" then 3.5f.
        val df = DecimalFormat("##0.0", DecimalFormatSymbols(Locale.US))
        try {
            return (df.format(pri)).toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return 0f
    }
    fun formatToTenthString(pri: String): String {
        // Uses the default locale, so the separator can differ from '.'; non-numeric input returns
        // "0".
        val df = DecimalFormat("##0.0")
        try {
            return (df.format(pri.toFloat()))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return "0"
    }
    fun formatToHundredthFromDouble(pri: Double): Float {
        val f = pri.toFloat()
        return formatToHundredth(f)
    }
    fun formatToHundredth(pri: Float): Float {
        val df = DecimalFormat("##0.00", DecimalFormatSymbols(Locale.US))
        try {
            return (df.format(pri)).toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return 0f
    }
    fun formatToHundredthString(pri: String): String {
        val df = DecimalFormat("##0.00")
        try {
            return (df.format(pri.toFloat()))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return "0"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Subclass drawing errors are logged and swallowed instead of propagating.
        try {
            onTlDraw(canvas)
        } catch (e: Exception) {
            LogUtils.log(javaClass.simpleName, "e=${e.message}")
        }
    }

    abstract fun onTlDraw(canvas: Canvas)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSpecSize(widthMeasureSpec)
        val h = resolveSpecSize(heightMeasureSpec)
        // A zero means no exact size was given, so the subclass minimum is used instead.
        val tlW = if (w > 0.0f) w else minWidth()
        val tlH = if (h > 0.0f) h else minHeight()

        tlWidth = tlW
        tlHeight = tlH

        setMeasuredDimension(tlW.toInt(), tlH.toInt())
    }
}
