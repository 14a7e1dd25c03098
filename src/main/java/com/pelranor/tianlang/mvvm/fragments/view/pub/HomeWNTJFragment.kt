package com.pelranor.tianlang.mvvm.fragments.view.pub

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicDXYXFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeWNTJFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PublicDXYXFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 首页“远航进取”标签：推荐公募列表，点击进入基金详情
 */
class HomeWNTJFragment : TLBaseFragment2<PublicDXYXFragmentPresenter, HomeWNTJFragmentModel>(), PublicDXYXFragmentContract.View {

    companion object {
        fun newInstance(param1: String?, param2: String?, isHome: Boolean): HomeWNTJFragment {
            val fragment = HomeWNTJFragment()
            fragment.arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
                putBoolean("isHome", isHome)
            }
            return fragment
        }
    }

    override fun setContent(): Int = R.layout.fragment_home_wntj

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        mPresenter?.initRv(requireView().findViewById<RecyclerView>(R.id.rvHomeFundList))
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestPublicDXYX(false)
    }

    override fun returnPublicDXYX(publicDXYXReturn: DxChooseMoreModel.PublicDXYXReturn) {
        mPresenter?.updateList(publicDXYXReturn.data)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
