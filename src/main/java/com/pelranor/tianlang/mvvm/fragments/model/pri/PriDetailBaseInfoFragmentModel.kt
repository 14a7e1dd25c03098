package com.pelranor.tianlang.mvvm.fragments.model.pri

import com.pelranor.tianlang.mvvm.fragments.contract.pri.PriDetailBaseInfoFragmentContract
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.PrivateChooseCustomBean
import com.pelranor.tianlang.retrofit.model.BaseModel2
import java.io.Serializable

class PriDetailBaseInfoFragmentModel : PriDetailBaseInfoFragmentContract.Model, BaseModel2 {

    /**
     * 私募详情 - 基本信息页展示的全部数据
     */
    class PriDetailBaseInfoCustomBean : Serializable {
        /** 是否正常展示（否则隐藏产品要素与净值） */
        var isNormal: Boolean = true
        var listDataHistory: ArrayList<HistoryOrOpenDayValueCustom>? = null
        var listDataOpenDay: ArrayList<HistoryOrOpenDayValueCustom>? = null
        var productElements: PrivateDetailProductElementsCustom? = null
        var companyInfo: PrivateDetailCompanyInfoCustom? = null
        var managerInfos: ArrayList<PrivateDetailManagerInfosCustom>? = null
        var policyFunds: ArrayList<PrivateChooseCustomBean>? = null
    }

    /** 历史净值 / 开放日净值的一行 */
    class HistoryOrOpenDayValueCustom : Serializable {
        var date: String = ""
        var nav: String = ""
        var accNav: String = ""
        var rate: String = ""
    }

    /** 基金经理 */
    class PrivateDetailManagerInfosCustom : Serializable {
        var name: String = ""
        var position: String = ""
        var logo_url: String = ""
        var info: String = ""
    }

    /** 管理人（公司） */
    class PrivateDetailCompanyInfoCustom : Serializable {
        var name: String? = null
        var short_name: String? = null
        var logo_url: String? = null
        var fund_amount: String? = null
        var registered_capital: String? = null
        var founded_at: String? = null
    }

    /** 产品要素（交给产品要素页展示） */
    class PrivateDetailProductElementsCustom : Serializable {
        var found_date: String? = null
        var custodian: String? = null
        var open_day: String? = null
        var min_amount: String? = null
        var subscribe_fee: String? = null
        var manage_fee: String? = null
    }
}
