/*
 * Drives the screen for replacing a bound bank card: it runs three bottom-sheet pickers (bank,
 * province, city), holds the user's choices and the typed card and phone numbers, and decides
 * whether the user may go on. Each picker works the same way: its init*Dialog method inflates a
 * layout, attaches a RecyclerView and adapter over a private list, and builds the dialog; its
 * updata* method refills that list from network beans; its show/hide methods toggle it. Picking a
 * province clears the city and fetches that province's cities, while the bank picker only commits
 * its choice when its confirm button is pressed. checkConditions reports readiness to the view,
 * and checkConditionsWithTip toasts the first failing rule or, when all pass and cardBean is set,
 * requests a verification code for the change.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.mine.info.CardChangeContract
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel.AddNewCardCityBean
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel.AddNewCardProvinceBean
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.mvvm.presenter.pub.AddNewCardPresenter
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.views.CustomBottomDialog
import com.dalvalio.ui.extension.toUnitThousand

class CardChangePresenter : CardChangeContract.Presenter() {

    /**
     * Card being replaced; its tradeAcco goes into the verification-code request, and while it is
     * null checkConditionsWithTip stops silently after validation passes.
     */
    var cardBean: BankCardsModel.BankCardsBeanCustom? = null
    /**
     * Confirmed bank; null means no bank chosen, which makes both check methods fail.
     */
    var currentBank: AddNewCardModel.BankAccountBean? = null
    /**
     * Bank tapped in the list but not yet confirmed; only the confirm button copies it into
     * currentBank, so closing the dialog any other way discards the tap.
     */
    var currentBankTemp: AddNewCardModel.BankAccountBean? = null
    /**
     * Empty string means not chosen; choosing a province resets both city fields to empty.
     */
    var currentProvinceCode: String = ""
    var currentProvinceName: String = ""
    var currentCityCode: String = ""
    var currentCityName: String = ""
    /**
     * Set from outside this class; read only by the two check methods, which need a length of 16
     * to 20 and a valid mobile number.
     */
    var cardNum: String = ""
    var phoneNum: String = ""

    // 开户银行Dialog
    private var dialogBankAccountList: CustomBottomDialog? = null
    /**
     * Internal rather than private, so other code in the module can read it; null until
     * initBankAccountListDialog runs.
     */
    internal var dialogBankAccountListView: View? = null
    private var rvBankAccountList: RecyclerView? = null
    private var tvConfirm: TextView? = null // 银行Dialog的确定按钮
    /**
     * Assigned in initRVBankAccountList; reading it earlier, as updataBankAccountList does for any
     * non-empty list, throws UninitializedPropertyAccessException.
     */
    lateinit var adapterBankAccountList: AddNewCardPresenter.AdapterBankAccountList
    /**
     * Given to the adapter at construction; the click handler and updataBankAccountList change it
     * in place and then notify the adapter instead of swapping in a new list.
     */
    private val listDataBankAccount: ArrayList<AddNewCardModel.BankAccountBean> =
            arrayListOf()

    // 所在省ProvinceDialog
    private var dialogProvinceList: CustomBottomDialog? = null
    internal var dialogProvinceListView: View? = null
    private var rvProvinceList: RecyclerView? = null
    lateinit var adapterProvinceList: AddNewCardPresenter.AdapterProvinceList
    private val listDataProvince: ArrayList<AddNewCardModel.ProvinceBean> =
            arrayListOf()

    // 所在市Dialog
    private var dialogCityList: CustomBottomDialog? = null
    internal var dialogCityListView: View? = null
    private var rvCityList: RecyclerView? = null
    private var tvConfirmCity: TextView? = null
    lateinit var adapterCityList: AddNewCardPresenter.AdapterCityList
    private val listDataCity: ArrayList<AddNewCardModel.CityBean> =
            arrayListOf()

    /**
     * RecyclerView 开户银行dialog
     */
    private fun initRVBankAccountList() {
        val layoutManager: LinearLayoutManager =
                LinearLayoutManager(MainApplication.getInstance())
        rvBankAccountList?.layoutManager = layoutManager
        adapterBankAccountList =
                AddNewCardPresenter.AdapterBankAccountList(
                        listDataBankAccount
                )
        rvBankAccountList?.adapter = adapterBankAccountList
        // A tap that ClickUtils.isValidClick rejects is ignored, with no change to the selection.
        adapterBankAccountList
                .setOnItemClickListener { _, _, position ->
                    if (!ClickUtils.isValidClick())
                        return@setOnItemClickListener
                    // Clears every flag before setting the tapped one, so at most one bank shows
                    // as selected.
                    for (i: AddNewCardModel.BankAccountBean in listDataBankAccount) {
                        i.isSelected = false
                    }
                    listDataBankAccount[position].isSelected = true
                    adapterBankAccountList.notifyDataSetChanged()
                    // Only the pending choice changes here; currentBank waits for the confirm
                    // button.
                    currentBankTemp = listDataBankAccount[position]
                }
    }

    /**
     * RecyclerView 市dialog
     */
    private fun initRVCityList() {
        val layoutManager: LinearLayoutManager =
                LinearLayoutManager(MainApplication.getInstance())
        rvCityList?.layoutManager = layoutManager
        adapterCityList =
                AddNewCardPresenter.AdapterCityList(
                        listDataCity
                )
        rvCityList?.adapter = adapterCityList
        adapterCityList
                .setOnItemClickListener { _, _, position ->
                    if (!ClickUtils.isValidClick())
                        return@setOnItemClickListener
                    // Same single-select pattern as the bank list.
                    for (i: AddNewCardModel.CityBean in listDataCity) {
                        i.isSelected = false
                    }
                    listDataCity[position].isSelected = true
                    adapterCityList.notifyDataSetChanged()
                    // Unlike the bank picker, a city tap takes effect at once; the confirm button
                    // only reports it to the view.
                    currentCityCode = listDataCity[position].value
                    currentCityName = listDataCity[position].title
                }
    }

    /**
     * RecyclerView 省dialog
     */
    private fun initRVProvinceList() {
        val layoutManager: LinearLayoutManager =
                LinearLayoutManager(MainApplication.getInstance())
        rvProvinceList?.layoutManager = layoutManager
        adapterProvinceList =
                AddNewCardPresenter.AdapterProvinceList(
                        listDataProvince
                )
        rvProvinceList?.adapter = adapterProvinceList
        adapterProvinceList
                .setOnItemClickListener { _, _, position ->
                    if (!ClickUtils.isValidClick())
                        return@setOnItemClickListener
                    for (i: AddNewCardModel.ProvinceBean in listDataProvince) {
                        i.isSelected = false
                    }
                    listDataProvince[position].isSelected = true
                    adapterProvinceList.notifyDataSetChanged()
                    // Read before any state changes so the request below uses the tapped province.
                    val code: String = listDataProvince[position].value
                    val name: String = listDataProvince[position].title
                    this.currentProvinceCode = code
                    this.currentProvinceName = name
                    // The old city belongs to the old province, so it is cleared and
                    // checkConditions fails until a new city is picked.
                    this.currentCityCode = ""
                    this.currentCityName = ""
                    // The province dialog closes before the city request starts; the city dialog
                    // is not opened here.
                    hideProvinceListDialog()
                    // 请求市列表
                    requesCityList(
                            code,
                            true
                    )
                }
    }

    /**
     * 更新开户银行数据
     */
    fun updataBankAccountList(list: List<BankPaymentLimitModel.BankQuotaBean>?) {
        // Null or empty input keeps the current list and skips the adapter, so the lateinit
        // adapter is not touched in that case.
        if (list.isNullOrEmpty()) {
            return
        }
        // Clears the list and notifies at once, so the adapter never keeps stale positions while
        // the new beans are built.
        listDataBankAccount.clear()
        adapterBankAccountList.notifyDataSetChanged()
        for (i: BankPaymentLimitModel.BankQuotaBean in list) {
            val bean: AddNewCardModel.BankAccountBean =
                    AddNewCardModel.BankAccountBean()
            bean.bankIconUrl = i.logo_url
            // Missing titles show as "--"; missing codes become empty strings, which are then sent
            // unchanged in the code request.
            bean.bankName = if (i.title.isNullOrEmpty()) "--" else i.title
            bean.bankLimitSingle = i.single_limit.toUnitThousand()
            bean.bankLimitDay = i.day_limit.toUnitThousand()
            bean.bankLimitMonth = i.day_limit.toUnitThousand()
            bean.bankLimitStr = i.b_limit ?: "--"
            bean.capitalmode = i.capitalmode ?: ""
            bean.bankCode = i.bank_code ?: ""
            listDataBankAccount.add(bean)
        }
        adapterBankAccountList.notifyDataSetChanged()
    }


    /**
     * 更新市列表数据
     */
    fun updataCityList(list: List<AddNewCardCityBean>?) {
        // Same guard as the bank list: empty input keeps the previous cities.
        if (list.isNullOrEmpty()) {
            return
        }
        listDataCity.clear()
        adapterCityList.notifyDataSetChanged()
        for (i: AddNewCardCityBean in list) {
            val bean: AddNewCardModel.CityBean =
                    AddNewCardModel.CityBean()
            // Null title or value becomes an empty string; an empty title picked here still fails
            // the province and city check.
            bean.title = i.title ?: ""
            bean.value = i.value ?: ""
            listDataCity.add(bean)
        }
        adapterCityList.notifyDataSetChanged()
    }

    /**
     * 更新省列表数据
     */
    fun updataProvinceList(list: List<AddNewCardProvinceBean>?) {
        // Empty input keeps the previous provinces.
        if (list.isNullOrEmpty()) {
            return
        }
        listDataProvince.clear()
        adapterProvinceList.notifyDataSetChanged()
        for (i: AddNewCardProvinceBean in list) {
            val bean: AddNewCardModel.ProvinceBean =
                    AddNewCardModel.ProvinceBean()
            bean.title = i.title ?: ""
            bean.value = i.value ?: ""
            listDataProvince.add(bean)
        }
        adapterProvinceList.notifyDataSetChanged()
    }

    /**
     * 检查银行卡列表信息
     */
    fun checkBankQuotaListSucc() {
        // Loads banks only once; later calls reuse the filled list, and this request passes false
        // for showDialog.
        if (listDataBankAccount.isEmpty()) {
            // 请求银行卡信息
            requesBankQuotaList(false)
        }
    }

    /**
     * 查询条件
     */
    fun checkConditions() {
        // Computes each rule without messages; the view only gets the combined result.
        val isSelectBank: Boolean = !(currentBank == null)
        val isSelectProvince: Boolean =
                currentProvinceName.isNotEmpty() && currentCityName.isNotEmpty()
        // Length check only, for example a 19-digit number passes and a 15-digit one fails; the
        // characters themselves are not checked here.
        val isCardNum: Boolean = cardNum.length in 16..20
        val isPhoneNum: Boolean = PhoneValidator.isMobile(phoneNum)
        mView.canNext(
                isSelectBank && isSelectProvince && isCardNum && isPhoneNum
        )
    }

    /**
     * Applies the same rules as checkConditions in the same order; the first one that fails shows
     * its toast and returns.
     */
    fun checkConditionsWithTip() {
        if (currentBank == null) {
            // The cast requires the view to be a TLBaseActivity; any other view type makes it
            // throw ClassCastException.
            ToastHelper.showShortToast(
                    mView as TLBaseActivity,
                    "请选择开户银行"
            )
            return
        } else if (currentProvinceName.isEmpty() || currentCityName.isEmpty()) {
            ToastHelper.showShortToast(
                    mView as TLBaseActivity,
                    "请选择开户网点"
            )
            return
        } else if (cardNum.length !in 16..20) {
            ToastHelper.showShortToast(
                    mView as TLBaseActivity,
                    "请检查银行卡号"
            )
            return
        } else if (!PhoneValidator.isMobile(phoneNum)) {
            ToastHelper.showShortToast(
                    mView as TLBaseActivity,
                    "请检查手机号"
            )
            return
        }
        // Runs only when cardBean is set; otherwise a fully valid form does nothing.
        cardBean?.let {
            requestSendMobilCode(
                    currentBank?.capitalmode
                            ?: "",
                    phoneNum,
                    currentBank?.bankCode
                            ?: "",
                    cardNum,
                    currentCityCode,
                    currentProvinceCode,
                    it.tradeAcco
                            ?: "",
                    "chg_bank",
                    true
            )
        }
    }

    /**
     * 检查省份列表信息
     */
    fun checkProvinceListSucc() {
        // Loads provinces only while the list is empty, with no progress dialog.
        if (listDataProvince.isEmpty()) {
            // 请求省份列表信息
            requesProvinceList(false)
        }
    }

    /**
     * 隐藏开户行列表Dialog
     */
    fun hideBankAccountListDialog() {
        // Dismisses only a dialog that exists and is showing, so extra calls do nothing.
        if (dialogBankAccountList != null &&
                dialogBankAccountList?.isShowing == true)
            dialogBankAccountList?.dismiss()
    }

    /**
     * 隐藏市列表Dialog
     */
    fun hideCityListDialog() {
        if (dialogCityList != null && dialogCityList?.isShowing == true)
            dialogCityList?.dismiss()
    }

    /**
     * 隐藏所在省列表Dialog
     */
    fun hideProvinceListDialog() {
        if (dialogProvinceList != null && dialogProvinceList?.isShowing == true)
            dialogProvinceList?.dismiss()
    }

    /**
     * 初始化开户行列表Dialog
     */
    fun initBankAccountListDialog() {
        // Inflated with a null parent, so its layout params come from the dialog that hosts it.
        dialogBankAccountListView =
                View.inflate(
                        mContext,
                        R.layout.dialog_bank_account_list,
                        null
                )
        // The confirm button and the list are looked up in this layout; if an id is missing the
        // field stays null and its setup is skipped by the safe calls.
        tvConfirm = dialogBankAccountListView?.findViewById(R.id.tv_top_confirm)
        rvBankAccountList = dialogBankAccountListView?.findViewById(R.id.rv_list)
        initRVBankAccountList()
        // Closes the dialog, commits the pending bank, reports it to the view, then rechecks
        // readiness.
        tvConfirm?.setOnClickListener {
            hideBankAccountListDialog()
            // If nothing was tapped, currentBankTemp is null, and this clears any bank confirmed
            // earlier.
            currentBank = currentBankTemp
            currentBank?.let {
                mView.returnSelectedBank(
                        it
                )
            }
            this.checkConditions()
        }
        // Built last, after the layout, the list and the confirm button are ready.
        dialogBankAccountList = BankAccountListDialog(
                this,
                mContext
        )
        dialogBankAccountList?.setCanceledOnTouchOutside(true)
    }

    /**
     * 初始化市列表Dialog
     */
    fun initCityListDialog() {
        dialogCityListView =
                View.inflate(
                        mContext,
                        R.layout.dialog_city,
                        null
                )
        tvConfirmCity = dialogCityListView?.findViewById(R.id.tv_top_confirm)
        rvCityList = dialogCityListView?.findViewById(R.id.rv_list)
        initRVCityList()
        // Reports the current names even if no city has been tapped, in which case the city name
        // is empty.
        tvConfirmCity?.setOnClickListener {
            mView.returnProvinceAndCity(
                    currentProvinceName,
                    currentCityName
            )
            hideCityListDialog()
            this.checkConditions()
        }
        dialogCityList = CityListDialog(
                this,
                mContext
        )
        dialogCityList?.setCanceledOnTouchOutside(true)
    }

    /**
     * 初始化所在省列表Dialog
     */
    fun initProvinceListDialog() {
        dialogProvinceListView =
                View.inflate(
                        mContext,
                        R.layout.dialog_province,
                        null
                )
        rvProvinceList = dialogProvinceListView?.findViewById(R.id.rv_list)
        initRVProvinceList()
        // The province dialog has no confirm button: a row tap both chooses and closes it.
        dialogProvinceList = ProvinceListDialog(
                this,
                mContext
        )
        dialogProvinceList?.setCanceledOnTouchOutside(true)
    }

    /**
     * 网络请求 开户银行
     */
    override fun requesBankQuotaList(showDialog: Boolean) {
        // The request starts on subscribe; BankQuotaListObserver receives showDialog, this
        // presenter and the context for the result.
        mModel.requesBankQuotaList()
                .subscribe(
                        BankQuotaListObserver(
                                showDialog,
                                this,
                                mContext
                        )
                )
    }

    /**
     * 网络请求 市列表
     */
    override fun requesCityList(provinceCode: String, showDialog: Boolean) {
        // Called from the province tap with showDialog true.
        mModel.requesCityList(provinceCode)
                .subscribe(
                        CityListObserver(
                                showDialog,
                                this,
                                mContext
                        )
                )
    }

    /**
     * 网络请求 省列表
     */
    override fun requesProvinceList(showDialog: Boolean) {
        mModel.requesProvinceList()
                .subscribe(
                        ProvinceListObserver(
                                showDialog,
                                this,
                                mContext
                        )
                )
    }


    /**
     * 请求 发送验证码
     *
     * capitalMode 资金方式
     * mobile 手机号码
     * bankNo 银行id
     * bankAccount 银行卡号
     * openCityNo 开户行city
     * openProvinceCode 开户行省区code
     * tradeAcco 交易账号
     * operateType 操作
     */
    override fun requestSendMobilCode(
            capitalMode: String,
            mobile: String,
            bankNo: String,
            bankAccount: String,
            openCityNo: String,
            openProvinceCode: String,
            tradeAcco: String,
            operateType: String,
            showDialog: Boolean
    ) {
        // The code is sent for the card being changed; the result goes to SendMobilCodeObserver.
        mModel.requestSendMobilCode(
                capitalMode,
                mobile,
                bankNo,
                bankAccount,
                openCityNo,
                openProvinceCode,
                tradeAcco,
                operateType
        ).subscribe(
                SendMobilCodeObserver(
                        showDialog,
                        this,
                        mContext
                )
        )
    }

    /**
     * 显示开户行列表Dialog
     */
    fun showBankAccountListDialog() {
        // Does nothing before initBankAccountListDialog or while the dialog is already open, so
        // repeated taps cannot show it twice.
        if (dialogBankAccountList == null || dialogBankAccountList?.isShowing == true) {
            return
        }
        dialogBankAccountList?.show()
    }

    /**
     * 显示开户市列表Dialog
     */
    fun showCityListDialog() {
        // Same guard for the city dialog.
        if (dialogCityList == null || dialogCityList?.isShowing == true) {
            return
        }
        dialogCityList?.show()
    }

    /**
     * 显示所在省列表Dialog
     */
    fun showProvinceListDialog() {
        // Same guard for the province dialog.
        if (dialogProvinceList == null || dialogProvinceList?.isShowing == true) {
            return
        }
        dialogProvinceList?.show()
    }
}
