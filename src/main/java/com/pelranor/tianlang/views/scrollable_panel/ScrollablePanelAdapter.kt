/*
 * Feeds a two-way scrolling ranking table through PanelAdapter: cell (0,0) is a fixed corner
 * header, the rest of column 0 shows one left entry per row, the rest of row 0 shows one header
 * per column, and every other cell comes from a row-by-column content grid. getItemViewType picks
 * the cell kind from the position alone, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes to a binder that subtracts one to skip the header row or column. The
 * setters only swap list references, so data must be set before counts are read or cells bound.
 * Taps reach the listener as data-list indices.
 */
package com.pelranor.tianlang.views.scrollable_panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.getPriceColor
import com.dalvalio.ui.excel.PanelAdapter
import com.dalvalio.ui.tlview.TLImageView
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.isNight

class ScrollablePanelAdapter : PanelAdapter() {

    /**
     * Every click handler calls this through a safe call, so while it is null taps do nothing.
     */
    var listener: OnListener? = null

    /**
     * The numbers only need to differ from one another; cells of TITLE_TYPE are never filled with
     * data.
     */
    companion object{
        //左上角表头
        private const val TITLE_TYPE = 4
        //左边第一列内容
        private const val ORDER_TYPE = 0
        //顶部标题
        private const val DATE_TYPE = 1
        //表格内容
        private const val ROOM_TYPE = 2
    }

    /**
     * Each index passed back is already shifted past the header row, so it addresses the data
     * lists directly.
     */
    interface OnListener {
        // 单击
        fun onClickDetail(index: Int)

        //单击排序
        fun onSort(status: String, code: String)

        //买入单击
        fun onClickBuy(index: Int)

        //点击自选
        fun onClickOptional(ivOptional: ImageView, index: Int)
    }

    // 左边布局内容数据
    private var leftInfoList : List<FundRankLeftContent> = listOf()

    // 顶部标题列表数据
    private var topInfoList : List<FundRankTopTitle> = listOf()

    //表格内容数据
    private var contentList : ArrayList<ArrayList<FundRankContent>> = arrayListOf()

    /**
     * Stored by reference with no change notification; its size plus one is the row count.
     */
    fun setRoomInfoList(leftInfoList: List<FundRankLeftContent>) {
        this.leftInfoList = leftInfoList
    }

    /**
     * Its size is returned as the column count.
     */
    fun setDateInfoList(topTitleInfoList: List<FundRankTopTitle>) {
        this.topInfoList = topTitleInfoList
    }

    /**
     * The outer index is the data row and the inner index the data column; short rows are
     * tolerated because binding uses getOrNull.
     */
    fun setOrdersList(ordersList: ArrayList<ArrayList<FundRankContent>>) {
        this.contentList = ordersList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, row: Int, column: Int) {
        // The type is recomputed from the position, so each cast matches the holder that
        // onCreateViewHolder built for that same type.
        when (getItemViewType(row, column)) {
            // The corner cell keeps whatever its inflated layout shows.
            TITLE_TYPE -> {
            }
            ORDER_TYPE -> {
                setLeftContent(row, holder as LeftHolder)
            }
            DATE_TYPE -> {
                setTopTitleView(column, holder as TopHolder)
            }
            ROOM_TYPE -> {
                setRightContentView(row, column, holder as ContentHolder)
            }
        }
    }

    /**
     * 左边布局
     */
    private fun setLeftContent(pos: Int, viewHolder: LeftHolder) {
        // Row 1 maps to leftInfoList[0]; the read happens before the pos check, which is fine
        // because getItemViewType only routes rows of 1 or more here.
        val day= leftInfoList[pos-1]
        if(day!=null&&pos>0){
            viewHolder.llBg.setBackgroundColor(fetchBgColor(pos))
            viewHolder.tvTitle.text = day.title
            viewHolder.tvCode.text = day.code
            viewHolder.tvType.text = day.type
            // Visibility and selection are set on every bind so a recycled holder does not keep
            // the previous row's state.
            if(day.showOptional){
                viewHolder.ivOptional.visibility=View.VISIBLE
            }else{
                viewHolder.ivOptional.visibility=View.GONE
            }
            viewHolder.ivOptional.isSelected = day.isOptional
            viewHolder.ivOptional.setOnClickListener {
                // The ImageView itself is passed so the listener can change its selected state in
                // place.
                listener?.onClickOptional(viewHolder.ivOptional, pos-1)
            }
            viewHolder.llBg.setOnClickListener {
                listener?.onClickDetail(pos - 1)
            }
        }
    }

    /**
     * 顶部标题布局设置
     */
    private fun setTopTitleView(pos: Int, viewHolder: TopHolder) {
        // Column 1 maps to topInfoList[0].
        val day =  topInfoList[pos-1]
        if (day!=null&&pos>0){
            val isClick = day.isClick
            viewHolder.imgUp.visibility = if (isClick) View.VISIBLE else View.GONE
            viewHolder.imgDown.visibility = if (isClick) View.VISIBLE else View.GONE
            // Status "0" shows both arrows gray, "1" turns the up arrow red, and any other value
            // turns the down arrow red.
            if (isClick){
                val isSort = day.sortStatus
                if (isSort=="0"){
                    viewHolder.imgUp.setImageResource(R.mipmap.fund_rank_up_gray)
                    viewHolder.imgDown.setImageResource(R.mipmap.fund_rank_down_gray)
                }else{
                    val isUp = "1" == isSort
                    viewHolder.imgUp.setImageResource(if (isUp) R.mipmap.fund_rank_up_red else R.mipmap.fund_rank_up_gray)
                    viewHolder.imgDown.setImageResource(if (isUp) R.mipmap.fund_rank_down_gray else R.mipmap.fund_rank_down_red)
                }
            }
            viewHolder.dateTextView.text = day.title
            // A tap requests the opposite order: "-1" becomes "1", while "1" or "0" become "-1".
            // The adapter never writes sortStatus, so the arrows change only after new data is set
            // and the cell is bound again.
            viewHolder.llContentAllView.setOnClickListener {
                if (isClick) {
                    val isSort = day.sortStatus
                    listener?.onSort(if (isSort == "-1") "1" else "-1", day.code)
                }
            }
        }
    }

    /**
     * 单元格内容设置
     */
    private fun setRightContentView(row: Int, column: Int, viewHolder: ContentHolder) {
        // Row 1 is the first data row, index 0.
        val posix = row - 1//第一行为表头
        //数据
        val listRow = contentList.getOrNull(posix) ?: return
        val orderInfo = listRow.getOrNull(column - 1) ?: return

        // Price cells take their colour from the value text; other cells use a colour that depends
        // on night mode.
        if(orderInfo.isPriceColor){
            val color =getPriceColor(orderInfo.text)
            viewHolder.nameTextView.setTextColor(color) }
        else{ viewHolder.nameTextView.setTextColor(getJColor(if(isNight) R.color.tl_color_bg else R.color.tl_color_black1)) }

        viewHolder.nameTextView.text = orderInfo.text

        viewHolder.tvDate.visibility = if (orderInfo.date.isEmpty()) View.GONE else View.VISIBLE
        viewHolder.tvDate.text=orderInfo.date

        if(orderInfo.isBuy){
            // 内容格式为 "文字-状态"，状态为 "1" 时可买入
            val text = orderInfo.text
            // The text must contain a hyphen: for "Buy-1" the label is "Buy" and the status "1",
            // so the button is red and enabled; "Buy-0" gives a gray, disabled button.
            val split = text.indexOf("-")
            viewHolder.nameTextView.text = text.substring(0,split)
            val a = text.substring(split+1)
            var enabled =a=="1"
            // This replaces the colour chosen above, so buy cells always use the bg colour on
            // their filled pill.
            viewHolder.nameTextView.setTextColor(getJColor(R.color.tl_color_bg))
            if (enabled){
                viewHolder.nameTextView.setBackgroundResource(R.drawable.round_bg_red_fill)
            }else{viewHolder.nameTextView.setBackgroundResource(R.drawable.round_bg_gray_fill)}
            viewHolder.nameTextView.isEnabled = enabled
            viewHolder.nameTextView.setOnClickListener {
                listener?.onClickBuy(posix)
            }
        }else{
            // The listener is reassigned so that a holder recycled from a buy cell no longer fires
            // onClickBuy.
            viewHolder.nameTextView.setOnClickListener {
                listener?.onClickDetail(posix)
            }
            // Clears the pill background a recycled buy cell may have left behind.
            viewHolder.nameTextView.setBackgroundColor(getJColor(R.color.tl_color_clear))
        }
        //设置行背景颜色
        viewHolder.guest_layout.setBackgroundColor(fetchBgColor(row));
        // Taps outside the text view also open the detail view for the row.
        viewHolder.itemView.setOnClickListener {
            listener?.onClickDetail(posix)
        }

    }

    /**
     * Column 0 is counted inside this size, as getItemViewType treats it as the left column.
     */
    override fun getColumnCount() = topInfoList.size

    override fun getRowCount() = leftInfoList.size+1

    /**
     * The view type decides which cell layout is inflated; each layout has its own holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ORDER_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fund_rank_left_content, parent, false)
                LeftHolder(view)
            }
            TITLE_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fund_rank_left_title, parent, false)
                TitleViewHolder(view)
            }
            DATE_TYPE -> {
                val view =LayoutInflater.from(parent.context).inflate(R.layout.fund_rank_top_title, parent, false)
                TopHolder(view)
            }
            ROOM_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fund_rank_content, parent, false)
                ContentHolder(view)
            }
            else -> {
                val view =LayoutInflater.from(parent.context).inflate(R.layout.fund_rank_content, parent, false)
                ContentHolder(view)
            }
        }
    }

    /**
     * The corner check must come first, because otherwise (0,0) would match the column-0 or row-0
     * branch.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        return when {
            column == 0 && row == 0 -> {
                TITLE_TYPE
            }
            column == 0 -> {
                ORDER_TYPE
            }
            row == 0 -> {
                DATE_TYPE
            }
            else -> {
                ROOM_TYPE
            }
        }
    }

    /**
     * 左上角
     */
    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up from the layout but never written by the binders.
         */
        var titleTextView: TextView = view.findViewById(R.id.title)
    }

    /**
     *顶部标题
     */
    private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llContentAllView: LinearLayout = itemView.findViewById(R.id.llContentAllView)
        var dateTextView: TextView = itemView.findViewById(R.id.textView)
        /**
         * The two arrow images are shown or hidden together and recoloured by the sort status.
         */
        val imgUp=itemView.findViewById<TLImageView>(R.id.up)
        val imgDown=itemView.findViewById<TLImageView>(R.id.down)
    }

    /**
     * 表格内容
     */
    private class ContentHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var nameTextView: TextView = view.findViewById(R.id.guest_name)
        var tvDate:TextView=view.findViewById(R.id.tvDate)
        val guest_layout=view.findViewById<View>(R.id.guest_layout)
    }

    /**
     *左边主要内容
     */
    private class LeftHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle:TextView=view.findViewById(R.id.textView)
        var tvType:TextView=view.findViewById(R.id.tv_type)
        var tvCode:TextView=view.findViewById(R.id.tv_code)
        var ivOptional:ImageView=view.findViewById(R.id.iv_optional)
        val llBg=view.findViewById<View>(R.id.ll_bg)
    }
}
