package com.dalvalio.ui.excel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalvalio.ui.tlview.TLFrameLayout
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.R

/**
 * 可上下、左右滚动的表格：表头行与首列固定，其余各行左右滚动时同步；
 * 列表滚到底部/顶部时回调 [OnScrolledListener]
 */
open class ScrollablePanel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnScrolledListener {
        fun onBottom()

        /** layout 为所在的下拉刷新布局（没有时为null） */
        fun onTop(layout: SwipeRefreshLayout?)
    }

    var listener: OnScrolledListener? = null
    private var panelAdapter: PanelAdapter? = null

    private val headerFirstItem = FrameLayout(context)
    private val headerList = RecyclerView(context)
    protected val contentList = RecyclerView(context)
    private val rowLists = HashSet<RecyclerView>()
    private var syncing = false

    // 表格中部的提示语（如筛选结果为空）
    private val tvRemind = TLTextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(getJColor(R.color.tl_color_gray5))
        visibility = View.GONE
    }

    init {
        val frame = TLFrameLayout(context, null)
        val linear = TLLinearLayout(context, null)
        linear.orientation = LinearLayout.VERTICAL
        val headerRow = LinearLayout(context)
        headerRow.addView(headerFirstItem, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        headerRow.addView(headerList, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        linear.addView(headerRow, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        linear.addView(contentList, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        frame.addView(linear, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tvRemind, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        setupRowList(headerList)
        contentList.layoutManager = LinearLayoutManager(context)
        contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) listener?.onBottom()
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) listener?.onTop(findSwipeRefreshLayout())
            }
        })
    }

    fun setPanelAdapter(adapter: PanelAdapter) {
        panelAdapter = adapter
        headerList.adapter = RowAdapter(adapter, 0)
        contentList.adapter = ContentAdapter(adapter)
        notifyDataSetChanged()
    }

    /**
     * 显示提示语
     */
    fun showRemind(text: String) {
        tvRemind.text = text
        tvRemind.visibility = View.VISIBLE
    }

    fun hideRemind() {
        tvRemind.visibility = View.GONE
    }

    open fun notifyDataSetChanged() {
        val adapter = panelAdapter ?: return
        bindHeaderFirstItem(adapter)
        headerList.adapter?.notifyDataSetChanged()
        contentList.adapter?.notifyDataSetChanged()
    }

    private fun bindHeaderFirstItem(adapter: PanelAdapter) {
        headerFirstItem.removeAllViews()
        if (adapter.getRowCount() <= 0 || adapter.getColumnCount() <= 0) return
        val holder = adapter.onCreateViewHolder(headerFirstItem, adapter.getItemViewType(0, 0))
        adapter.onBindViewHolder(holder, 0, 0)
        headerFirstItem.addView(holder.itemView)
    }

    private fun findSwipeRefreshLayout(): SwipeRefreshLayout? {
        var view = parent
        while (view != null) {
            if (view is SwipeRefreshLayout) return view
            view = view.parent
        }
        return null
    }

    /** 横向列表：加入同步集合，用户滚动其一时其余同步滚动 */
    private fun setupRowList(list: RecyclerView) {
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rowLists.add(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (syncing || dx == 0) return
                syncing = true
                for (other in rowLists) {
                    if (other !== recyclerView) other.scrollBy(dx, 0)
                }
                syncing = false
            }
        })
    }

    /** 新出现的行滚到与表头相同的横向位置 */
    private fun alignWithHeader(list: RecyclerView) {
        val header = headerList.layoutManager as LinearLayoutManager
        val position = header.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        val offset = header.findViewByPosition(position)?.left ?: 0
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }

    /** 一行中第1列起的格子 */
    private class RowAdapter(val adapter: PanelAdapter, var row: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = Math.max(0, adapter.getColumnCount() - 1)

        override fun getItemViewType(position: Int): Int = adapter.getItemViewType(row, position + 1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = adapter.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapter.onBindViewHolder(holder, row, position + 1)
        }
    }

    private class RowHolder(view: View, val firstColumn: FrameLayout, val list: RecyclerView) : RecyclerView.ViewHolder(view)

    /** 第1行起的各行：首列 + 横向列表 */
    private inner class ContentAdapter(val adapter: PanelAdapter) : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount(): Int = Math.max(0, adapter.getRowCount() - 1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val row = LinearLayout(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val firstColumn = FrameLayout(parent.context)
            val list = RecyclerView(parent.context)
            row.addView(firstColumn, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            row.addView(list, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            setupRowList(list)
            return RowHolder(row, firstColumn, list)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = position + 1
            holder.firstColumn.removeAllViews()
            val first = adapter.onCreateViewHolder(holder.firstColumn, adapter.getItemViewType(row, 0))
            adapter.onBindViewHolder(first, row, 0)
            holder.firstColumn.addView(first.itemView)
            val rowAdapter = holder.list.adapter as? RowAdapter
            if (rowAdapter == null) {
                holder.list.adapter = RowAdapter(adapter, row)
            } else {
                rowAdapter.row = row
                rowAdapter.notifyDataSetChanged()
            }
            alignWithHeader(holder.list)
        }
    }
}
