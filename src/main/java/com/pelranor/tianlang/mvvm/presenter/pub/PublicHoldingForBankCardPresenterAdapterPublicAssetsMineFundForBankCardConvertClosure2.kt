/*
 * Reacts to a tap on one tag of a bank-card holding item shown in a TagFlowLayout by reading the
 * tapped tag from the item it was built with, then returning false.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View

import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForBankCardModel

// Looks up the clicked tag but does not consume the click
class PublicHoldingForBankCardPresenterAdapterPublicAssetsMineFundForBankCardConvertClosure2(private val item: PublicHoldingForBankCardModel.PublicAssetsForBankCardCustomBean) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // The element at position must be a TagCustom, since any other type makes this cast throw.
        val tagCustom = item.tags[position] as PublicAssetsNewModel.TagCustom
        return false
    }
}
