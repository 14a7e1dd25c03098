package com.pelranor.tianlang.mvvm.fragments.view.pub

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRProcessFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRProcessFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 公募交易记录 - 处理中（可撤单），arguments 里 "code" 为基金代码（空串为全部）
 */
class PubTRProcessFragment : TLBaseFragment2<PubTRProcessFragmentPresenter, PubTRProcessFragmentModel>(), PubTRProcessFragmentContract.View {

    companion object {
        fun newInstance(code: String) = PubTRProcessFragment().apply { arguments = Bundle().apply { putString("code", code) } }
    }

    override fun setContent(): Int = R.layout.fragment_pub_tr_list

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.code = arguments?.getString("code") ?: ""
    }

    override fun initViews() {
        mPresenter?.initRv(requireView().findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        mRxManager?.on("gm_trade_cancel_succ") { custom: PubTRProcessFragmentModel.GmCancelBeanForPostSuccessCustom ->
            if (custom.tag == PubTRProcessFragmentModel.GM_CANCEL_TAG_PUB_TR_PROCESS) {
                showMsgDialog("撤销成功", "确认")
                doHttp()
            }
        }
        mRxManager?.on("gm_trade_cancel_error") { custom: PubTRProcessFragmentModel.GmCancelBeanForPostFailCustom ->
            if (custom.tag == PubTRProcessFragmentModel.GM_CANCEL_TAG_PUB_TR_PROCESS) {
                handleMsg(custom.errorMsg)
            }
        }
    }

    override fun doHttp() {
        mPresenter?.requestTRProcessList(mPresenter?.code ?: "", false)
    }

    override fun returnTRProcessList(pubTRProcessReturn: PubTRProcessFragmentModel.PubTRProcessReturn) {
        mPresenter?.updateList(pubTRProcessReturn.data)
    }

    override fun doCancel(code: String, allotNo: String, tAcco: String, bankCardsType: String) {
        ActivityModel(mActivity!!).toCommonPwdActivity("to_pwd_type_gm_cancel", PubTRProcessFragmentModel.GmCancelBeanCustom().apply {
            this.allotNo = allotNo
            this.tAcco = tAcco
            this.tag = PubTRProcessFragmentModel.GM_CANCEL_TAG_PUB_TR_PROCESS
        })
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
