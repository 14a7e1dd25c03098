/*
 * Loads shareholder buy and sell changes for a stock code in two stages: http first requests the
 * available dates, appends them to date and selects the last one, then onSelectedDate passes that
 * date to the delegate and requests its buy and sell lists. Both requests call show and handle2
 * against HolderStockActivity and send failures to delegate.onErr. code must be set before http.
 */
package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.pub.detail.HolderStockBean
import com.pelranor.tianlang.mvvm.model.pub.detail.HolderStockModel
import com.pelranor.tianlang.mvvm.view.pub.detail.HolderStockActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class HolderStockPresenter(val delegate: Delegate) : BasePresenter<HolderStockModel>() {
    /*代码*/
    var code = ""
    /**
     * Appended on every successful date request.
     */
    var date = ArrayList<String>()

    private fun requestData(selectedDate: String) {
        show(true, HolderStockActivity::class.java)
        // Data reaches the delegate only when both buy and sell lists are non-null.
        tlModel.requestRShareHolderChange(code, selectedDate) { _, buyData, sellData, msg ->
            handle2(buyData != null, HolderStockActivity::class.java)
            if (buyData != null && sellData != null) {
                delegate.onData(buyData, sellData)
            } else delegate.onErr(msg)
        }.execute()
    }

    private fun requestDate(loading: Boolean, cb: (ArrayList<String>) -> Unit) {

        show(loading, HolderStockActivity::class.java)
        // The date-less request; its date list is used only when buyData is also non-null.
        tlModel.requestRShareHolderChange(code) { tDate, buyData, _, msg ->
            handle2(buyData != null, HolderStockActivity::class.java)
            if (buyData != null && tDate != null) {
                cb.invoke(tDate)
            } else delegate.onErr(msg)
        }.execute()
    }

    override fun http(loading: Boolean) {
        // An empty code reports an error and sends no request.
        if (code.isEmpty()) {
            delegate.onErr(findString(R.string.code_is_invalid))
            return
        }
        requestDate(loading) {
            date.addAll(it)
            // With no dates, nothing is selected and no data request follows.
            if (date.isNotEmpty()) {
                onSelectedDate(date.last())
            }
        }
    }

    fun onSelectedDate(date: String) {
        delegate.onDate(date)
        requestData(date)
    }

    override fun fetchModel(): HolderStockModel = HolderStockModel()

    interface Delegate : BaseDelegate {
        fun onDate(date: String)
        fun onData(buy: ArrayList<HolderStockBean>, sell: ArrayList<HolderStockBean>)

    }
}
