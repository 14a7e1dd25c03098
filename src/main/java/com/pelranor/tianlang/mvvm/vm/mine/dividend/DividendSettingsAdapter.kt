package com.pelranor.tianlang.mvvm.vm.mine.dividend

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.dividend.DividendSettingsBankBean

/**
 * 分红设置列表（公募、私募）：交易账户（银行卡）与其分红方式
 */
class DividendSettingsAdapter(data: List<DividendSettingsBankBean>) :
    BaseQuickAdapter<DividendSettingsBankBean, BaseViewHolder>(R.layout.item_dividend_settings, data) {

    override fun convert(helper: BaseViewHolder, item: DividendSettingsBankBean) {
        helper.setText(R.id.tvBankName, item.bankName)
        helper.setText(R.id.tvStatus, if (item.inProcess) item.status + "(确认中)" else item.status)
    }
}
