package com.dalvalio.ui.excel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * [ScrollablePanel] 的数据：rowCount 行 × columnCount 列的格子，第0行为表头，第0列为固定首列
 */
abstract class PanelAdapter {

    abstract fun getRowCount(): Int

    abstract fun getColumnCount(): Int

    open fun getItemViewType(row: Int, column: Int): Int = 0

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, row: Int, column: Int)
}
