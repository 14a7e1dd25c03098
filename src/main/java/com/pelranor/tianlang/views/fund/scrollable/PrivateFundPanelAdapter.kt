/*
 * Supplies a frozen-header table of private funds to PanelAdapter by sorting each (row, column)
 * cell into one of four kinds: the corner, the left fund column, the header row, or a data cell.
 * Row 0 and column 0 are headers, so every lookup subtracts one. Left cells read leftInfoList[row
 * - 1], header cells read topInfoList[column - 1], and data cells read ordersList[row - 1][column
 * - 1]. The three lists are filled through setters and read again on every bind. Taps on the star,
 * the row, a buy cell or a sortable header go to the single listener with a zero-based data index
 * or the header's sort values.
 */
package com.pelranor.tianlang.views.fund.scrollable

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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

/**
 * 描述：私募基金表格表格适配器
 *
 */
class PrivateFundPanelAdapter() : PanelAdapter() {

    /**
     * Fund entries for column 0. Its size plus one header row gives getRowCount.
     */
    private var leftInfoList: List<PrivateFundOptionalLeftContent> = ArrayList()
    /**
     * Header entries. Its size is returned as the panel's column count.
     */
    private var topInfoList: List<PrivateFundOptionalTitle> = ArrayList()
    /**
     * Cell values, indexed by data row on the outside and by data column on the inside. Missing
     * entries are skipped when binding.
     */
    private var ordersList = ArrayList<ArrayList<PrivateFundOptionalContent>>()

    /**
     * Stays null until setListener is called. Every callback uses a safe call, so earlier taps do
     * nothing.
     */
    private var listener: OnListener? = null

    fun setListener(listener: OnListener) {
        this.listener = listener
    }

    companion object {
        private const val LEFT_TITLE_TYPE = 0x04       //左上角标题
        private const val LEFT_CONTENT_TYPE = 0x00     //左侧列表
        private const val TOP_TITLE_TYPE = 0x01        //表头标题
        private const val CONTENT_TYPE = 0x02          //内容
    }

    interface OnListener {        //点击购买
        fun onClickBuy(index: Int)

        //点击详情
        fun onClickDetail(index: Int)

        //点击自选
        fun onClickOptional(ivOptional: ImageView, index: Int)

        //点击排序
        fun onSort(status: String, code: String)

    }

    /**
     * These setters only replace the list reference and do not notify the panel, so new data shows
     * on the next redraw.
     */
    fun setTopTitleInfoList(topTitleInfoList: List<PrivateFundOptionalTitle>) {
        this.topInfoList = topTitleInfoList
    }

    fun setLeftInfoList(leftInfoList: List<PrivateFundOptionalLeftContent>) {
        this.leftInfoList = leftInfoList
    }

    fun setOrdersList(ordersList: ArrayList<ArrayList<PrivateFundOptionalContent>>) {
        this.ordersList = ordersList
    }

    /**
     * The corner test must come first. Otherwise (0, 0) would match the column-0 branch and be
     * bound as a fund row, reading leftInfoList[-1].
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        if (column == 0 && row == 0) {
            return LEFT_TITLE_TYPE
        } else if (column == 0) {
            return LEFT_CONTENT_TYPE
        } else if (row == 0) {
            return TOP_TITLE_TYPE
        } else {
            return CONTENT_TYPE
        }
    }

    override fun getColumnCount(): Int {
        return topInfoList.size
    }

    override fun getRowCount(): Int {
        return leftInfoList.size + 1
    }

    /**
     * The corner cell has no data to bind, so it keeps its inflated layout. The else branch cannot
     * be reached with the four types getItemViewType returns.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, row: Int, column: Int) {
        when (getItemViewType(row, column)) {
            LEFT_CONTENT_TYPE -> bindLeftContent(row, holder as LeftHolder)
            CONTENT_TYPE -> bindContent(row, column, holder as ContentHolder)
            TOP_TITLE_TYPE -> bindTopTitle(column, holder as TopHolder)
            LEFT_TITLE_TYPE -> {
            }
            else -> bindContent(row, column, holder as ContentHolder)
        }
    }

    /**
     * Any other view type falls back to the data-cell layout, which matches the fallback in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TOP_TITLE_TYPE -> TopHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.private_fund_optional_top_title, parent, false)
            )
            LEFT_CONTENT_TYPE -> LeftHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.private_fund_optional_left_content, parent, false)
            )
            LEFT_TITLE_TYPE -> TitleHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.private_fund_optional_left_title, parent, false),
            )
            else -> {
                ContentHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.private_fund_optional_content, parent, false)
                )
            }
        }
    }

    //绑定左边的标题
    private fun bindLeftContent(position: Int, holder: LeftHolder) {
        // position is the panel row, so row 1 maps to leftInfoList[0].
        val info = leftInfoList[position - 1] ?: return

        if (position > 0) {
            holder.llBg.setBackgroundColor(fetchBgColor(position))
            // 属性赋值
            holder.tvTitle.text = info.name
            holder.tvCode.text = info.code
            holder.tvPolicy.text = info.policy
            // A blank policy or the placeholder "--" hides the policy line instead of showing an
            // empty or meaningless label.
            if (info.policy.isNullOrBlank() || info.policy.equals("--")) {
                holder.tvPolicy.visibility = GONE
            } else {
                holder.tvPolicy.visibility = VISIBLE
            }
            if (info.showOptional) {
                holder.ivOptional.visibility = VISIBLE
            } else {
                holder.ivOptional.visibility = GONE
            }
            // Shows whether the fund is already marked, and is set on every bind so a recycled
            // holder does not keep another fund's state.
            holder.ivOptional.isSelected = info.isOptional

            //自选点击
            holder.ivOptional.setOnClickListener {
                // The ImageView is passed along so the listener can change its selected state
                // after handling the tap.
                listener?.onClickOptional(holder.ivOptional, position - 1)
            }

            //跳转详情
            holder.llBg.setOnClickListener {
                listener?.onClickDetail(position - 1)
            }
        }
    }


    /**
     *  内容视图
     */
    private class ContentHolder(view: View) : RecyclerView.ViewHolder(view) {
        var view: View = view
        var nameTextView: TextView = view.findViewById(R.id.guest_name)
        var tvDate:TextView= this.view.findViewById(R.id.tvDate)
        val guestLayout = this.view.findViewById<View>(R.id.guest_layout)
    }

    private fun bindContent(row: Int, column: Int, holder: ContentHolder) {
        // getOrNull makes a missing row or column end the bind quietly instead of throwing.
        val ordersInfos = ordersList.getOrNull(row - 1) ?: return
        val ordersInfo = ordersInfos.getOrNull(column - 1) ?: return
        if (ordersInfo.isPriceColor) {
            holder.nameTextView.setTextColor(getPriceColor(ordersInfo.value))
        } else {
            holder.nameTextView.setTextColor(getJColor(if (isNight) R.color.tl_color_bg else R.color.tl_color_black1))
        }
        holder.nameTextView.text = ordersInfo.value
        // Visibility is set both ways on every bind because holders are reused across cells with
        // and without dates.
        holder.tvDate.visibility= if(ordersInfo.date.isEmpty()) GONE else VISIBLE
        holder.tvDate.text=ordersInfo.date
        // Buy cells pack a label and a flag into value as "label-flag", split at the first "-".
        // For example, "Buy-1" shows "Buy" on red and enabled, while "Buy-0" shows "Buy" on gray
        // and disabled. Only a flag of exactly "1" counts as buyable. Because the split is at the
        // first dash, the label itself cannot contain "-".
        if (ordersInfo.isBuy) {
            val string = ordersInfo.value
            val index = string.indexOf("-")
            holder.nameTextView.text = string.substring(0, index)

            var isBuy: Boolean
            var s = string.substring(index + 1)
            isBuy = s == "1"

            // Overrides the colour chosen above so the text stays readable on the filled
            // background.
            holder.nameTextView.setTextColor(getJColor(R.color.tl_color_bg))

            //红色
            if (isBuy) {
                holder.nameTextView.setBackgroundResource(R.drawable.round_bg_red_fill)
            } else {
                //灰色
                holder.nameTextView.setBackgroundResource(R.drawable.round_bg_gray_fill)
            }
            holder.nameTextView.isEnabled = isBuy

            //点击购买
            holder.nameTextView.setOnClickListener {
                listener?.onClickBuy(row - 1)
            }
        } else {
            //跳转详情
            holder.nameTextView.setOnClickListener {
                listener?.onClickDetail(row - 1)
            }
            // Resets any red or gray fill left behind when this holder last showed a buy cell.
            holder.nameTextView.setBackgroundColor(getJColor(R.color.tl_color_clear))
        }
        // Uses the same row-based colour as the left column, so all cells of a row share one
        // background.
        holder.guestLayout.setBackgroundColor(fetchBgColor(row))
        //点击跳转详情
        holder.itemView.setOnClickListener {
            listener?.onClickDetail(row - 1)
        }
    }

    private class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleTextView: TextView = view.findViewById(R.id.title)
    }

    private fun bindTopTitle(column: Int, holder: TopHolder) {
        // Column 1 maps to topInfoList[0].
        val info = topInfoList[column - 1] ?: return
        // Arrows show only for sortable headers. Their images come from info.code, following the
        // mapping described below.
        if (column > 0) {
            val sort = info.sortVisible
            holder.imgUp.visibility = if (sort) VISIBLE else GONE
            holder.imgDown.visibility = if (sort) VISIBLE else GONE
            if (sort) {
                val acq = info.code
                /**
                 * 0.灰色上下箭头
                 * 1.红色上箭头
                 * 其他.红色下箭头
                 */
                if (acq == "0") {
                    holder.imgUp.setImageResource(R.mipmap.fund_rank_up_gray)
                    holder.imgDown.setImageResource(R.mipmap.fund_rank_down_gray)
                } else {
                    val flag= "1"==acq
                    holder.imgUp.setImageResource(if (flag) R.mipmap.fund_rank_up_red else R.mipmap.fund_rank_up_gray)
                    holder.imgDown.setImageResource(if (flag) R.mipmap.fund_rank_down_gray else R.mipmap.fund_rank_down_red)
                }
            }
            holder.dateTextView.text = info.title
            //点击表头
            holder.llContentAllView.setOnClickListener {
                if (sort) {
                    val acq = info.code
                    listener?.onSort(
                        if (acq == "0") {
                            "-1"
                        } else if (acq == "-1") {
                            "1"
                        } else {
                            "-1"
                        }, info.status
                    )
                }
            }
        }
    }

    /**
     * Header cell views. llContentAllView is the tap target for sorting, and imgUp and imgDown are
     * the arrows.
     */
    private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llContentAllView: LinearLayout = itemView.findViewById(R.id.llContentAllView)
        var dateTextView: TextView = itemView.findViewById(R.id.date)
        val imgUp = itemView.findViewById<TLImageView>(R.id.up)
        val imgDown = itemView.findViewById<TLImageView>(R.id.down)
    }

    /**
     * Left fund cell views. llBg carries the row background and the tap that opens details.
     */
    private class LeftHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle: TextView = view.findViewById(R.id.date)
        var tvCode: TextView = view.findViewById(R.id.code)
        var tvPolicy: TextView = view.findViewById(R.id.tvPolicy)
        var ivOptional: ImageView = view.findViewById(R.id.iv_optional)
        val llBg = view.findViewById<View>(R.id.ll_bg)
    }
}
