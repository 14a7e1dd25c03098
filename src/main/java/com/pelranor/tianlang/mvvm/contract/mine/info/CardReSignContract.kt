package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface CardReSignContract {
    interface View : BaseView {
        fun returnSelectedBank(bank: AddNewCardModel.BankAccountBean)
        fun returnProvinceAndCity(provinceName: String, cityName: String)
        fun canNext(canNext: Boolean)
        fun returnBankQuotaList(list: List<BankPaymentLimitModel.BankQuotaBean>)
        fun returnProvinceList(list: List<AddNewCardModel.AddNewCardProvinceBean>)
        fun returnCityList(list: List<AddNewCardModel.AddNewCardCityBean>)
        fun returnSendMobilCode(sendMobilCodeBean: AddNewCardModel.SendMobilCodeBean)
    }

    interface Model : BaseModel2 {
        fun requesBankQuotaList(): Observable<List<BankPaymentLimitModel.BankQuotaBean>>
        fun requesProvinceList(): Observable<List<AddNewCardModel.AddNewCardProvinceBean>>
        fun requesCityList(provinceCode: String): Observable<List<AddNewCardModel.AddNewCardCityBean>>
        fun requestSendMobilCode(
            capitalMode: String, mobile: String, bankNo: String, bankAccount: String, openCityNo: String,
            openProvinceCode: String, tradeAcco: String, operateType: String
        ): Observable<AddNewCardModel.SendMobilCodeBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesBankQuotaList(showDialog: Boolean)
        abstract fun requesProvinceList(showDialog: Boolean)
        abstract fun requesCityList(provinceCode: String, showDialog: Boolean)
        abstract fun requestSendMobilCode(
            capitalMode: String, mobile: String, bankNo: String, bankAccount: String, openCityNo: String,
            openProvinceCode: String, tradeAcco: String, operateType: String, showDialog: Boolean
        )
    }
}
