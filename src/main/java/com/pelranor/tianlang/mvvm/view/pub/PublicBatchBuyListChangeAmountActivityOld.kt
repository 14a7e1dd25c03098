/*
 * Shows the funds chosen for a batch purchase with the chosen payment card, fetches each fund's
 * query and confirm dates, and lets the user go on to the submit screen. The launching intent
 * supplies the card and fund list, which are stored on the presenter. The presenter then drives
 * this view through returnBatchTradingDay, returnAmountSum and onCanNext. initViews and doHttp
 * read selectCard, listFund and fundCodes from the presenter, so initDatas has to fill them first.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListChangeAmountContractOld
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListChangeAmountModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListChangeAmountModelOld
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.mvvm.presenter.pub.PublicBatchBuyListChangeAmountPresenterOld
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

class PublicBatchBuyListChangeAmountActivityOld :
    TLBaseActivity2<PublicBatchBuyListChangeAmountPresenterOld, PublicBatchBuyListChangeAmountModelOld>(),
    PublicBatchBuyListChangeAmountContractOld.View {

    /**
     * One listener serves both the service icon and the confirm button, and picks the action by
     * view id.
     */
    private val dxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService -> {//收起键盘并弹出客服电话对话框
                    KeyboardUtils.hideSoftInput(this@PublicBatchBuyListChangeAmountActivityOld)
                    AlertModel().showCleverCallDialog(this@PublicBatchBuyListChangeAmountActivityOld)
                }
                R.id.tvBtnSure -> {//带参数跳转：选择的支付方式和基金列表
                    // Navigation happens only when the presenter's check passes, and the
                    // presenter's current card and fund list are handed to the submit screen as
                    // they stand.
                    if (mPresenter!!.CheckConditionsWithTip()) {
                        ActivityModel(this@PublicBatchBuyListChangeAmountActivityOld).toPublicBatchBuyListSubmitActivity(
                            mPresenter!!.selectCard,
                            mPresenter!!.listFund
                        )
                    }
                }
            }
        }

    }

    override fun getContentRes(): Int = R.layout.activity_batch_buy_list_change_amount_old


    override fun initDatas() {
        // A missing "bank" extra leaves selectCard null, and initTVs then leaves the
        // payment-method rows untouched.
        mPresenter?.selectCard = intent.getSerializableExtra("bank") as FundBuyModel.Bank?
        mPresenter?.listFund =
            if (null == intent.getParcelableArrayListExtra<PublicBatchBuyListPlanModel.FundBeanCustom>("fund_list")) {
                ArrayList()
            } else {
                intent.getParcelableArrayListExtra<PublicBatchBuyListPlanModel.FundBeanCustom>("fund_list")!!
            }
    }


    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun doHttp() {
        mPresenter?.requestBatchTradingDay(mPresenter?.fundCodes!!, true)
    }

    override fun initViews() {
        setJTitle("批量购买")
        mPresenter?.initRvFund(findViewById(R.id.rvFund))
        mPresenter?.initScrollView(findViewById(R.id.scrollView))
        initTVs()
        mPresenter?.CheckConditions()
        mPresenter?.keepLoginBtnNotOver(findViewById(R.id.rootView),findViewById(R.id.rvFund),findViewById(R.id.tvBtnSure),findViewById(R.id.llScrollView))
    }

    private fun initTVs() {
        // Builds "共计: N支基金产品" with only the count in red, because the colour applies to the
        // segment appended just before it. For example, three funds give "共计: 3支基金产品" with the 3
        // highlighted.
        SpanUtils.with(findViewById(R.id.tvCount)).append("共计: ")
            .append(mPresenter!!.listFund.size.toString())
            .setForegroundColor(ColorUtils2.getColor(R.color.tl_color_red)).append("支基金产品")
            .create()

        mPresenter?.handleAmountSum()

        // Both payment rows are filled only when a card was passed. A card without a title or
        // limit shows "--" in that row.
        if (mPresenter?.selectCard != null) {
            findViewById<TextView>(R.id.tvPayBankName).text =
                "支付方式：" + (mPresenter!!.selectCard?.title ?: "--")
            findViewById<TextView>(R.id.tvPayBankLimitDesc).text =
                mPresenter!!.selectCard?.b_limit ?: "--"
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.ivService).setOnClickListener(dxClickListener)
        findViewById<TextView>(R.id.tvBtnSure).setOnClickListener(dxClickListener)
        // Touching the root or the scroll content hides the soft keyboard. Returning false leaves
        // the event unconsumed, so child views and scrolling still receive it.
        findViewById<RelativeLayout>(R.id.rootView).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                KeyboardUtils.hideSoftInput(this@PublicBatchBuyListChangeAmountActivityOld)
                return false
            }
        })
        findViewById<LinearLayout>(R.id.llScrollView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                KeyboardUtils.hideSoftInput(this@PublicBatchBuyListChangeAmountActivityOld)
                return false
            }
        })
    }

    /**
     * Wraps the message and code in CommonModel.ErrorMsg for the base class's handlers. onMsg
     * below does the same for plain messages.
     */
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun returnBatchTradingDay(batchTradingDayReturn: PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn) {
        // A null or empty response leaves the list and the adapter unchanged.
        if(batchTradingDayReturn.data == null || batchTradingDayReturn.data.isEmpty()){
            return
        }
        // The new list holds the same fund objects as the presenter's list, so setting dates below
        // also changes the presenter's items.
        val listNew = ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom>()
        listNew.addAll(mPresenter!!.listFund)
        for(data in batchTradingDayReturn.data){
            var queryDate: String
            // Dates arrive as yyyy-MM-dd and are shown as MM-dd. A null or empty date shows "--"
            // instead.
            queryDate = if(data.earnings_date == null || data.earnings_date.isEmpty()){
                "--"
            }else{
                DateUtils2.date2String(DateUtils2.string2Date(data.earnings_date,"yyyy-MM-dd"),
                    java.text.SimpleDateFormat("MM-dd")
                )
            }

            var confirmDate: String
            confirmDate = if(data.ensure_date == null || data.ensure_date.isEmpty()){
                "--"
            }else{
                DateUtils2.date2String(DateUtils2.string2Date(data.ensure_date,"yyyy-MM-dd"),
                    java.text.SimpleDateFormat("MM-dd")
                )
            }
            //通过fund_code找到listNew中符合条件的数据，设置查询日期和确认日期
            val code = data.fund_code ?: "--"
            // Every fund that shares the code is collected, so duplicate entries of one fund all
            // get the same dates.
            val listTarget = ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom>()
            for(f in listNew){
                if(f.code == code){
                    listTarget.add(f)
                }
            }
            if(listTarget.isNotEmpty()){
                for(i in listTarget.indices){
                    listTarget[i].queryDate = queryDate
                    listTarget[i].confirmDate = confirmDate
                }
            }
        }
        // The presenter receives the updated list to refresh the fund RecyclerView.
        mPresenter?.updateRvFund(listNew)
    }

    override fun onCanNext(canNext: Boolean) {
        val tvBtnSure = findViewById<TextView>(R.id.tvBtnSure)
        // The selected state only changes the button's look. Taps are still dispatched and are
        // gated by the presenter's check in dxClickListener.
        tvBtnSure.isSelected = canNext
    }

    override fun returnAmountSum(amountSum: String) {
        // Shows the total as "合计: X元" with only the amount string in red.
        SpanUtils.with(findViewById(R.id.tvSumAmount)).append("合计: ")
            .append(amountSum)
            .setForegroundColor(ColorUtils2.getColor(R.color.tl_color_red)).append("元")
            .create()
    }
}
