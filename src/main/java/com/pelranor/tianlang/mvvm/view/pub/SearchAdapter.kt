/*
 * Binds FundRankBean search results to rows of the search_fund_item layout and reuses recycled
 * rows through a ViewHolder kept in each view's tag. The search key is shared state:
 * notifyDataSetChanged(key) stores it, and getView reads it to highlight matches in the fund name.
 * Each row shows the name, code, type, nv and nv_date, and then one return figure with its label.
 * The listener given to setOnClickListener is attached to every row's optional icon, and that
 * icon's tag holds the row position.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.utils.HtmlUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.dalvalio.ui.extension.isCurrency
import com.dalvalio.ui.extension.isNumber
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter
import java.util.ArrayList

class SearchAdapter(context: Context, data: ArrayList<FundRankBean>) : JBaseAdapter<FundRankBean>(context, data) {


    /**
     * The current query. It stays empty until notifyDataSetChanged(key) is called, and an empty
     * key turns highlighting off.
     */
    private var key: String = ""
    /**
     * One listener shared by all optional icons. While it is null, rows get no new click listener.
     */
    private var mListener: View.OnClickListener? = null


    // Reports the longest available period return, falling back to a "no data" text
    private fun fetchFloat(bean: FundRankBean, callback: (String, String) -> Unit) {
        // The branches are tested in order, so the first numeric field wins. For example, if
        // y_rate is not a number but m6_rate is, only m6_rate's percent and its label are
        // reported.
        when {
            bean.y_rate.isNumber() -> callback(bean.y_rate.toPercent(), "近1年")
            bean.m6_rate.isNumber() -> callback(bean.m6_rate.toPercent(), "近6月")
            bean.m3_rate.isNumber() -> callback(bean.m3_rate.toPercent(), "近3月")
            bean.m_rate.isNumber() -> callback(bean.m_rate.toPercent(), "近1月")
            bean.w_rate.isNumber() -> callback(bean.w_rate.toPercent(), "近1周")
            bean.d_rate.isNumber() -> callback(bean.d_rate.toPercent(), "日涨跌")
            else -> context.getString(R.string.no_request_money).apply { callback(this, this) }
        }
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A row is inflated only when no recycled view is supplied. Its holder is stored in the
        // tag so that later reuse skips the findViewById lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_fund_item, null).apply {
                holder = ViewHolder(
                    findViewById(R.id.tvTitle),
                    findViewById(R.id.tvCode),
                    findViewById(R.id.tvType),
                    findViewById(R.id.tvRate),
                    findViewById(R.id.tvRateDate),
                    findViewById(R.id.tvFloat),
                    findViewById(R.id.tvDescribe),
                    findViewById(R.id.ivOptional)
                )
                tag = holder
            }
        } else {
            view = convertView
            // This cast assumes that every convertView was created by this adapter with a
            // ViewHolder tag.
            holder = convertView.tag as ViewHolder
        }

        listData[position].apply item@{
            // The isNotEmpty check is needed because indexOf("") returns 0 for any name. The
            // highlighted markup is parsed as HTML before it is shown.
            this.fund_name.let { name ->
                if (name.indexOf(key) >= 0 && key.isNotEmpty()) {
                    StringUtils2.highlightKeyword(name, key, "#B31E23") { holder.tvTitle.text = HtmlUtils.getInstance().fromHtml(it) }
                } else {
                    holder.tvTitle.text = name
                }
            }
            this.fund_code.apply {
                holder.tvCode.text = this
            }
            this.dx_ft.apply {
                holder.tvType.text = this

                // Both branches show nv and nv_date. When isCurrency() is true, the float column
                // uses nv_lj; otherwise it uses fetchFloat's first numeric period return.
                isCurrency().apply {
                    holder.tvRate.text = this@item.nv
                    holder.tvRateDate.text = this@item.nv_date
                    if (this) {
                        holder.tvFloat.text = this@item.nv_lj.toPercent()
                        holder.tvFloat.setTextColor(this@item.nv_lj.getPriceColor())
                        holder.tvDescribe.text = "七日年化"
                    } else {
                        fetchFloat(this@item) { text, type ->
                            holder.tvFloat.text = text
                            // The color is derived from the formatted text, which is the no-data
                            // string when fetchFloat falls back.
                            holder.tvFloat.setTextColor(text.getPriceColor())
                            holder.tvDescribe.text = type
                        }
                    }
                }
            }
            // Selection and tag are reset on every bind because recycled icons keep the state of
            // their previous row. The position tag lets the shared listener identify the item.
            holder.ivOptional.run {
                this.isSelected = this@item.optional
                this.tag = position
                mListener?.apply {
                    this@run.setOnClickListener(this)
                }
            }
        }
        return view
    }

    /**
     * The key is stored before the refresh so that all visible rows rebind with the new highlight.
     */
    fun notifyDataSetChanged(key: String) {
        this.key = key
        super.notifyDataSetChanged()
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        mListener = listener
    }


    inner class ViewHolder(val tvTitle: TLTextView, val tvCode: TLTextView, val tvType: TLTextView, val tvRate: TLTextView, val tvRateDate: TLTextView, val tvFloat: TLTextView, val tvDescribe: TLTextView, var ivOptional: ImageView)
}
