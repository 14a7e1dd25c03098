/*
 * Builds one TextView chip for each TagCustom in a TagFlowLayout on the private home banner. The
 * text and the background stroke take the tag's own color, or a fixed blue when the tag has none.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel

class HomePrivateFragmentPresenterPrivateHomeAdBannerAdapterOnBindViewClosure2(private val flowLayout: TagFlowLayout, list: ArrayList<PublicAssetsNewModel.TagCustom>) :
    TagAdapter<PublicAssetsNewModel.TagCustom>(list) {

    override fun getView(parent: FlowLayout, position: Int, custom: PublicAssetsNewModel.TagCustom?): View {
        // The view is inflated against flowLayout for layout params but not attached to it. The
        // layout's root must be a TextView for the cast to work.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_for_flowlayout_pri_home_banner, flowLayout, false) as TextView
        // A null tag or a null name shows empty text.
        inflate.text = custom?.name.orEmpty()
        // A null tag, a null color or an empty string falls back to #265FAB. For example "" gives
        // #265FAB, while "#FF0000" is used as given.
        val color = custom?.color?.takeIf { it.isNotEmpty() } ?: "#265FAB"
        // The same color also sets a 1 px border. mutate() lets the stroke change stay on this
        // chip and not reach other views that share the drawable.
        inflate.setTextColor(ColorUtils2.parseColor(color))
        (inflate.background.mutate() as GradientDrawable).setStroke(1, ColorUtils2.parseColor(color))
        return inflate
    }
}
