/*
 * Shows the investor confirmation screen for a batch fund purchase. It reads the fund list from
 * the launching intent into the presenter and copies the funds whose risk does not match into the
 * presenter's second list. Once the layout has been measured, it works out a maximum height for
 * the fund list. A global layout listener keeps the presenter's nav-bar flag current, and the
 * height calculation reads that flag. The confirm button opens payment with the full list, and the
 * service icon opens a call dialog.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.ScreenUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListConfirmContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListConfirmModel
import com.pelranor.tianlang.mvvm.presenter.pub.PublicBatchBuyListConfirmPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.MaxHeightRecyclerView
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * 投资者确认书
 */
class PublicBatchBuyListConfirmActivity : TLBaseActivity2<PublicBatchBuyListConfirmPresenter, PublicBatchBuyListConfirmModel>(), PublicBatchBuyListConfirmContract.View {
    var code: String = ""
    /**
     * One listener handles both the confirm button and the service icon, choosing the action by
     * the clicked view's id.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                //支付
                R.id.tvBtnSure -> {
                    // Sends the full source list to payment, not only the risk-mismatched funds,
                    // and throws if the presenter is null.
                    ActivityModel(this@PublicBatchBuyListConfirmActivity).toPublicBatchBuyPayActivity(mPresenter!!.listFundSource)
                }
                //呼叫
                R.id.ivService -> {
                    AlertModel().showCleverCallDialog(this@PublicBatchBuyListConfirmActivity)
                }
            }
        }

    }

    override fun initDatas() {
        // If the extra is missing, the list is empty, so the filter below adds nothing.
        mPresenter?.listFundSource = intent?.getParcelableArrayListExtra("fund_list") ?: arrayListOf()
        // Keeps only risk-mismatched funds; for example, three funds with one mismatch add one
        // entry to listFund.
        val list = mPresenter?.listFundSource?.filter {
            !it.isRiskMatch
        }
        if (!list.isNullOrEmpty())
            mPresenter?.listFund?.addAll(list)
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun getContentRes(): Int {
        return R.layout.activity_batch_buy_list_confirm
    }


    override fun initViews() {
        setJTitle("投资者确认书")
        mPresenter?.initRvFund(findViewById(R.id.rvFund))
        findViewById<MaxHeightRecyclerView>(R.id.rvFund)
            .post {
                // At density 3 on a 2000px screen: 2000 - 198 - top 300 - bottom 60 - 156 - 330 =
                // 956px, then minus the nav bar height when it is visible.
                var maxHeight = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(66F)
                maxHeight -= this@PublicBatchBuyListConfirmActivity.findViewById<MaxHeightRecyclerView>(R.id.rvFund).top
                maxHeight -= this@PublicBatchBuyListConfirmActivity.findViewById<TextView>(R.id.tvRVBottom).height
                maxHeight -= DensityUtils.dp2px(52F)
                maxHeight -= DensityUtils.dp2px(110F)
                // Uses whatever value the global layout listener in setListener last stored.
                if (mPresenter!!.isNavBarVisible) {
                    maxHeight -= DeviceUtils2.getNavBarHeight()
                }
                mPresenter?.setRVMaxHeight(
                    this@PublicBatchBuyListConfirmActivity.findViewById<MaxHeightRecyclerView>(R.id.rvFund),
                    maxHeight,
                    this@PublicBatchBuyListConfirmActivity.findViewById<RelativeLayout>(R.id.rlAll)
                )
            }
        DeviceUtils2.getNavBarHeight()
    }

    override fun onErr(msg: String, msgCode: String) {

        this.handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        this.handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvBtnSure).setOnClickListener(onDxClickListener)
        // Runs on every layout pass, so the flag follows the nav bar as it appears or hides.
        findViewById<RelativeLayout>(R.id.rlAll).viewTreeObserver.addOnGlobalLayoutListener {
            mPresenter?.isNavBarVisible = DeviceUtils2.isNavBarVisible(mContext as Activity)
        }
    }
}
