package com.pelranor.tianlang.mvvm.presenter.pub

import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListChangeAmountContractOld
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListChangeAmountModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.AmountInputFilter2
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable

/**
 *  公募基金 - 批量买入列表 - 修改金额（旧版）：列表放在滚动视图中，键盘弹起时滚动到当前输入框
 */
class PublicBatchBuyListChangeAmountPresenterOld : PublicBatchBuyListChangeAmountContractOld.Presenter() {

    lateinit var adapterFund: AdapterFundListChangeAmount

    /** 选择的基金 */
    var listFund: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

    lateinit var rvFund: RecyclerView

    /** 支付方式 */
    var selectCard: FundBuyModel.Bank? = null

    /** 包着列表的滚动视图 */
    private var scrollView: ScrollView? = null

    /** 当前获取焦点的金额输入框所在位置 */
    private var currentPosition = 0

    /** 所有选择产品的基金代码，逗号分隔 */
    val fundCodes: String
        get() = listFund.joinToString(",") { it.code }

    fun initRvFund(rvFund: RecyclerView) {
        this.rvFund = rvFund
        rvFund.isNestedScrollingEnabled = false
        rvFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterFund = AdapterFundListChangeAmount(listFund)
        rvFund.adapter = adapterFund
        adapterFund.setOnItemClickListener { _, _, _ ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            KeyboardUtils.hideSoftInput(mView as TLBaseActivity2<*, *>)
        }
    }

    fun initScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    inner class AdapterFundListChangeAmount(data: MutableList<PublicBatchBuyListPlanModel.FundBeanCustom>) :
        BaseQuickAdapter<PublicBatchBuyListPlanModel.FundBeanCustom, BaseViewHolder>(R.layout.item_batch_buy_change_amount, data) {

        override fun convert(helper: BaseViewHolder, item: PublicBatchBuyListPlanModel.FundBeanCustom) {
            helper.setIsRecyclable(false)
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvCode, item.code)
                .setText(R.id.tvFeeSg, "申购费率：" + item.feeSg)
                .setText(R.id.tvMinAmount, "起购金额：" + item.amountStr + "元")

            item.amountIsRight = isValidAmount(item.amountDouble, item)
            helper.setVisible(R.id.ivAmountError, !(item.amountIsRight))

            SpanUtils.with(helper.getView(R.id.tvConfirmDateDesc))
                .append("预计 ")
                .append(item.confirmDate).setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                .append("确认份额  ")
                .append(item.queryDate).setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                .append("可查询盈亏")
                .create()

            val edit = helper.getView<EditText>(R.id.etAmount)
            edit.filters = arrayOf<InputFilter>(AmountInputFilter2())
            val position = helper.adapterPosition
            edit.setText(item.amountDouble.normal())
            edit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onAmountChanged(s.toString(), position, helper)
                }
            })
            edit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    currentPosition = position
                } else {
                    onFocusChange(edit, edit.text.toString(), position)
                }
            }

            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vGap, false)
            } else {
                helper.setVisible(R.id.vGap, true)
            }
        }

        private fun onAmountChanged(amount: String, position: Int, helper: BaseViewHolder) {
            val item = listFund.getOrNull(position) ?: return
            item.amount = amount
            item.amountDouble = amount.toDoubleOrNull() ?: 0.0
            val amountDouble = amount.toDoubleOrNull()
            item.amountIsRight = amountDouble != null && isValidAmount(amountDouble, item)
            helper.setVisible(R.id.ivAmountError, !item.amountIsRight)
            handleAmountSum()
            CheckConditions()
        }

        private fun onFocusChange(et: EditText, amount: String, position: Int) {
            val item = listFund.getOrNull(position) ?: return
            item.amountDouble = amount.toDoubleOrNull() ?: 0.0
            item.amount = item.amountDouble.normal()
            et.setText(item.amount)

            if (item.amountDouble <= 0.0) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入买入金额。", "我知道了")
                item.amountIsRight = false
                return
            }
            if (item.amountDouble < item.amountMinDouble) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，小于基金产品的起购金额。", "我知道了")
                item.amountIsRight = false
                return
            }
            if (item.amountDouble > item.amountMaxDouble) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，超出银行单笔限额。", "我知道了")
                item.amountIsRight = false
            }
        }
    }

    /**
     * 用传入的基金列表刷新列表
     */
    fun updateRvFund(fundBeanList: List<PublicBatchBuyListPlanModel.FundBeanCustom>) {
        val copy = ArrayList(fundBeanList)
        listFund.clear()
        listFund.addAll(copy)
        adapterFund.notifyDataSetChanged()
        handleAmountSum()
        CheckConditions()
    }

    /**
     * 计算申购总金额
     */
    fun handleAmountSum() {
        var sumAmount = 0.0
        for (i in listFund) {
            sumAmount += i.amountDouble
        }
        mView.returnAmountSum(sumAmount.normal())
    }

    /**
     * 各基金金额都在起购金额与单笔限额之间时才可下一步（只判断，不提示）
     */
    fun CheckConditions() {
        mView.onCanNext(listFund.all { it.amountIsRight })
    }

    /**
     * 判断并提示
     */
    fun CheckConditionsWithTip(): Boolean {
        for (i in listFund) {
            if (i.amountDouble <= 0.0) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入买入金额。", "我知道了")
                return false
            } else if (i.amountDouble < i.amountMinDouble) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，小于基金产品的起购金额。", "我知道了")
                return false
            } else if (i.amountDouble > i.amountMaxDouble) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，超出银行单笔限额。", "我知道了")
                return false
            }
        }
        return true
    }

    private fun isValidAmount(amountD: Double, item: PublicBatchBuyListPlanModel.FundBeanCustom): Boolean {
        return amountD >= item.amountMinDouble && amountD <= item.amountMaxDouble
    }

    /**
     * 键盘弹起时把当前输入框滚到可见处，[确定] 按钮不被挡住
     */
    fun keepLoginBtnNotOver(root: View, rv: RecyclerView, bottomView: TextView, llScrollView: LinearLayout) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val holder: View? = rv.layoutManager?.findViewByPosition(currentPosition)
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            val keyboardHeight = root.rootView.height - rect.bottom
            if (keyboardHeight > 200 && holder != null) {
                // 输入框底部在滚动内容中的位置，与可见区域底部（除去底部按钮）比较
                val inputBottom = rv.top + holder.bottom
                val visibleBottom = (scrollView?.scrollY ?: 0) + rect.bottom - bottomView.height - llScrollView.top
                if (inputBottom > visibleBottom) {
                    scrollView?.smoothScrollBy(0, inputBottom - visibleBottom)
                }
            }
        }
    }

    /**
     * 各基金的确认日期与可查询盈亏日期
     */
    override fun requestBatchTradingDay(fundCodes: String, isTradeDay: Boolean) {
        mModel.requestBatchTradingDay(fundCodes)
            .subscribe(object : TLRxObserver<PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn>(mContext, isTradeDay) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(batchTradingDayReturn: PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn) {
                    mView.returnBatchTradingDay(batchTradingDayReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }
}
