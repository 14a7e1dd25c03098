package com.dalvalio.ui.tlview.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.dalvalio.ui.R
import com.dalvalio.ui.tlview.getJColor
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * 环形饼图：左侧为按数值占比的圆环，环中心为描述文字，右侧为图例（颜色、说明、数值）；
 * addDesc 在顶部加一行带图标的标题，点击标题回调
 */
class TLCakeChart(context: Context, attrs: AttributeSet?) : TLBaseChart(context, attrs) {

    /** 图例文字 */
    interface Delegate {
        fun onFetchRightDesc(data: TLCakeBean): String
        fun onFetchRightValue(data: TLCakeBean, total: Float): String
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val data = ArrayList<TLCakeBean>()
    private val desc = ArrayList<TLCakeDescBean>()
    private var delegate: Delegate? = null

    private var titleIcon: Bitmap? = null
    private var title: String? = null
    private var titleColor = 0
    private var onTitleClick: (() -> Unit)? = null
    private val titleRect = RectF()

    private val ringWidth = DensityUtils.dp(16f)
    private val titleHeight = DensityUtils.dp(30f)
    private val legendTextSize = DensityUtils.dp(13f)

    fun render(data: ArrayList<TLCakeBean>, desc: ArrayList<TLCakeDescBean>?, delegate: Delegate?) {
        this.data.clear()
        this.data.addAll(data)
        this.desc.clear()
        desc?.let { this.desc.addAll(it) }
        this.delegate = delegate
        invalidate()
    }

    fun addDesc(iconRes: Int, title: String, color: Int, cb: () -> Unit) {
        this.titleIcon = BitmapFactory.decodeResource(resources, iconRes)
        this.title = title
        this.titleColor = color
        this.onTitleClick = cb
        invalidate()
    }

    /** 总数值 */
    private fun total(): Float = data.fold(0f) { sum, bean -> sum + bean.data }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) {
            paint.style = Paint.Style.FILL
            paint.color = getJColor(R.color.tl_color_gray5)
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = legendTextSize
            canvas.drawText(noData, width / 2f, height / 2f, paint)
            return
        }
        var top = paddingTop.toFloat()
        title?.let { drawTitle(canvas, it, top) }
        if (title != null) top += titleHeight

        // 圆环
        val chartHeight = height - top - paddingBottom
        val diameter = Math.min(width / 2f - paddingLeft, chartHeight) - ringWidth
        val cx = paddingLeft + ringWidth / 2 + diameter / 2
        val cy = top + chartHeight / 2
        val oval = RectF(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2)
        val total = total()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        var start = -90f
        for (bean in data) {
            val sweep = if (total > 0) bean.data / total * 360f else 360f / data.size
            paint.color = bean.color
            canvas.drawArc(oval, start, sweep, false, paint)
            start += sweep
        }

        // 环中心文字，整体垂直居中
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        val descHeight = desc.fold(0f) { sum, d -> sum + d.textSize }
        var y = cy - descHeight / 2
        for (d in desc) {
            paint.textSize = d.textSize.toFloat()
            paint.color = d.color
            y += d.textSize
            canvas.drawText(d.text, cx, y - paint.descent(), paint)
        }

        // 右侧图例
        val delegate = this.delegate ?: return
        paint.textSize = legendTextSize
        paint.textAlign = Paint.Align.LEFT
        val left = width / 2f + DensityUtils.dp(10f)
        val lineHeight = legendTextSize * 2
        var ly = cy - lineHeight * data.size / 2 + lineHeight / 2
        for (bean in data) {
            paint.color = bean.color
            val r = DensityUtils.dp(4f)
            canvas.drawCircle(left + r, ly - r, r, paint)
            paint.color = getJColor(R.color.tl_color_gray5)
            val text = delegate.onFetchRightDesc(bean)
            canvas.drawText(text, left + r * 3, ly, paint)
            paint.color = getJColor(R.color.tl_color_black2)
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(delegate.onFetchRightValue(bean, total), width - paddingRight.toFloat(), ly, paint)
            paint.textAlign = Paint.Align.LEFT
            ly += lineHeight
        }
    }

    private fun drawTitle(canvas: Canvas, title: String, top: Float) {
        paint.style = Paint.Style.FILL
        paint.textSize = legendTextSize
        paint.textAlign = Paint.Align.LEFT
        paint.color = titleColor
        val left = paddingLeft.toFloat()
        val baseline = top + titleHeight / 2 + legendTextSize / 2 - paint.descent()
        canvas.drawText(title, left, baseline, paint)
        var right = left + fetchTextWidth(paint, title)
        titleIcon?.let {
            val iconLeft = right + DensityUtils.dp(4f)
            canvas.drawBitmap(it, iconLeft, top + (titleHeight - it.height) / 2, paint)
            right = iconLeft + it.width
        }
        titleRect.set(left, top, right, top + titleHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val click = onTitleClick ?: return super.onTouchEvent(event)
        if (!titleRect.contains(event.x, event.y)) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) click()
        return true
    }
}
