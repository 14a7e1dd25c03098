package com.pelranor.tianlang.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvalio.ui.tlview.getJColor
import com.pelranor.tianlang.R

/**
 * 风险检测：基金评级星级（满星 5 颗）
 */
class RiskRatingStarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvStar = TextView(context).apply { setTextColor(getJColor(R.color.tl_color_red)) }

    init {
        addView(tvStar)
    }

    fun setStar(level: Int) {
        val star = level.coerceIn(0, MAX_STAR)
        tvStar.text = "★".repeat(star) + "☆".repeat(MAX_STAR - star)
    }

    companion object {
        private const val MAX_STAR = 5
    }
}
