/*
 * Shows the user's bank cards in a RecyclerView and hands the chosen card back to other screens.
 * updateList turns bankList into display beans in listData, putting default-account cards first,
 * and the adapter renders listData. A tap marks the matching Bank in bankList as selected, posts
 * the whole bankList on three RxBus keys and finishes ChoosePaymentCardActivity. initRV must run
 * before updateList, because it creates the lateinit adapter that updateList notifies.
 * requesTradeDeclare is a separate request whose result goes straight to the view.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.text.TextUtils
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
import com.pelranor.tianlang.mvvm.contract.pub.ChoosePaymentCardContract
import com.pelranor.tianlang.mvvm.model.pub.ChoosePaymentCardModel.ChoosePaymentCardBean
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.Bank
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.TradeDeclare
import com.pelranor.tianlang.mvvm.view.pub.ChoosePaymentCardActivity
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.GlideImageLoader
import com.dalvalio.ui.extension.toUnitThousand
import io.reactivex.disposables.Disposable

class ChoosePaymentCardPresenter : ChoosePaymentCardContract.Presenter() {
    /**
     * Created in initRV; reading it before then throws, because it is lateinit.
     */
    lateinit var adapter: AdapterChoosePaymentCard
    var fundCode = ""
    var canAddCard = true
    lateinit var footerView: View
    /**
     * Source cards, filled from outside. Their isSelected flags carry the choice to the listeners,
     * and their order can differ from listData's.
     */
    var bankList: ArrayList<Bank> = ArrayList()
    /**
     * The adapter holds this list by reference, so updateList changes it in place rather than
     * replacing it.
     */
    private val listData: ArrayList<ChoosePaymentCardBean> = ArrayList()
    /**
     * Needs adapter to exist, so initRV calls it last; the footer link opens the bank payment
     * limit screen.
     */
    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.rv_footer_choose_payment_card, null)
        val tvBankPaymentLimitHint: TextView = footerView!!.findViewById(R.id.tvBankPaymentLimitHint)
        tvBankPaymentLimitHint.setOnClickListener {
            (mContext as TLBaseActivity).apply { ActivityModel(this).toBankPaymentLimitActivity() }
        }
        adapter.addFooterView(footerView)

    }

    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterChoosePaymentCard(listData)
        rv.adapter = adapter
        //条目点击事件
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@OnItemClickListener
            // Clears flags by index, using listData's indices on bankList as well. After
            // updateList both lists hold the same count, so every flag is cleared.
            listData.forEachIndexed { index, s ->
                listData[index].isSelected = false
                bankList[index].isSelected = false
            }
            val selectedBankName = listData[position].bankName
            // Rebuilds the same default-first order that updateList used, so position maps to the
            // right Bank. Example: bankList [A plain, B default, C plain] shows as [B, A, C], and
            // tapping position 1 picks A.
            val selectedBank = (bankList.filter { it.default_acco == true } + bankList.filter { it.default_acco != true })[position]
            listData[position].isSelected = true
            for (bank in bankList) {
                val bankName = bank.title
                if (!TextUtils.isEmpty(bankName)) {
                    // The identity check picks the one tapped Bank even if two cards share a
                    // title; a Bank with an empty title is never marked here.
                    if (bankName == selectedBankName && bank === selectedBank) {
                        bank.isSelected = true
                    }
                }
            }
            // The payload R.id.ivSelected asks each row for a partial rebind.
            listData.forEachIndexed { index, s ->
                adapter.notifyItemChanged(index, R.id.ivSelected)
            }
            // the buy, investment and batch screens each listen on their own key
            RxBus2.getInstance().post("choose_payment_card_buy", bankList)
            RxBus2.getInstance().post("choose_payment_card_buy_investment", bankList)
            // All three keys receive the same list, with the chosen Bank flagged, before the
            // screen closes.
            RxBus2.getInstance().post("choose_payment_card_buy_batch", bankList)
            (mContext as ChoosePaymentCardActivity).finish()
        })
        initFooterView()

    }

    override fun requesTradeDeclare(fundCode: String, showDialog: Boolean) {
        // showDialog is passed on to TLRxObserver. The disposable goes to mRxManage, so it is kept
        // with the presenter's other subscriptions.
        mModel.requesTradeDeclare(fundCode).subscribe(object : TLRxObserver<TradeDeclare>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(tradeDeclare: TradeDeclare) {
                mView.returnTradeDeclare(tradeDeclare)
            }

            override fun _onCompleted() {

            }

            // Failures reach the view only as a message and a code.
            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

        })
    }

    class AdapterChoosePaymentCard(data: List<ChoosePaymentCardBean>) :
        BaseQuickAdapter<ChoosePaymentCardBean, BaseViewHolder>(R.layout.item_choose_payment_card, data) {
        override fun convert(helper: BaseViewHolder, item: ChoosePaymentCardBean) {
            GlideImageLoader.loadUrlTransformed(mContext, helper.getView<ImageView>(R.id.ivPic), item.bankIconUrl)
            helper.setText(R.id.tvBankName, item.bankName)
                .setGone(R.id.rcNormalTag, item.defaultAcco)
                .setText(R.id.tvBankLimitStr, item.bankLimitStr)
                .setText(R.id.tvBankCardNum, item.cardNumDesensitization)

            // The selection icon follows only the bean's flag, which is set by updateList or the
            // click handler.
            helper.getView<ImageView>(R.id.ivSelected).isSelected = item.isSelected
            // Hides the divider under the last card: with 3 cards, position 2 hides vGap and
            // positions 0 and 1 show it.
            if (helper.adapterPosition == data.size - 1)
                helper.setVisible(R.id.vGap, false)
            else
                helper.setVisible(R.id.vGap, true)
        }

    }

    fun updateList() {
        // An empty bankList leaves listData and the screen unchanged.
        if (bankList.isNotEmpty()) {
            listData.clear()

            // Two passes split the cards into default accounts (default_acco == true) and the
            // rest, each group keeping its original order. A null default_acco counts as not
            // default.
            val normalList: ArrayList<Bank> = ArrayList()
            for (bank in bankList) {
                if (bank.default_acco == true) {
                    normalList.add(bank)
                }
            }
            val commonList: ArrayList<Bank> = ArrayList()
            for (bank in bankList) {
                if (bank.default_acco != true) {
                    commonList.add(bank)
                }
            }

            if (normalList.isNotEmpty()) {
                for (bank in normalList) {
                    val bean = ChoosePaymentCardBean()
                    bean.apply {
                        bankIconUrl = bank.logo_url ?: ""
                        bankName = bank.title ?: "--"
                        // Missing limits show "无" and missing text fields show "--"; present
                        // limits are formatted by toUnitThousand.
                        bankLimitSingle = bank.single_limit?.toUnitThousand() ?: "无"
                        bankLimitDay = bank.day_limit?.toUnitThousand() ?: "无"
                        bankLimitMonth = bank.month_limit?.toUnitThousand() ?: "无"
                        bankLimitStr = bank.b_limit ?: "--"
                        cardNumDesensitization = bank.bank_account ?: "--"
                        isSelected = bank.isSelected
                        defaultAcco = bank.default_acco ?: false
                    }
                    listData.add(bean)
                }
            }
            // Uses the same mapping as above, so defaults come first and the click handler's
            // reordering matches.
            if (commonList.isNotEmpty()) {
                for (bank in commonList) {
                    val bean = ChoosePaymentCardBean()
                    bean.apply {
                        bankIconUrl = bank.logo_url ?: ""
                        bankName = bank.title ?: "--"
                        bankLimitSingle = bank.single_limit?.toUnitThousand() ?: "无"
                        bankLimitDay = bank.day_limit?.toUnitThousand() ?: "无"
                        bankLimitMonth = bank.month_limit?.toUnitThousand() ?: "无"
                        bankLimitStr = bank.b_limit ?: "--"
                        cardNumDesensitization = bank.bank_account ?: "--"
                        isSelected = bank.isSelected
                        defaultAcco = bank.default_acco ?: false
                    }
                    listData.add(bean)
                }
            }
            // Refreshes everything, since the whole list was rebuilt.
            adapter.notifyDataSetChanged()
        }
    }
}
