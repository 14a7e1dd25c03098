package com.pelranor.tianlang.views.jrefresh

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 放在 JRefreshLayout 中的列表
 */
class JRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
