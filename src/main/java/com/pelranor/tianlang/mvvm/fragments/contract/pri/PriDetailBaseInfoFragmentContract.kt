/*
 * Binds a fragment's View and Model into one presenter type, with nothing beyond the base types.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pri

import com.pelranor.tianlang.contract.MarkerContract
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView2

interface PriDetailBaseInfoFragmentContract {
    interface View : BaseView2

    /**
     * The generic arguments are positional: View comes first, Model second.
     */
    abstract class Presenter : BasePresenter2<View, Model>()

    interface Model : MarkerContract
}
