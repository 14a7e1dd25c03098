/*
 * Identity mapping used as an RxJava Function for the risks-result request: apply returns its
 * argument as it is, so the stream's type and value stay unchanged.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel

import io.reactivex.functions.Function

/**
 * Passes the risks result through unchanged.
 */
internal object QualifiedInvestorIdentificationActivityOldRequestRisksResultClosure :
    Function<TransactionManagementModel.RisksResultReturn, TransactionManagementModel.RisksResultReturn> {
    override fun apply(it: TransactionManagementModel.RisksResultReturn): TransactionManagementModel.RisksResultReturn = it
}
