package com.pelranor.tianlang.activity.new_home.pub

import android.text.TextUtils
import android.view.View
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import com.pelranor.tianlang.views.cycleviewpager.CycleViewPager

/**
 * 基金经理页广告的点击：打开广告的网页
 */
class AdItemClickListener(private val activity: FundManagerActivity, infos: ArrayList<ADInfo>) :
    CycleViewPager.ImageCycleViewListener {
    override fun onImageClick(info: ADInfo, position: Int, imageView: View) {
        if (!ClickUtils.isValidClick()) return
        val url = info.webURL
        if (!TextUtils.isEmpty(url)) {
            activity.toWebView(url!!)
        }
    }
}
