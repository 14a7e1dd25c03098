/*
 * Loads dividend and split records for a fund code. An empty code is reported through onErr and no
 * request is sent. Otherwise both requests are chained on the same model builder and sent together
 * by execute, and each result goes to its own Delegate callback.
 */
package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.pub.detail.DivideBean
import com.pelranor.tianlang.mvvm.model.pub.detail.DivideProfitModel
import com.pelranor.tianlang.mvvm.model.pub.detail.SplitBean
import com.pelranor.tianlang.mvvm.view.pub.detail.DivideProfitActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class DivideProfitPresenter(val delegate: Delegate) : BasePresenter<DivideProfitModel>() {
    var code: String = ""
    override fun http(loading: Boolean) {
        if (code.isEmpty()) {
            delegate.onErr(findString(R.string.code_is_invalid))
            return
        }
        show(loading, DivideProfitActivity::class.java)
        tlModel.requestDivider(code) { data, msg ->
            if (data == null) {
                // A failed dividend request passes false to handle2. A successful one calls only
                // onDivide and leaves handle2 to the split callback.
                handle2(false, DivideProfitActivity::class.java)
                delegate.onMsg(msg)
            } else {
                delegate.onDivide(data)
            }
        }.requestSplit(code) { data, msg ->
            handle2(data != null, DivideProfitActivity::class.java)
            if (data == null) {
                delegate.onMsg(msg)
            } else {
                delegate.onSplit(data)
            }
        }.execute()
    }

    override fun fetchModel(): DivideProfitModel {
        return DivideProfitModel()
    }

    /**
     * onMsg carries a failed request's message, while onErr reports a rejected code before any
     * request is made.
     */
    interface Delegate {
        fun onDivide(data: ArrayList<DivideBean>)
        fun onSplit(data: ArrayList<SplitBean>)
        fun onMsg(msg: String)
        fun onErr(msg: String)
    }
}
