package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel

import io.reactivex.t0.o_2

/**
 * Passes the risks result through unchanged.
 */
internal object QualifiedInvestorIdentificationActivityOldRequestRisksResultClosure :
    o_2<TransactionManagementModel.RisksResultReturn, TransactionManagementModel.RisksResultReturn> {
    override fun apply(it: TransactionManagementModel.RisksResultReturn): TransactionManagementModel.RisksResultReturn = it
}
