package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel

import io.reactivex.t0.o_2

/**
 * Passes the income info submission result through unchanged.
 */
internal object QualifiedInvestorIdentificationActivityOldRequestSubmitIncomeInfoClosure :
    o_2<QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn, QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn> {

    override fun apply(it: QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn): QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn =
        it
}
