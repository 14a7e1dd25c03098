package com.pelranor.tianlang.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.ActivityAndTitleItemForEnable

/**
 * 会员中心功能格子：图标和名称，未开放的功能显示为半透明
 */
class MemberCenterFuctionAdapter(data: List<ActivityAndTitleItemForEnable>) :
    BaseQuickAdapter<ActivityAndTitleItemForEnable, BaseViewHolder>(R.layout.item_function_grid, data) {

    override fun convert(helper: BaseViewHolder, item: ActivityAndTitleItemForEnable) {
        helper.setText(R.id.tvFuncTitle, item.title)
        helper.getView<ImageView>(R.id.ivFuncIcon).setImageResource(item.imageResource)
        helper.setGone(R.id.tvFuncUnRead, false)
        helper.itemView.alpha = if (item.isEnable) 1f else 0.4f
    }
}
