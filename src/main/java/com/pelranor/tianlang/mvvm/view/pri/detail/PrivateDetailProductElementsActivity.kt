package com.pelranor.tianlang.mvvm.view.pri.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.pri.detail.PrivateDetailProductElementsContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PrivateDetailProductElementsCustom
import kotlinx.android.synthetic.main.activity_private_detail_product_elements.*

/**
 * 私募详情 - 产品要素：由详情页带入
 */
class PrivateDetailProductElementsActivity : TLBaseActivity(), PrivateDetailProductElementsContract.View {

    override fun getContentRes(): Int = R.layout.activity_private_detail_product_elements

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("产品要素")
        val data = intent.getSerializableExtra("data") as? PrivateDetailProductElementsCustom ?: PrivateDetailProductElementsCustom()
        tvFoundDate.text = "成立日期：${data.found_date ?: "--"}"
        tvCustodian.text = "托管机构：${data.custodian ?: "--"}"
        tvOpenDay.text = "开放日：${data.open_day ?: "--"}"
        tvMinAmount.text = "起投金额：${data.min_amount ?: "--"}"
        tvSubscribeFee.text = "认申购费：${data.subscribe_fee ?: "--"}"
        tvManageFee.text = "管理费：${data.manage_fee ?: "--"}"
    }

    override fun setListener() {}

    override fun onMsg(msg: String, msgCode: String) {}

    override fun onErr(msg: String, msgCode: String) {}
}
