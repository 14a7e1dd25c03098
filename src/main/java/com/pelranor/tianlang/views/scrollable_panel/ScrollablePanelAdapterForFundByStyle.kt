/*
 * Feeds a two-dimensional scrollable table of fund ranking data to a PanelAdapter. Cell (0,0) is a
 * fixed corner, row 0 holds column headers from topInfoList, column 0 holds row headers from
 * leftInfoList, and every other cell reads contentList[row-1][column-1], so all three lists share
 * a one-cell offset against grid positions. getItemViewType picks the cell kind,
 * onCreateViewHolder inflates a matching layout and holder, and onBindViewHolder recomputes the
 * kind from the position to fill the cell. Taps and sort clicks leave through OnListener as data
 * indexes or a next sort status, and the adapter keeps no sort state of its own, so a new order
 * shows only after new lists are set.
 */
package com.pelranor.tianlang.views.scrollable_panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.getPriceColor
import com.dalvalio.ui.excel.PanelAdapter
import com.dalvalio.ui.tlview.TLImageView
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.isNight

class ScrollablePanelAdapterForFundByStyle : PanelAdapter() {
    /**
     * Column headers; entry i describes grid column i + 1.
     */
    private var topInfoList: List<FundRankTopTitle> = ArrayList()
    /**
     * Row headers; entry i describes grid row i + 1.
     */
    private var leftInfoList: List<FundRankLeftContent> = ArrayList()
    /**
     * Body cells, outer index row - 1 and inner index column - 1; missing entries are skipped by
     * setRightContentView.
     */
    private var contentList = ArrayList<ArrayList<FundRankContent>>()

    /**
     * When null, every tap and sort click is silently dropped.
     */
    var listener: OnListener? = null


    /**
     * Column is tested before row, so column 0 never yields a header type. Example: (0,0) is
     * TITLE_TYPE, (3,0) is DATE_TYPE, (0,2) is ROOM_TYPE and (3,2) is ORDER_TYPE.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        if (column == 0 && row == 0) return TITLE_TYPE
        if (column == 0) return DATE_TYPE
        return if (row == 0) {
            ROOM_TYPE
        } else ORDER_TYPE

    }

    fun setOrdersList(
        ordersList: ArrayList<ArrayList<FundRankContent>>
    ) {
        // The setters only replace the stored reference and trigger no redraw themselves.
        contentList = ordersList
    }

    fun setDateInfoList(topTitleInfoList: List<FundRankTopTitle>) {
        topInfoList = topTitleInfoList
    }

    fun setRoomInfoList(leftInfoList: List<FundRankLeftContent>) {
        this.leftInfoList = leftInfoList
    }

    override fun getColumnCount(): Int {
        return topInfoList.size
    }

    override fun getRowCount(): Int {
        // 这里加一，是因为里面会插入一条日期数据
        return leftInfoList.size + 1
    }

    /**
     * Each type has its own layout and holder; an unknown type falls back to the body-cell layout,
     * which keeps the ContentHolder cast in onBindViewHolder valid.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            DATE_TYPE -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fund_rank_left_content_for_fund_style, parent, false)
                LeftHolder(layout)
            }
            ROOM_TYPE -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fund_rank_top_title_for_fund_style, parent, false)
                TopHolder(layout)
            }
            ORDER_TYPE -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fund_rank_content_for_fund_style, parent, false)
                ContentHolder(layout)
            }
            TITLE_TYPE -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fund_rank_left_title_for_fund_style, parent, false)
                TitleViewHolder(layout)
            }
            else -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fund_rank_content_for_fund_style, parent, false)
                ContentHolder(layout)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, row: Int, column: Int) {
        // The type is recomputed from the position rather than read from the holder, so it must
        // match getItemViewType for the casts to fit the holders created above. The corner cell is
        // left as inflated.
        when (getItemViewType(row, column)) {
            DATE_TYPE -> {
                setLeftContent(row, holder as LeftHolder)
            }
            ROOM_TYPE -> {
                setTopTitleView(column, holder as TopHolder)
            }
            ORDER_TYPE -> {
                setRightContentView(row, column, holder as ContentHolder)
            }
            TITLE_TYPE -> {
            }
            else -> {
                setRightContentView(row, column, holder as ContentHolder)
            }
        }
    }

    /**
     * Draws a column header and its sort arrows: status "0" shows both grey, "1" shows up in red,
     * and any other value shows down in red. Non-sortable headers hide both arrows.
     */
    private fun setTopTitleView(column: Int, topHolder: TopHolder) {
        val topTitleBean = topInfoList[column - 1]
        if (topTitleBean != null && column > 0) {
            topHolder.imgUp.visibility = if (topTitleBean.sortable) View.VISIBLE else View.GONE
            topHolder.imgDown.visibility = if (topTitleBean.sortable) View.VISIBLE else View.GONE
            if (topTitleBean.sortable) {
                when (topTitleBean.status) {
                    "0" -> {
                        topHolder.imgUp.setImageResource(R.mipmap.fund_rank_up_gray)
                        topHolder.imgDown.setImageResource(R.mipmap.fund_rank_down_gray)
                    }
                    "1" -> {
                        topHolder.imgUp.setImageResource(R.mipmap.fund_rank_up_red)
                        topHolder.imgDown.setImageResource(R.mipmap.fund_rank_down_gray)
                    }
                    else -> {
                        topHolder.imgUp.setImageResource(R.mipmap.fund_rank_up_gray)
                        topHolder.imgDown.setImageResource(R.mipmap.fund_rank_down_red)
                    }
                }
            }
            // A title with a dash becomes two lines, e.g. "Return-1Y" shows "Return" over "1Y";
            // text after a second dash is not shown.
            if (topTitleBean.title.contains("-")) {
                topHolder.llTitle2View.visibility = View.VISIBLE
                topHolder.dateTextView.visibility = View.GONE
                val titleList = topTitleBean.title.split("-")
                topHolder.mainTitleTextView.text = titleList[0]
                topHolder.subTitleTextView.text = titleList[1]
            } else {
                topHolder.llTitle2View.visibility = View.GONE
                topHolder.dateTextView.visibility = View.VISIBLE
                topHolder.dateTextView.text = topTitleBean.title
            }
            // The click computes the next status as "0" to "-1", "-1" to "1", and anything else,
            // "1" included, back to "-1". Only the listener is told, together with the column
            // code; topTitleBean is not changed, so the arrows move only when fresh header data is
            // bound.
            topHolder.llContentAllView.setOnClickListener {
                if (topTitleBean.sortable) {
                    var nextStatus = "-1"
                    when (topTitleBean.status) {
                        "0" -> {
                            nextStatus = "-1"
                        }
                        "-1" -> {
                            nextStatus = "1"
                        }
                    }
                    listener?.onSort(nextStatus, topTitleBean.code)
                }
            }
        }
    }

    private fun setRightContentView(row: Int, column: Int, holder: ContentHolder) {
        // On missing data the method returns early and the recycled holder keeps whatever it
        // showed before.
        val middleBean = contentList.getOrNull(row - 1)?.getOrNull(column - 1) ?: return
        // Colored cells take their color from getPriceColor applied to the value text; others use
        // a theme color picked by isNight.
        if (middleBean.colored) {
            holder.nameTextView.setTextColor(getPriceColor(middleBean.value))
        } else {
            holder.nameTextView.setTextColor(getJColor(if (isNight) R.color.tl_color_bg else R.color.tl_color_black1))
        }
        holder.nameTextView.text = middleBean.value
        holder.tvDate.visibility = if (middleBean.subValue.isEmpty()) View.GONE else View.VISIBLE
        holder.tvDate.text = middleBean.subValue
        // 是否是可以点击买入的按钮
        if (middleBean.split) {
            // Split cells encode a buy button as "label-flag" around the first dash: "Buy-1" shows
            // "Buy" enabled on a red fill, "Buy-0" shows it disabled on a grey fill. The text and
            // color set above are overwritten here.
            val value = middleBean.value.substring(0, middleBean.value.indexOf("-"))
            holder.nameTextView.text = value
            val isEnable = middleBean.value.substring(middleBean.value.indexOf("-") + 1) == "1"
            holder.nameTextView.setTextColor(getJColor(R.color.tl_color_bg))
            if (isEnable) {
                holder.nameTextView.setBackgroundResource(R.drawable.round_bg_red_fill)
            } else {
                holder.nameTextView.setBackgroundResource(R.drawable.round_bg_d3_fill)
            }
            holder.nameTextView.isEnabled = isEnable
            holder.nameTextView.setOnClickListener {
                // Both buy and detail taps report row - 1, the index into leftInfoList and
                // contentList.
                listener?.onClickBuy(row - 1)
            }
        } else {
            holder.nameTextView.setOnClickListener {
                listener?.onClickDetail(row - 1)
            }
            // Resetting to the clear color keeps a recycled holder that last showed a buy button
            // from keeping its fill.
            holder.nameTextView.setBackgroundColor(getJColor(R.color.tl_color_clear))
        }
        // Uses the same fetchBgColor(row) as the row header, so one row shares a background across
        // all columns.
        holder.guest_layout.setBackgroundColor(
            fetchBgColor(row)
        )
        // A tap anywhere on the cell opens the detail, apart from the text view's own listener.
        holder.itemView.setOnClickListener {
            listener?.onClickDetail(row - 1)
        }

    }

    private fun setLeftContent(row: Int, holder: LeftHolder) {
        // 这里减一，是因为里面会插入一条日期数据
        val leftBean = leftInfoList[row - 1]
        // Fills the row header from leftInfoList and gives it the same row background as the body
        // cells.
        if (leftBean != null && row > 0) {
            holder.llBg.setBackgroundColor(
                fetchBgColor(row)
            )
            holder.tvTitle.text = leftBean.title
            holder.tvType.text = leftBean.type
            holder.tvCode.text = leftBean.code
            holder.llBg.setOnClickListener {
                // Reports the data index, so grid row 1 maps to entry 0.
                listener?.onClickDetail(row - 1)
            }
        }
    }


    /**
     * Every index passed here is a zero-based data row, not a grid row; onSort receives the next
     * status, not the current one.
     */
    interface OnListener {
        fun onClickDetail(index: Int)
        fun onSort(status: String, code: String)
        fun onClickBuy(index: Int)
    }

    private class ContentHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var nameTextView: TextView = view.findViewById(R.id.guest_name)
        var tvDate: TextView = view.findViewById(R.id.tvDate)
        val guest_layout = view.findViewById<View>(R.id.guest_layout)
    }

    /**
     * dateTextView shows single-line titles and llTitle2View wraps the two-line form;
     * llContentAllView is the whole header's click target.
     */
    private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llContentAllView: LinearLayout = itemView.findViewById(R.id.llContentAllView)
        var dateTextView: TextView = itemView.findViewById(R.id.tvTitle)
        var llTitle2View: LinearLayout = itemView.findViewById(R.id.llTitle2)
        var mainTitleTextView: TextView = itemView.findViewById(R.id.tvMainTitle)
        var subTitleTextView: TextView = itemView.findViewById(R.id.subTitle)
        val imgUp = itemView.findViewById<TLImageView>(R.id.up)
        val imgDown = itemView.findViewById<TLImageView>(R.id.down)
    }

    private class LeftHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle: TextView = view.findViewById(R.id.tvTitle)
        var tvType: TextView = view.findViewById(R.id.tvType)
        var tvCode: TextView = view.findViewById(R.id.tvCode)
        val llBg = view.findViewById<View>(R.id.llBg)
    }

    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleTextView: TextView = view.findViewById(R.id.title)
    }

    /**
     * The type ids only need to differ from each other; onCreateViewHolder and onBindViewHolder
     * both switch on them.
     */
    companion object {
        private const val DATE_TYPE = 0
        private const val ROOM_TYPE = 1
        private const val ORDER_TYPE = 2
        private const val TITLE_TYPE = 4
    }
}
