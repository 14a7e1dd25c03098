/*
 * Drives an add-bank-card screen: it builds three bottom dialogs for choosing a bank, a province
 * and a city, fills their lists from model requests, and tracks the user's choices along with the
 * typed card number and phone. Each init method inflates a dialog layout and binds a RecyclerView
 * adapter over a list owned here, and it must run before the matching updata method, because the
 * adapters are lateinit. Picking a province clears the city and requests that province's cities.
 * Confirming a bank or a city re-runs checkConditions so the view can enable its next step.
 * checkConditionsWithTip repeats the same checks with toasts and, when all pass, asks the model to
 * send a verification code.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.pub.AddNewCardContract
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.views.CustomBottomDialog
import com.dalvalio.ui.extension.toUnitThousand

/**
 * cardNum, phoneNum and hasSelectedAgreement are public and never assigned in this class, so
 * callers must keep them current before either check method runs.
 */
class AddNewCardPresenter : AddNewCardContract.Presenter() {
    /**是否选择了[银行服务协议]*/
    var hasSelectedAgreement = false

    ///银行账户列表
    private var tvConfirm: TextView? = null
    internal var dialogBankAccountListView: View? = null
    private var dialogBankAccountList: CustomBottomDialog? = null
    private var rvBankAccountList: RecyclerView? = null
    /**
     * Shared by reference with adapterBankAccountList, so updates clear and refill it in place
     * rather than replacing it; a new list would leave the adapter showing stale rows.
     */
    private val listDataBankAccount = ArrayList<AddNewCardModel.BankAccountBean>()
    /**
     * Assigned only in initRVBankAccountList, so calling updataBankAccountList before
     * initBankAccountListDialog throws UninitializedPropertyAccessException.
     */
    lateinit var adapterBankAccountList: AdapterBankAccountList
    ///现在选中的银行
    var currentBank: AddNewCardModel.BankAccountBean? = null
    ///银行弹窗预览临时银行
    var currentBankTemp: AddNewCardModel.BankAccountBean? = null

    ///省列表
    private var tvConfirmProvince: TextView? = null
    internal var dialogProvinceListView: View? = null
    private var dialogProvinceList: CustomBottomDialog? = null
    private var rvProvinceList: RecyclerView? = null
    private val listDataProvince = ArrayList<AddNewCardModel.ProvinceBean>()
    lateinit var adapterProvinceList: AdapterProvinceList
    //当前选中的省份编码
    var currentProvinceCode = ""
    //当前选中的省份名称
    var currentProvinceName = ""

    ///市列表
    private var tvConfirmCity: TextView? = null
    internal var dialogCityListView: View? = null
    private var dialogCityList: CustomBottomDialog? = null
    private var rvCityList: RecyclerView? = null
    private val listDataCity = ArrayList<AddNewCardModel.CityBean>()
    lateinit var adapterCityList: AdapterCityList
    //当前选中的市城市编码
    var currentCityCode = ""
    //当前选中的市名称
    var currentCityName = ""

    //当前输入的银行卡号
    var cardNum = ""

    //当前输入的电话
    var phoneNum = ""


    /**
     * Must run once before the bank dialog is shown or updated; until it does,
     * dialogBankAccountList is null, and the show/hide methods silently do nothing.
     */
    fun initBankAccountListDialog() {
        dialogBankAccountListView = View.inflate(mContext, R.layout.dialog_bank_account_list, null)
        tvConfirm = dialogBankAccountListView?.findViewById<TextView>(R.id.tvConfirm)
        rvBankAccountList = dialogBankAccountListView?.findViewById<RecyclerView>(R.id.rvList)


        initRVBankAccountList()

        // The confirm button is the only place where the staged choice becomes currentBank.
        // Closing the dialog by touching outside keeps the previous bank, even though the list's
        // highlighted row has already moved.
        tvConfirm?.setOnClickListener {
            hideBankAccountListDialog()
            //使用弹窗中临时银行
            currentBank = currentBankTemp
            currentBank?.let {
                mView.returnSelectedBank(it)
            }
            //检查必要条件是否都满足
            checkConditions()
        }

        // setCanceledOnTouchOutside(true) is what lets a tap outside close the dialog without
        // committing currentBankTemp.
        dialogBankAccountList = AddNewCardPresenterInitBankAccountListDialogClosure2(this, mContext)
        dialogBankAccountList?.setCanceledOnTouchOutside(true)

    }

    private fun initRVBankAccountList() {
        // Uses the application context rather than mContext for the layout manager; the adapter
        // itself is created with the shown list.
        val linearLayoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvBankAccountList?.layoutManager = linearLayoutManager
        adapterBankAccountList = AdapterBankAccountList(listDataBankAccount)
        rvBankAccountList?.adapter = adapterBankAccountList
        // Keeps single selection by clearing every row's flag, then setting the tapped one and
        // redrawing the whole list. Taps are ignored when ClickUtils.isValidClick returns false.
        adapterBankAccountList.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isValidClick()) {
                for (i in listDataBankAccount.indices) {
                    listDataBankAccount[i].isSelected = false
                }
                listDataBankAccount[position].isSelected = true
                adapterBankAccountList.notifyDataSetChanged()
                // Only stages the choice; see the confirm handler above.
                currentBankTemp = listDataBankAccount[position]
            }
        }
    }

    fun initProvinceListDialog() {
        dialogProvinceListView = View.inflate(mContext, R.layout.dialog_province, null)
        rvProvinceList = dialogProvinceListView?.findViewById<RecyclerView>(R.id.rvList)

        initRVProvinceList()

        dialogProvinceList = AddNewCardPresenterInitProvinceListDialogClosure(this, mContext)
        dialogProvinceList?.setCanceledOnTouchOutside(true)

    }

    private fun initRVProvinceList() {
        val linearLayoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvProvinceList?.layoutManager = linearLayoutManager
        adapterProvinceList = AdapterProvinceList(listDataProvince)
        rvProvinceList?.adapter = adapterProvinceList
        adapterProvinceList.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isValidClick()) {
                for (i in listDataProvince.indices) {
                    listDataProvince[i].isSelected = false
                }
                listDataProvince[position].isSelected = true
                adapterProvinceList.notifyDataSetChanged()

                //获取所选的省份名称和编码
                val province = listDataProvince[position].value
                val provinceName = listDataProvince[position].title
                // Clearing the city here keeps checkConditions false until a city from the new
                // province is picked, so a city from an earlier province cannot pair with this
                // one.
                currentProvinceCode = province
                currentProvinceName = provinceName
                currentCityCode = ""
                currentCityName = ""
                // The dialog closes before the city request is made with showDialog true, and the
                // province code is passed as the request key.
                hideProvinceListDialog()

                //根据所选省份查询城市列表
                requesCityList(province, true)
            }
        }
    }

    fun initCityListDialog() {
        dialogCityListView = View.inflate(mContext, R.layout.dialog_city, null)
        tvConfirmCity = dialogCityListView?.findViewById<TextView>(R.id.tvConfirm)
        rvCityList = dialogCityListView?.findViewById<RecyclerView>(R.id.rvList)

        initRVCityList()

        // Reports province and city names to the view even if no city has been tapped yet, in
        // which case currentCityName is empty and checkConditions stays false.
        tvConfirmCity?.setOnClickListener {
            //返回所选省市给页面
            mView.returnProvinceAndCity(currentProvinceName, currentCityName)
            hideCityListDialog()

            //检查必要条件是否都满足
            checkConditions()
        }

        dialogCityList = AddNewCardPresenterInitCityListDialogClosure2(this, mContext)
        dialogCityList?.setCanceledOnTouchOutside(true)

    }

    private fun initRVCityList() {
        val linearLayoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvCityList?.layoutManager = linearLayoutManager
        adapterCityList = AdapterCityList(listDataCity)
        rvCityList?.adapter = adapterCityList
        // Same single-selection pattern as the bank list, but a city tap commits the code and name
        // at once; the dialog stays open until its confirm button is tapped.
        adapterCityList.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isValidClick()) {
                for (i in listDataCity.indices) {
                    listDataCity[i].isSelected = false
                }
                listDataCity[position].isSelected = true
                adapterCityList.notifyDataSetChanged()

                //获取所选的市城市名称和编码
                val cityCode = listDataCity[position].value
                val cityName = listDataCity[position].title
                currentCityCode = cityCode
                currentCityName = cityName
            }
        }
    }


    internal fun updataBankAccountList(data: List<BankPaymentLimitModel.BankQuotaBean>?) {
        // Null or empty data returns early, so the previously loaded rows stay on screen instead
        // of being wiped.
        if (data.isNullOrEmpty()) {
            return
        }
        listDataBankAccount.clear()
        // Notifying after clear and again after refilling keeps the adapter in step with the list
        // it shares.
        adapterBankAccountList.notifyDataSetChanged()
        data?.forEach {
            val curBean = AddNewCardModel.BankAccountBean()
            curBean.bankIconUrl = it.logo_url
            // Missing titles and limit texts show "--", while capitalmode and bank_code default to
            // "", and checkConditionsWithTip later sends those values as they are.
            curBean.bankName =
                if (it.title.isNullOrEmpty()) "--" else it.title
            curBean.bankLimitSingle = it.single_limit.toUnitThousand()
            curBean.bankLimitDay = it.day_limit.toUnitThousand()
            curBean.bankLimitMonth = it.day_limit.toUnitThousand()
            curBean.bankLimitStr = it.b_limit ?: "--"
            curBean.capitalmode = it.capitalmode ?: ""
            curBean.bankCode = it.bank_code ?: ""

            listDataBankAccount.add(curBean)
        }

        adapterBankAccountList.notifyDataSetChanged()
    }

    internal fun updataProvinceList(data: List<AddNewCardModel.AddNewCardProvinceBean>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        listDataProvince.clear()
        adapterProvinceList.notifyDataSetChanged()
        data?.forEach {
            val curBean = AddNewCardModel.ProvinceBean()
            curBean.title = it.title ?: ""
            curBean.value = it.value ?: ""

            listDataProvince.add(curBean)
        }

        adapterProvinceList.notifyDataSetChanged()
    }

    internal fun updataCityList(data: List<AddNewCardModel.AddNewCardCityBean>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        listDataCity.clear()
        adapterCityList.notifyDataSetChanged()
        data?.forEach {
            val curBean = AddNewCardModel.CityBean()
            curBean.title = it.title ?: ""
            curBean.value = it.value ?: ""

            listDataCity.add(curBean)
        }

        adapterCityList.notifyDataSetChanged()
    }

    /**显示银行列表弹窗*/
    fun showBankAccountListDialog() {
        // Comparing the nullable isShowing with false or true means a dialog that was never
        // created is neither shown nor dismissed, and no exception is thrown.
        if (dialogBankAccountList?.isShowing == false) {
            dialogBankAccountList?.show()
        }
    }

    /**屏蔽银行列表弹窗*/
    fun hideBankAccountListDialog() {
        if (dialogBankAccountList?.isShowing == true) {
            dialogBankAccountList?.dismiss()
        }
    }

    /**显示省列表弹窗*/
    fun showProvinceListDialog() {
        if (dialogProvinceList?.isShowing == false) {
            dialogProvinceList?.show()
        }
    }

    /**屏蔽省列表弹窗*/
    fun hideProvinceListDialog() {
        if (dialogProvinceList?.isShowing == true) {
            dialogProvinceList?.dismiss()
        }
    }

    /**显示市列表弹窗*/
    fun showCityListDialog() {
        if (dialogCityList?.isShowing == false) {
            dialogCityList?.show()
        }
    }

    /**屏蔽市列表弹窗*/
    fun hideCityListDialog() {
        if (dialogCityList?.isShowing == true) {
            dialogCityList?.dismiss()
        }
    }


    /**检查银行卡列表数据*/
    fun checkBankQuotaListSucc() {
        // Requests again only when nothing has loaded yet, with showDialog false, so repeat calls
        // after a successful load are no-ops.
        if (listDataBankAccount.isEmpty()) {
            requesBankQuotaList(false)
        }
    }

    /**检查省份列表数据*/
    fun checkProvinceListSucc() {
        if (listDataProvince.isEmpty()) {
            requesProvinceList(false)
        }
    }

    /**检查必要条件是否都满足*/
    fun checkConditions() {
        val selectedBank = currentBank != null
        val selectedLocation = currentProvinceName.isNotEmpty() && currentCityName.isNotEmpty()
        // Only the length is checked, inclusive at both ends: a 19-character number passes, while
        // 15 or 21 characters fail. The characters themselves are not checked to be digits.
        val validCardNum = cardNum.length in 16..20
        val validPhone = PhoneValidator.isMobile(phoneNum)
        // The view receives one boolean; all five conditions must hold for it to be true.
        mView.canNext(selectedBank && selectedLocation && validCardNum && validPhone && hasSelectedAgreement)
    }

    /**检查必要条件是否都满足，如果不满足有相应提示，都满足则发验证码*/
    fun checkConditionsWithTip() {
        // Checks run in a fixed order and only the first failure is toasted. The cast to
        // TLBaseActivity throws ClassCastException if mView is any other type.
        if (currentBank == null) {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请选择开户银行")
        } else if (currentProvinceName.isEmpty() || currentCityName.isEmpty()) {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请选择开户网点")
        } else if (cardNum.length !in 16..20) {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请检查银行卡号")
        } else if (!PhoneValidator.isMobile(phoneNum)) {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请检查手机号")
        } else if (!hasSelectedAgreement) {
            ToastHelper.showShortToast(mView as TLBaseActivity, "请阅读并确认接受《开放式基金网上支付协议》")
        } else {
            val capitalMode = currentBank?.capitalmode ?: ""
            val bankNo = currentBank?.bankCode ?: ""
            // City code goes into openCityNo and province code into openProvinceCode, tradeAcco is
            // sent empty, and operateType is fixed to "open_bank".
            requestSendMobilCode(capitalMode, phoneNum, bankNo, cardNum, currentCityCode, currentProvinceCode, "", "open_bank", true)
        }
    }

    /**查询银行限额列表*/
    override fun requesBankQuotaList(showDialog: Boolean) {
        val storesObservable = mModel.requesBankQuotaList()
        // Subscribing starts the request; handling of the result, including any call back into the
        // updata methods or the dialogs, belongs to the closure object, which gets this presenter
        // and mContext.
        storesObservable.subscribe(AddNewCardPresenterRequesBankQuotaListClosure(showDialog, this, mContext))
    }

    /**查询省份列表*/
    override fun requesProvinceList(showDialog: Boolean) {
        val storesObservable = mModel.requesProvinceList()
        storesObservable.subscribe(AddNewCardPresenterRequesProvinceListClosure(showDialog, this, mContext))
    }

    /**查询城市列表*/
    override fun requesCityList(
        provinceCode: String,
        showDialog: Boolean
    ) {
        val storesObservable = mModel.requesCityList(
            provinceCode
        )
        storesObservable.subscribe(AddNewCardPresenterRequesCityListClosure(showDialog, this, mContext))
    }

    /**查询银行服务协议*/
    override fun requestBankAgreement(
        bankNo: String,
        capitalMode: String,
        showDialog: Boolean
    ) {
        val storesObservable = mModel.requestBankAgreement(
            bankNo,
            capitalMode
        )
        storesObservable.subscribe(AddNewCardPresenterRequestBankAgreementClosure(showDialog, this, mContext))
    }

    /**发送手机验证码*/
    override fun requestSendMobilCode(
        capitalMode: String, mobile: String, bankNo: String, bankAccount: String, openCityNo: String,
        openProvinceCode: String, tradeAcco: String, operateType: String, showDialog: Boolean
    ) {
        val storesObservable = mModel.requestSendMobilCode(
            capitalMode, mobile, bankNo, bankAccount, openCityNo,
            openProvinceCode, tradeAcco, operateType
        )
        storesObservable.subscribe(AddNewCardPresenterRequestSendMobilCodeClosure(showDialog, this, mContext))
    }


    /**
     * The three adapters bind each row's title and mirror the bean's isSelected flag onto a view's
     * selected state, so the row layouts can style the chosen item.
     */
    class AdapterProvinceList(data: List<AddNewCardModel.ProvinceBean>) :
        BaseQuickAdapter<AddNewCardModel.ProvinceBean, BaseViewHolder>(R.layout.item_province, data) {
        override fun convert(helper: BaseViewHolder, item: AddNewCardModel.ProvinceBean) {
            helper.setText(R.id.tvProvince, item.title)
            helper.getView<TextView>(R.id.tvProvince).isSelected = item.isSelected
        }
    }

    class AdapterCityList(data: List<AddNewCardModel.CityBean>) :
        BaseQuickAdapter<AddNewCardModel.CityBean, BaseViewHolder>(R.layout.item_city, data) {
        override fun convert(helper: BaseViewHolder, item: AddNewCardModel.CityBean) {
            helper.setText(R.id.tvCity, item.title)
            helper.getView<TextView>(R.id.tvCity).isSelected = item.isSelected
        }
    }

    class AdapterBankAccountList(data: List<AddNewCardModel.BankAccountBean>) :
        BaseQuickAdapter<AddNewCardModel.BankAccountBean, BaseViewHolder>(
            R.layout.item_bank_account, data) {
        override fun convert(helper: BaseViewHolder, item: AddNewCardModel.BankAccountBean) {
            helper.setText(R.id.tvBankName, item.bankName)
                .setText(R.id.tvBankLimitStr, item.bankLimitStr)
            helper.getView<ImageView>(R.id.ivSelected).isSelected = item.isSelected
            // The bank icon is loaded from bankIconUrl through GlideImageLoader on every bind,
            // using the adapter's own mContext.
            GlideImageLoader.loadUrl(mContext, helper.getView<ImageView>(R.id.ivBankIcon), item.bankIconUrl)
        }
    }

}
