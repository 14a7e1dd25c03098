/*
 * Shows one private-fund order loaded by the id passed in the intent: its name, amount, contact
 * details, a progress timeline and a cancel-or-delete button. doHttp fetches the order once,
 * stores the first record in data and re-runs initViews, which fills the views only when data is
 * set. adapterCancelAndDeleteBut builds the PrivateFundModel that both the button's look and the
 * click listener read. On a successful cancel or delete a dialog sets result code 100 and leaves
 * the screen.
 */
package com.pelranor.tianlang.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.PriScheduleBean
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.pri.PrivateFundModel
import com.pelranor.tianlang.model.pri.SMOrderScheduleModel
import com.pelranor.tianlang.views.DependView
import com.realistj.allmodulebaselibrary.utils.DensityUtils as DisplayUtil
import kotlinx.android.synthetic.main.activity_order_pri_suc.*

/**
 * 功能：私募订单详情
 */
class OrderPriSucActivity : BasePushActivity() {
    //订单数据及传入的订单id
    private var data: PriScheduleBean? = null
    // Read from the "id" intent extra; the request and the cancel or delete calls use it.
    private var id: String? = null
    //判断逻辑后的
    private var model: PrivateFundModel? = null


    override fun getContentRes(): Int {
        return R.layout.activity_order_pri_suc
    }

    override fun initDatas() {
        super.initDatas()
        id = intent.getStringExtra("id")
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // 取消按钮默认置灰
        tvCancel.setEnable(true, getJColor(R.color.gray_text_heavy))
        // Returns while no order is loaded yet; requestSingleData calls initViews again once the
        // first record arrives.
        data = data ?: return
        tvTitle?.apply {
            maxLines = 2
            text = "${data?.f_name}\n${data?.type}"
        }
        tvName.text = data!!.f_name
        tvSchedule.text = data!!.type
        tvAsset.text = data!!.amount.toString() + "万元"
        // The last op_logs entry gives the current status, so op_logs must hold at least one
        // entry.
        tvStatus.text = data!!.op_logs[data!!.op_logs.size - 1].s_msg
        tvAuthor.text = data!!.s_name
        tvNumber.text = data!!.s_phone
        tvAddress.text = data!!.s_address
        // op_s is the overall state that adapterSchedule compares with "完成".
        val op_s = data!!.op_s
        //拼接进程
        adapterSchedule(op_s)
        //取消订单，删除订单按钮适配
        adapterCancelAndDeleteBut()
    }

    /**
     * 取消订单，删除订单按钮适配,根据具体情况
     */
    private fun adapterCancelAndDeleteBut() {
        // Stored so the click listener later chooses between cancel and delete using the same
        // flags that set the button here.
        model = PrivateFundModel(data!!)
        tvCancel.text = getString(R.string.cancel)
        // Cancel wins over delete; when neither is allowed the button stays gray.
        if (model!!.isCanCancel) {
            tvCancel.setEnable(true, getJColor(R.color.tl_color_blue))
        } else if (model!!.isCanDelete) {
            setCancelToDelete()
        } else {
            tvCancel.setEnable(true, getJColor(R.color.gray_text_heavy))
        }
    }

    /**
     * 流程拼接展示
     */
    private fun adapterSchedule(status: String) {
        val data = data?.op_logs
        // Walks op_logs from last to first, so the last entry becomes the top view; index is
        // decremented on read, so index + 1 is the current item's position.
        var index = data!!.size - 1
        while (index >= 0) {
            val item = data[index--]
            val d = DependView(applicationContext)
            // Example with 3 entries and status "完成": item 2 gets a 20dp finished row, items 1 and
            // 0 get 80dp rows with the process flag off.
            if (status == "完成" && index + 1 == data.size - 1) {
                d.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(20f))
                d.setFinish(true)
            } else {
                d.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(80f))
                d.setProcess(index + 1 == data.size - 1)
            }
            // Only item 0, which is added last, gets 10dp of bottom padding.
            d.setPadding(0, 0, 0, if (index + 1 == 0) DisplayUtil.dp2px(10f) else 0)
            d.setProcessText(item.m_msg)
            d.setStartText(item.op_date + resources.getString(R.string.space_1) + item.s_msg)
            llBg.addView(d)
        }
    }

    /**
     * 取消改为删除订单
     */
    private fun setCancelToDelete() {
        tvCancel.text = getString(R.string.delete)
        tvCancel.setEnable(true, getJColor(R.color.tl_color_blue))
    }

    override fun doHttp() {
        requestSingleData()
    }

    /**
     * 请求单个订单
     */
    fun requestSingleData() {
        // A loaded order is never fetched again.
        if (data != null) {
            return
        }
        if (id != null) {
            loadingDialog.show()
            SMOrderScheduleModel().requestSchedule(tvAddress, "", id!!) { data ->
                if (data != null && data.size > 0) {
                    this.data = data[0]
                    initViews()
                }
                loadingDialog.dismiss()
            }
        }
    }

    override fun setListener() {
        tvCancel.setOnClickListener(onClickListener)
    }

    private val onClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> {
                    //取消或删除订单
                    val model = SMOrderScheduleModel()
                    // Delete is tried only when cancel is not allowed; if neither flag is true the
                    // click does nothing.
                    if (this@OrderPriSucActivity.model?.isCanCancel == true) {
                        model.requestCancelScheduleOrder(id!!, this@OrderPriSucActivity) {
                            if (it) {
                                operatorOrderSuc("恭喜您，订单取消成功！")
                            }
                        }
                    } else if (this@OrderPriSucActivity.model?.isCanDelete == true) {
                        model.requestDeleteScheduleOrder(id!!, this@OrderPriSucActivity) {
                            if (it) {
                                operatorOrderSuc("恭喜您，订单删除成功！")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 操作订单成功
     */
    private fun operatorOrderSuc(hint: String) {
        DialogManager.getInstance(false).showIosDialogSingle(this@OrderPriSucActivity, "温馨提醒", hint) {
            // Result code 100 is set only after the user closes the dialog.
            setResult(100)
            onBackPressed()
        }
    }
}
