/*
 * Merges the three statement replies into one StatmentsForZip so a single observer can handle them
 * together.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel

import io.reactivex.functions.Function3

// Combines the three statement responses into one result for the zipped request
class StatementQueryPresenterRequestStatmentsForZipClosure : Function3<StatementQueryModel.HoldingsDetailReturn, MutableList<StatementQueryModel.CurrentDividendBean>, MutableList<StatementQueryModel.ConfirmTransactionBean>, StatementQueryModel.StatmentsForZip> {
    /**
     * Arguments are passed through in order, holdings first, then dividends, then confirmed
     * transactions, with no checks here.
     */
    override fun apply(t1: StatementQueryModel.HoldingsDetailReturn, t2: MutableList<StatementQueryModel.CurrentDividendBean>, t3: MutableList<StatementQueryModel.ConfirmTransactionBean>): StatementQueryModel.StatmentsForZip {
        return StatementQueryModel.StatmentsForZip(t1, t2, t3)
    }
}
