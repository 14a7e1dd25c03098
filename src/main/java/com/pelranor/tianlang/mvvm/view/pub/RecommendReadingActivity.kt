package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.RecommendReadingContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import com.pelranor.tianlang.mvvm.presenter.pub.RecommendReadingPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_recommend_reading.*

/**
 * 推荐阅读（文章 / 视频）：分页列表，点一篇打开
 */
class RecommendReadingActivity : TLBaseActivity2<RecommendReadingPresenter, RecommendReadingModel>(), RecommendReadingContract.View {

    override fun getContentRes(): Int = R.layout.activity_recommend_reading

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("推荐阅读")
        mPresenter?.initRV(rv)
    }

    override fun setListener() {}

    override fun doHttp() {
        mPresenter?.requestRecommendReadingList(isRefresh = true, showDialog = true)
    }

    override fun returnRecommendReadingList(recommendReadReturn: RecommendReadingModel.RecommendReadReturn) {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
