package com.pelranor.tianlang.mvvm.fragments.view.pub

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRSpecialFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRSpecialFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRSpecialFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 公募交易记录 - 特殊业务（分红、托管转入转出等），arguments 里 "code" 为基金代码（空串为全部）
 */
class PubTRSpecialFragment : TLBaseFragment2<PubTRSpecialFragmentPresenter, PubTRSpecialFragmentModel>(), PubTRSpecialFragmentContract.View {

    companion object {
        fun newInstance(code: String) = PubTRSpecialFragment().apply { arguments = Bundle().apply { putString("code", code) } }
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

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestTRSpecialList(mPresenter?.code ?: "", false)
    }

    override fun returnTRSpecialList(pubTRSpecialReturn: PubTRSpecialFragmentModel.PubTRSpecialReturn) {
        mPresenter?.updateList(pubTRSpecialReturn.data)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
