package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoRealIncomeContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoMorePresenter
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoRealIncomePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * @Description: 实际受益人信息（本人 / 非本人及其身份、联系信息），结果交回完善信息页
 */
class PersonInfoRealIncomeActivity : TLBaseActivity2<PersonInfoRealIncomePresenter, PersonInfoMoreModel>(), PersonInfoRealIncomeContract.View {

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.llSelf, R.id.llNotSelf -> selectSelf(if (v.id == R.id.llSelf) PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_SELF
                        else PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_NOT_SELF)
                R.id.rlExpireTime -> mPresenter?.showDateDialog()
                R.id.rlProfession -> mPresenter?.showSelectDialog(PersonInfoRealIncomePresenter.INFO_SELECT_DIALOG_TYPE_PROF)
                R.id.rlArea -> mPresenter?.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROVINCE)
                R.id.tvConfirm -> mPresenter?.checkConditionsWithTip()
            }
        }
    }

    override fun getContentRes(): Int = R.layout.activity_person_info_real_income

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.realIncomeParcelable = intent?.getParcelableExtra("isSelf")
    }

    override fun initViews() {
        fetchTlTitle?.text = "实际受益人"
        selectSelf(mPresenter?.realIncomeParcelable?.realIncomeCode ?: PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_UNKNOW)
        mPresenter?.initDialogChooseDate()
        mPresenter?.initSelectDialog()
        mPresenter?.keepLoginBtnNotOver(findViewById(R.id.llRoot), findViewById(R.id.tvConfirm))
    }

    private fun selectSelf(type: String) {
        mPresenter?.selfType = type
        findViewById<ImageView>(R.id.ivSelf).isSelected = type == PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_SELF
        findViewById<ImageView>(R.id.ivNotSelf).isSelected = type == PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_NOT_SELF
        findViewById<View>(R.id.llNotSelfContent).visibility =
                if (type == PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_NOT_SELF) View.VISIBLE else View.GONE
        mPresenter?.checkConditions()
    }

    override fun setListener() {
        for (id in intArrayOf(R.id.llSelf, R.id.llNotSelf, R.id.rlExpireTime, R.id.rlProfession, R.id.rlArea, R.id.tvConfirm)) {
            findViewById<View>(id).setOnClickListener(onDxClickListener)
        }
        findViewById<EditText>(R.id.etIdCard).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        findViewById<EditText>(R.id.etIdCard).keyListener = PersonInfoRealIncomeActivitySetListenerClosure2()
        watch(R.id.etName) { mPresenter?.name = it }
        watch(R.id.etIdCard) { mPresenter?.idCard = it }
        watch(R.id.etMobil) { mPresenter?.mobile = it }
        watch(R.id.etEmail) { mPresenter?.email = it }
        watch(R.id.etAddress) { mPresenter?.address = it }
        watch(R.id.etPostalCode) { mPresenter?.postalCode = it }
    }

    private fun watch(id: Int, set: (String) -> Unit) {
        findViewById<EditText>(id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                set(s.toString())
                mPresenter?.checkConditions()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun canNext(canNext: Boolean) {
        findViewById<TextView>(R.id.tvConfirm).isSelected = canNext
    }

    override fun returnSelectedTime(time: String?) {
        mPresenter?.idCardExpireTime = if (time == "长期") "长期" else "${time?.substring(0, 4)}-${time?.substring(4, 6)}-${time?.substring(6)}"
        findViewById<TextView>(R.id.tvExpireTime).text = mPresenter?.idCardExpireTime
        mPresenter?.checkConditions()
    }

    override fun returnActivityResult(realIncomeParcelable: PersonInfoMoreModel.RealIncomeParcelable) {
        setResult(PersonInfoRealIncomePresenter.ACTIVITY_FOR_RESULT_REAL_INCOME_RESULT_CODE, Intent().putExtra("data", realIncomeParcelable))
        finish()
    }

    override fun selectedProf(title: String) {
        findViewById<TextView>(R.id.tvProfession).text = title
    }

    override fun selectedProvince(title: String) {
        mPresenter?.run {
            currentSelectedCity = ""
            currentSelectedCounty = ""
            currentSelectedArea = ""
            listSrcCity.clear()
            showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY)
        }
        findViewById<TextView>(R.id.tvArea).text = ""
    }

    override fun selectedCity(title: String) {
        mPresenter?.run {
            currentSelectedCounty = ""
            currentSelectedArea = ""
            listSrcCounty.clear()
            showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY)
        }
        findViewById<TextView>(R.id.tvArea).text = ""
    }

    override fun selectedCounty(title: String) {
        mPresenter?.run {
            currentSelectedArea = currentSelectedProvince + currentSelectedCity + currentSelectedCounty
            findViewById<TextView>(R.id.tvArea).text = currentSelectedArea
        }
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
