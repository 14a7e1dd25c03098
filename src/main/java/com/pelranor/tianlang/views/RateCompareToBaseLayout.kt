/*
 * Draws one bar of a return comparison: it inflates a layout, finds its bar view, and
 * setRateConfig sizes that bar by LinearLayout weight and colors it by sign. Weights compare
 * absolute values, so the larger of the two rates gets weight 1 and the smaller gets its ratio to
 * the larger. getCachedView keeps findViewById results until clearCache is called.
 */
package com.pelranor.tianlang.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.R

/**
 * usage:对比宽度和颜色都不一样
 */
class RateCompareToBaseLayout : LinearLayout {

    private var rootView: View? = null
    private var compareView: View? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_rate_compare_to_base, this, true)
        compareView = rootView?.findViewById<View>(R.id.vRateCompareToBase)
    }

    /**
     * 注意：percentage为负数时表示当前选取基金负收益率
     */
    fun setRateConfig(
        thisFund: Boolean, percentage: Float, percentageBase: Float,
        colorPositive: Int = ColorUtils2.getColor(R.color.tl_color_red), colorNegative: Int = ColorUtils2.getColor(R.color.tl_color_green)
    ) {
        // Only magnitudes set the width and sign only picks the color, so -10% and 10% give bars
        // of equal weight.
        val absPercentage = Math.abs(percentage)
        val absPercentageBase = Math.abs(percentageBase)

        val layoutParams: LinearLayout.LayoutParams =
            compareView?.layoutParams as LinearLayout.LayoutParams
        // 两个收益率相同：都为0时权重为0，否则为1
        if (absPercentage == absPercentageBase) {
            if (0f == absPercentage) {
                layoutParams.weight = 0f
            } else {
                layoutParams.weight = 1f
            }
        } else {
            // Example: percentage 20 and base 10 give the this-fund bar weight 1 and the base bar
            // 10 / 20 = 0.5; the divisor is the larger magnitude, so it is never zero here.
            if (absPercentage > absPercentageBase) {
                // 基金的收益率
                if (thisFund) {
                    layoutParams.weight = 1f
                } else {
                    layoutParams.weight = absPercentageBase / absPercentage
                }
            } else {
                // 基金的收益率
                if (thisFund) {
                    layoutParams.weight = absPercentage / absPercentageBase
                } else {
                    layoutParams.weight = 1f
                }
            }
        }
        // Assigning layoutParams back makes the view lay out again with the new weight.
        compareView?.layoutParams = layoutParams

        // The color follows the sign of whichever rate this bar shows; zero counts as positive.
        if (thisFund) {
            if (percentage < 0f) {
                compareView?.setBackgroundColor(colorNegative)
            } else {
                compareView?.setBackgroundColor(colorPositive)
            }
        } else {
            if (percentageBase < 0f) {
                compareView?.setBackgroundColor(colorNegative)
            } else {
                compareView?.setBackgroundColor(colorPositive)
            }
        }
    }

    private val viewCache = LinkedHashMap<Int, View>()

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * 按id查找View并缓存
     */
    fun getCachedView(id: Int): View? {
        // Only views that were found are cached, so a missing id is looked up again on every call.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}
