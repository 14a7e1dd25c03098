package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.k.e.a

interface QualifiedInvestorIdentificationContractOld {
    interface View : com.pelranor.tianlang.k.j.a {
        fun  onCanNext(canNext: Boolean)
    }

    interface Model : a {

    }

    abstract class Presenter : com.pelranor.tianlang.k.g.a<View, Model>()
}
