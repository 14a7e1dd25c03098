/*
 * Fills each search-result row with one fund's name, code, type and net value. Any match of the
 * current search key in the fund name is highlighted. Row views are recycled through a ViewHolder
 * kept in the view's tag. notifyDataSetChanged(key) stores the key and then redraws, so getView
 * always highlights against the latest key. The right-hand figure depends on dx_ft: when
 * isCurrency is true it shows nv_lj with a fixed label. Otherwise fetchFloat picks the first
 * numeric rate, from the longest period down.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class SearchAdapterRecord(context: Context, data: ArrayList<FundRankBean>) : JBaseAdapter<FundRankBean>(context, data) {

    /**
     * Current search text, set only by notifyDataSetChanged(key). While it is empty, names are
     * shown without highlighting.
     */
    private var key = ""

    override fun getView(i: Int, convertView: View?, group: ViewGroup?): View {
        var holder: ViewHolder
        val rel: View
        // A new row is inflated only when there is nothing to recycle. Its holder is stored in the
        // tag, so a reused view must carry a ViewHolder tag.
        if (null == convertView) {
            rel = LayoutInflater.from(context).inflate(R.layout.search_fund_record_item, null)!!
            holder = ViewHolder(rel.findViewById(R.id.tvTitle), rel.findViewById(R.id.tvCode),
                    rel.findViewById(R.id.tvType), rel.findViewById(R.id.tvRate),
                    rel.findViewById(R.id.tvRateDate), rel.findViewById(R.id.tvFloat), rel.findViewById(R.id.tvDescribe))
            rel.tag = holder
        } else {
            rel = convertView
            holder = convertView.tag as ViewHolder
        }

        val bean = listData[i]
        val name = bean.fund_name
        val indexOf = name.indexOf(key)
        // The isNotEmpty check matters because indexOf("") returns 0 for every name, which would
        // otherwise send every row through the highlight path.
        if (indexOf >= 0 && key.isNotEmpty()) {
            // The callback receives highlighted markup, and fromHtml turns it into styled text for
            // the title.
            StringUtils2.highlight(name, key, "#B31E23") { value -> holder.tvTitle.text = HtmlUtils.getInstance().fromHtml(value) }
        } else {
            holder.tvTitle.text = name
        }
        holder.tvCode.text = bean.fund_code
        holder.tvType.text = bean.dx_ft
        val currency = bean.dx_ft.isCurrency()
        holder.tvRate.text = bean.nv
        holder.tvRateDate.text = bean.nv_date

        // Both branches set tvFloat and tvDescribe, so a recycled row never keeps the previous
        // fund's figure or label.
        if (currency) {
            holder.tvFloat.text = bean.nv_lj.toPercent()
            holder.tvFloat.setTextColor(bean.nv_lj.getPriceColor())
            holder.tvDescribe.text = "七日年化"
        } else {
            // fetchFloat calls the callback directly, so the holder is filled before getView
            // returns.
            fetchFloat(bean) { f, l ->
                holder.tvFloat.text = f
                holder.tvFloat.setTextColor(f.getPriceColor())
                holder.tvDescribe.text = l
            }
        }
        return rel

    }

    /**
     * Tries the rates in order from year to day and reports the first one that isNumber accepts.
     * For example, if y_rate is not numeric and m6_rate is "5.2", the result is
     * m6_rate.toPercent() with "近6月". If no rate is numeric, both value and label become the
     * no_request_money string.
     */
    private fun fetchFloat(bean: FundRankBean, cb: (String, String) -> Unit) {
        if (bean.y_rate.isNumber()) {
            cb(bean.y_rate.toPercent(), "近1年")
        } else if (bean.m6_rate.isNumber()) {
            cb(bean.m6_rate.toPercent(), "近6月")
        } else if (bean.m3_rate.isNumber()) {
            cb(bean.m3_rate.toPercent(), "近3月")
        } else if (bean.m_rate.isNumber()) {
            cb(bean.m_rate.toPercent(), "近1月")
        } else if (bean.w_rate.isNumber()) {
            cb(bean.w_rate.toPercent(), "近1周")
        } else if (bean.d_rate.isNumber()) {
            cb(bean.d_rate.toPercent(), "日涨跌")
        } else {
            val noRequestMoney = context.getString(R.string.no_request_money)
            cb(noRequestMoney, noRequestMoney)
        }
    }


    /**
     * The key is assigned before the redraw so that every getView call in that pass uses it.
     */
    fun notifyDataSetChanged(key: String) {
        this.key = key
        super.notifyDataSetChanged()
    }

    inner class ViewHolder(val tvTitle: TLTextView, val tvCode: TLTextView,
                           val tvType: TLTextView, val tvRate: TLTextView,
                           val tvRateDate: TLTextView, val tvFloat: TLTextView, val tvDescribe: TLTextView)

}
