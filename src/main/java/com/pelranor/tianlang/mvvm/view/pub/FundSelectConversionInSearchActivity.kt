package com.pelranor.tianlang.mvvm.view.pub

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInSearchContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInSearchModel
import com.pelranor.tianlang.mvvm.presenter.pub.FundSelectConversionInSearchPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_fund_select_conversion_in_search.*

/**
 * 基金转换 - 搜索转入基金
 */
class FundSelectConversionInSearchActivity : TLBaseActivity2<FundSelectConversionInSearchPresenter, FundSelectConversionInSearchModel>(),
    FundSelectConversionInSearchContract.View {

    override fun getContentRes(): Int = R.layout.activity_fund_select_conversion_in_search

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundCode = intent?.getStringExtra("f_code") ?: ""
        mPresenter?.tAcco = intent?.getStringExtra("t_acco") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.setText("搜索转入基金")
        mPresenter?.initRV(rv)
    }

    override fun setListener() {
        tvCancle.setOnClickListener { onBackPressed() }
        imgClose.setOnClickListener { input.setText("") }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter?.onSearch(input.text.toString().trim(), true)
                return@setOnEditorActionListener true
            }
            false
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val key = s?.toString()?.trim() ?: ""
                imgClose.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
                if (key.isEmpty()) handlerEmptyKey(false)
                if (mPresenter?.isAutoSearch == true) {
                    mPresenter?.onSearch(key, false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun returnConvertSearch(selectConversionInSearchReturn: FundSelectConversionInSearchModel.SelectConversionInSearchReturn) {
    }

    /** 有搜索结果时显示列表，搜索词清空时收起 */
    override fun handlerEmptyKey(isEmpty: Boolean) {
        rv.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
