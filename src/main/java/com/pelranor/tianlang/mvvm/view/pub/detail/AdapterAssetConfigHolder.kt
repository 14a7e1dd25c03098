package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigItemHolderBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 资产配置：十大重仓股（股票名称、持股数、市值、占净值比）
 */
class AdapterAssetConfigHolder(context: Context, list: ArrayList<AssetConfigItemHolderBean>) : JBaseAdapter<AssetConfigItemHolderBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_asset_config_holder, parent, false)
        val item = getItem(position)
        view.findViewById<TLTextView>(R.id.tvName).text = item.secuAbbr
        view.findViewById<TLTextView>(R.id.tvShares).text = item.sharesHolding
        view.findViewById<TLTextView>(R.id.tvMarketValue).text = item.marketValue
        view.findViewById<TLTextView>(R.id.tvRatio).text = item.ratio
        return view
    }
}
