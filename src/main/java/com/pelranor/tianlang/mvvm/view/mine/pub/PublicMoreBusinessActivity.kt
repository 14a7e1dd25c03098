package com.pelranor.tianlang.mvvm.view.mine.pub

import android.content.Intent
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.FundRecordActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicMoreBusinessContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicMoreBusinessModel
import com.pelranor.tianlang.mvvm.presenter.mine.pub.PublicMoreBusinessPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_public_more_business.*

/**
 * 更多业务（公募）：撤单、资产证明
 */
class PublicMoreBusinessActivity : TLBaseActivity2<PublicMoreBusinessPresenter, PublicMoreBusinessModel>(), PublicMoreBusinessContract.View {

    override fun getContentRes(): Int = R.layout.activity_public_more_business

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_public_more_business))
    }

    override fun setListener() {
        // 撤单：基金交易记录的待确认页（可撤单的申请）
        tvOrderCancel.setOnClickListener { startActivity(Intent(this, FundRecordActivity::class.java).putExtra("status", "2")) }
        tvAssetsProof.setOnClickListener { ActivityModel(this).toAssetsProofApplyActivity() }
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
