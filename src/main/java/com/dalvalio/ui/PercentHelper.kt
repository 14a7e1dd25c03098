/*
 * Resizes the children of the two percent layouts from a given container width and height. Each
 * child whose params carry percentages gets its width, height and margins recomputed as fractions
 * of those two numbers. Both perform overloads run the same pass and differ only in which
 * LayoutParams subclass they recognise. The child's existing params object is changed in place. A
 * percentage that is null, zero or negative leaves the matching size or margin as it was.
 */
package com.dalvalio.ui

import android.view.ViewGroup

class PercentHelper {
    companion object {
        /**
         * Widths and left/right margins scale by width, and heights and top/bottom margins scale
         * by height. Each product is truncated by toInt: width 1080 with widthPercent 0.333 gives
         * 359, from 359.64.
         */
        fun perform(percentView: JPercentRelativeLayout, width: Int, height: Int) {
            val childCount = percentView.childCount
            for (i in 0 until childCount) {
                val child = percentView.getChildAt(i)
                val layoutParams = child.layoutParams
                // These start at 0f, so a child whose params are not the percent type fails every
                // > 0 test below and keeps its own width, height and margins.
                var widthPercent: Float? = 0f
                var heightPercent: Float? = 0f
                var marginLeftPercent: Float? = 0f
                var marginTopPercent: Float? = 0f
                var marginRightPercent: Float? = 0f
                var marginBottomPercent: Float? = 0f

                var isPercent = false
                // Only this LayoutParams subclass carries percentages. isPercent records the match
                // so that the cast in the margin step below cannot fail.
                if (layoutParams is JPercentRelativeLayout.LayoutParams) {
                    isPercent = true
                    widthPercent = layoutParams.widthPercent
                    heightPercent = layoutParams.heightPercent

                    marginLeftPercent = layoutParams.marginLeftPercent
                    marginTopPercent = layoutParams.marginTopPercent
                    marginRightPercent = layoutParams.marginRightPercent
                    marginBottomPercent = layoutParams.marginBottomPercent
                }

                // Null means no percentage was set. Zero or a negative fraction is treated the
                // same way, so the child's current width stays.
                if (widthPercent != null) {
                    if (widthPercent > 0) {
                        layoutParams.width = (width * widthPercent).toInt()
                    }
                }

                if (heightPercent != null) {
                    if (heightPercent > 0) {
                        layoutParams.height = (height * heightPercent).toInt()
                    }
                }

                if (isPercent) {
                    val params = layoutParams as JPercentRelativeLayout.LayoutParams
                    // setMargins writes all four sides at once, so each side without a positive
                    // percentage is given back its current margin instead of being reset.
                    params.setMargins(
                        if (marginLeftPercent != null && marginLeftPercent > 0) (width * marginLeftPercent).toInt() else params.leftMargin,
                        if (marginTopPercent != null && marginTopPercent > 0) (height * marginTopPercent).toInt() else params.topMargin,
                        if (marginRightPercent != null && marginRightPercent > 0) (width * marginRightPercent).toInt() else params.rightMargin,
                        if (marginBottomPercent != null && marginBottomPercent > 0) (height * marginBottomPercent).toInt() else params.bottomMargin
                    )
                }
            }
        }

        /**
         * Runs the same pass as the relative-layout overload, but matches against
         * JPercentLinearLayout.LayoutParams instead.
         */
        fun perform(percentView: JPercentLinearLayout, width: Int, height: Int) {
            val childCount = percentView.childCount
            for (i in 0 until childCount) {
                val child = percentView.getChildAt(i)
                val layoutParams = child.layoutParams
                var widthPercent: Float? = 0f
                var heightPercent: Float? = 0f
                var marginLeftPercent: Float? = 0f
                var marginTopPercent: Float? = 0f
                var marginRightPercent: Float? = 0f
                var marginBottomPercent: Float? = 0f
                var isPercent = false
                if (layoutParams is JPercentLinearLayout.LayoutParams) {
                    isPercent = true
                    widthPercent = layoutParams.widthPercent
                    heightPercent = layoutParams.heightPercent

                    marginLeftPercent = layoutParams.marginLeftPercent
                    marginTopPercent = layoutParams.marginTopPercent
                    marginRightPercent = layoutParams.marginRightPercent
                    marginBottomPercent = layoutParams.marginBottomPercent
                }

                if (widthPercent != null) {
                    if (widthPercent > 0) {
                        layoutParams.width = (width * widthPercent).toInt()
                    }
                }

                if (heightPercent != null) {
                    if (heightPercent > 0) {
                        layoutParams.height = (height * heightPercent).toInt()
                    }
                }

                if (isPercent) {
                    val params = layoutParams as JPercentLinearLayout.LayoutParams
                    params.setMargins(
                        if (marginLeftPercent != null && marginLeftPercent > 0) (width * marginLeftPercent).toInt() else params.leftMargin,
                        if (marginTopPercent != null && marginTopPercent > 0) (height * marginTopPercent).toInt() else params.topMargin,
                        if (marginRightPercent != null && marginRightPercent > 0) (width * marginRightPercent).toInt() else params.rightMargin,
                        if (marginBottomPercent != null && marginBottomPercent > 0) (height * marginBottomPercent).toInt() else params.bottomMargin
                    )
                }
            }
        }
    }
}
