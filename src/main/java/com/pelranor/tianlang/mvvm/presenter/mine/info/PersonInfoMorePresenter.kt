package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoMoreContract
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.BadIntegrityCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CityCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CountryCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CountyCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CustomPersonInfoSelectBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.IncomeCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProfCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProvinceCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RealControllerParcelable
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RealIncomeParcelable
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanCRSAccountInfo
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanCRSTaxInfo
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.CustomBottomDialog

/**
 * 完善个人信息（CRS 信息）：国籍、地区、地址、邮箱、邮编、职业、年收入、税收居民身份、实际控制人、受益人、失信记录
 */
class PersonInfoMorePresenter : PersonInfoMoreContract.Presenter() {

    companion object {
        // 选择弹窗类型
        val INFO_SELECT_DIALOG_TYPE_COUNTRY = "info_select_dialog_type_country"
        val INFO_SELECT_DIALOG_TYPE_PROVINCE = "info_select_dialog_type_province"
        val INFO_SELECT_DIALOG_TYPE_CITY = "info_select_dialog_type_city"
        val INFO_SELECT_DIALOG_TYPE_COUNTY = "info_select_dialog_type_county"
        val INFO_SELECT_DIALOG_TYPE_PROF = "info_select_dialog_type_prof"
        val INFO_SELECT_DIALOG_TYPE_INCOME = "info_select_dialog_type_income"
        val INFO_SELECT_DIALOG_TYPE_BADRECO = "info_select_dialog_type_badreco"

        // 税收居民身份
        val TAX_RESIDENT_TYPE_CHINA = "1"
        val TAX_RESIDENT_TYPE_NOT_CHINA = "2"
        val TAX_RESIDENT_TYPE_CHINA_AND_OTHER = "3"
        val TAX_RESIDENT_TYPE_TITLE_CHINA = "仅为中国税收居民"
        val TAX_RESIDENT_TYPE_TITLE_NO_CHINA = "仅为非居民"
        val TAX_RESIDENT_TYPE_TITLE_CHINA_AND_OTHER = "既是中国税收居民又是其他国家（地区）税收居民"

        // 实际控制人是否本人
        val REAL_CONTROLLER_CODE_TYPE_UNKNOW = ""
        val REAL_CONTROLLER_CODE_TYPE_SELF = "1"
        val REAL_CONTROLLER_CODE_TYPE_NOT_SELF = "0"

        // 实际受益人是否本人
        val REAL_INCOME_CODE_TYPE_UNKNOW = ""
        val REAL_INCOME_CODE_TYPE_SELF = "1"
        val REAL_INCOME_CODE_TYPE_NOT_SELF = "0"

        // 进入实际控制人 / 受益人页面的请求码
        val ACTIVITY_FOR_RESULT_REQUEST_CODE = 100
    }

    var isFirst = true
    var needRefresh = false
    /** 是否必须完善（弹窗不可取消） */
    var isForceCheck = false
    /** 本页内容是否被修改过（返回时提示） */
    var hasChange = false
    var hasSelectedAgreementsTip = false

    var address = ""
    var email = ""
    var postalCode = ""
    /** 失信情况说明（选“其他”时填写） */
    var badRecord = ""
    /** 税收居民身份的文字 */
    var contentTax = ""

    var realControllerParcelable: RealControllerParcelable? = null
    var realIncomeParcelable: RealIncomeParcelable? = null
    var requestParamBeanCRSTaxInfo = RequestParamBeanCRSTaxInfo()

    var listSrcCountry = ArrayList<CountryCodeBean>()
    var listSrcProvince = ArrayList<ProvinceCodeBean>()
    var listSrcCity = ArrayList<CityCodeBean>()
    var listSrcCounty = ArrayList<CountyCodeBean>()
    var listSrcProf = ArrayList<ProfCodeBean>()
    var listSrcIncome = ArrayList<IncomeCodeBean>()
    var listSrcBadReco = ArrayList<BadIntegrityCodeBean>()

    var currentSelectedCountry = ""
    var currentSelectedCountryCode = ""
    /** 所在地区：省 市 区县 */
    var currentSelectedArea = ""
    var currentSelectedProvince = ""
    private var currentSelectedProvinceCode = ""
    var currentSelectedCity = ""
    private var currentSelectedCityCode = ""
    var currentSelectedCounty = ""
    var currentSelectedProf = ""
    var currentSelectedProfCode = ""
    var currentSelectedIncome = ""
    var currentSelectedIncomeCode = ""
    var currentSelectedBadReco = ""
    var currentSelectedBadRecoCode = ""

    /** 当前选择弹窗的类型 */
    private var currentSelectedType = ""
    private val listSelect = ArrayList<CustomPersonInfoSelectBean>()
    private lateinit var adapterSelect: PersonInfoRealIncomePresenter.AadapterPersonInfoMoreSelect
    private var dialogSelect: CustomBottomDialog? = null
    internal var dialogSelectView: View? = null
    private var tvDialogTitle: TextView? = null

    /**
     * 各项是否填写完成（不提示）
     */
    private fun isComplete(): Boolean {
        val country = !TextUtils.isEmpty(currentSelectedCountryCode)
        // 国籍为中国时须选择所在地区
        val area = currentSelectedCountry != "中国" || !TextUtils.isEmpty(currentSelectedArea)
        val addr = !TextUtils.isEmpty(address)
        val mail = !TextUtils.isEmpty(email)
        val code = postalCode.length == 6
        val prof = !TextUtils.isEmpty(currentSelectedProfCode)
        val income = !TextUtils.isEmpty(currentSelectedIncomeCode)
        val tax = !TextUtils.isEmpty(contentTax)
        val controller = !TextUtils.isEmpty(realControllerParcelable?.selfCode)
        val beneficiary = !TextUtils.isEmpty(realIncomeParcelable?.realIncomeCode)
        val bad = !TextUtils.isEmpty(currentSelectedBadRecoCode) && (currentSelectedBadReco != "其他" || !TextUtils.isEmpty(badRecord))
        return country && area && addr && mail && code && prof && income && tax && controller && beneficiary && bad && hasSelectedAgreementsTip
    }

    fun checkConditions() {
        mView.canNext(isComplete())
    }

    /**
     * 校验并提示；通过后验证交易密码，验证成功后提交（见 requestUpdate）
     */
    fun checkConditionsWithTip() {
        val activity = mView as TLBaseActivity2<*, *>
        val tip = when {
            TextUtils.isEmpty(currentSelectedCountryCode) -> "请选择国籍"
            currentSelectedCountry == "中国" && TextUtils.isEmpty(currentSelectedArea) -> "请选择所在地区"
            TextUtils.isEmpty(address) -> "请输入详细地址"
            TextUtils.isEmpty(email) -> "请输入电子邮箱"
            postalCode.length < 6 -> "请检查邮政编码"
            TextUtils.isEmpty(currentSelectedProfCode) -> "请选择职业"
            TextUtils.isEmpty(currentSelectedIncomeCode) -> "请选择年收入"
            TextUtils.isEmpty(contentTax) -> "请选择税收居民身份"
            TextUtils.isEmpty(realControllerParcelable?.selfCode) -> "请选择实际控制人"
            TextUtils.isEmpty(realIncomeParcelable?.realIncomeCode) -> "请选择实际受益人"
            TextUtils.isEmpty(currentSelectedBadRecoCode) -> "请选择失信情况"
            currentSelectedBadReco == "其他" && TextUtils.isEmpty(badRecord) -> "请填写失信情况说明"
            !hasSelectedAgreementsTip -> "请阅读并同意相关协议"
            else -> ""
        }
        if (tip.isNotEmpty()) {
            activity.showToastLong(tip)
            return
        }
        ActivityModel(activity).toCheckPwdActivity("to_pwd_type_update_crs_info", "")
    }

    fun initSelectDialog() {
        dialogSelectView = View.inflate(mContext, R.layout.dialog_person_info_more, null)
        tvDialogTitle = dialogSelectView?.findViewById(R.id.tvDialogTitle)
        dialogSelectView?.findViewById<TextView>(R.id.tvDialogCancel)?.setOnClickListener { hideSelectDialog() }
        val rvSelect = dialogSelectView?.findViewById<RecyclerView>(R.id.rv)
        rvSelect?.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterSelect = PersonInfoRealIncomePresenter.AadapterPersonInfoMoreSelect(listSelect)
        rvSelect?.adapter = adapterSelect
        adapterSelect.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val title = listSelect.getOrNull(position)?.title ?: ""
            val code = listSelect.getOrNull(position)?.code ?: ""
            hideSelectDialog()
            when (currentSelectedType) {
                INFO_SELECT_DIALOG_TYPE_COUNTRY -> {
                    currentSelectedCountry = title
                    currentSelectedCountryCode = code
                    mView.selectedCountry(title)
                }
                INFO_SELECT_DIALOG_TYPE_PROVINCE -> {
                    currentSelectedProvince = title
                    currentSelectedProvinceCode = code
                    mView.selectedProvince(title)
                }
                INFO_SELECT_DIALOG_TYPE_CITY -> {
                    currentSelectedCity = title
                    currentSelectedCityCode = code
                    mView.selectedCity(title)
                }
                INFO_SELECT_DIALOG_TYPE_COUNTY -> {
                    currentSelectedCounty = title
                    mView.selectedCounty(title)
                }
                INFO_SELECT_DIALOG_TYPE_PROF -> {
                    currentSelectedProf = title
                    currentSelectedProfCode = code
                    mView.selectedProf(title)
                }
                INFO_SELECT_DIALOG_TYPE_INCOME -> {
                    currentSelectedIncome = title
                    currentSelectedIncomeCode = code
                    mView.selectedIncome(title)
                }
                INFO_SELECT_DIALOG_TYPE_BADRECO -> {
                    currentSelectedBadReco = title
                    currentSelectedBadRecoCode = code
                    mView.selectedBadReco(title)
                }
            }
            checkConditions()
        }
        dialogSelect = PersonInfoMorePresenterInitSelectDialogClosure2(this, mContext)
        dialogSelect?.setCanceledOnTouchOutside(true)
    }

    private fun hideSelectDialog() {
        if (dialogSelect?.isShowing == true) {
            dialogSelect?.dismiss()
        }
    }

    private fun addSelect(title: String?, code: String?, selected: String) {
        val bean = CustomPersonInfoSelectBean()
        bean.title = title ?: ""
        bean.code = code ?: ""
        bean.isSelected = bean.title == selected
        listSelect.add(bean)
    }

    /**
     * 显示某一类的选择弹窗；选项还没取回时先去取，取回后由页面再次打开
     */
    fun showSelectDialog(type: String) {
        currentSelectedType = type
        listSelect.clear()
        when (type) {
            INFO_SELECT_DIALOG_TYPE_COUNTRY -> {
                tvDialogTitle?.text = "国籍"
                listSrcCountry.forEach { addSelect(it.title, it.value, currentSelectedCountry) }
            }
            INFO_SELECT_DIALOG_TYPE_PROVINCE -> {
                tvDialogTitle?.text = "所在地区"
                listSrcProvince.forEach { addSelect(it.title, it.value, currentSelectedProvince) }
            }
            INFO_SELECT_DIALOG_TYPE_CITY -> {
                tvDialogTitle?.text = "所在地区"
                listSrcCity.forEach { addSelect(it.title, it.value, currentSelectedCity) }
            }
            INFO_SELECT_DIALOG_TYPE_COUNTY -> {
                tvDialogTitle?.text = "所在地区"
                listSrcCounty.forEach { addSelect(it.title, it.value, currentSelectedCounty) }
            }
            INFO_SELECT_DIALOG_TYPE_PROF -> {
                tvDialogTitle?.text = "职业"
                listSrcProf.forEach { addSelect(it.title, it.value, currentSelectedProf) }
            }
            INFO_SELECT_DIALOG_TYPE_INCOME -> {
                tvDialogTitle?.text = "年收入"
                listSrcIncome.forEach { addSelect(it.title, it.value, currentSelectedIncome) }
            }
            INFO_SELECT_DIALOG_TYPE_BADRECO -> {
                tvDialogTitle?.text = "失信情况"
                listSrcBadReco.forEach { addSelect(it.title, it.value, currentSelectedBadReco) }
            }
        }
        adapterSelect.notifyDataSetChanged()
        if (listSelect.isEmpty()) {
            when (type) {
                INFO_SELECT_DIALOG_TYPE_COUNTRY -> requestCountryCode(true)
                INFO_SELECT_DIALOG_TYPE_PROVINCE -> requestProvinceCode(true)
                INFO_SELECT_DIALOG_TYPE_CITY -> requestCityCode(currentSelectedProvinceCode, true)
                INFO_SELECT_DIALOG_TYPE_COUNTY -> requestCountyCode(currentSelectedCityCode, true)
                INFO_SELECT_DIALOG_TYPE_PROF -> requestProfCode(true)
                INFO_SELECT_DIALOG_TYPE_INCOME -> requestIncomeCode(true)
                INFO_SELECT_DIALOG_TYPE_BADRECO -> requestBadIntegrityCode(true)
            }
            return
        }
        if (dialogSelect?.isShowing != true) {
            dialogSelect?.show()
        }
    }

    fun requestCrsInfo(showDialog: Boolean) {
        mModel.requestCrsInfo().subscribe(PersonInfoMorePresenterRequestCrsInfoClosure(showDialog, this, mContext))
    }

    fun requestCountryCode(showDialog: Boolean) {
        mModel.requestCountryCode().subscribe(PersonInfoMorePresenterRequestCountryCodeClosure(showDialog, this, mContext))
    }

    fun requestProvinceCode(showDialog: Boolean) {
        mModel.requestProvinceCode().subscribe(PersonInfoMorePresenterRequestProvinceCodeClosure(showDialog, this, mContext))
    }

    private fun requestCityCode(provinceCode: String, showDialog: Boolean) {
        mModel.requestCityCode(provinceCode).subscribe(PersonInfoMorePresenterRequestCityCodeClosure(showDialog, this, mContext))
    }

    private fun requestCountyCode(cityCode: String, showDialog: Boolean) {
        mModel.requestCountyCode(cityCode).subscribe(PersonInfoMorePresenterRequestCountyCodeClosure(showDialog, this, mContext))
    }

    fun requestProfCode(showDialog: Boolean) {
        mModel.requestProfCode().subscribe(PersonInfoMorePresenterRequestProfCodeClosure(showDialog, this, mContext))
    }

    fun requestIncomeCode(showDialog: Boolean) {
        mModel.requestIncomeCode().subscribe(PersonInfoMorePresenterRequestIncomeCodeClosure(showDialog, this, mContext))
    }

    fun requestBadIntegrityCode(showDialog: Boolean) {
        mModel.requestBadIntegrityCode().subscribe(PersonInfoMorePresenterRequestBadIntegrityCodeClosure(showDialog, this, mContext))
    }

    /**
     * 交易密码验证成功后提交全部信息
     */
    fun requestUpdate() {
        val accountInfo = RequestParamBeanCRSAccountInfo()
        accountInfo.live_nation = currentSelectedCountryCode
        accountInfo.address_area = if (currentSelectedCountry == "中国") currentSelectedArea else ""
        accountInfo.address_detail = address
        accountInfo.e_mail = email
        accountInfo.zipcode = postalCode
        accountInfo.ofund_prof_code = currentSelectedProfCode
        accountInfo.income = currentSelectedIncomeCode
        accountInfo.myselfiscontroler = realControllerParcelable?.selfCode ?: ""
        realControllerParcelable?.holdingInfo?.let { accountInfo.holding_info = it }
        accountInfo.myselfisbfcy = realIncomeParcelable?.realIncomeCode ?: ""
        realIncomeParcelable?.beneficiaryInfo?.let { accountInfo.beneficiary_info = it }
        accountInfo.bad_credit_record = currentSelectedBadRecoCode
        accountInfo.bad_credit_explain = if (currentSelectedBadReco == "其他") badRecord else ""
        mModel.requestUpdateCrsInfo(accountInfo, requestParamBeanCRSTaxInfo)
            .subscribe(PersonInfoMorePresenterRequestUpdateCrsInfoClosure(true, this, mContext))
    }
}
