package com.pelranor.tianlang.mvvm.fragments.view.pub

import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.HomeSFGMFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.HomeSFGMFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 首页“首发公募”标签：认购期的新发基金，点击看认购公告
 */
class HomeSFGMFragment : TLBaseFragment2<HomeSFGMFragmentPresenter, HomeSFGMFragmentModel>(), HomeSFGMFragmentContract.View {

    override fun setContent(): Int = R.layout.fragment_home_sfgm

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        mPresenter?.initRv(requireView().findViewById<RecyclerView>(R.id.rvSFGM))
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestHomeSFGM(false)
    }

    override fun returnHomeSFGM(homeSFGMReturn: HomeSFGMFragmentModel.HomeSFGMReturn) {
        mPresenter?.updateList(homeSFGMReturn.data)
    }

    /** 公告内容由 presenter 以对话框显示 */
    override fun returnSubscribeNoticesDetail(subscribeNoticesDetailReturn: SubscribeZoneModel.SubscribeNoticesDetailReturn) {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
