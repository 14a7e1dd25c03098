package com.pelranor.tianlang.mvvm.fragments.model.pri

import com.pelranor.tianlang.mvvm.fragments.contract.pub.PriCalendarBuyFragmentContract
import com.pelranor.tianlang.retrofit.model.BaseModel2
import java.io.Serializable

class PriCalendarBuyFragmentModel : PriCalendarBuyFragmentContract.Model, BaseModel2 {

    /** 申购日期详情弹窗的一行 */
    class PriDialogCalendarBuyDetailCustomBean : Serializable {
        var title: String = ""
        var date: String = ""
    }
}
