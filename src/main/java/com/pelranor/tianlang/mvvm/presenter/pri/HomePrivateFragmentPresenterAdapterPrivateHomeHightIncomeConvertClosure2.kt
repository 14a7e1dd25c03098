/*
 * Handles a tap on a tag chip drawn for one PrivateHightIncomeCustomBean. The bean is held so that
 * the tapped position can be read from its tags list.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.View
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel

class HomePrivateFragmentPresenterAdapterPrivateHomeHightIncomeConvertClosure2(val item: HomePrivateFragmentModel.PrivateHightIncomeCustomBean) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        //标签被点击，没有跳转事件
        var custom = (item.tags.get(position) as PublicAssetsNewModel.TagCustom)
        // The tapped tag is only read and nothing else happens; the result is always false
        // whichever tag was tapped.
        return false
    }
}
