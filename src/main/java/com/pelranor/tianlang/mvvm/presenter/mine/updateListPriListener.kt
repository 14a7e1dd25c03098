package com.pelranor.tianlang.mvvm.presenter.mine

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalvalio.ui.excel.ScrollablePanel

/**
 * 私募收藏表的滚动监听：私募收藏一次取回全部，不分页，滚到底部或顶部都不再请求
 */
class updateListPriListener : ScrollablePanel.OnScrolledListener {
    override fun onBottom() {
    }

    override fun onTop(layout: SwipeRefreshLayout?) {
    }
}
