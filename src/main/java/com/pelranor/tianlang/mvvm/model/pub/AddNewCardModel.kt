package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.AddNewCardContract
import io.reactivex.Observable

/**
 * 添加银行卡
 */
class AddNewCardModel : AddNewCardContract.Model {

    /**查询银行限额列表*/
    override fun requesBankQuotaList(): Observable<List<BankPaymentLimitModel.BankQuotaBean>> {
        return ApiClient.getService(11)
            .requesBankQuotaList()
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /**查询省份列表*/
    override fun requesProvinceList(): Observable<List<AddNewCardProvinceBean>> {
        return ApiClient.getService(11)
            .requesProvinceList()
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /**查询城市列表*/
    override fun requesCityList(provinceCode: String): Observable<List<AddNewCardCityBean>> {
        return ApiClient.getService(11)
            .requesCityList(provinceCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /**查询银行服务协议*/
    override fun requestBankAgreement(bankNo: String, capitalMode: String): Observable<BankAgreementReturn> {
        return ApiClient.getService(11)
            .requestBankAgreement(bankNo, capitalMode)
            .compose(RxSchedulers.io_main())
    }

    /**发送手机验证码*/
    override fun requestSendMobilCode(
        capitalMode: String, mobile: String, bankNo: String, bankAccount: String, openCityNo: String,
        openProvinceCode: String, tradeAcco: String, operateType: String
    ): Observable<SendMobilCodeBean> {
        return ApiClient.getService(11)
            .requestSendMobilCode(capitalMode, mobile, bankNo, bankAccount, openCityNo, openProvinceCode, tradeAcco, operateType)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 添加银行卡 */
    class AddNewBankCardReturn

    /** 变更银行卡 */
    class ChangeBankCardReturn

    data class SendMobilCodeReturn(val data: SendMobilCodeBean)

    /** serial_no 绑卡申请流水号 */
    data class SendMobilCodeBean(val serial_no: String?)

    /** 银行服务协议 */
    data class BankAgreementReturn(val data: BankAgreement?)

    data class BankAgreement(val title: String?, val url: String?)

    data class AddNewCardProvinceReturn(val data: List<AddNewCardProvinceBean>)

    data class AddNewCardProvinceBean(val title: String?, val value: String?)

    data class AddNewCardCityReturn(val data: List<AddNewCardCityBean>)

    data class AddNewCardCityBean(val title: String?, val value: String?)

    /** 开户银行（列表项） */
    class BankAccountBean {
        var bankIconUrl: String? = null
        var bankName: String = ""
        var bankLimitSingle: String = ""
        var bankLimitDay: String = ""
        var bankLimitMonth: String = ""
        var bankLimitStr: String = ""
        var capitalmode: String = ""
        var bankCode: String = ""
        var isSelected: Boolean = false
    }

    /** 省（列表项） */
    class ProvinceBean {
        var title: String = ""
        var value: String = ""
        var isSelected: Boolean = false
    }

    /** 市（列表项） */
    class CityBean {
        var title: String = ""
        var value: String = ""
        var isSelected: Boolean = false
    }
}
