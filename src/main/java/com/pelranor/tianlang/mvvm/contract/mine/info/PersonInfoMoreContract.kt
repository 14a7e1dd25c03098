package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PersonInfoMoreContract {
    interface View : BaseView {
        fun canNext(can: Boolean)
        fun returnCrsInfo(crsInfoReturn: PersonInfoMoreModel.CRSInfoReturn)
        fun returnCountryCode(countryCodeReturn: PersonInfoMoreModel.CountryCodeReturn)
        fun returnProvinceCode(provinceCodeReturn: PersonInfoMoreModel.ProvinceCodeReturn)
        fun returnCityCode(cityCodeReturn: PersonInfoMoreModel.CityCodeReturn)
        fun returnCountyCode(countyCodeReturn: PersonInfoMoreModel.CountyCodeReturn)
        fun returnProfCode(profCodeReturn: PersonInfoMoreModel.ProfCodeReturn)
        fun returnIncomeCode(incomeCodeReturn: PersonInfoMoreModel.IncomeCodeReturn)
        fun returnBadIntegrityCode(badIntegrityCodeReturn: PersonInfoMoreModel.BadIntegrityCodeReturn)
        fun returnUpdateCrsInfo(commonReturn: CommonModel.CommonReturn)
        fun selectedCountry(title: String)
        fun selectedProvince(title: String)
        fun selectedCity(title: String)
        fun selectedCounty(title: String)
        fun selectedProf(title: String)
        fun selectedIncome(title: String)
        fun selectedBadReco(title: String)
    }

    interface Model : BaseModel2 {
        fun requestCrsInfo(): Observable<PersonInfoMoreModel.CRSInfoReturn>
        fun requestCountryCode(): Observable<PersonInfoMoreModel.CountryCodeReturn>
        fun requestProvinceCode(): Observable<PersonInfoMoreModel.ProvinceCodeReturn>
        fun requestCityCode(provinceCode: String): Observable<PersonInfoMoreModel.CityCodeReturn>
        fun requestCountyCode(cityCode: String): Observable<PersonInfoMoreModel.CountyCodeReturn>
        fun requestProfCode(): Observable<PersonInfoMoreModel.ProfCodeReturn>
        fun requestIncomeCode(): Observable<PersonInfoMoreModel.IncomeCodeReturn>
        fun requestBadIntegrityCode(): Observable<PersonInfoMoreModel.BadIntegrityCodeReturn>
        fun requestUpdateCrsInfo(
            accountInfo: PersonInfoMoreModel.RequestParamBeanCRSAccountInfo,
            taxInfo: PersonInfoMoreModel.RequestParamBeanCRSTaxInfo
        ): Observable<CommonModel.CommonReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
