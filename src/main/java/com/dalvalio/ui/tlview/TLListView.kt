package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** 支持夜间背景（background_night）的ListView；放在滚动布局中（高度不限）时展开全部行 */
open class TLListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val unbounded = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        super.onMeasure(widthMeasureSpec, if (unbounded) MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST) else heightMeasureSpec)
    }
}
