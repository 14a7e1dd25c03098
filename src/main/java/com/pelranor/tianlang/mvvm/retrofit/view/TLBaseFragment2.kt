/*
 * Base fragment that, while its view is created, builds an RxManager plus presenter and model
 * instances from its generic type arguments, gives the presenter the host activity, and then calls
 * the subclass's initPresenter before the parent class creates the view. On destroy it tells the
 * presenter to tear down and clears the RxManager. It also has helpers that style and show short
 * or long toasts, pass error messages to ErrorMsgManager and open a common dialog. These helpers
 * cast mActivity to TLBaseActivity, so the host activity must be one.
 */
package com.pelranor.tianlang.mvvm.retrofit.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelranor.commonlibrary.base.GenericTypeUtil
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.utils.ToastUtils
import com.pelranor.commonlibrary.utils.SizeUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.fragments.BaseFragmentKt
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.realistj.allmodulebaselibrary.utils.DensityUtils

abstract class TLBaseFragment2<T : BasePresenter2<*, *>, E : BaseModel2> : BaseFragmentKt() {

    /**
     * Rxjava ，Retrofit管理类
     */
    var mRxManager: RxManager? = null

    /**
     * present 类的实例
     */
   var mPresenter: T? = null

    /**
     * model 类的引用
     */
   var mModel: E? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mRxManager = RxManager()
        // mContext points at the host activity before the presenter and model are built.
        mContext=mActivity
        // 根据泛型参数的位置创建 presenter(0) 与 model(1) 的实例
        mPresenter = GenericTypeUtil.newInstance(this, 0) as T?
        mModel = GenericTypeUtil.newInstance(this, 1) as E?
        if (this.mPresenter != null) {
            // The presenter gets its context here, before initPresenter runs, so subclass setup
            // can use it whenever a presenter was created.
            this.mPresenter!!.mContext = this.mActivity
        }
        // Runs after mPresenter and mModel are assigned. Either one may still be null if
        // GenericTypeUtil gives back null.
        this.initPresenter()

        // The view itself comes from the parent class. All the wiring above happens first.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化p层
     */
    abstract fun initPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe, because the presenter may never have been created.
        mPresenter?.onDestroy()
        mRxManager?.clear()
    }



    /**
     * 重置toast，清空前面设置的样式
     */
    private fun resetToast() {

        // Puts the shared default maker back to its defaults, so styling left by an earlier toast
        // does not carry into the next one.
        ToastUtils.getDefaultMaker().apply {
            setTextColor(-16777217)
            setBgColor(-16777217)
            setBgResource(-1)
            setDurationIsLong(false)
            setGravity(-1,-1,-1)
        }

    }

    fun showToastShort(content: String) {
        // Empty content shows nothing. It returns before the shared maker is reset.
        if (TextUtils.isEmpty(content)) return
        resetToast()
        ToastUtils.getDefaultMaker().apply {
            setTextSize(SizeUtils.px2sp(DensityUtils.dp2px(15f)))
            setTextColor(ContextCompat.getColor(mActivity as TLBaseActivity, R.color.white))
            setBgColor(ContextCompat.getColor(mActivity as TLBaseActivity, R.color.alpha_80_black))
            setGravity(17,0,0)
            setDurationIsLong(false)
            show(content)
        }

    }

    fun showToastLong(content: String) {
        if (TextUtils.isEmpty(content)) return
        resetToast()
        ToastUtils.getDefaultMaker().apply {
            setTextSize(SizeUtils.px2sp(DensityUtils.dp2px(15f)))
            setTextColor(ContextCompat.getColor(mActivity as TLBaseActivity, R.color.white))
            setBgColor(ContextCompat.getColor(mActivity as TLBaseActivity, R.color.alpha_80_black))
            setGravity(17,0,0)
            // This long-duration flag is the only difference from showToastShort.
            setDurationIsLong(true)
            show(content)
        }

    }
    /**
     * 交给ErrorMsgManager统一处理错误信息
     */

    fun handleErrorMsg(errorMsg: CommonModel.ErrorMsg) {
        ErrorMsgManager.instance.handleErrorMsg(mActivity as TLBaseActivity, errorMsg, true)

    }

    /**
     * 交给ErrorMsgManager统一处理消息
     */

    fun handleMsg(errorMsg: CommonModel.ErrorMsg) {
        // Same call as handleErrorMsg, except that the last argument is false instead of true.
        ErrorMsgManager.instance.handleErrorMsg(mActivity as TLBaseActivity, errorMsg, false)

    }
    /**
     * 弹出提示对话框
     */
    fun showMsgDialog(content: String, sureStr: String, title: String = "温馨提示") {
        // The title defaults to the literal above, and both boolean flags are passed as false.
        DialogManager.getInstance().showCommonDialog(mActivity, title, content,false,
                false,object : CommonDialog.OnClickListener{
            // Both callbacks are empty, so neither button runs any extra code in this fragment.
            override fun onCancel() {


            }

            override fun onSure() {


            }

        }, sureStr)
    }
}
