/*
 * Builds the tag views for an industry TagFlowLayout. For each TagCustom it inflates a TextView,
 * writes the tag name, and paints both the text and the border in the tag's own color.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import android.graphics.drawable.GradientDrawable

class FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailPositionOutConvertClosure3(
  private val tagsList: ArrayList<PublicAssetsNewModel.TagCustom>,
  private val outer: FundDiagnosisDetailPresenter.AdapterFundDiagnosisDetailPositionOut,
  private val flowLayoutIndustry: TagFlowLayout
) : TagAdapter<PublicAssetsNewModel.TagCustom>(tagsList) {
  override fun getView(parent: FlowLayout?, position: Int, item: PublicAssetsNewModel.TagCustom?): View {
    val layout = LayoutInflater.from(flowLayoutIndustry.context).inflate(R.layout.item_for_flowlayout_diagnosis,
      flowLayoutIndustry, false) as TextView
    // A null item or name yields an empty label rather than a crash.
    layout.text = item?.name ?: ""
    // When the item or its color is null, both text and stroke fall back to #4C7EE9. mutate()
    // gives this tag its own background copy, so changing the 1px stroke color does not recolor
    // other tags that share the drawable.
    layout.setTextColor(ColorUtils2.parseColor(item?.color ?: "#4C7EE9"))
    (layout.background.mutate() as GradientDrawable).setStroke(1, ColorUtils2.parseColor(item?.color ?: "#4C7EE9"))
    return layout
  }
}
