package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.b.b
import com.pelranor.tianlang.utils.l_2

class TransactionManagementActivityOnDxClickListenerOnDxClickClosure1x1(
    private val outer: TransactionManagementActivityOnDxClickListenerClosure
) : b.d {

    override fun onCancel() {
    }

    override fun onSure() {
        outer.activity.toWebView(l_2.j_2.v)
    }

}
