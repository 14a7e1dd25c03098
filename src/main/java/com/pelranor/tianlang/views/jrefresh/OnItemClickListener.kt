package com.pelranor.tianlang.views.jrefresh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项点击
 */
interface OnItemClickListener {
    fun onItemClick(parent: RecyclerView?, item: View?, position: Int)
}
