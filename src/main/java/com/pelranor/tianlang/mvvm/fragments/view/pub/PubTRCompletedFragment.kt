package com.pelranor.tianlang.mvvm.fragments.view.pub

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRCompletedFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRCompletedFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 公募交易记录 - 已完成：按银行卡、交易类型、交易状态筛选，分页加载；arguments 里 "code" 为基金代码（空串为全部）
 */
class PubTRCompletedFragment : TLBaseFragment2<PubTRCompletedFragmentPresenter, PubTRCompletedFragmentModel>(), PubTRCompletedFragmentContract.View {

    companion object {
        fun newInstance(code: String) = PubTRCompletedFragment().apply { arguments = Bundle().apply { putString("code", code) } }
    }

    override fun setContent(): Int = R.layout.fragment_pub_tr_completed

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.code = arguments?.getString("code") ?: ""
    }

    override fun initViews() {
        mPresenter?.initRv(requireView().findViewById<RecyclerView>(R.id.rv))
        mPresenter?.initSelectDialog()
    }

    override fun setListener() {
        requireView().findViewById<TextView>(R.id.tvBankCard).setOnClickListener {
            mPresenter?.showSelectDialog(PubTRCompletedFragmentPresenter.CONDITION_SELECT_DIALOG_TYPE_BANK_CARD)
        }
        requireView().findViewById<TextView>(R.id.tvType).setOnClickListener {
            mPresenter?.showSelectDialog(PubTRCompletedFragmentPresenter.CONDITION_SELECT_DIALOG_TYPE_TYPE)
        }
        requireView().findViewById<TextView>(R.id.tvStatus).setOnClickListener {
            mPresenter?.showSelectDialog(PubTRCompletedFragmentPresenter.CONDITION_SELECT_DIALOG_TYPE_STATUS)
        }
    }

    override fun doHttp() {
        requestList()
    }

    private fun requestList() {
        mPresenter?.apply { requestTRCompletedList(statusCode, tradeAcco, capitalMode, fundBusinCode, code, true, false) }
    }

    override fun returnTRBusinessList(pubTRCompletedBusinessReturn: PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn) {}

    override fun returnTRStatusList(pubTRCompletedStatusReturn: PubTRCompletedFragmentModel.PubTRCompletedStatusReturn) {}

    /** 列表由 presenter 自己更新 */
    override fun returnTRCompletedList(pubTRCompletedReturn: PubTRCompletedFragmentModel.PubTRCompletedReturn) {}

    override fun returnBankCards(bankCardsReturn: BankCardsModel.BankCardsReturn) {
        bankCardsReturn.data.forEach { card ->
            mPresenter?.listSrcTypeBankCard?.add(PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean().apply {
                title = card.bank_name ?: card.title
                abbreviationTitle = title
                code = card.trade_acco
            })
        }
        mPresenter?.showSelectDialog(PubTRCompletedFragmentPresenter.CONDITION_SELECT_DIALOG_TYPE_BANK_CARD)
    }

    override fun selectedConditionBankCard(title: String, abbreviationTitle: String) {
        requireView().findViewById<TextView>(R.id.tvBankCard).text = abbreviationTitle
        requestList()
    }

    override fun selectedConditionType(title: String) {
        requireView().findViewById<TextView>(R.id.tvType).text = title
        requestList()
    }

    override fun selectedConditionStatus(title: String) {
        requireView().findViewById<TextView>(R.id.tvStatus).text = title
        requestList()
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
