package com.pelranor.tianlang.mvvm.view.mine.membercenter

import android.content.Intent
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ScoreDetailActivity
import com.pelranor.tianlang.mvvm.contract.membercenter.MinePointsContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MinePointsModel
import com.pelranor.tianlang.mvvm.presenter.membercenter.MinePointsPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_mine_points.*

/**
 * 我的积分：积分余额与明细入口、新手任务
 */
class MinePointsActivity : TLBaseActivity2<MinePointsPresenter, MinePointsModel>(), MinePointsContract.View {

    override fun getContentRes(): Int = R.layout.activity_mine_points

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_mine_points))
        mPresenter?.initRvNewUserTask(rvNewUserTask)
    }

    override fun setListener() {
        tvScoreDetail.setOnClickListener { startActivity(Intent(this, ScoreDetailActivity::class.java)) }
    }

    override fun doHttp() {
        mPresenter?.requestPointsBalance()
        mPresenter?.requestNoviceTask()
    }

    override fun bindWX() {
        mPresenter?.requestAddBindWX(true)
    }

    override fun returnPointsBalance(myPointsReturn: MinePointsModel.MyPointsReturn) {
        tvPoints.text = (myPointsReturn.data?.points ?: 0).toString()
    }

    override fun returnNoviceTask(noviceTaskReturn: MinePointsModel.NoviceTaskReturn) {
        mPresenter?.updateTasks(noviceTaskReturn.data ?: emptyList())
    }

    override fun returnAddBindWX(addBindWXReturn: MinePointsModel.AddBindWXReturn) = doHttp()

    override fun returnAddBirth(addPointsBirthdayReturn: MinePointsModel.AddPointsBirthdayReturn) = doHttp()

    override fun returnAddFirstBuy(addFirstBuyReturn: MinePointsModel.AddFirstBuyReturn) = doHttp()

    override fun returnAddGmOpen(addGmOpenReturn: MinePointsModel.AddGmOpenReturn) = doHttp()

    override fun returnAddRegular(addRegisterReturn: MinePointsModel.AddRegisterReturn) = doHttp()

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
