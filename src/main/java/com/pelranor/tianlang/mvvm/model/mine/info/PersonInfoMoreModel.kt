package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class PersonInfoMoreModel {

    class BadIntegrityCodeBean : Serializable {
    }

    class BadIntegrityCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class CRSInfoReturn {
        var status: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
        var action: String = ""
        var key: String = ""
    }

    class CityCodeBean : Serializable {
    }

    class CityCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class CountryCodeBean : Serializable {
    }

    class CountryCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class CountyCodeBean : Serializable {
    }

    class CountyCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class CustomPersonInfoSelectBean : Serializable {
        var title: String = ""
        var isSelected: String = ""
    }

    class IncomeCodeBean : Serializable {
    }

    class IncomeCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class ProfCodeBean : Serializable {
    }

    class ProfCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class ProvinceCodeBean : Serializable {
    }

    class ProvinceCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class RealControllerParcelable : Serializable {
        var selfCode: String = ""
        var holdingInfo: String = ""
    }

    class RealIncomeParcelable : Serializable {
        var realIncomeCode: String = ""
        var realIncome: String = ""
        var beneficiaryInfo: String = ""
    }

    class RequestParamBeanBeneficiaryInfo : Serializable {
    }

    class RequestParamBeanCRSAccountInfo : Serializable {
        var live_nation: String = ""
        var address_area: String = ""
        var address_detail: String = ""
        var e_mail: String = ""
        var zipcode: String = ""
        var ofund_prof_code: String = ""
        var income: String = ""
        var myselfiscontroler: String = ""
        var holding_info: String = ""
        var myselfisbfcy: String = ""
        var beneficiary_info: String = ""
        var bad_credit_explain: String = ""
        var bad_credit_record: String = ""
    }

    class RequestParamBeanCRSTaxInfo : Serializable {
        var let: String = ""
    }

    class RequestParamBeanHoldingInfo : Serializable {
    }

    class DataBean : Serializable {
        var acco_type: String = ""
        var data: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
