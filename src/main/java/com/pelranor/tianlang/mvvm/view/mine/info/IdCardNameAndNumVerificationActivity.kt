package com.pelranor.tianlang.mvvm.view.mine.info

import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.contract.mine.info.IdCardNameAndNumVerificationContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.IdCardNameAndNumVerificationModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.IdCardNameAndNumVerificationPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 身份证姓名与号码核验：填写姓名与身份证号，规范后可提交核验
 */
class IdCardNameAndNumVerificationActivity :
    TLBaseActivity2<IdCardNameAndNumVerificationPresenter, IdCardNameAndNumVerificationModel>(),
    IdCardNameAndNumVerificationContract.View {

    override fun getContentRes(): Int = R.layout.activity_id_card_name_and_num_verification

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("身份信息核验")
        mPresenter?.keepLoginBtnNotOver(findViewById(R.id.llRoot), findViewById(R.id.llContent))
        mPresenter?.checkCondition()
    }

    override fun setListener() {
        findViewById<EditText>(R.id.etName).doAfterTextChanged { mPresenter?.onEtNameChanged(it.toString().trim()) }
        findViewById<EditText>(R.id.etCardNum).doAfterTextChanged { mPresenter?.onEtCardNumChanged(it.toString().trim()) }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            mPresenter?.run { if (checkConditionWithTip()) requestIdCardNameAndNumVerification(name, cardNum, true) }
        }
    }

    override fun canConfirm(match: Boolean) {
        findViewById<TextView>(R.id.tvConfirm).isSelected = match
    }

    override fun returnIdCardNameAndNumVerification(idCardNameAndNumVerificationReturn: IdCardNameAndNumVerificationModel.IdCardNameAndNumVerificationReturn) {
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuthNameAndCardNum, "1")
        RxBus2.getInstance().post("update_real_name_status", "")
        showToastLong(idCardNameAndNumVerificationReturn.msg)
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
