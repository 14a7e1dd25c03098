package com.pelranor.tianlang.mvvm.fragments.model.pri

import com.pelranor.tianlang.mvvm.fragments.contract.pub.PriCalendarSaleFragmentContract
import com.pelranor.tianlang.retrofit.model.BaseModel2
import java.io.Serializable

class PriCalendarSaleFragmentModel : PriCalendarSaleFragmentContract.Model, BaseModel2 {

    /** 赎回日期详情弹窗的一行 */
    class PriDialogCalendarSaleDetailCustomBean : Serializable {
        var title: String = ""
        var date: String = ""
    }
}
