/*
 * Callback for a dialog tied to one fund code. Confirming opens the qualified-investor
 * identification screen for that code, launched from the presenter's context, and cancelling does
 * nothing.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

class HomePrivateFragmentPresenterInitRVHigntIncomeOnItemClickClosure2x1(val presenter: HomePrivateFragmentPresenter,val fundCode:String):CommonDialog.OnClickListener{
        /**
         * presenter.mContext must be a TLBaseActivity, because the cast before the navigation call
         * needs it.
         */
        override fun onSure() {
            //去认证
            ActivityModel(presenter.mContext as TLBaseActivity).toQualifiedInvestorIdentificationOneActivity(fundCode)
        }

        override fun onCancel() {

        }

    }
