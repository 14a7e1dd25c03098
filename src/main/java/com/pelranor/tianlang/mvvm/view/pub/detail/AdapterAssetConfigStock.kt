package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigItemBean
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 资产配置：股票行业 / 债券明细（名称、占净值比）
 */
class AdapterAssetConfigStock(context: Context, list: ArrayList<AssetConfigItemBean>) : JBaseAdapter<AssetConfigItemBean>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_asset_config_stock, parent, false)
        val item = getItem(position)
        view.findViewById<TLTextView>(R.id.tvName).text = item.name
        view.findViewById<TLTextView>(R.id.tvRatio).text = item.ratio
        return view
    }
}
