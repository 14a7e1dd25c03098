/*
 * Loads the user's fund holdings through the model and turns each raw bean into a display bean
 * with formatted share text. It then shows them in a RecyclerView backed by the shared listData.
 * initRV must run before requestConversionAndRedemptionList, because each successful response
 * calls updataRVList, which uses the lateinit adapter. Tapping a row opens that fund's income
 * detail. Tapping its redemption or conversion area checks the available share, then either
 * navigates or shows a dialog. Each subscription's Disposable is registered with mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.ConversionAndRedemptionContract
import com.pelranor.tianlang.mvvm.model.pub.ConversionAndRedemptionModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable

class ConversionAndRedemptionPresenter : ConversionAndRedemptionContract.Presenter() {

    /**
     * The same list instance is handed to the adapter in initRV, so clearing or filling it here
     * changes what the adapter shows once it is notified.
     */
    private val listData = ArrayList<ConversionAndRedemptionModel.ConversionAndRedemptionCustomBean>()
    lateinit var adapter: AdapterConversionAndRedemption
    lateinit var headerView: View
    lateinit var footerView: View
    private var emptyView: View? = null

    private fun initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.rv_header_bank_payment_limit, null)
        adapter.addHeaderView(headerView)
    }

    fun initRV(recyclerView: RecyclerView) {
        val manager = LinearLayoutManager(MainApplication.getInstance())
        recyclerView.layoutManager = manager
        adapter = AdapterConversionAndRedemption(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.setEmptyView(emptyView)
        // Lets header and footer views show together with the empty view when listData has no
        // rows.
        adapter.setHeaderFooterEmpty(true, true)
        recyclerView.adapter = adapter
        // getOrNull turns a position outside listData into null, and the fund code then falls back
        // to "".
        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityModel(mContext as TLBaseActivity).toPublicIncomeDetail(listData.getOrNull(position)?.fundCode ?: "")
        }
        // Receives clicks on the child views that the adapter registers in convert, for the
        // redemption and conversion areas.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = listData.getOrNull(position)
            // A share counts as available only if its text parses to a number above zero. For
            // example, "12.5" gives true, while "0", "" or any text that does not parse gives 0.0
            // and so false.
            val isAvailable = (bean?.availableDueShare?.toDoubleOrNull() ?: 0.0) > 0.0
            var fundCode = bean?.fundCode ?: ""
            when (view?.id) {
                R.id.cl_redemption -> {
                    if (isAvailable) {
                        // Asks before redeeming: the sure button goes to the fund transform list
                        // and the cancel button to the sale list with the same fund code.
                        val commonDialog = DialogManager.getInstance().showCommonDialog(
                                mContext as TLBaseActivity,
                                "温馨提示",
                                "您可以使用转换功能，选择其他心仪的基金产品，用基金转换可以节省您的时间和费用成本，赶快去试试吧！",
                                true,
                                false,
                                object : CommonDialog.OnClickListener {
                                    override fun onSure() {
                                        ActivityModel(mContext as TLBaseActivity).toFundTransformListActivity(fundCode)
                                    }

                                    override fun onCancel() {
                                        ActivityModel(mContext as TLBaseActivity).toPublicSaleListActivity(fundCode)
                                    }
                                }, "基金转换", "继续赎回")
                        // Runs after the dialog is built, replacing the message passed in the call
                        // above and making the hint view visible.
                        commonDialog.messageView.text = "确认赎回？"
                        commonDialog.hintView.visibility = View.VISIBLE
                    } else {
                        // With no available share, shows a one-button notice whose callbacks do
                        // nothing.
                        DialogManager.getInstance().showCommonDialog(
                                mContext as TLBaseActivity,
                                "温馨提示",
                                "无可赎回份额",
                                false,
                                false,
                                object : CommonDialog.OnClickListener {
                                    override fun onSure() {

                                    }

                                    override fun onCancel() {

                                    }
                                }, "确定")
                    }
                }
                R.id.cl_conversion -> {
                    // Unlike redemption, conversion navigates directly without a confirmation
                    // dialog when a share is available.
                    if (isAvailable) {
                        ActivityModel(mContext as TLBaseActivity).toFundTransformListActivity(fundCode)
                    } else {
                        DialogManager.getInstance().showCommonDialog(
                                mContext as TLBaseActivity,
                                "温馨提示",
                                "无可转换份额",
                                false,
                                false,
                                object : CommonDialog.OnClickListener {
                                    override fun onSure() {

                                    }

                                    override fun onCancel() {

                                    }
                                }, "确定")
                    }
                }
            }
        }
    }

    /**
     * Clears and notifies first, so a null or empty response leaves the list empty and the empty
     * view shown instead of keeping old rows.
     */
    private fun updataRVList(listIn: List<ConversionAndRedemptionModel.ConversionAndRedemptionBean>?) {
        listData.clear()
        adapter.notifyDataSetChanged()
        if (null != listIn && !listIn.isEmpty()) {
            for (bean in listIn) {
                val customBean = ConversionAndRedemptionModel.ConversionAndRedemptionCustomBean()
                val fundName = bean.fund_name ?: "--"
                val fundCode = bean.fund_code ?: ""
                // A null share becomes "", otherwise the formatted text from normal(), with ""
                // used again at 127 if that yields null.
                val share = if (bean.c_share == null) "" else bean.c_share?.normal()
                val availableDueShare = if (bean.u_share == null) "" else bean.u_share?.normal()


                customBean.fundName = fundName
                customBean.fundCode = fundCode
                customBean.share = share ?: ""
                customBean.availableDueShare = availableDueShare ?: ""

                listData.add(customBean)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * showDialog is passed to the observer and also decides whether errors reach the view, so a
     * call with false fails without any error shown.
     */
    override fun requestConversionAndRedemptionList(showDialog: Boolean) {
        mModel.requestConversionAndRedemptionList().subscribe(object : TLRxObserver<ConversionAndRedemptionModel.ConversionAndRedemptionReturn>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(t: ConversionAndRedemptionModel.ConversionAndRedemptionReturn) {
                // The view receives the raw response before the list is rebuilt from t.data.
                mView.returnConversionAndRedemptionList(t)
                updataRVList(t.data)
            }

            override fun _onError(message: String, messageCode: String) {
                if (showDialog) mView.onErr(message, messageCode)
            }

            override fun _onCompleted() {
            }
        })
    }

    /**
     * Binds each display bean's four text fields into the item layout and registers clicks on the
     * two action areas so they reach the child click listener set in initRV.
     */
    class AdapterConversionAndRedemption(data: MutableList<ConversionAndRedemptionModel.ConversionAndRedemptionCustomBean>) :
            BaseQuickAdapter<ConversionAndRedemptionModel.ConversionAndRedemptionCustomBean, BaseViewHolder>(R.layout.item_conversion_and_redemption, data) {

        override fun convert(helper: BaseViewHolder, item: ConversionAndRedemptionModel.ConversionAndRedemptionCustomBean) {

            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundCode, item.fundCode)
                    .setText(R.id.tvShare, item.share)
                    .setText(R.id.tvAvailableDueShare, item.availableDueShare)

            helper
                    .addOnClickListener(R.id.cl_redemption)
                    .addOnClickListener(R.id.cl_conversion)

        }
    }
}
