package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.contract.membercenter.MinePointsContract
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MinePointsModel

/**
 * 我的积分：积分余额、新手任务（满足条件即可领取积分）
 */
class MinePointsPresenter : MinePointsContract.Presenter() {

    /** 天朗账户、招行兑换弹窗的内容 */
    var dialogTLAccountView: View? = null
    var dialogTlCMBView: View? = null

    private val taskList = ArrayList<MinePointsModel.NoviceTaskBean>()
    private lateinit var taskAdapter: BaseQuickAdapter<MinePointsModel.NoviceTaskBean, BaseViewHolder>

    fun initRvNewUserTask(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        taskAdapter = object : BaseQuickAdapter<MinePointsModel.NoviceTaskBean, BaseViewHolder>(R.layout.item_mine_points_task, taskList) {
            override fun convert(helper: BaseViewHolder, item: MinePointsModel.NoviceTaskBean) {
                helper.setText(R.id.tvTaskName, item.name).setText(R.id.tvTaskPoints, "+${item.points}")
                    .setText(R.id.tvTaskStatus, if (item.status == "1") "已完成" else if (item.can) "领取" else "去完成")
            }
        }
        taskAdapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val task = taskList[position]
            if (task.status == "1") return@setOnItemClickListener
            when (task.type) {
                "gm_open" -> if (task.can) requestAddGmOpen(true) else DialogManager.getInstance().showDialogCommon(mContext as Activity, "温馨提示",
                    "您还未开通公募基金账户，开户后即可领取积分", true, false, MinePointsPresenterInitRvNewUserTaskClosure1x1(this), "去开户", "取消")
                "bind_gzh" -> DialogManager.getInstance().showDialogCommon(mContext as Activity, "温馨提示",
                    "关注天朗公众号并绑定账户，即可领取积分", true, false, MinePointsPresenterInitRvNewUserTaskClosure1x2(this), "去绑定", "取消")
                "first_buy" -> if (task.can) requestAddFirstBuy(true) else DialogManager.getInstance().showDialogCommon(mContext as Activity, "温馨提示",
                    "完成首次基金交易后即可领取积分", true, false, MinePointsPresenterInitRvNewUserTaskClosure1x1(this), "去开户", "取消")
                "birth" -> requestAddBirth(true)
                "regular" -> requestAddRegular(true)
            }
        }
        rv.adapter = taskAdapter
    }

    fun updateTasks(list: List<MinePointsModel.NoviceTaskBean>) {
        taskList.clear()
        taskList.addAll(list)
        taskAdapter.notifyDataSetChanged()
    }

    fun requestPointsBalance() {
        mModel.requestPointsBalance().subscribe(MinePointsPresenterObserver(this, false) { mView.returnPointsBalance(it) })
    }

    fun requestNoviceTask() {
        mModel.requestNoviceTask().subscribe(MinePointsPresenterObserver(this, false) { mView.returnNoviceTask(it) })
    }

    fun requestAddBindWX(showDialog: Boolean) {
        mModel.requestAddBindWX().subscribe(MinePointsPresenterRequestAddBindWXClosure(showDialog, this, mContext))
    }

    fun requestAddBirth(showDialog: Boolean) {
        mModel.requestAddBirth().subscribe(MinePointsPresenterRequestAddBirthClosure(showDialog, this, mContext))
    }

    fun requestAddFirstBuy(showDialog: Boolean) {
        mModel.requestAddFirstBuy().subscribe(MinePointsPresenterRequestAddFirstBuyClosure(showDialog, this, mContext))
    }

    fun requestAddGmOpen(showDialog: Boolean) {
        mModel.requestAddGmOpen().subscribe(MinePointsPresenterRequestAddGmOpenClosure(showDialog, this, mContext))
    }

    fun requestAddRegular(showDialog: Boolean) {
        mModel.requestAddRegular().subscribe(MinePointsPresenterRequestAddRegularClosure(showDialog, this, mContext))
    }
}

/** 积分余额、新手任务的请求：结果交给 onNext */
class MinePointsPresenterObserver<T>(val presenter: MinePointsPresenter, showDialog: Boolean, val next: (T) -> Unit) :
    com.pelranor.tianlang.retrofit.observer.TLRxObserver<T>(presenter.mContext, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: io.reactivex.disposables.Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onCompleted() {}

    override fun _onNext(t: T) {
        next(t)
    }
}
