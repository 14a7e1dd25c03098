package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.contract.pub.AddNewCardContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.mvvm.presenter.pub.AddNewCardPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 添加银行卡：开户银行、开户网点、卡号与预留手机号，同意协议后发验证码；再输入验证码与交易密码绑卡（add_trade_account）
 */
class AddNewCardActivity : TLBaseActivity2<AddNewCardPresenter, AddNewCardModel>(), AddNewCardContract.View {
    /** 发验证码时得到的申请流水号，绑卡时带上 */
    private var serialNo: String? = null

    override fun getContentRes(): Int = R.layout.activity_add_new_card

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
    }

    override fun initViews() {
        setJTitle("添加银行卡")
        mPresenter?.initBankAccountListDialog()
        mPresenter?.initProvinceListDialog()
        mPresenter?.initCityListDialog()
    }

    override fun doHttp() {
        mPresenter?.requesBankQuotaList(false)
        mPresenter?.requesProvinceList(false)
    }

    override fun setListener() {
        val listener = object : OnDxClickListener {
            override fun onDxClick(v: View) {
                when (v.id) {
                    R.id.tvBank -> mPresenter?.run { checkBankQuotaListSucc(); showBankAccountListDialog() }
                    R.id.tvProvinceCity -> mPresenter?.run { checkProvinceListSucc(); showProvinceListDialog() }
                    R.id.ivAgreement -> mPresenter?.run {
                        v.isSelected = !v.isSelected
                        hasSelectedAgreement = v.isSelected
                        checkConditions()
                    }
                    R.id.tvAgreement -> mPresenter?.currentBank?.let { mPresenter?.requestBankAgreement(it.bankCode, it.capitalmode, true) }
                    R.id.tvNext -> if (serialNo == null) mPresenter?.checkConditionsWithTip() else bind()
                }
            }
        }
        for (id in intArrayOf(R.id.tvBank, R.id.tvProvinceCity, R.id.ivAgreement, R.id.tvAgreement, R.id.tvNext)) {
            findViewById<View>(id).setOnClickListener(listener)
        }
        findViewById<EditText>(R.id.etCardNum).doAfterTextChanged { mPresenter?.cardNum = it.toString().trim(); mPresenter?.checkConditions() }
        findViewById<EditText>(R.id.etPhone).doAfterTextChanged { mPresenter?.phoneNum = it.toString().trim(); mPresenter?.checkConditions() }
    }

    /** 验证码与交易密码绑卡，成功后回到银行卡列表 */
    private fun bind() {
        ApiClient.getService(11).requestAddBankCard(findViewById<EditText>(R.id.etPwd).text.toString(), serialNo,
            findViewById<EditText>(R.id.etCode).text.toString(), "").compose(RxSchedulers.io_main())
            .subscribe(object : TLRxObserver<AddNewCardModel.AddNewBankCardReturn>(this, true, false) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun _onNext(t: AddNewCardModel.AddNewBankCardReturn) {
                    showToastShort("银行卡添加成功")
                    finish()
                }

                override fun _onError(message: String, messageCode: String) {
                    onErr(message, messageCode)
                }

                override fun _onCompleted() {
                }
            })
    }

    override fun returnSelectedBank(bank: AddNewCardModel.BankAccountBean) {
        findViewById<TextView>(R.id.tvBank).text = bank.bankName + " " + bank.bankLimitStr
    }

    override fun returnProvinceAndCity(provinceName: String, cityName: String) {
        findViewById<TextView>(R.id.tvProvinceCity).text = "$provinceName $cityName"
    }

    override fun canNext(canNext: Boolean) {
        findViewById<TextView>(R.id.tvNext).isSelected = canNext
    }

    /** 银行、省、市列表由 presenter 放进各自的弹窗 */
    override fun returnBankQuotaList(list: List<BankPaymentLimitModel.BankQuotaBean>) {
    }

    override fun returnProvinceList(list: List<AddNewCardModel.AddNewCardProvinceBean>) {
    }

    override fun returnCityList(list: List<AddNewCardModel.AddNewCardCityBean>) {
    }

    override fun returnBankAgreement(bankAgreementReturn: AddNewCardModel.BankAgreementReturn) {
        bankAgreementReturn.data?.url?.let { toWebView(it) }
    }

    override fun onBankAgreementError(msg: String, msgCode: String) {
        onMsg(msg, msgCode)
    }

    override fun returnSendMobilCode(sendMobilCodeBean: AddNewCardModel.SendMobilCodeBean) {
        serialNo = sendMobilCodeBean.serial_no
        findViewById<View>(R.id.llCode).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvNext).text = "绑定"
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
