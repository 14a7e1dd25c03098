/*
 * Fetches fund data for a code through FundTransformModel and passes it to a Delegate. Set code
 * before calling http, because an empty code reports an error and sends no request. On reply,
 * handle2 gets success when msg is empty, and only a non-null bean is stored in fundData.
 */
package com.pelranor.tianlang.mvvm.vm.mine.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.mine.pub.FundTransformModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicSaleBean
import com.pelranor.tianlang.mvvm.view.mine.pub.FundTransformListActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class FundTransformPresenter(val delegate: Delegate) : BasePresenter<FundTransformModel>() {

    var code = ""
    var fundData: PublicSaleBean? = null
    var isFirst = true

    override fun http(loading: Boolean) {
        if (code.isEmpty()) {
            delegate.onErr(findString(R.string.code_is_invalid))
            return
        }
        show(loading, FundTransformListActivity::class.java)
        tlModel?.requestList(code) { bean, msg ->
            handle2(msg.isEmpty(), FundTransformListActivity::class.java)
            // A null bean sends msg to onMsg even when msg is empty, so the delegate may get a
            // blank message.
            if (bean == null) {
                delegate.onMsg(msg)
            } else {
                this.fundData = bean
                delegate.onData(bean)
            }
        }?.execute()
    }

    override fun fetchModel(): FundTransformModel {
        return FundTransformModel()
    }

    interface Delegate : BaseDelegate {
        fun onData(data: PublicSaleBean)
    }
}
