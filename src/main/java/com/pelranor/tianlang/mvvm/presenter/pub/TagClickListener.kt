package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel

/**
 * 优选基金列表项的标签点击：标签只作展示，不拦截点击
 */
class TagClickListener(val item: DxChooseMoreModel.PublicDXYXCustomBean) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        return false
    }
}
