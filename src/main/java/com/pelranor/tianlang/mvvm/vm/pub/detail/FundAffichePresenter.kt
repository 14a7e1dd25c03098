/*
 * Sends the announcement request for a fund code after checking the code with isInvalid. A
 * rejected code goes to onErr and stops there, and no result callback is passed to fundAffiche
 * here.
 */
package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.pub.detail.FundAfficheModel
import com.pelranor.tianlang.mvvm.view.pub.detail.FundAfficheActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.dalvalio.ui.extension.isInvalid

class FundAffichePresenter(val delegate: Delegate) : BasePresenter<FundAfficheModel>() {
    var code: String = ""
    override fun http(loading: Boolean) {
        if (code.isInvalid()) {
            delegate.onErr(findString(R.string.code_is_invalid))
            return
        }
        show(loading, FundAfficheActivity::class.java)
        tlModel.fundAffiche(code).execute()
    }

    override fun fetchModel(): FundAfficheModel {
        return FundAfficheModel()
    }

    /**
     * Adds no callbacks beyond BaseDelegate, which must supply the onErr used above.
     */
    interface Delegate : BaseDelegate
}
