package com.pelranor.tianlang.mvvm.view.pub

import android.widget.LinearLayout
import android.widget.TextView

/**
 * 列表页的行：换上一行一个文本的新行；给了 onClick 时，点一行回调它的序号
 */
fun LinearLayout.showRows(rows: List<String>?, onClick: ((Int) -> Unit)? = null) {
    removeAllViews()
    rows?.forEachIndexed { i, row ->
        addView(TextView(context).apply {
            text = row
            if (onClick != null) setOnClickListener { onClick(i) }
        })
    }
}
