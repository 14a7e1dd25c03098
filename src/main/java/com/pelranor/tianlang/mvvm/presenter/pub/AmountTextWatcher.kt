package com.pelranor.tianlang.mvvm.presenter.pub

import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 批量购买修改金额：金额输入框的监听，输入变化后交给适配器重新校验金额
 */
class AmountTextWatcher(private val adapter: PublicBatchBuyListChangeAmountPresenter.AdapterFundListChangeAmount,
                        private val position: Int,
                        private val helper: BaseViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        adapter.onAmountChanged(s?.toString() ?: "", position, helper)
    }
}
