/*
 * Identity mapping for the income-info submission stream: apply hands back the same
 * SubmitIncomeInfoReturn object it receives, so adding it to a chain changes neither type nor
 * value.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel

import io.reactivex.functions.Function

/**
 * Passes the income info submission result through unchanged.
 */
internal object QualifiedInvestorIdentificationActivityOldRequestSubmitIncomeInfoClosure :
    Function<QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn, QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn> {

    override fun apply(it: QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn): QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn =
        it
}
