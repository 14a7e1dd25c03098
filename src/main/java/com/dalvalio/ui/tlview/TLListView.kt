package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** 支持夜间背景（background_night）的ListView */
open class TLListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
