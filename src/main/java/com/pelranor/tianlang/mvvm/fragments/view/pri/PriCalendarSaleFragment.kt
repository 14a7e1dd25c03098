package com.pelranor.tianlang.mvvm.fragments.view.pri

import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PriCalendarSaleFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriCalendarSaleFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pri.PriCalendarSaleFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel.PriCalendarSaleCustomBean
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * 预约日历 - 赎回日历
 */
class PriCalendarSaleFragment : TLBaseFragment2<PriCalendarSaleFragmentPresenter, PriCalendarSaleFragmentModel>(), PriCalendarSaleFragmentContract.View {

    companion object {
        fun newInstance(list: ArrayList<PriCalendarSaleCustomBean>): PriCalendarSaleFragment {
            val fragment = PriCalendarSaleFragment()
            fragment.listData.addAll(list)
            return fragment
        }
    }

    /** 首次显示的数据（由预约日历页取回后传入） */
    private val listData = ArrayList<PriCalendarSaleCustomBean>()

    override fun setContent(): Int = R.layout.fragment_pri_calendar_sale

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
    fun onUpdateList(list: ArrayList<PriCalendarSaleCustomBean>) {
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
