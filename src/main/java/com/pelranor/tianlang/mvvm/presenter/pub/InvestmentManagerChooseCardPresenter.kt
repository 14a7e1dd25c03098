/*
 * Shows the user's bank cards as a selectable list and hands the chosen card back to another
 * screen. The presenter owns listData, which the adapter displays. initRV must run before
 * updateList, because it assigns the lateinit adapter and adds the footer. requestBankCards sends
 * fetched cards to the view through returnBankCards, and updateList turns card beans into display
 * beans, pre-marking the one matching the current keys. A tap marks only that row, posts the bean
 * on RxBus2 and finishes the activity.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentManagerChooseCardContract
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pub.InvestmentManagerChooseCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.BankCardUtils
import com.pelranor.tianlang.utils.GlideImageLoader
import com.dalvalio.ui.extension.toUnitThousand
import io.reactivex.disposables.Disposable

class InvestmentManagerChooseCardPresenter : InvestmentManagerChooseCardContract.Presenter() {
    /**
     * Binds each display bean to item_choose_payment_card: name, limit text, default tag, account
     * text, icon and the selected state of ivSelected.
     */
    class AdapterInvestmentManagerChooseCard(data: List<InvestmentManagerChooseCardModel.CustomInvestManagerChooseCardBean>) : BaseQuickAdapter<InvestmentManagerChooseCardModel.CustomInvestManagerChooseCardBean, BaseViewHolder>(R.layout.item_choose_payment_card, data) {
        override fun convert(helper: BaseViewHolder, item: InvestmentManagerChooseCardModel.CustomInvestManagerChooseCardBean) {
            helper.setText(R.id.tv_name, item.bankName).setText(R.id.tv_num, item.bankLimitStr).setVisible(R.id.tv_default, item.defaultAcco).setText(R.id.tv__item_choose_payment_card_last4, item.bankAccount)
            GlideImageLoader.loadUrl(mContext, helper.getView<ImageView>(R.id.iv_image), item.bankIconUrl)
            helper.getView<ImageView>(R.id.ivSelected).isSelected = item.isSelected
            // Hides the divider only under the row at the last data position; with three cards,
            // only position 2 hides vGap.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vGap, false)
            } else {
                helper.setVisible(R.id.vGap, true)
            }
        }
    }

    private val listData = ArrayList<InvestmentManagerChooseCardModel.CustomInvestManagerChooseCardBean>()
    lateinit var adapter: AdapterInvestmentManagerChooseCard
    /**
     * These are the preselection keys. updateList marks a card when its formatted name equals
     * currentBankName or its tradeAcco equals currentTradeAcco.
     */
    var currentBankName = "全部银行卡"
    var currentTradeAcco = ""

    /**
     * 脚 添加限额规则
     */
    lateinit var footerView: View
    /**
     * Uses adapter, so it runs at the end of initRV. mContext is cast to TLBaseActivity, so the
     * presenter must be attached to one.
     */
    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext)
                .inflate(R.layout.rv_footer_choose_payment_card, null)
        footerView.findViewById<TextView>(R.id.tv_footer).setOnClickListener {
            ActivityModel(mContext as TLBaseActivity).toBankPaymentLimitActivity()
        }
        adapter.addFooterView(footerView)
    }

    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterInvestmentManagerChooseCard(listData)
        rv.adapter = adapter
        // Rapid repeat taps rejected by ClickUtils.isValidClick are ignored. Otherwise every flag
        // is cleared first, so exactly one row ends up selected.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) {
                return@OnItemClickListener
            }
            listData.forEachIndexed { index, _ ->
                listData[index].isSelected = false
            }
            val item = listData[position]
            item.bankName
            item.isSelected = true
            // Each row is notified with the ivSelected payload, so both the old and the new
            // selection redraw.
            listData.forEachIndexed { index, _ ->
                adapter.notifyItemChanged(index, R.id.ivSelected)
            }
            // Subscribers to this tag receive the chosen bean before the screen closes.
            RxBus2.getInstance().post("choose_bank_card_investment_manager", listData[position])
            (mContext as TLBaseActivity).finish()
        }
        initFooterView()
    }

    /**
     * The Disposable is kept in mRxManage. Errors go to mView.onErr with message and code, and
     * showDialog is passed to the observer.
     */
    override fun requestBankCards(showDialog: Boolean) {
        mModel.requestBankCards()
                .subscribe(object : TLRxObserver<BankCardsModel.BankCardsReturn>(mContext, showDialog) {
                    override fun _onError(message: String, messageCode: String) {
                        mView.onErr(message, messageCode)
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        mRxManage.add(d)
                    }

                    override fun _onCompleted() {
                    }

                    override fun _onNext(bankCardsReturn: BankCardsModel.BankCardsReturn) {
                        mView.returnBankCards(bankCardsReturn)
                    }
                })
    }

    /**
     * A null or empty list returns early and keeps the previous rows. Missing limits show as "无",
     * and a missing name as "--".
     */
    fun updateList(list: List<BankCardsModel.BankCardsBean>?) {
        if (list != null && list.isNotEmpty()) {
            listData.clear()
            list.forEach {
                val bean = InvestmentManagerChooseCardModel.CustomInvestManagerChooseCardBean()
                bean.bankIconUrl = it.logo_url ?: ""
                bean.bankName = it.title ?: "--"
                bean.bankLimitSingle = it.single_limit?.toUnitThousand() ?: "无"
                bean.bankLimitDay = it.day_limit?.toUnitThousand() ?: "无"
                bean.bankLimitMonth = it.month_limit?.toUnitThousand() ?: "无"
                bean.bankLimitStr = it.b_limit ?: "--"
                bean.tradeAcco = it.trade_acco ?: ""
                bean.title = it.title ?: ""
                bean.bankAccount = it.bank_account ?: ""
                // The name is built as title plus "(尾号" plus BankCardUtils.tailNumber of the
                // account plus ")", matching the form currentBankName is compared in.
                bean.isSelected = bean.bankName + "(尾号" + BankCardUtils.tailNumber(bean.bankAccount) + ")" == currentBankName || bean.tradeAcco == currentTradeAcco
                listData.add(bean)
            }
            // The whole list was replaced, so a full refresh is used instead of per-item
            // notifications.
            adapter.notifyDataSetChanged()
        }
    }
}
