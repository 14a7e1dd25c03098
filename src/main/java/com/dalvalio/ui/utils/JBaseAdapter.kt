package com.dalvalio.ui.utils

import android.content.Context
import android.widget.BaseAdapter

/** ListView适配器基类：数据为listData，子类实现getView */
abstract class JBaseAdapter<T>(val context: Context, val listData: ArrayList<T>) : BaseAdapter() {

    override fun getCount(): Int = listData.size

    override fun getItem(position: Int): T = listData[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
