package com.pelranor.tianlang.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.ActivityAndTitleItemUnReadCount

/**
 * “我的”页功能格子：图标、名称，有未读数时在角上显示数字
 */
class MineFragmentFuctionAdapter(data: List<ActivityAndTitleItemUnReadCount>) :
    BaseQuickAdapter<ActivityAndTitleItemUnReadCount, BaseViewHolder>(R.layout.item_function_grid, data) {

    override fun convert(helper: BaseViewHolder, item: ActivityAndTitleItemUnReadCount) {
        helper.setText(R.id.tvFuncTitle, item.title)
        helper.getView<ImageView>(R.id.ivFuncIcon).setImageResource(item.imageResource)
        helper.setGone(R.id.tvFuncUnRead, item.unReadCount > 0)
        helper.setText(R.id.tvFuncUnRead, if (item.unReadCount > 99) "99+" else item.unReadCount.toString())
    }
}
