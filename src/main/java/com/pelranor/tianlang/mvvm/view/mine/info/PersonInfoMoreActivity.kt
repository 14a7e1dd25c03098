package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoMoreContract
import com.pelranor.tianlang.mvvm.model.CommonModel.CommonReturn
import com.pelranor.tianlang.mvvm.model.CommonModel.ErrorMsg
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.BadIntegrityCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.BadIntegrityCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CRSInfoReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CityCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CountryCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CountryCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CountyCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.IncomeCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.IncomeCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProfCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProfCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProvinceCodeReturn
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanBeneficiaryInfo
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanCRSAccountInfo
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanCRSTaxInfo
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanHoldingInfo
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoMorePresenter
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoRealControllerPresenter
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoRealIncomePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.utils.AppConstants
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_person_info_more.*
import java.util.ArrayList

class PersonInfoMoreActivity : TLBaseActivity2<PersonInfoMorePresenter, PersonInfoMoreModel>(),
        PersonInfoMoreContract.View {
    var islMaxCount = false

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivAgreements -> {
                ivAgreements.isSelected = !ivAgreements.isSelected
                mPresenter?.hasSelectedAgreementsTip = ivAgreements.isSelected
                mPresenter?.checkConditions()
            }
        }
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.rlCountry -> {//国籍
                    mPresenter?.hasChange = true
                    mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTRY)
                }
                R.id.rlArea -> {//所在地区
                    mPresenter?.hasChange = true
                    mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROVINCE)
                }
                R.id.rlProfession -> {//职业
                    mPresenter?.hasChange = true
                    mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROF)
                }
                R.id.rlAnnualIncome -> {//年收入
                    mPresenter?.hasChange = true
                    mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_INCOME)
                }
                R.id.rlTax -> {//税收居民
                    mPresenter?.hasChange = true
                    mPresenter!!.needRefresh = true
                    ActivityModel(this@PersonInfoMoreActivity).toWebView("https://m.fund-portal.example/establish/?type=taxAlone")
                }
                R.id.rlController -> {//实际控制人
                    mPresenter?.hasChange = true
                    ActivityModel(this@PersonInfoMoreActivity).toPersonInfoRealControllerActivity(
                            mPresenter?.realControllerParcelable,
                            PersonInfoMorePresenter.ACTIVITY_FOR_RESULT_REQUEST_CODE)
                }
                R.id.rlBeneficiary -> {//受益人
                    mPresenter?.hasChange = true
                    ActivityModel(this@PersonInfoMoreActivity).toPersonInfoRealIncomeActivity(
                            mPresenter?.realIncomeParcelable,
                            PersonInfoMorePresenter.ACTIVITY_FOR_RESULT_REQUEST_CODE)
                }
                R.id.rlBadRecord -> {//失信情况
                    mPresenter?.hasChange = true
                    mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_BADRECO)
                }
                R.id.tvConfirm -> {
                    mPresenter?.checkConditionsWithTip()
                }
                R.id.ivTipTax -> {
                    DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "税收居民身份", "1.本表所称中国税收居民是指在中国境内有住所，或者无住所而在境内居住满一年的个人。在中国境内有住所是指因户籍、 家庭、经济利益关系而在中国境内习惯性居住。在境内居住满一年，是指在一个纳税年度居住 365 日。临时离境的，不扣减日数。临时离境，是指在一个纳税年度中一次不超过30日或多次累计不超过90日的离境。\n" +
                            "2.本表所称非居民是指中国税收居民以外的个人。其他国家（地区）税收居民身份认定规则及纳税人识别号相关信息请参见国家税务总局网站（http://www.chinatax.gov.cn/）。\n" +
                            "3.军人、武装警察无需填写此声明文件。", false, true, PersonInfoMoreActivityOnDxClickListenerOnDxClickClosure1x1(), "我知道了")
                }
            }
        }
    }


    override fun getContentRes(): Int {
        return R.layout.activity_person_info_more
    }


    override fun initDatas() {
        mPresenter?.let {
            it.isForceCheck = intent?.getBooleanExtra("isForceCheck", false) ?: false
        }
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.let {
            it.text = "更多信息"
        }
        mPresenter?.initSelectDialog()
    }


    override fun doHttp() {
        if (mPresenter?.isForceCheck == true) {
            if (showForceCheckDialogs(true)) {
                return
            }
        } else {
            if (showForceCheckDialogs(false)) {
                return
            }
        }
        mPresenter?.requestCrsInfo(true)
        mPresenter?.requestCountryCode(false)
        mPresenter?.requestProvinceCode(false)
        mPresenter?.requestProfCode(false)
        mPresenter?.requestIncomeCode(false)
        mPresenter?.requestBadIntegrityCode(false)
    }

    override fun setListener() {
        rlCountry.setOnClickListener(onDxClickListener)
        rlArea.setOnClickListener(onDxClickListener)
        rlProfession.setOnClickListener(onDxClickListener)
        rlAnnualIncome.setOnClickListener(onDxClickListener)
        rlTax.setOnClickListener(onDxClickListener)
        rlController.setOnClickListener(onDxClickListener)
        rlBeneficiary.setOnClickListener(onDxClickListener)
        rlBadRecord.setOnClickListener(onDxClickListener)
        ivAgreements.setOnClickListener(onClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)
        ivTipTax.setOnClickListener(onDxClickListener)
        etAddress.setOnFocusChangeListener { _, _ ->
            mPresenter?.hasChange = true
        }
        etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                mPresenter?.address = charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable?) {
                mPresenter?.checkConditions()

            }
        })

        etMail.setOnFocusChangeListener { _, _ ->
            mPresenter?.hasChange = true
        }
        etMail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                mPresenter?.email = charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable?) {
                mPresenter?.checkConditions()

            }
        })

        etPostalCode.setOnFocusChangeListener { _, _ ->
            mPresenter?.hasChange = true
        }
        etPostalCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        etPostalCode.inputType = InputType.TYPE_CLASS_NUMBER  // 设置输入的类型为数字

        etPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                mPresenter?.postalCode = charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable?) {
                mPresenter?.checkConditions()

            }
        })

        etBadRecord.setOnFocusChangeListener { _, _ ->
            mPresenter?.hasChange = true
        }
        etBadRecord.addTextChangedListener(badRecordTextWatcher)

        mRxManager?.on<String>("check_pwd_succ_update_crs_info") {
            mPresenter?.requestUpdate()
        }
        mRxManager?.on<ErrorMsg>("check_pwd_error_update_crs_info") {
            handleMsg(it)
        }
    }


    private fun handlePresenterInfo(
            account_info: RequestParamBeanCRSAccountInfo?,
            tax_info: RequestParamBeanCRSTaxInfo?) {

        mPresenter?.currentSelectedCountry = ""
        mPresenter?.currentSelectedCountryCode = account_info?.live_nation ?: ""

        mPresenter?.currentSelectedArea = account_info?.address_area ?: ""
        mPresenter?.address = account_info?.address_detail ?: ""
        mPresenter?.email = account_info?.e_mail ?: ""
        mPresenter?.postalCode = account_info?.zipcode ?: ""
        mPresenter?.currentSelectedProf = ""
        mPresenter?.currentSelectedProfCode = account_info?.ofund_prof_code ?: ""
        mPresenter?.currentSelectedIncome = ""
        mPresenter?.currentSelectedIncomeCode = account_info?.income ?: ""
        mPresenter?.requestParamBeanCRSTaxInfo = tax_info ?: RequestParamBeanCRSTaxInfo()
        when (mPresenter?.requestParamBeanCRSTaxInfo?.tax_resident) {
            PersonInfoMorePresenter.TAX_RESIDENT_TYPE_CHINA -> {
                mPresenter?.contentTax = PersonInfoMorePresenter.TAX_RESIDENT_TYPE_TITLE_CHINA
            }
            PersonInfoMorePresenter.TAX_RESIDENT_TYPE_NOT_CHINA -> {
                mPresenter?.contentTax = PersonInfoMorePresenter.TAX_RESIDENT_TYPE_TITLE_NO_CHINA
            }
            PersonInfoMorePresenter.TAX_RESIDENT_TYPE_CHINA_AND_OTHER -> {
                mPresenter?.contentTax = PersonInfoMorePresenter.TAX_RESIDENT_TYPE_TITLE_CHINA_AND_OTHER
            }
            else -> {
                mPresenter?.contentTax = ""
            }
        }
        mPresenter?.let {
            val realControllerParcelable = PersonInfoMoreModel.RealControllerParcelable()
            realControllerParcelable.selfCode = account_info?.myselfiscontroler ?: ""
            realControllerParcelable.holdingInfo = account_info?.holding_info
                    ?: RequestParamBeanHoldingInfo()

            when (realControllerParcelable.selfCode) {
                PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_SELF -> realControllerParcelable.selfTitle = "本人"
                PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_NOT_SELF -> realControllerParcelable.selfTitle = "非本人"
                else -> realControllerParcelable.selfTitle = ""
            }

            it.realControllerParcelable = realControllerParcelable
        }

        mPresenter?.let {
            val realIncomeParcelable = PersonInfoMoreModel.RealIncomeParcelable()
            realIncomeParcelable.realIncomeCode = account_info?.myselfisbfcy ?: ""
            realIncomeParcelable.beneficiaryInfo = account_info?.beneficiary_info
                    ?: RequestParamBeanBeneficiaryInfo()
            when (realIncomeParcelable.realIncomeCode) {
                PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_SELF -> realIncomeParcelable.realIncome = "本人"
                PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_NOT_SELF -> realIncomeParcelable.realIncome = "非本人"
                else -> realIncomeParcelable.realIncome = ""
            }

            it.realIncomeParcelable = realIncomeParcelable
        }
        mPresenter?.badRecord = account_info?.bad_credit_explain ?: ""
        mPresenter?.currentSelectedBadReco = ""
        mPresenter?.currentSelectedBadRecoCode = account_info?.bad_credit_record ?: ""


        handleUIInfo()
    }

    private fun handleUIInfo() {
        handleUIInfoCountry()

        tvArea.text = run {
            val s = mPresenter?.currentSelectedArea
            if (s == null) {
                ""
            } else {
                s.replace("|", "")
            }
        }
        etAddress.setText(mPresenter!!.address)
        etMail.setText(mPresenter!!.email)
        etPostalCode.setText(mPresenter!!.postalCode)

        handleUIInfoProf()

        handleUIInfoIncome()

        tvTax.text = run {
            if (TextUtils.isEmpty(mPresenter?.contentTax)) {
                "请选择"
            } else {
                mPresenter!!.contentTax
            }
        }
        tvController.text = run {
            if (TextUtils.isEmpty(mPresenter?.realControllerParcelable?.selfTitle)) {
                "请选择"
            } else {
                mPresenter!!.realControllerParcelable!!.selfTitle
            }
        }

        tvBeneficiary.text = run {
            if (TextUtils.isEmpty(mPresenter?.realIncomeParcelable?.realIncome)) {
                "请选择"
            } else {
                mPresenter!!.realIncomeParcelable!!.realIncome
            }
        }

        handleUIInfoBadReco()
    }

    private fun handleUIInfoBadReco() {
        mPresenter?.let {
            val selectedList = it.listSrcBadReco?.let { list ->
                val tempList = ArrayList<BadIntegrityCodeBean>()
                for (k in list) {
                    if (k.value == it.currentSelectedBadRecoCode) {
                        tempList.add(k)
                    }
                }
                tempList
            }
            it.currentSelectedBadReco = run {
                if (selectedList == null) {
                    ""
                } else {
                    val bean = selectedList.firstOrNull()
                    if (bean == null) {
                        ""
                    } else {
                        bean.title ?: ""
                    }
                }
            }
        }

        tvBadRecord.text = mPresenter!!.currentSelectedBadReco
        if (TextUtils.isEmpty(mPresenter?.currentSelectedBadReco) || mPresenter?.currentSelectedBadReco != "其他"
        ) {
            rlEtBadRecord.visibility = View.GONE
            return
        }
        rlEtBadRecord.visibility = View.VISIBLE
        etBadRecord.setText(mPresenter?.badRecord)
    }

    private fun handleUIInfoCountry() {
        mPresenter?.let {
            val selectedList = it.listSrcCountry?.let { list ->
                val tempList = ArrayList<CountryCodeBean>()
                for (k in list) {
                    if (k.value == it.currentSelectedCountryCode) {
                        tempList.add(k)
                    }
                }
                tempList
            }
            it.currentSelectedCountry = run {
                if (selectedList == null) {
                    ""
                } else {
                    val bean = selectedList.firstOrNull()
                    if (bean == null) {
                        ""
                    } else {
                        bean.title ?: ""
                    }
                }
            }
        }

        tvCountry.text = mPresenter!!.currentSelectedCountry
        if (mPresenter?.currentSelectedCountry != "中国") {
            llArea.visibility = View.GONE
            return
        }
        llArea.visibility = View.VISIBLE
    }

    private fun handleUIInfoIncome() {
        mPresenter?.let {
            val selectedList = it.listSrcIncome?.let { list ->
                val tempList = ArrayList<IncomeCodeBean>()
                for (k in list) {
                    if (k.value == it.currentSelectedIncomeCode) {
                        tempList.add(k)
                    }
                }
                tempList
            }
            it.currentSelectedIncome = run {
                if (selectedList == null) {
                    ""
                } else {
                    val bean = selectedList.firstOrNull()
                    if (bean == null) {
                        ""
                    } else {
                        bean.title ?: ""
                    }
                }
            }
        }

        tvAnnualIncome.text = mPresenter!!.currentSelectedIncome
    }

    private fun handleUIInfoProf() {
        mPresenter?.let {
            val selectedList = it.listSrcProf?.let { list ->
                val tempList = ArrayList<ProfCodeBean>()
                for (k in list) {
                    if (k.value == it.currentSelectedProfCode) {
                        tempList.add(k)
                    }
                }
                tempList
            }
            it.currentSelectedProf = run {
                if (selectedList == null) {
                    ""
                } else {
                    val bean = selectedList.firstOrNull()
                    if (bean == null) {
                        ""
                    } else {
                        bean.title ?: ""
                    }
                }
            }
        }

        tvProfession.text = mPresenter!!.currentSelectedProf
    }

    private fun reRequest() {
        mPresenter?.requestCountryCode(false)
        mPresenter?.requestProvinceCode(false)
        mPresenter?.requestProfCode(false)
        mPresenter?.requestIncomeCode(false)
        mPresenter?.requestBadIntegrityCode(false)
    }

    private fun requestCrsInfoForTax() {

        ApiClient.getService(11).requestCrsInfo()
                .map { crsInfoReturn -> crsInfoReturn }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<CRSInfoReturn>(mContext, false) {
                    override fun _onSubscribe(c: Disposable?) {
                        mPresenter?.mRxManage?.add(c)
                    }

                    override fun _onNext(crsInfoReturn: CRSInfoReturn) {
                        crsInfoReturn.data?.data?.tax_info?.let {
                            mPresenter?.requestParamBeanCRSTaxInfo = it
                            when (mPresenter?.requestParamBeanCRSTaxInfo?.tax_resident) {
                                PersonInfoMorePresenter.TAX_RESIDENT_TYPE_CHINA -> {
                                    mPresenter?.contentTax = PersonInfoMorePresenter.TAX_RESIDENT_TYPE_TITLE_CHINA
                                }
                                PersonInfoMorePresenter.TAX_RESIDENT_TYPE_NOT_CHINA -> {
                                    mPresenter?.contentTax = PersonInfoMorePresenter.TAX_RESIDENT_TYPE_TITLE_NO_CHINA
                                }
                                PersonInfoMorePresenter.TAX_RESIDENT_TYPE_CHINA_AND_OTHER -> {
                                    mPresenter?.contentTax = PersonInfoMorePresenter.TAX_RESIDENT_TYPE_TITLE_CHINA_AND_OTHER
                                }
                                else -> {
                                    mPresenter?.contentTax = ""
                                }
                            }

                            tvTax.text = run {
                                if (TextUtils.isEmpty(mPresenter?.contentTax)) {
                                    "请选择"
                                } else {
                                    mPresenter!!.contentTax
                                }
                            }
                        }
                        mPresenter?.checkConditions()
                    }

                    override fun _onCompleted() {

                    }

                    override fun _onError(message: String, messageCode: String) {
                        mPresenter?.checkConditions()
                    }
                })
    }


    override fun canNext(can: Boolean) {
        tvConfirm.isSelected = can
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(ErrorMsg(msg, msgCode))
    }

    override fun returnCountryCode(countryCodeReturn: CountryCodeReturn) {
        mPresenter?.listSrcCountry?.clear()
        countryCodeReturn.data?.let {
            for (bean in it) {
                mPresenter?.listSrcCountry?.run {
                    add(bean)
                }
            }
        }
        handleUIInfoCountry()
    }

    override fun selectedCountry(title: String) {
        tvCountry.text = title
        if (mPresenter?.currentSelectedCountry != "中国") {
            llArea.visibility = View.GONE
            return
        }
        llArea.visibility = View.VISIBLE
    }

    override fun returnProfCode(profCodeReturn: ProfCodeReturn) {
        mPresenter?.listSrcProf?.clear()
        profCodeReturn.data?.let {
            for (bean in it) {
                mPresenter?.listSrcProf?.run {
                    add(bean)
                }
            }
        }
        handleUIInfoProf()
    }

    override fun selectedProf(title: String) {
        tvProfession.text = title
    }

    override fun returnIncomeCode(incomeCodeReturn: IncomeCodeReturn) {
        mPresenter?.listSrcIncome?.clear()
        incomeCodeReturn.data?.let {
            for (bean in it) {
                mPresenter?.listSrcIncome?.run {
                    add(bean)
                }
            }
        }
        handleUIInfoIncome()
    }

    override fun selectedIncome(title: String) {
        tvAnnualIncome.text = title
    }

    override fun returnBadIntegrityCode(badIntegrityCodeReturn: BadIntegrityCodeReturn) {
        mPresenter?.listSrcBadReco?.clear()
        badIntegrityCodeReturn.data?.let {
            for (bean in it) {
                mPresenter?.listSrcBadReco?.run {
                    add(bean)
                }
            }
        }
        handleUIInfoBadReco()
    }

    override fun selectedBadReco(title: String) {
        tvBadRecord.text = title
        handleUIInfoBadReco()
    }

    override fun returnProvinceCode(provinceCodeReturn: ProvinceCodeReturn) {
        mPresenter?.listSrcProvince?.clear()
        provinceCodeReturn.data?.let {
            for (bean in it) {
                mPresenter?.listSrcProvince?.run {
                    add(bean)
                }
            }
        }
    }

    override fun returnCityCode(cityCodeReturn: CityCodeReturn) {
        mPresenter?.listSrcCity?.clear()
        cityCodeReturn.data?.let {
            it.city?.let {
                for (bean in it) {
                    mPresenter?.listSrcCity?.run {
                        add(bean)
                    }
                }
            }
        }

        var hasCity = false
        mPresenter?.let {
            val listSrcCity = mPresenter?.listSrcCity
            if (listSrcCity != null && listSrcCity.isNotEmpty()) {
                hasCity = true
            }
        }

        if (hasCity) {
            mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY)
        }
    }

    override fun selectedProvince(title: String) {
        mPresenter?.currentSelectedCity = ""
        mPresenter?.currentSelectedCounty = ""
        mPresenter?.currentSelectedArea = ""
        tvArea.text = ""
        mPresenter?.listSrcCity?.clear()
        mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY)
    }

    override fun returnCountyCode(countyCodeReturn: CountyCodeReturn) {
        mPresenter?.listSrcCounty?.clear()
        countyCodeReturn.data?.let {
            it.county?.let {
                for (bean in it) {
                    mPresenter?.listSrcCounty?.run {
                        add(bean)
                    }
                }
            }
        }

        var hasCounty = false
        mPresenter?.let {
            val listSrcCounty = mPresenter?.listSrcCounty
            if (listSrcCounty != null && listSrcCounty.isNotEmpty()) {
                hasCounty = true
            }
        }

        if (hasCounty) {
            mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY)
        }
    }

    override fun selectedCity(title: String) {
        mPresenter?.currentSelectedCounty = ""
        mPresenter?.currentSelectedArea = ""
        tvArea.text = ""
        mPresenter?.listSrcCounty?.clear()
        mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY)
    }

    override fun selectedCounty(title: String) {
        tvArea.text = mPresenter!!.currentSelectedProvince + mPresenter!!.currentSelectedCity + mPresenter!!.currentSelectedCounty
        mPresenter?.currentSelectedArea = mPresenter!!.currentSelectedProvince + mPresenter!!.currentSelectedCity + mPresenter!!.currentSelectedCounty
    }

    override fun returnUpdateCrsInfo(commonReturn: CommonReturn) {
        ActivityModel(this).toCommonSuccessActivity("完善信息", "信息保存成功")
        finish()
    }

    override fun returnCrsInfo(crsInfoReturn: CRSInfoReturn) {
        val bean = crsInfoReturn.data?.data
        handlePresenterInfo(
                bean?.account_info,
                bean?.tax_info
        )
    }

    override fun onBackPressed() {
        if (mPresenter?.hasChange == true) {
            DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", "确认退出，本次修改的内容将不保存", true, false,
                    object : CommonDialog.OnClickListener {
                        override fun onSure() {
                            finish()
                        }

                        override fun onCancel() {

                        }
                    }, "确认", "取消")
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PersonInfoMorePresenter.ACTIVITY_FOR_RESULT_REQUEST_CODE -> {
                when (resultCode) {
                    PersonInfoRealControllerPresenter.ACTIVITY_FOR_RESULT_REAL_CONTROLLER_RESULT_CODE -> {
                        val realControllerParcelable = data?.getParcelableExtra<PersonInfoMoreModel.RealControllerParcelable>("data")
                        mPresenter?.realControllerParcelable = realControllerParcelable
                        realControllerParcelable?.let { tvController.text = it.selfTitle }
                    }

                    PersonInfoRealIncomePresenter.ACTIVITY_FOR_RESULT_REAL_INCOME_RESULT_CODE -> {
                        val realIncomeParcelable = data?.getParcelableExtra<PersonInfoMoreModel.RealIncomeParcelable>("data")
                        mPresenter?.realIncomeParcelable = realIncomeParcelable
                        realIncomeParcelable?.let { tvBeneficiary.text = it.realIncome }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mPresenter?.isFirst != false) {
            mPresenter?.isFirst = false
        } else {
            if (mPresenter?.isForceCheck == true) {
                if (showForceCheckDialogs(true)) {
                    return
                }
            } else {
                if (showForceCheckDialogs(false)) {
                    return
                }
            }
            if (mPresenter!!.needRefresh) {
                reRequest()
                requestCrsInfoForTax()
                mPresenter!!.needRefresh = false
            }
        }
    }

    /**
     * 开户、证件及风险测评状态检测弹窗，弹出时返回 true
     * forceCheck 为 true 时弹窗不可取消
     */
    private fun showForceCheckDialogs(forceCheck: Boolean): Boolean {
        if (!MainApplication.getInstance().isOpenFund) {
            val string = this@PersonInfoMoreActivity.resources.getString(R.string.str_public_open_tip)
            val listener = object : CommonDialog.OnClickListener {
                override fun onSure() {
                    mPresenter!!.needRefresh = true
                    val intent = Intent(this@PersonInfoMoreActivity, WebViewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("url", AppConstants.UrlConstants.establishUrl)
                    startActivity(intent)
                }

                override fun onCancel() {
                    finish()
                }
            }
            if (forceCheck) {
                DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", string, false, false,
                        listener, "去开户")
            } else {
                DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", string, true, false,
                        listener, "去开户", "取消")
            }
            return true
        }

        if (MainApplication.getInstance().isIdCardExpired) {
            val string = this@PersonInfoMoreActivity.resources.getString(R.string.str_id_card_expired_tip)
            val listener = object : CommonDialog.OnClickListener {
                override fun onSure() {
                    mPresenter!!.needRefresh = true
                    ActivityModel(this@PersonInfoMoreActivity).toRealNameVerifiedResultActivity(RealNameVerifiedModel.ICardCustom(), false)
                }

                override fun onCancel() {
                    finish()
                }
            }
            if (forceCheck) {
                DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", string, false, false,
                        listener, "立即上传")
            } else {
                DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", string, true, false,
                        listener, "立即上传", "暂时忽略")
            }
            return true
        }
        when (MainApplication.getInstance().riskStatus) {
            "1" -> {
                val content = "尊敬的客户，您好！\n您的风险承受能力评估结果即将到期，请重新评估。"
                val listener = object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        mPresenter!!.needRefresh = true
                        ActivityModel(this@PersonInfoMoreActivity).toRiskAssessmentActivity()
                    }

                    override fun onCancel() {
                        finish()
                    }
                }
                if (forceCheck) {
                    DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", content, false, false,
                            listener, "立即测评")
                } else {
                    DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", content, true, false,
                            listener, "立即测评", "暂时忽略")
                }
                return true
            }

            "2" -> {
                val content = "尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。"
                val listener = object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        mPresenter!!.needRefresh = true
                        ActivityModel(this@PersonInfoMoreActivity).toRiskAssessmentActivity()
                    }

                    override fun onCancel() {
                        finish()
                    }
                }
                if (forceCheck) {
                    DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", content, false, false,
                            listener, "立即测评")
                } else {
                    DialogManager.getInstance().showDialogCommon(this@PersonInfoMoreActivity, "温馨提示", content, true, false,
                            listener, "立即测评", "暂时忽略")
                }
                return true
            }
        }
        return false
    }

    private val badRecordTextWatcher = object : TextWatcher {

        override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int) {
        }

        override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int) {
            mPresenter?.badRecord = charSequence.toString()
        }

        override fun afterTextChanged(editable: Editable) {
            val textCount = editable.length
            tvBadRecordCount.text = "（$textCount/100）"
            if (textCount == 99) {
                islMaxCount = true
            }
            if (textCount == 100) {
                if (islMaxCount) {
                    showToastLong("输入超限")
                    islMaxCount = false
                }
            }
            mPresenter?.checkConditions()
        }
    }
}
