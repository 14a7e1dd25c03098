package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context
import android.view.View

import com.pelranor.tianlang.views.CustomBottomDialog

class CityListDialog(private val presenter: CardChangePresenter, context: Context) : CustomBottomDialog(context) {
    override val dialogView: View?
        get() = presenter.dialogCityListView
}
