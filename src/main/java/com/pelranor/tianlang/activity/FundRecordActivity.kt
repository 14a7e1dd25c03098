package com.pelranor.tianlang.activity

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.model.pub.TradeRuleModel
import com.pelranor.tianlang.utils.StringUtils2
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

class FundRecordActivity(
) {
    inner class FundRecordAdapter(applicationContext: MainApplication, list: ArrayList<FundRecordBean>):JBaseAdapter<FundRecordBean>(  applicationContext, list) {
        private fun showCancelConfirm(act:FundRecordActivity, bean: FundRecordBean, posi:Int, view:View){
            AlertModel().showIosDoubleAlert(
                act ,
            "撤单确认",
                "如您确认撤销本次交易，撤单款将于T+2日划往您支付使用的银行账户，请确认是否撤销？"
            ) {
                if (it) {
                    actionPay(bean, posi)
                }
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            lateinit var vv: View
            val holder: ViewHolder
            if (convertView == null) {
                var act = this@FundRecordActivity
                vv = LayoutInflater.from(act.getApplicationContext()).inflate(R.layout.fund_record_item, null)
                holder = ViewHolder()
                holder.tvName = vv.findViewById<TextView>(R.id.tvName)
                holder.tvTime = vv.findViewById<TextView>(R.id.tvTime)
                holder.tvAsset = vv.findViewById<TextView>(R.id.tvAsset)
                holder.tvStatus = vv.findViewById<TextView>(R.id.tvStatus)
                holder.tvSure = vv.findViewById<TextView>(R.id.tvSure)
                holder.tvOperate = vv.findViewById<TextView>(R.id.tvOperate1)
                vv.tag = holder

            } else {
                vv = convertView
                holder = vv.tag as ViewHolder
            }
            val dataI = listData[position]
            holder.tvName?.text = dataI.name
            holder.tvTime?.text = dataI.time
            if (StringUtils2.isEmpty(dataI.asset)) {
                holder.tvAsset?.visibility = View.INVISIBLE
            } else {
                holder.tvAsset?.visibility = View.VISIBLE
                holder.tvAsset?.text = dataI.asset
            }
            holder.tvStatus?.text = dataI.status
            holder.tvSure?.setText(dataI.sure);
            if (dataI?.sure == "确认成功")
                holder.tvSure?.setTextColor(getJColor(R.color.green))
            else
                holder.tvSure?.setTextColor(getJColor(R.color.tl_color_red))

            var isBuy = type == types[1]
            holder.tvOperate?.visibility = if (isBuy) View.VISIBLE else View.INVISIBLE
            holder.tvOperate?.isEnabled = isBuy
            if (isBuy)
                {
                    holder.tvOperate?.setTextColor(getJColor(if (dataI.cancelable) R.color.tl_color_blue else R.color.gray_text))
                    holder.tvOperate?.isEnabled = dataI.cancelable
                }
            holder?.tvOperate?.setOnClickListener {
                showCancelConfirm(this@FundRecordActivity, dataI, position, it);
            }

            return vv!!
        }

        inner class ViewHolder {
            var tvName: TextView? = null
            var tvAsset: TextView? = null
            var tvSure: TextView? = null
            var tvTime: TextView? = null
            var tvStatus: TextView? = null
            var tvOperate: TextView? = null
        }
    }
    private class DescribeUpdater(val act:FundRecordActivity):  (TradeRuleModel)-> Unit {
        override fun invoke(model: TradeRuleModel) {
            val str = model.fetch(TradeRuleModel.Type.trade_record)
            val tv = act.findViewById<TLTextView>(R.id.tvDescribe) as TLTextView
            tv.setText(str)
        }
    }
    private class LoadHandler:Handler() {
    }

}
