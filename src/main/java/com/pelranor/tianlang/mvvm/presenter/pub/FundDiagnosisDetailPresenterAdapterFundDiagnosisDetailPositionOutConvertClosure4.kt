/*
 * Click handler for the tag flow layout that looks up the tapped tag and returns false.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel

class FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailPositionOutConvertClosure4(private val tagsList: ArrayList<PublicAssetsNewModel.TagCustom>) :
  TagFlowLayout.OnTagClickListener {
  override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
    // Indexing throws if position is outside tagsList, so the list must match the displayed tags.
    val item = tagsList[position]
    return false
  }
}
