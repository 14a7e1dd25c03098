package com.pelranor.tianlang.mvvm.view.pri

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.PrivateSearchContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateSearchModel
import com.pelranor.tianlang.mvvm.presenter.pri.PrivateSearchPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_private_search.*

/**
 * 私募搜索：输入关键字自动搜索，无关键字时显示浏览记录
 */
class PrivateSearchActivity : TLBaseActivity2<PrivateSearchPresenter, PrivateSearchModel>(), PrivateSearchContract.View {

    override fun getContentRes(): Int = R.layout.activity_private_search

    override fun initDatas() {}

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        mPresenter?.initRVSearch(rvSearch)
        mPresenter?.initRVRecord(rvRecord)
        showSearch(false)
    }

    override fun doHttp() {
        mPresenter?.requestLocalScan()
    }

    override fun setListener() {
        tvCancel.setOnClickListener { finish() }
        ivClearRecord.setOnClickListener { mPresenter?.onClearScan() }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString()?.trim() ?: ""
                mPresenter?.setKey(key)
                showSearch(key.isNotEmpty())
                if (key.isEmpty()) {
                    mPresenter?.requestLocalScan()
                } else if (mPresenter?.isAutoSearch() == true) {
                    mPresenter?.requestPrivateSearch(key, true)
                }
            }
        })
    }

    private fun showSearch(search: Boolean) {
        rvSearch.visibility = if (search) View.VISIBLE else View.GONE
        llRecord.visibility = if (search) View.GONE else View.VISIBLE
    }

    override fun returnPrivateSearch(data: PrivateSearchModel.PrivateSearchReturn, key: String, isRefresh: Boolean) {
        if (key == mPresenter?.getKey()) {
            mPresenter?.updateSearchList(key, data.data)
        }
    }

    override fun returnScanList(list: ArrayList<PrivateSearchModel.PrivateSearchAndRecordCustomBean>) {
        mPresenter?.updateRecordList(list)
    }

    override fun showToastOptional(content: String) {
        showToastShort(content)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
