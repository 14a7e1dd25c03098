package com.pelranor.tianlang.mvvm.fragments.view.pri

import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PriCalendarBuyFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriCalendarBuyFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pri.PriCalendarBuyFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel.PriCalendarBuyCustomBean
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 预约日历 - 购买日历
 */
class PriCalendarBuyFragment : TLBaseFragment2<PriCalendarBuyFragmentPresenter, PriCalendarBuyFragmentModel>(), PriCalendarBuyFragmentContract.View {

    companion object {
        fun newInstance(list: ArrayList<PriCalendarBuyCustomBean>): PriCalendarBuyFragment {
            val fragment = PriCalendarBuyFragment()
            fragment.listData.addAll(list)
            return fragment
        }
    }

    /** 首次显示的数据（由预约日历页取回后传入） */
    private val listData = ArrayList<PriCalendarBuyCustomBean>()

    override fun setContent(): Int = R.layout.fragment_pri_calendar_buy

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        mPresenter?.initRv(rootView.findViewById<RecyclerView>(R.id.rv))
        mPresenter?.initSelectDialog()
        mPresenter?.updateList(listData)
    }

    override fun setListener() {}

    /**
     * 预约日历页刷新后更新列表
     */
    fun onUpdateList(list: ArrayList<PriCalendarBuyCustomBean>) {
        listData.clear()
        listData.addAll(list)
        mPresenter?.updateList(list)
    }

    /**
     * 详情弹窗的确认：跳转由 presenter 完成，这里无需处理
     */
    override fun dialogBtnComfirm() {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
