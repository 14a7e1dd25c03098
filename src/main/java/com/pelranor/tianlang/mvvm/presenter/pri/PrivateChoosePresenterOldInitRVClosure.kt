/*
 * Singleton item-click listener for a BaseQuickAdapter list whose handler ignores every tap on any
 * row.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

object PrivateChoosePresenterOldInitRVClosure : BaseQuickAdapter.OnItemClickListener {

    // 条目点击不做任何处理
    override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
    ) {
    }
}
