package com.pelranor.tianlang.mvvm.model.mine.info

class PersonInfoMoreModel {

    class BadIntegrityCodeBean {
    }

    class BadIntegrityCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class CRSInfoReturn {
        var msg_code: String = ""
        var status: String = ""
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

    class CityCodeBean {
    }

    class CityCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class CountryCodeBean {
    }

    class CountryCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class CountyCodeBean {
    }

    class CountyCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class CustomPersonInfoSelectBean {
        var title: String = ""
        var isSelected: String = ""
    }

    class IncomeCodeBean {
    }

    class IncomeCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class ProfCodeBean {
    }

    class ProfCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class ProvinceCodeBean {
    }

    class ProvinceCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class RealControllerParcelable {
        var selfCode: String = ""
        var holdingInfo: String = ""
    }

    class RealIncomeParcelable {
        var realIncomeCode: String = ""
        var realIncome: String = ""
        var beneficiaryInfo: String = ""
    }

    class RequestParamBeanBeneficiaryInfo {
    }

    class RequestParamBeanCRSAccountInfo {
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

    class RequestParamBeanCRSTaxInfo {
        var let: String = ""
    }

    class RequestParamBeanHoldingInfo {
    }

    class DataBean {
        var acco_type: String = ""
        var data: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
