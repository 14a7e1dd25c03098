/*
 * Drives a private fund subscription order screen: each request method sends a model call to its
 * own observer, and the two zip methods join several calls into one result. The presenter keeps
 * the entered amount, chosen card, address, payment type and agreement flag as shared mutable
 * state, and re-checks them on every amount change to decide whether buying is allowed. It also
 * builds and shows two dialogs: a bottom sheet listing remittance cards and a centered notice
 * shown when no more cards can be added. The dialogs must be initialised before they are shown or
 * filled. A card picked in the sheet is marked in both card lists and handed to the view through
 * selectRemittance.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.OrderPrivateContract
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel.PriChoosePaymentCardCustomBean
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.BankCardUtils
import com.pelranor.tianlang.views.CustomBottomDialog
import com.pelranor.tianlang.views.CustomCenterDialog
import com.dalvalio.ui.extension.formatToPoint
import io.reactivex.Observable

/**
 * Holds the dialog views, the card lists and the order form state between calls. The click
 * listener and checks read and change this state on the presenter's own instance.
 */
class OrderPrivatePresenter : OrderPrivateContract.Presenter() {

    /**
     * Fields for the "cannot add card" notice, filled by initCanNotAddCardDialog. Until that runs
     * they stay null, and show or hide calls do nothing.
     */
    private var dialogCanNotAddCard: CustomCenterDialog? = null
    private var dialogCanNotAddCardView: View? = null
    private var tvTitleCanNotAddCard: TextView? = null
    private var tvContentCanNotAddCard: TextView? = null
    private var tvCancelCanNotAddCard: TextView? = null
    private var vLineCanNotAddCard: View? = null
    private var tvSureCanNotAddCard: TextView? = null

    /**
     * Bottom sheet for choosing a remittance card. It is null until initBankCardDialog runs, so
     * showBankCardAndRemittanceDialog does nothing before then.
     */
    private var dialogBankCard: CustomBottomDialog? = null

    private var dialogBankCardView: View? = null
    private var rvRemittance: RecyclerView? = null
    private var tvAddNewCard: TextView? = null
    /**
     * The raw card list. The item click handler updates isSelected here by the same index as
     * listRemittance.
     */
    public var bankListRemittance: List<BankCardsModel.BankCardsBean>? = null
    /**
     * The card currently chosen. When buyType is "1" it must be non-null for checkConditions to
     * allow buying, and updataRVRemittance matches rows against its bank_account.
     */
    public var selectCard: BankCardsModel.BankCardsBean? = null
    /**
     * Assigned only in initRVRemittance, so updataRVRemittance throws if it is called before
     * initBankCardDialog.
     */
    lateinit var adapterRemittance: AdapterRemittancePri
    /**
     * Rows shown in the card sheet. The adapter holds this same instance, so clearing and
     * refilling it followed by notifyDataSetChanged updates the list on screen.
     */
    val listRemittance = ArrayList<PriChoosePaymentCardCustomBean>()
    public var addressBean: OrderPrivateModel.UserAddressCustomBean? = null
    /**
     * Set only by isValidAmount. checkConditionsWithTip reads meetMin as stored, so it reflects
     * the last amount that was parsed and checked.
     */
    var meetMin = false
    var meetMax = false
    var isFirst = true
    // ---------- 基本信息 ------
    var fundCode = ""
    var fundName = ""
    var name = ""
    var address = ""
    var canAddCard = true
    var cardId = ""
    /**
     * "1" pays by card and needs selectCard. "2" pays from balance and skips the card check in
     * both condition methods.
     */
    var buyType = "1" //购买交易类型  1代表卡   2 代表余额
    var amount = ""
    /**
     * While this is null, isValidAmount returns false, so no amount passes until a minimum is set.
     */
    var amountMin: Double? = null
    /**
     * Upper bound for meetMax. For example, amount 1000000.01 gives meetMax false.
     */
    var amountMax: Double? = 1000000.00
    var needRefresh = false
    /**
     * Required on top of the other conditions. It gates onCanBuy in checkConditions and is the
     * last tip checked in checkConditionsWithTip.
     */
    var hasSelectedAgreementsNet = false //用户是否同意《基金投资者远程委托申请服务协议》(必选)

    /**
     * 查询用户的所有支持的银行卡
     */
    public override fun requestBankCards(showLoading: Boolean) {
        mModel.requestBankCards().subscribe(BankCardsObserver(showLoading, this, mContext))
    }

    /**
     * 查询委托私募基金订单明细
     */
    public override fun requestPrivateOrderDetail(fundCode: String, showLoading: Boolean) {
        mModel.requestPrivateOrderDetail(fundCode).subscribe(OrderDetailObserver(showLoading, this, mContext))
    }

    //-----------------------------------------------zipper-------------------------------------------------------------

    //同时调用接口一，和接口二，等到结果都返回之后，再传递给Zipper[合并器] 处理，然后调用执行下游的回调。
    public fun requestOrderPrivateForZip(fundCode: String, showLoading: Boolean) {
        // Observable.zip subscribes to both requests and pairs their first emissions through
        // OrderDetailStatusZipper. If either request fails, the joined stream fails, so the
        // observer sees a single error.
        val observable = Observable.zip(
            mModel.requestPrivateOrderDetail(fundCode),
            mModel.requestPrivateFundHoldStatus(fundCode),
            OrderDetailStatusZipper())
        val observer = OrderDetailStatusObserver(showLoading, this, mContext)
        observable.subscribe(observer)
    }

    public fun requestOrderPrivateForZip3(fundCode: String, showLoading: Boolean) {
        // Same pattern with three sources: detail, hold status and fund info are joined by
        // OrderDetailStatusInfoZipper into one value for OrderDetailStatusInfoObserver.
        val observable = Observable.zip(
            mModel.requestPrivateOrderDetail(fundCode),
            mModel.requestPrivateFundHoldStatus(fundCode),
            mModel.requestPrivateFundInfo(fundCode),
            OrderDetailStatusInfoZipper())
        val observer = OrderDetailStatusInfoObserver(showLoading, this, mContext)
        observable.subscribe(observer)
    }

    /**
     * 查询用户地址信息
     */
    public override fun requestUserAddress(showLoading: Boolean) {
        mModel.requestUserAddress().subscribe(UserAddressObserver(showLoading, this, mContext))
    }

    /**
     * 查询基金
     */
    public override fun requestPrivateFundInfo(fundCode: String, showLoading: Boolean) {
        mModel.requestPrivateFundInfo(fundCode).subscribe(FundInfoObserver(showLoading, this, mContext))
    }

    /**
     * 查询基金持有状态
     */
    public override fun requestPrivateFundHoldStatus(fundCode: String, showLoading: Boolean) {
        mModel.requestPrivateFundHoldStatus(fundCode).subscribe(FundHoldStatusObserver(showLoading, this, mContext))
    }

    /**
     * 提交订单
     */
    public override fun requestPrivateDoOrder(
        fundCode: String,
        resAmount: String,
        sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String,
        unconfirmedMethod: String,
        showLoading: Boolean
    ) {
        mModel.requestPrivateDoOrder(fundCode, resAmount, sName, sAddress, sPhone, buyType, bankName, bandAcco, unconfirmedMethod).subscribe(PrivateDoOrderObserver(showLoading, this, mContext))
    }

    /**
     * ------------------------------------------- check ------------------------------------------
     */

    private fun initRVRemittance() {
        rvRemittance?.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvRemittance?.setLayoutManager(LinearLayoutManager(mContext))
        //填充数据
        adapterRemittance = AdapterRemittancePri(listRemittance)
        rvRemittance?.adapter = adapterRemittance
        //Item点击 选择汇款银行卡
        adapterRemittance.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
            } else {
                val bean = listRemittance[position]
                // Clears the flag in both lists first, so exactly the tapped row ends up selected.
                // Both lists are indexed by position, so they are assumed to be in the same order.
                listRemittance.forEachIndexed { index, priChoosePaymentCardCustomBean ->
                    listRemittance[index].isSelected = false
                    bankListRemittance?.get(index)?.isSelected = false
                }
                listRemittance[position].isSelected = true
                bankListRemittance?.get(position)?.isSelected = true
                adapterRemittance.notifyDataSetChanged()

                // The sheet is closed before the view is told about the chosen row, so the view
                // reacts after the sheet is gone.
                hideBankCardDialog()
                mView.selectRemittance(bean)
            }
        }
    }

    //------------------------------------------- 金额有效性 ----------------------------------
    private fun isValidAmount(amount: Double): Boolean {
        if (amountMin == null || amountMax == null) {
            return false
        }
        meetMin = amount >= amountMin!!
        meetMax = amount <= amountMax!!
        mView.onRightSum(meetMin, meetMax)
        return meetMin && meetMax
    }

    /**
     * ------------------------------------------条件检查------------------------------------------------
     */
    fun checkConditions() {
        // Only non-emptiness is checked for address and amount. An amount that does not parse to a
        // Double makes isValidAmount false through the elvis operator.
        val hasAddress = address.isNotEmpty()
        val hasAmount = amount.isNotEmpty()
        val isValidAmount = amount.toDoubleOrNull()?.let {
            isValidAmount(it)
        } ?: false
        // Buying is allowed when address, amount and range are all valid, plus a selected card
        // unless buyType is "2". It is reported together with the agreement flag.
        val canBuy =
                hasAddress && hasAmount && isValidAmount &&
                        if (buyType == "2") true else selectCard != null
        mView.onCanBuy(canBuy && hasSelectedAgreementsNet)
    }

    /**
     * Shows a tip for the first failing check, in this order: empty amount, unparsable amount,
     * below minimum, no card, no address, agreement not accepted. It returns true only if every
     * check passes. meetMax is not checked here.
     */
    fun checkConditionsWithTip(): Boolean {
        val hasAmount = amount.isNotEmpty()
        val hasRemittance = if (buyType == "2") true else selectCard != null
        val hasAddress = address.isNotEmpty()
        if (!hasAmount) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入申购金额", "知道了")
        } else if (amount.toDoubleOrNull() == null) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请检查输入金额", "知道了")
        } else if (!meetMin) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("申购金额不能低于" + amountMin?.formatToPoint(0) + "万元", "知道了")
        } else if (!hasRemittance) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请选择汇款银行卡", "知道了")
        } else if (!hasAddress) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请选择收件人信息", "知道了")
        } else if (!hasSelectedAgreementsNet) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请阅读并同意《基金投资者远程委托申请服务协议》")
        } else {
            return true
        }
        return false
    }



    //---------------------------------------------------------------------------------------------

    /**
     * 更新金额以及汇款银行卡可用状态
     */
    fun onAmountChanged(amount: String) {
        // The amount is stored before validation because checkConditions reads the field, not the
        // parameter.
        this.amount = amount
        (amount.toDoubleOrNull()).let {
            // Unparsable text skips isValidAmount, so meetMin and meetMax keep their previous
            // values.
            if(it!= null){
                isValidAmount(it)
            }

        }
        checkConditions()
    }

    /**
     * ---------------------------------- 弹出汇款银行卡窗口 ------------------------------------------
     */

    //初始化 银行卡数据 和 弹窗
    fun initBankCardDialog() {
        // Builds the sheet's content view and list first, so the adapter exists before any list
        // update.
        dialogBankCardView = View.inflate(mContext, R.layout.dialog_pri_choose_payment_bank_card, null)
        rvRemittance = dialogBankCardView?.findViewById<RecyclerView>(R.id.rvRemittance)
        tvAddNewCard = dialogBankCardView?.findViewById<TextView>(R.id.tvAddNewCard)
        initRVRemittance()

        //添加银行卡
        tvAddNewCard?.setOnClickListener(View.OnClickListener {
            // When canAddCard is false the notice dialog is shown instead of the password check.
            // That notice must already be set up through initCanNotAddCardDialog.
            if (canAddCard) {
                hideBankCardDialog()
                ActivityModel(mContext as TLBaseActivity2<*, *>).toCheckPwdActivity("to_pwd_type_add_bank_card", "")
            } else {
                showCanNotAddCardDialog()
            }
        })

        // The inflated view is attached in onCreate, which the platform dialog runs on its first
        // show.
        dialogBankCard = object : CustomBottomDialog(mContext) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                dialogBankCardView?.let { setContentView(it) }
            }
        }
        dialogBankCard?.let {
            it.setCanceledOnTouchOutside(true)
        }


    }

    /**
     * 更新RV  选择汇款银行卡
     */
    fun updataRVRemittance(list: List<BankCardsModel.BankCardsBean>?) {
        // A null or empty list returns early and leaves the previous rows on screen.
        if (list == null || list.isEmpty()) return
        listRemittance.clear()
        adapterRemittance.notifyDataSetChanged()

        for (model in list) {
            val bean = PriChoosePaymentCardCustomBean()
            bean.bankIconUrl = model.logo_url ?: ""
            bean.bankName = model.bank_name ?: "--"
            //脱敏
            bean.cardNumDesensitization = model.bank_account ?: "--"
            bean.defaultAcco = model.default_acco ?: false  // 默认的储蓄卡或借记卡
            // A row is marked selected when its bank_account equals that of selectCard, so the
            // highlight survives a reload.
            bean.isSelected = model.bank_account == selectCard?.bank_account

            listRemittance.add(bean)
        }
        adapterRemittance.notifyDataSetChanged()

    }


    fun showBankCardAndRemittanceDialog(list: List<BankCardsModel.BankCardsBean>?) {
        // The rows are refreshed before the sheet opens, and calling show on a sheet already
        // showing is skipped.
        updataRVRemittance(list)

        dialogBankCard?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }


    fun hideBankCardDialog() {
        dialogBankCard?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The cancel button and divider are hidden, so "我知道了" is the only way to close this dialog,
     * because outside touches are disabled below.
     */
    fun initCanNotAddCardDialog() {
        //弹出的对话框
        dialogCanNotAddCardView = View.inflate(mContext, R.layout.dialog_can_not_add_card, null)
        tvTitleCanNotAddCard = dialogCanNotAddCardView?.findViewById<TextView>(R.id.tvTitle)
        tvContentCanNotAddCard = dialogCanNotAddCardView?.findViewById<TextView>(R.id.tvContent)
        tvCancelCanNotAddCard = dialogCanNotAddCardView?.findViewById<TextView>(R.id.tvCancel)
        vLineCanNotAddCard = dialogCanNotAddCardView?.findViewById<View>(R.id.vLine)
        tvSureCanNotAddCard = dialogCanNotAddCardView?.findViewById<TextView>(R.id.tvSure)

        tvTitleCanNotAddCard?.text = "温馨提示"
        tvContentCanNotAddCard?.text = "银行卡数量超限，无法添加新银行卡"
        tvCancelCanNotAddCard?.visibility = View.GONE
        vLineCanNotAddCard?.visibility = View.GONE
        tvSureCanNotAddCard?.text = "我知道了"
        //点击事件 我知道了
        tvSureCanNotAddCard?.setOnClickListener(View.OnClickListener {
            hideCanNotAddCardDialog()
        })

        dialogCanNotAddCard = object : CustomCenterDialog(mContext) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                dialogCanNotAddCardView?.let { setContentView(it) }
            }
        }
        dialogCanNotAddCard?.let {
            it.setCanceledOnTouchOutside(false)
        }
    }

    fun showCanNotAddCardDialog() {
        dialogCanNotAddCard?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    fun hideCanNotAddCardDialog() {
        dialogCanNotAddCard?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    //Adapter 类------------------------------------------------------------------------
    class AdapterRemittancePri(data: List<PriChoosePaymentCardCustomBean>) : BaseQuickAdapter<PriChoosePaymentCardCustomBean, BaseViewHolder>(R.layout.item_choose_remittance_card_pri, data) {

        /**
         * Each row shows the bank name with the tail taken from cardNumDesensitization by
         * BankCardUtils.getTailNumber, the logo loaded by URL, and the selected state set on
         * ivSelected.
         */
        override fun convert(helper: BaseViewHolder, item: PriChoosePaymentCardCustomBean) {
            //加载银行卡号
            helper.setText(R.id.tvNameBankCardRemittance, item.bankName + "(" + "尾号:" + BankCardUtils.getTailNumber(item.cardNumDesensitization) + ")")
            //加银行卡图片
            GlideImageLoader.loadUrl(mContext, helper.getView<View>(R.id.ivLogoBankCardRemittance) as ImageView, item.bankIconUrl)
            //selected
            helper.getView<ImageView>(R.id.ivSelected).isSelected = item.isSelected
        }
    }
}
