/*
 * Runs the bank-card re-signing form. It holds the chosen bank, province, city, card number and
 * phone number, builds three bottom-sheet pickers for bank, province and city whose lists come
 * from model requests, and reports the choices back to the view. Each init*Dialog method must run
 * before the matching show, hide or updata* call, because it creates the RecyclerView, the
 * lateinit adapter and the dialog those calls use. Tapping a province clears the city and requests
 * that province's cities. Confirming a bank or a city re-evaluates the next-step button, and
 * checkConditionsWithTip repeats the same checks with a toast per failure before requesting an SMS
 * code.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.mine.info.CardReSignContract
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.mvvm.presenter.pub.AddNewCardPresenter
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.views.CustomBottomDialog
import com.dalvalio.ui.extension.toUnitThousand

/**
 * Description : 银行卡信息重签约 presenter
 */
class CardReSignPresenter : CardReSignContract.Presenter() {

    /**
     * Committed bank, set only when the bank dialog's confirm button is pressed, by copying
     * currentBankTemp; a bank that was tapped but not confirmed does not count in checkConditions.
     */
    var currentBank: AddNewCardModel.BankAccountBean? = null  //当前选择银行
    /**
     * Last bank tapped in the list; if confirm is pressed before any tap this is still null, so
     * currentBank becomes null too.
     */
    var currentBankTemp: AddNewCardModel.BankAccountBean? = null  //临时选择银行
    /**
     * Province code and name are set together on a province tap; the code is sent as
     * openProvinceCode, while the name gates the checks and is passed to the view.
     */
    var currentProvinceCode: String = ""//当前选中省份code
    var currentProvinceName: String = ""//当前选中省份name
    /**
     * City code and name are reset to empty whenever a new province is tapped, so a city from the
     * old province never pairs with the new one.
     */
    var currentCityCode: String = ""//当前选中城市code
    var currentCityName: String = ""//当前选中城市name
    /**
     * Not assigned in this class; read only by checkConditions and checkConditionsWithTip.
     */
    var cardNum: String = ""//银行卡号
    var phoneNum: String = ""//银行卡预留手机号
    /**
     * Its tradeAcco is sent with the SMS-code request; while it is null, checkConditionsWithTip
     * sends nothing and shows no toast.
     */
    var cardBean: BankCardsModel.BankCardsBeanCustom? = null

    /**
     * Each is inflated by the matching init*Dialog method and stays null until then.
     */
    internal var dialogBankAccountListView: View? = null //银行列表dialog view
    internal var dialogProvinceListView: View? = null  //省列表 dialog view
    internal var dialogCityListView: View? = null //市列表 dialog view
    private var tvConfirm: TextView? = null
    private var tvConfirmProvince: TextView? = null
    private var tvConfirmCity: TextView? = null
    private var rvBankAccountList: RecyclerView? = null
    private var rvProvinceList: RecyclerView? = null
    private var rvCityList: RecyclerView? = null
    /**
     * Created in initRVBankAccountList, so calling updataBankAccountList before
     * initBankAccountListDialog throws UninitializedPropertyAccessException.
     */
    lateinit var adapterBankAccountList: AddNewCardPresenter.AdapterBankAccountList
    private var dialogBankAccountList: CustomBottomDialog? = null //银行列表dialog
    private var dialogProvinceList: CustomBottomDialog? = null //省列表 dialog
    private var dialogCityList: CustomBottomDialog? = null //市列表 dialog
    /**
     * Backing lists shared with the adapters; they are changed in place and followed by
     * notifyDataSetChanged, so the adapter instances never need replacing.
     */
    private val listDataBankAccount = ArrayList<AddNewCardModel.BankAccountBean>()
    private val listDataProvince = ArrayList<AddNewCardModel.ProvinceBean>()
    private val listDataCity = ArrayList<AddNewCardModel.CityBean>()

    lateinit var adapterProvinceList: AddNewCardPresenter.AdapterProvinceList
    lateinit var adapterCityList: AddNewCardPresenter.AdapterCityList

    /**
     * 初始化银行列表RV
     */
    private fun initRVBankAccountList() {
        val layoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvBankAccountList?.layoutManager = layoutManager

        // The adapter holds listDataBankAccount itself, so later clear and add calls show up once
        // notifyDataSetChanged runs.
        adapterBankAccountList = AddNewCardPresenter.AdapterBankAccountList(listDataBankAccount)
        rvBankAccountList?.adapter = adapterBankAccountList
        adapterBankAccountList.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // When ClickUtils.isValidClick returns false the tap is dropped and no selection
                // changes.
                if (!ClickUtils.isValidClick()) {
                    return
                }
                // Single selection: every flag is cleared, then only the tapped row is marked, so
                // at most one bank appears selected.
                for (bankBean in listDataBankAccount) {
                    bankBean.isSelected = false
                }
                listDataBankAccount[position].isSelected = true
                adapterBankAccountList.notifyDataSetChanged()
                // Only the temporary choice changes here; the dialog's confirm button promotes it
                // to currentBank.
                currentBankTemp = listDataBankAccount[position]
            }
        }
    }

    private fun initRVProvinceList() {
        val layoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvProvinceList?.layoutManager = layoutManager

        adapterProvinceList = AddNewCardPresenter.AdapterProvinceList(listDataProvince)
        rvProvinceList?.adapter = adapterProvinceList
        adapterProvinceList.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (!ClickUtils.isValidClick()) {
                    return
                }
                for (bankBean in listDataProvince) {
                    bankBean.isSelected = false
                }
                listDataProvince[position].isSelected = true
                adapterProvinceList.notifyDataSetChanged()
                val provinceCodeTemp = listDataProvince[position].value
                val provinceNameTemp = listDataProvince[position].title
                // Unlike the bank, the province is committed on tap; the city is cleared because
                // the list about to load belongs to the new province.
                currentProvinceCode = provinceCodeTemp
                currentProvinceName = provinceNameTemp
                currentCityCode = ""
                currentCityName = ""

                // Closes the province sheet, then requests the cities for the chosen province code
                // with showDialog true.
                hideProvinceListDialog()
                requesCityList(provinceCodeTemp, true)
            }
        }
    }

    private fun initRVCityList() {
        val layoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvCityList?.layoutManager = layoutManager

        adapterCityList = AddNewCardPresenter.AdapterCityList(listDataCity)
        rvCityList?.adapter = adapterCityList
        adapterCityList.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (!ClickUtils.isValidClick()) {
                    return
                }
                for (bankBean in listDataCity) {
                    bankBean.isSelected = false
                }
                listDataCity[position].isSelected = true
                adapterCityList.notifyDataSetChanged()
                // City is committed on tap, but the view only hears of it when the city dialog's
                // confirm button is pressed.
                currentCityCode = listDataCity[position].value
                currentCityName = listDataCity[position].title
            }
        }
    }

    /**
     * 初始化银行列表弹框
     */
    fun initBankAccountListDialog() {
        dialogBankAccountListView =
                View.inflate(mContext, R.layout.dialog_bank_account_list, null)
        tvConfirm = dialogBankAccountListView?.findViewById(R.id.tv_confirm)
        rvBankAccountList = dialogBankAccountListView?.findViewById(R.id.rv_list)

        // Must follow the findViewById calls; otherwise rvBankAccountList is null and the safe
        // calls leave the list without a layout manager and adapter.
        initRVBankAccountList()
        tvConfirm?.setOnClickListener {
            // Order: dismiss, commit the temporary choice, notify the view only for a non-null
            // bank, then re-evaluate the next-step button.
            hideBankAccountListDialog()
            currentBank = currentBankTemp
            currentBank?.let {
                mView.returnSelectedBank(it)
            }
            checkConditions()
        }
        dialogBankAccountList = CardReSignPresenterInitBankAccountListDialogClosure2(this, mContext)
        // Tapping outside closes the sheet without running the confirm handler, so currentBank
        // keeps its previous value.
        dialogBankAccountList?.setCanceledOnTouchOutside(true)
    }

    /**
     * 初始化省列表dialog
     */
    fun initProvinceListDialog() {
        dialogProvinceListView = View.inflate(mContext, R.layout.dialog_province, null)
        // The province dialog gets no confirm handler; tapping a row both commits the province and
        // closes the sheet.
        rvProvinceList = dialogProvinceListView?.findViewById(R.id.rv_list)

        initRVProvinceList()
        dialogProvinceList = CardReSignPresenterInitProvinceListDialogClosure(this, mContext)
        dialogProvinceList?.setCanceledOnTouchOutside(true)
    }

    /**
     * 初始化市列表dialog
     */
    fun initCityListDialog() {
        dialogCityListView = View.inflate(mContext, R.layout.dialog_city, null)
        tvConfirmCity = dialogCityListView?.findViewById(R.id.tv_confirm)
        rvCityList = dialogCityListView?.findViewById(R.id.rv_list)

        initRVCityList()
        tvConfirmCity?.setOnClickListener {

            // Names are sent even if no city was tapped; checkConditions then keeps next disabled
            // because currentCityName is empty.
            mView.returnProvinceAndCity(currentProvinceName, currentCityName)
            hideCityListDialog()
            checkConditions()
        }
        dialogCityList = CardReSignPresenterInitCityListDialogClosure2(this, mContext)
        dialogCityList?.setCanceledOnTouchOutside(true)
    }

    /**
     * 隐藏弹框
     */
    fun hideBankAccountListDialog() {
        // The isShowing guard makes repeated hide calls no-ops, and nothing happens before the
        // init method has created the dialog.
        dialogBankAccountList?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    /**
     * 隐藏弹框
     */
    fun hideProvinceListDialog() {
        dialogProvinceList?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    fun hideCityListDialog() {
        dialogCityList?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    /**
     * The guard makes repeated show calls no-ops; before initBankAccountListDialog the dialog is
     * null and nothing is shown.
     */
    fun showBankAccountListDialog() {
        dialogBankAccountList?.run {
            if (!this.isShowing) {
                this.show()
            }
        }
    }

    fun showProvinceListDialog() {
        dialogProvinceList?.run {
            if (!this.isShowing) {
                this.show()
            }
        }
    }

    fun showCityListDialog() {
        dialogCityList?.run {
            if (!this.isShowing) {
                this.show()
            }
        }
    }

    /**
     * 刷新银行list
     */
    internal fun updataBankAccountList(bankQuotaBean: List<BankPaymentLimitModel.BankQuotaBean>?) {
        // A null or empty response returns early and leaves the current list as it is, so an empty
        // reply does not wipe loaded banks.
        bankQuotaBean?.run {
            if (this.isEmpty()) {
                return@run
            }
            listDataBankAccount.clear()
            adapterBankAccountList.notifyDataSetChanged()
            for (bean in this) {
                val bankAccountBean = AddNewCardModel.BankAccountBean()
                bankAccountBean.bankIconUrl = bean.logo_url
                // A null or empty title becomes "--": on null, isEmpty() yields null, and null !=
                // false is true.
                bankAccountBean.bankName =
                        if (bean.title?.isEmpty() != false) "--" else bean.title.toString()
                bankAccountBean.bankLimitSingle = bean.single_limit.toUnitThousand()
                bankAccountBean.bankLimitDay = bean.day_limit.toUnitThousand()
                bankAccountBean.bankLimitMonth = bean.day_limit.toUnitThousand()
                // A missing b_limit shows "--"; a missing capitalmode or bank_code becomes an
                // empty string, which checkConditionsWithTip sends as is.
                bankAccountBean.bankLimitStr = bean.b_limit ?: "--"
                bankAccountBean.capitalmode = bean.capitalmode ?: ""
                bankAccountBean.bankCode = bean.bank_code ?: ""
                listDataBankAccount.add(bankAccountBean)
            }
            adapterBankAccountList.notifyDataSetChanged()
        }
    }

    /**
     * 刷新省list
     */
    internal fun updataProvinceList(provinceBean: List<AddNewCardModel.AddNewCardProvinceBean>?) {
        // Same early return on null or empty; a null title or value becomes an empty string, and
        // the value is later used as the province code for the city request.
        provinceBean?.run {
            if (this.isEmpty()) {
                return@run
            }
            listDataProvince.clear()
            adapterProvinceList.notifyDataSetChanged()
            for (bean in this) {
                val bankAccountBean = AddNewCardModel.ProvinceBean()
                bankAccountBean.title = bean.title ?: ""
                bankAccountBean.value = bean.value ?: ""
                listDataProvince.add(bankAccountBean)
            }
            adapterProvinceList.notifyDataSetChanged()
        }

    }

    /**
     * 刷新市list
     */
    internal fun updataCityList(cityBean: List<AddNewCardModel.AddNewCardCityBean>?) {
        // Same pattern for cities; each value becomes currentCityCode when its row is tapped.
        cityBean?.run {
            if (this.isEmpty()) {
                return@run
            }
            listDataCity.clear()
            adapterCityList.notifyDataSetChanged()
            for (bean in this) {
                val bankAccountBean = AddNewCardModel.CityBean()
                bankAccountBean.title = bean.title ?: ""
                bankAccountBean.value = bean.value ?: ""
                listDataCity.add(bankAccountBean)
            }
            adapterCityList.notifyDataSetChanged()
        }
    }

    /**
     * 当前是否有了相关list的数据
     */
    fun checkBankQuotaListSucc() {
        // Requests only while nothing has loaded, with showDialog false; once any bank is in the
        // list no request is made.
        if (this.listDataBankAccount.isEmpty()) {
            requesBankQuotaList(false)
        }
    }

    /**
     * Same lazy check for provinces.
     */
    fun checkProvinceListSucc() {
        if (this.listDataProvince.isEmpty()) {
            requesProvinceList(false)
        }
    }

    /**
     * 检查是否可以点击下一步，并处于对应状态
     */
    fun checkConditions() {
        // Example: a 19-digit card number passes (19 is in 16..20), while a 15- or 21-digit one
        // fails; all four checks must hold for canNext(true).
        val bankAccountCheck = currentBank != null
        val openBankCheck = currentProvinceName.isNotEmpty() && currentCityName.isNotEmpty()
        val cardNumCheck = cardNum.length in 16..20
        val phoneNumCheck = PhoneValidator.isMobile(phoneNum)
        mView.canNext(bankAccountCheck && openBankCheck && cardNumCheck && phoneNumCheck)
    }

    /**
     * 提交前检查 有对应回显
     */
    fun checkConditionsWithTip() {
        // Checks run in a fixed order and only the first failure is toasted: bank, then province
        // and city, then card length, then phone.
        if (currentBank == null) {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请选择开户银行")
            return
        }
        if (currentProvinceName.isNotEmpty() && currentCityName.isNotEmpty()) {
            // Same range as checkConditions: a length of 16 to 20 inclusive.
            if (cardNum.length >= 16 && cardNum.length < 21) {
                if (PhoneValidator.isMobile(phoneNum)) {

                    // Passes the current selections, the card's tradeAcco and operate type
                    // "rev_bank"; a missing bank field is sent as an empty string.
                    cardBean?.let {
                        requestSendMobilCode(
                                currentBank?.capitalmode ?: "",
                                phoneNum,
                                currentBank?.bankCode ?: "",
                                cardNum,
                                currentCityCode,
                                currentProvinceCode,
                                cardBean?.tradeAcco ?: "", "rev_bank", true)
                    }
                } else {
                    ToastHelper.showShortToast(mView as TLBaseActivity, "请检查手机号")
                }
            } else {
                ToastHelper.showShortToast(mView as TLBaseActivity, "请检查银行卡号")
            }
        } else {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请选择开户网点")
        }
    }

    /**
     * 获取银行支付限额
     */
    override fun requesBankQuotaList(showDialog: Boolean) {
        // The subscriber is built from showDialog, this presenter and mContext; the response is
        // handled in that observer class.
        mModel.requesBankQuotaList().subscribe(CardReSignPresenterRequesBankQuotaListClosure(showDialog, this, mContext))
    }

    /**
     * 获取省列表
     */
    override fun requesProvinceList(showDialog: Boolean) {
        // Same pattern as requesBankQuotaList, for the province list.
        mModel.requesProvinceList().subscribe(CardReSignPresenterRequesProvinceListClosure(showDialog, this, mContext))
    }

    /**
     * 获取市列表
     */
    override fun requesCityList(provinceCode: String, showDialog: Boolean) {
        // The province code picked in the province list selects which cities are returned.
        mModel.requesCityList(provinceCode).subscribe(CardReSignPresenterRequesCityListClosure(showDialog, this, mContext))
    }

    /**
     * 获取验证码
     */
    override fun requestSendMobilCode(capitalMode: String, mobile: String, bankNo: String, bankAccount: String, openCityNo: String, openProvinceCode: String, tradeAcco: String, operateType: String, showDialog: Boolean) {
        // The model gets every form value and the operate type; the reply goes to the observer
        // built from showDialog, this presenter and mContext.
        mModel.requestSendMobilCode(capitalMode, mobile, bankNo, bankAccount, openCityNo, openProvinceCode, tradeAcco, operateType).subscribe(CardReSignPresenterRequestSendMobilCodeClosure(showDialog, this, mContext))
    }
}
