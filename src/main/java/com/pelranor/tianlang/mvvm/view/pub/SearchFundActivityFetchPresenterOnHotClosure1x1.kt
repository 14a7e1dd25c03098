/*
 * Handles taps on hot-search items. The tapped index is looked up in the same list that was given
 * to this listener, and the activity opens the detail page for that fund code.
 */
package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.mvvm.model.pub.HotSearchBean
import com.pelranor.tianlang.views.custom.OnSelectedListener
import com.pelranor.tianlang.views.jdialog.float_layout.FundCheckContent

class SearchFundActivityFetchPresenterOnHotClosure1x1(private val data: ArrayList<HotSearchBean>, private val activity: SearchFundActivity) : OnSelectedListener {
    /**
     * 热门选择的点击事件
     */
    override fun onSelected(index: Int, content: FundCheckContent?) {
        // The index must be a valid position in data. The content argument is ignored.
        val fundCode = data[index].fund_code
        activity.toDetail(fundCode)
    }

}
