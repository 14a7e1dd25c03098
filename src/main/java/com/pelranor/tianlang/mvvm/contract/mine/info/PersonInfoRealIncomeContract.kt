package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PersonInfoRealIncomeContract {
    interface View : BaseView {
        fun canNext(canNext: Boolean)
        fun returnSelectedTime(time: String?)
        fun returnActivityResult(realIncomeParcelable: PersonInfoMoreModel.RealIncomeParcelable)
        fun selectedProf(title: String)
        fun selectedProvince(title: String)
        fun selectedCity(title: String)
        fun selectedCounty(title: String)
    }

    interface Model : BaseModel2 {
        fun requestProvinceCode(): Observable<PersonInfoMoreModel.ProvinceCodeReturn>
        fun requestCityCode(provinceCode: String): Observable<PersonInfoMoreModel.CityCodeReturn>
        fun requestCountyCode(cityCode: String): Observable<PersonInfoMoreModel.CountyCodeReturn>
        fun requestProfCode(): Observable<PersonInfoMoreModel.ProfCodeReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestProvinceCode(showDialog: Boolean)
        abstract fun requestCityCode(provinceCode: String, showDialog: Boolean)
        abstract fun requestCountyCode(cityCode: String, showDialog: Boolean)
        abstract fun requestProfCode(showDialog: Boolean)
    }
}
