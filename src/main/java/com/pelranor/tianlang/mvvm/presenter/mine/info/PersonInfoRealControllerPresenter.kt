/*
 * Backs a form where the user says whether the actual controller is themselves or another person,
 * and turns that choice into a RealControllerParcelable for the view. The view supplies the form
 * fields. checkConditions only switches the next button on or off. checkConditionsWithTip shows a
 * toast for the first problem, or hands the built result to mView.returnActivityResult. A
 * year-month-day picker reports dates as yyyyMMdd strings, or the literal "长期", through
 * returnSelectedTime. initDialogChooseDate must run before showDateDialog does anything.
 * keepLoginBtnNotOver scrolls a root view so a chosen child stays above the soft keyboard.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnTimeSelectListener
import com.pelranor.commonlibrary.commonwidget.pickerview.view.TimePickerView
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoRealControllerContract
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 实际控制人
 */
class PersonInfoRealControllerPresenter : PersonInfoRealControllerContract.Presenter() {
    companion object {
        val ACTIVITY_FOR_RESULT_REAL_CONTROLLER_RESULT_CODE = 101

        /** 职业选择里的 类型 **/
        val INFO_SELECT_DIALOG_TYPE_PROF = "info_select_dialog_type_prof"
    }

    // 自己的类型
    var selfType = PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_UNKNOW
    /**
     * The two checks read these form values as they stand, so they reflect whatever the caller
     * last assigned.
     */
    var name = ""
    var idCard = ""
    var idCardExpireTime = ""
    var mobile = ""
    var email = ""
    var realControllerParcelable: PersonInfoMoreModel.RealControllerParcelable? = null

    //region 日期选择器
    private val onOptionsSelectListener = object : OnTimeSelectListener {
        // Formats the picked date as eight digits, so 1 May 2030 becomes "20300501", and passes it
        // to the view.
        override fun onTimeSelect(date: Date?, v: View?) {
            val script = DateUtils2.date2String(date, "yyyyMMdd")
            mView.returnSelectedTime(script)
        }
    }

    private var currentOptions = 0
    /**
     * Stays null until initDialogChooseDate runs, and showDateDialog and hideDateDialog do nothing
     * while it is null.
     */
    private var pvTime: TimePickerView? = null

    /**
     * 检测是否填写完成,进而确定能否下 一步
     */
    fun checkConditions() {
        // Unknown disables next, and self enables it without looking at any field. Any other
        // selfType value makes no canNext call, so the button keeps its last state.
        if (selfType == PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_UNKNOW) {
            mView.canNext(false)
        } else if (selfType == PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_SELF) {
            mView.canNext(true)
        } else if (selfType == PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_NOT_SELF) {
            // All five checks are evaluated before they are combined, and next is enabled only
            // when every one passes.
            val can1 = !TextUtils.isEmpty(name)
            val can2 = PhoneValidator.isIdCard(idCard)
            val can3 = !TextUtils.isEmpty(idCardExpireTime)
            val can4 = PhoneValidator.isMobile(mobile)
            val can5 = PhoneValidator.isEmail(email)
            val canNext = can1 && can2 && can3 && can4 && can5
            mView.canNext(canNext)
        }
    }

    /**
     * 检测是否填写完成,进而确定能否下 一步
     */
    fun checkConditionsWithTip() {
        // This uses the same branches as checkConditions. The casts to TLBaseActivity2 throw
        // ClassCastException if the view is not one.
        if (selfType == PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_UNKNOW) {
            (mView as TLBaseActivity2<*, *>).showToastLong("请选择是否为本人")
        } else if (selfType == PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_SELF) {
            // A self result carries only the code and the title, with no holdingInfo.
            val activityResultInfo = PersonInfoMoreModel.RealControllerParcelable()
            activityResultInfo.selfCode = PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_SELF
            activityResultInfo.selfTitle = "本人"
            // 保存
            mView.returnActivityResult(activityResultInfo)
        } else if (selfType == PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_NOT_SELF) {
            // Fields are checked in the order name, ID card, expiry, mobile, email. The first
            // failure shows its toast and returns, so only one message appears and nothing is
            // returned to the view.
            if (TextUtils.isEmpty(name)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请输入姓名")
                return
            }
            if (!PhoneValidator.isIdCard(idCard)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请检查身份证号")
                return
            }
            if (TextUtils.isEmpty(idCardExpireTime)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请选择身份证有效期")
                return
            }
            if (!PhoneValidator.isMobile(mobile)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请检查手机号")
                return
            }
            if (!PhoneValidator.isEmail(email)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请检查电子邮箱")
                return
            }

            val activityResultInfo = PersonInfoMoreModel.RealControllerParcelable()
            activityResultInfo.selfCode = PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_NOT_SELF
            activityResultInfo.selfTitle = "非本人"

            val requestParamBeanHoldingInfo = PersonInfoMoreModel.RequestParamBeanHoldingInfo()
            requestParamBeanHoldingInfo.name = name
            requestParamBeanHoldingInfo.idcard = idCard
            // The long-term choice maps to the fixed date 99991231. Any other value is parsed with
            // the yyyy-MM-dd pattern and rewritten as yyyyMMdd, so "2030-05-01" becomes
            // "20300501".
            var enddate = if (idCardExpireTime.equals("长期")) {
                "99991231"
            } else {
                val date = DateUtils2.string2Date(idCardExpireTime, "yyyy-MM-dd")
                DateUtils2.date2String(date, SimpleDateFormat("yyyyMMdd"))
            }
            requestParamBeanHoldingInfo.enddate = enddate
            requestParamBeanHoldingInfo.mobile = mobile
            requestParamBeanHoldingInfo.e_mail = email
            activityResultInfo.holdingInfo = requestParamBeanHoldingInfo
            // 保存
            mView.returnActivityResult(activityResultInfo)
        }
    }

    //    选择时间的dialog
    fun initDialogChooseDate() {
        // This uses a custom layout whose cancel, submit and long-term buttons each close the
        // picker after acting.
        pvTime = com.pelranor.commonlibrary.commonwidget.pickerview.builder.TimePickerBuilder(mContext, onOptionsSelectListener)
                .setLayoutRes(R.layout.pickerview_custom_time,
                        { v ->
                            v.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                                hideDateDialog()
                            }
                            v.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
                                // returnData makes the picker call onOptionsSelectListener with
                                // the wheel's current date before the dialog is dismissed.
                                pvTime?.returnData()
                                hideDateDialog()
                            }
                            v.findViewById<TextView>(R.id.tvLongTime).setOnClickListener {
                                // Long-term skips the listener and sends the literal "长期", which
                                // checkConditionsWithTip then recognizes.
                                mView.returnSelectedTime("长期")
                                hideDateDialog()
                            }
                        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setBgColor(mContext.resources.getColor(R.color.bg_color_ed))
                .setTitleBgColor(mContext.resources.getColor(R.color.bg_color_f8))
                .setTextColorCenter(mContext.resources.getColor(R.color.text_color_33))
                .setTextColorOut(mContext.resources.getColor(R.color.text_color_99))
                .setContentTextSize(16).setDividerColor(mContext.resources.getColor(R.color.text_color_66))
                .isCenterLabel(true)
                .setLineSpacingMultiplier(3.5f)
                .setDividerType(WheelView.DividerType.FILL)
                .setItemVisibleCount(3)
                .setDecorView((mContext as TLBaseActivity2<*, *>).window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
                .build()

        // Pressing back closes the picker.
        pvTime?.setKeyBackCancelable(true)
    }

    fun showDateDialog() {
        if (pvTime != null) {
            // show is called only when the picker is hidden, and dismiss is called only when it is
            // visible.
            if (!pvTime!!.isShowing()) {
                pvTime!!.show()
            }
        }
    }

    fun hideDateDialog() {
        if (pvTime != null) {
            if (pvTime!!.isShowing()) {
                pvTime!!.dismiss()
            }
        }
    }
    //endregion

    //region 保持按钮不被遮挡
    fun keepLoginBtnNotOver(root: View, subView: View) {
        // The listener runs on every layout pass, so it follows the keyboard both opening and
        // closing.
        root.getViewTreeObserver().addOnGlobalLayoutListener {
            // 应用可以显示的区域
            val r = Rect()
            root.getWindowVisibleDisplayFrame(r)

            //  键盘最小高度
            val minKeyboardHeight = 200

            // 根视图高度
            val screenHeight = root.rootView.height

            // 键盘弹出时会大于200
            val heightDifference = screenHeight - r.bottom
            // The keyboard counts as open when more than 200 px of the root view's screen lies
            // below the visible frame.
            if (heightDifference > minKeyboardHeight) { // 键盘弹出来

                // 处理虚拟导航
                val differ2: Int = if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                    // Extra scroll is the keyboard height minus the free space under subView plus
                    // 74dp. For example, with a keyboard of 900, a root of 1000, a subView of 300
                    // and 74dp at 200 px, the result is 900 - (1000 - 500) = 400. A visible
                    // navigation bar's height is then subtracted.
                    val differ: Int = heightDifference - (root.getHeight() - (subView.height + DensityUtils.dp2px(74f)))
                    val dif = DeviceUtils2.getNavBarHeight()
                    differ - dif
                } else {
                    // 处理普通机型 ; 大于0 让滚动
                    heightDifference - (root.getHeight() - (subView.height + DensityUtils.dp2px(74f)))
                }


                // 只考虑 大于0 的情况
                if (differ2 > 0) {
                    // Scrolling is applied only for a positive result.
                    root.scrollTo(0, differ2)
                }
            } else { //键盘收回
                // When the keyboard closes, the view scrolls back to the top.
                root.scrollTo(0, 0)
            }
        }
    } //endregion
}
