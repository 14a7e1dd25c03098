package com.pelranor.tianlang.mvvm.view.mine.info

import android.text.InputType
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.ToastHelper
import io.reactivex.disposables.Disposable

/**
 * 实名认证结果：isVerified 为 true 时展示刚识别出的身份证信息，输入交易密码后提交保存；
 * 为 false 时（证件即将过期、已过期或需要更新）提示上传并进入实名认证页重新识别
 */
class RealNameVerifiedResultActivity : TLBaseActivity() {

    private var iCardCustom = RealNameVerifiedModel.ICardCustom()
    private var isVerified = false

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            if (v.id == R.id.tvConfirm) {
                if (isVerified) {
                    showPasswordDialog()
                } else {
                    ActivityModel(this@RealNameVerifiedResultActivity).toRealNameVerifiedActivity()
                }
            }
        }
    }

    override fun getContentRes(): Int = R.layout.activity_real_name_verified_result

    override fun initDatas() {
        (intent.getSerializableExtra("iCardCustom") as? RealNameVerifiedModel.ICardCustom)?.let { iCardCustom = it }
        isVerified = intent.getBooleanExtra("isVerified", false)
    }

    override fun initViews() {
        setJTitle("实名认证")
        val infoVisibility = if (isVerified) View.VISIBLE else View.GONE
        findViewById<View>(R.id.llCardInfo).visibility = infoVisibility
        findViewById<TextView>(R.id.tvName).text = iCardCustom.name
        findViewById<TextView>(R.id.tvNum).text = iCardCustom.num
        findViewById<TextView>(R.id.tvValidity).text = "${iCardCustom.startDate}-${iCardCustom.endDate}"
        findViewById<TextView>(R.id.tvAddress).text = iCardCustom.address
        findViewById<TextView>(R.id.tvTip).visibility = if (isVerified) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvConfirm).text = if (isVerified) "确认提交" else "上传身份证"
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(onDxClickListener)
    }

    private fun showPasswordDialog() {
        val dialog = DialogManager.getInstance().showDialog(this, "请输入交易密码", "", true, object : InputDialog.OnClickListener {
            override fun onSure(inputContent: String) {
                if (inputContent.isNotEmpty()) {
                    requestIdCardConfirm(inputContent)
                }
            }

            override fun onCancel() {
            }
        })
        dialog.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    /**
     * 提交识别出的身份证信息
     */
    private fun requestIdCardConfirm(password: String) {
        val card = iCardCustom
        ApiClient.getService(5).requestIdCardConfirm(card.name, card.country, card.sex, card.nation, card.birth,
                card.address, card.num, card.issue, card.startDate, card.endDate, password)
                .compose(RxSchedulers.io_main())
                .subscribe(object : TLRxObserver<CommonModel.CommonReturn>(this, true) {
                    override fun _onNext(t: CommonModel.CommonReturn) {
                        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuth, "1")
                        RxBus2.getInstance().post("update_real_name_status", "")
                        ToastHelper.showShortToast(applicationContext, "实名认证信息已提交")
                        finish()
                    }

                    override fun _onError(message: String, messageCode: String) {
                        remind(Throwable(message))
                    }

                    override fun _onSubscribe(d: Disposable?) {
                    }

                    override fun _onCompleted() {
                    }
                })
    }
}
