/*
 * A text view that fills in a default size and color from its XML, applies night-mode attributes
 * when constructed, and offers setters that change the enabled state together with text color,
 * background or text. The attribute constructor reads the raw XML through hasAttr and fetchAttrs.
 * Defaults apply only to attributes the layout left out. Night values are applied afterwards and
 * replace them.
 */
package com.dalvalio.ui.tlview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import com.pelranor.tianlang.color.getPriceColor
import com.dalvalio.ui.R

@SuppressLint("AppCompatCustomView")
open class TLTextView : JBaseTextView {

    private val bg = getJColor(R.color.tl_color_bg)

    private val textColor = getJColor(R.color.tl_color_black2)

    constructor(context: Context?) : super(context) {

    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // The 14dp default applies only when the XML tag itself names no textSize attribute.
        if (!hasAttr(
                "textSize", attrs
            )
        ) {
            //默认字体大小 14dp
            setTLSize((14))
        }
        if (!hasAttr("textColor", attrs)) {
            setTextColor(getJColor(R.color.tl_color_black2))
        }
        // This runs after the defaults, so a textColor_night color reference overrides both the
        // default color and the XML color. True/false callbacks carry an empty type and fail the
        // color check.
        if (isNight) {
            handlerBackGroundForNight(attrs, this)
            fetchAttrs(
                attrs,
                "textColor_night",
                fun(attrName: String, attrType: String, resId: Int) {
                    if (attrType == "color") setTextColor(getJColor(resId))
                }
            )
        }
    }


    open fun setTLSize(dp: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp * 1f)
    }

    /**
     * 设置Enable
     */
    open fun setEnable(enable: Boolean, textColor: Int) {
        isEnabled = enable
        setTextColor(textColor)
    }

    open fun setEnable(enable: Boolean, textColor: Int, text: String?) {
        isEnabled = enable
        setTextColor(textColor)
        setText(text)
    }

    open fun setEnableBg(enable: Boolean, bgColor: Int) {
        isEnabled = enable
        setDrawableBgColor(bgColor)
    }

    /**
     * Unlike the two-argument form, this sets a plain color with no rounded corners.
     */
    open fun setEnableBg(enable: Boolean, bgColor: Int, text: String?) {
        isEnabled = enable
        setBackgroundColor(bgColor)
        setText(text)
    }

    open fun setEnableBg(enable: Boolean, drawableBg: Drawable?) {
        isEnabled = enable
        setBackground(drawableBg)
    }

    /**
     * Each call builds a new filled drawable with corners from outerR and no inner hole, and it
     * replaces the whole background.
     */
    open fun setDrawableBgColor(color: Int) {
        val roundRectShape = RoundRectShape(outerR, null, null)
        val bd = ShapeDrawable(roundRectShape)
        bd.paint.color = color
        bd.paint.style = Paint.Style.FILL //设置填充样式
        background = bd
    }

    /**
     * The result depends on resId matching dayId. If it matches, night mode gives nightId's color
     * and day mode gives resId's color. Any other resId gives null.
     */
    open fun fetchColorId(resId: Int, dayId: Int, nightId: Int): Int? {
        return if (resId == dayId) {
            if (isNight) {
                getJColor(nightId)
            } else {
                getJColor(resId)
            }
        } else {
            null
        }
    }

    /**
     * text changed color
     */
    open fun renderColor() {
        setTextColor(this.text.toString().getPriceColor())
    }

    /**
     * Enabled shows tl_color_red and disabled shows tl_color_gray1, both through the rounded
     * background.
     */
    open fun switchBg(enable: Boolean) {
        setEnableBg(enable, getJColor(if (enable) R.color.tl_color_red else R.color.tl_color_gray1))
    }
}
