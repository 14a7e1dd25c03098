/*
 * Drives a form where the user states whether the actual beneficiary is themselves and, if not,
 * enters that person's name, ID card, ID expiry, mobile, profession, email, area, address and
 * postal code. The view writes its input into this presenter's public fields and calls
 * checkConditions to switch the next button on or off. checkConditionsWithTip then validates the
 * fields, showing a toast for the first failure, and otherwise hands a RealIncomeParcelable back
 * to the view. One bottom dialog with a list is reused for profession, province, city and county:
 * showSelectDialog fills it from cached source lists by type, or asks the model for codes when the
 * cache is empty, and a row click writes the chosen title and code back. initSelectDialog and
 * initDialogChooseDate must run first, because adapterSelect is lateinit and pvTime starts null.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.commonwidget.pickerview.builder.TimePickerBuilder
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnTimeSelectListener
import com.pelranor.commonlibrary.commonwidget.pickerview.view.TimePickerView
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoRealIncomeContract
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CityCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CountyCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.CustomPersonInfoSelectBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProfCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.ProvinceCodeBean
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RealIncomeParcelable
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel.RequestParamBeanBeneficiaryInfo
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoMorePresenter.Companion.REAL_INCOME_CODE_TYPE_NOT_SELF
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoMorePresenter.Companion.REAL_INCOME_CODE_TYPE_SELF
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoMorePresenter.Companion.REAL_INCOME_CODE_TYPE_UNKNOW
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.CustomBottomDialog
import com.pelranor.tianlang.views.MaxHeightRecyclerView
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PersonInfoRealIncomePresenter : PersonInfoRealIncomeContract.Presenter() {
    companion object {
        /**
         * Type key that showSelectDialog and the row-click handler compare against
         * currentSelectedType; the province, city and county keys are taken from
         * PersonInfoMorePresenter instead.
         */
        val INFO_SELECT_DIALOG_TYPE_PROF = "info_select_dialog_type_prof"
        val ACTIVITY_FOR_RESULT_REAL_INCOME_RESULT_CODE = 102
    }

    //实际受益人
    var realIncomeParcelable: RealIncomeParcelable? = null
    //是否本人
    var selfType = PersonInfoMorePresenter.REAL_INCOME_CODE_TYPE_UNKNOW
    //姓名
    var name = ""
    //证件号
    var idCard = ""
    //证件有效期
    var idCardExpireTime = ""
    //手机号
    var mobile = ""
    //邮箱
    var email = ""
    //详细地址
    var address = ""
    //邮编
    var postalCode = ""

    /**
     * 省城市区
     */
    var listSrcProvince = ArrayList<ProvinceCodeBean>()
    var listSrcCity = ArrayList<CityCodeBean>()
    var listSrcCounty = ArrayList<CountyCodeBean>()

    //当前选择的弹窗标识类型
    var currentSelectedType = ""
    //当前选择的职业
    var currentSelectedProf: String = ""
    //当前选择的职业代码
    var currentSelectedProfCode: String = ""
    //所在地区
    var currentSelectedArea = ""
    //当前选择的省
    var currentSelectedProvince: String = ""
    //当前选择的省代码
    var currentSelectedProvinceCode: String = ""
    //当前选择的城市
    var currentSelectedCity: String = ""
    //当前选择的城市代码
    var currentSelectedCityCode: String = ""
    //当前选择的区县
    var currentSelectedCounty: String = ""
    //当前选择的区县代码
    var currentSelectedCountyCode: String = ""

    /**
     * Rows the dialog adapter shows. showSelectDialog rebuilds it on every call, and the click
     * handler reads from it by position, so it always matches currentSelectedType.
     */
    private val listSelect = ArrayList<CustomPersonInfoSelectBean>()
    /**
     * Assigned only in initRVSelect. showSelectDialog uses it on its first line, so calling that
     * before initSelectDialog throws UninitializedPropertyAccessException.
     */
    lateinit var adapterSelect: AadapterPersonInfoMoreSelect

    private var currentOptions = 0
    var listSrcProf = ArrayList<ProfCodeBean>()


    /**
     * Null until initDialogChooseDate runs; showDateDialog and hideDateDialog use safe calls, so
     * before then they do nothing.
     */
    private var pvTime: TimePickerView? = null

    private var dialogSelect: CustomBottomDialog? = null
    /**
     * Inflated in initSelectDialog and holds the title, cancel button and list. It is internal
     * rather than private, so other code in the module can reach it.
     */
    internal var dialogSelectView: View? = null
    private var tvDialogTitle: TextView? = null
    private var tvDialogCancel: TextView? = null
    private var rvSelect: MaxHeightRecyclerView? = null

    /**
     * Each row shows item.title in tvText and copies item.isSelected onto that view's selected
     * state, which layout selectors can use to mark the current choice.
     */
    class AadapterPersonInfoMoreSelect(data: List<CustomPersonInfoSelectBean>) :
            BaseQuickAdapter<CustomPersonInfoSelectBean, BaseViewHolder>(R.layout.item_person_info_more_select, data) {

        override fun convert(helper: BaseViewHolder, item: CustomPersonInfoSelectBean) {
            helper.setText(R.id.tvText, item.title).getView<TextView>(R.id.tvText).isSelected = item.isSelected

        }

    }

    /**
     * Called when pvTime.returnData runs from the complete button. It formats the wheel date
     * without separators, so 1 May 2030 becomes "20300501", before passing it to the view.
     */
    private val onOptionsSelectListener = object : OnTimeSelectListener {
        override fun onTimeSelect(date: Date?, v: View?) {
            val time = DateUtils2.date2String(date,"yyyyMMdd")
            mView.returnSelectedTime(time)
        }
    }


    /**
     * Silent twin of checkConditionsWithTip that only toggles the next button. Unknown gives false
     * and self gives true; not-self requires all nine checks. Any other selfType value leaves
     * canNext uncalled.
     */
    fun checkConditions() {
        if (selfType == REAL_INCOME_CODE_TYPE_UNKNOW) {
            mView.canNext(false)
        } else if (selfType == REAL_INCOME_CODE_TYPE_SELF) {
            mView.canNext(true)
        } else if (selfType == REAL_INCOME_CODE_TYPE_NOT_SELF) {
            val flg1 = !TextUtils.isEmpty(name)
            val flg2 = PhoneValidator.isIdCard(idCard)
            val flg3 = !TextUtils.isEmpty(idCardExpireTime)
            val flg4 = PhoneValidator.isMobile(mobile)
            val flg5 = !TextUtils.isEmpty(currentSelectedProf) && !TextUtils.isEmpty(currentSelectedProfCode)
            val flg6 = PhoneValidator.isEmail(email)
            val flg7= !TextUtils.isEmpty(currentSelectedArea)
            val flg8 = !TextUtils.isEmpty(address)
            // Needs exactly six characters, so "12345" fails and "123456" passes; the characters
            // themselves are not checked.
            val flg9= !TextUtils.isEmpty( postalCode ) && postalCode.length == 6
            mView.canNext(flg1 && flg2 && flg3 && flg4 && flg5 && flg6 && flg7 && flg8&&flg9)
        }
    }

    /**
     * Runs the same checks in a fixed order, toasts only the first failure and returns. The order
     * of the checks therefore decides which message the user sees first.
     */
    fun checkConditionsWithTip() {
        if (selfType == REAL_INCOME_CODE_TYPE_UNKNOW) {
            (mView as TLBaseActivity2<*, *>).showToastLong("请选择是否为本人")
        } else if (selfType == REAL_INCOME_CODE_TYPE_SELF) {
            // The self case carries only the code and label; no beneficiaryInfo is attached.
            val realIncomeParcelable = RealIncomeParcelable()
            realIncomeParcelable.realIncomeCode = REAL_INCOME_CODE_TYPE_SELF
            realIncomeParcelable.realIncome = "本人"
            mView.returnActivityResult(realIncomeParcelable)
        } else if (selfType == REAL_INCOME_CODE_TYPE_NOT_SELF) {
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

            if (TextUtils.isEmpty(currentSelectedProf) || TextUtils.isEmpty(currentSelectedProfCode)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请选择职业")
                return
            }
            if (!PhoneValidator.isEmail(email)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请输入电子邮箱")
                return
            }
            if (TextUtils.isEmpty(currentSelectedArea)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请选择所在地区")
                return
            }
            if (TextUtils.isEmpty(address)) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请输入详细地址")
                return
            }
            // Only codes shorter than six characters are rejected here.
            if (postalCode.length < 6) {
                (mView as TLBaseActivity2<*, *>).showToastLong("请检查邮政编码")
                return
            }
            val realIncomeParcelable = RealIncomeParcelable()
            realIncomeParcelable.realIncomeCode = REAL_INCOME_CODE_TYPE_NOT_SELF
            realIncomeParcelable.realIncome = "非本人"
            val beneficiaryInfo = RequestParamBeanBeneficiaryInfo()
            with(beneficiaryInfo) {
                // Qualified because inside with(beneficiaryInfo) a bare name could resolve to the
                // bean's own property instead of the presenter field; mobile is qualified for the
                // same reason.
                setName(this@PersonInfoRealIncomePresenter.name)
                setIdcard(idCard)
                // "长期" maps to the fixed end date 99991231. Any other value is parsed as
                // yyyy-MM-dd and rewritten as yyyyMMdd, so "2030-05-01" becomes "20300501".
                setEnddate(
                        if (idCardExpireTime == "长期") "99991231" else DateUtils2.date2String(
                                DateUtils2.string2Date(
                                        idCardExpireTime,
                                        "yyyy-MM-dd"
                                ), SimpleDateFormat("yyyyMMdd")
                        )
                )
                setOfund_prof_code(currentSelectedProfCode)
                setMobile(this@PersonInfoRealIncomePresenter.mobile)
                setE_mail(email)
                // If no province, city or county was picked, the area text is sent as is.
                // Otherwise the three names are joined with "|", and any part not picked stays
                // empty, for example "A||".
                if (TextUtils.isEmpty(currentSelectedProvince) && TextUtils.isEmpty(currentSelectedCity) && TextUtils.isEmpty(
                                currentSelectedCounty
                        )
                ) {
                    setAddress_area(currentSelectedArea)
                } else {
                    setAddress_area("$currentSelectedProvince|$currentSelectedCity|$currentSelectedCounty")
                }
                setAddress_detail(address)
                setZipcode(postalCode)
            }

            realIncomeParcelable.beneficiaryInfo = beneficiaryInfo
            mView.returnActivityResult(realIncomeParcelable)
        }
    }


    fun hideDateDialog() {
        if (pvTime?.isShowing() == true) {
            pvTime?.dismiss()
        }
    }

    fun hideSelectDialog() {
        if (dialogSelect?.isShowing == true) {
            dialogSelect?.dismiss()
        }
    }

    /**
     * Builds the expiry picker with only the year, month and day wheels enabled by the boolean
     * array. It starts at today, shows three rows, and uses a custom layout with cancel, complete
     * and long-term buttons.
     */
    fun initDialogChooseDate() {
        val selectedDate = Calendar.getInstance()
        val builder =
                TimePickerBuilder(mContext, onOptionsSelectListener).setLayoutRes(R.layout.pickerview_custom_time, { v ->
                    v.findViewById<TextView>(R.id.tvSelect)
                            .setOnClickListener { hideDateDialog() }
                    v.findViewById<TextView>(R.id.tvComplete)
                            .setOnClickListener { pvTime?.returnData(); hideDateDialog() }
                    v.findViewById<TextView>(R.id.tvLongTime)
                            .setOnClickListener {
                                // The long-term button skips the listener and sends the literal
                                // "长期", which checkConditionsWithTip later turns into 99991231.
                                mView.returnSelectedTime("长期")
                                hideDateDialog()
                            }
                }).setType(booleanArrayOf(true, true, true, false, false, false)).setLabel("", "", "", "", "", "")
                        .setDate(selectedDate).setDividerColor(mContext.resources.getColor(R.color.bg_color_ed))
                        .setBgColor(mContext.resources.getColor(R.color.bg_color_f8))
                        .setTextColorCenter(mContext.resources.getColor(R.color.text_color_33))
                        .setTextColorOut(mContext.resources.getColor(R.color.text_color_99)).setContentTextSize(16)
                        .setTitleColor(mContext.resources.getColor(R.color.text_color_66)).isCenterLabel(true)
                        .setLineSpacingMultiplier(3.5f)
                        .setDividerType(WheelView.DividerType.FILL)
                        .setItemVisibleCount(3)


        // Attaches the picker to the activity's content view; mContext must be a TLBaseActivity2,
        // or this cast throws ClassCastException.
        pvTime = builder.setDecorView(
                (mContext as TLBaseActivity2<*, *>).window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        ).build()
        pvTime?.setKeyBackCancelable(true)
    }

    /**
     * Must run before showSelectDialog. It wires the list and the cancel button, then builds the
     * dialog from this presenter and context.
     */
    fun initSelectDialog() {
        dialogSelectView = View.inflate(mContext, R.layout.dialog_person_info_more, null)
        tvDialogTitle = dialogSelectView?.findViewById<TextView>(R.id.tvDialogTitle)
        tvDialogCancel = dialogSelectView?.findViewById<TextView>(R.id.tvDialogCancel)
        rvSelect = dialogSelectView?.findViewById(R.id.rv)

        initRVSelect()

        tvDialogCancel?.setOnClickListener { hideSelectDialog() }

        dialogSelect = RealIncomeSelectDialog(this, mContext)
        dialogSelect?.setCanceledOnTouchOutside(true)

    }

    private fun initRVSelect() {
        rvSelect?.layoutManager = LinearLayoutManager(MainApplication.getInstance())

        adapterSelect = AadapterPersonInfoMoreSelect(listSelect)
        rvSelect?.adapter = adapterSelect

        // Stores the clicked title and code under whichever type opened the dialog, tells the
        // view, closes the dialog and re-evaluates the next button.
        adapterSelect.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            // getOrNull turns a position outside listSelect into empty strings instead of
            // throwing.
            val title = listSelect.getOrNull(position)?.title ?: ""
            val code = listSelect.getOrNull(position)?.code ?: ""
            //弹窗标识类型
            if (currentSelectedType == INFO_SELECT_DIALOG_TYPE_PROF) {
                currentSelectedProf = title
                currentSelectedProfCode = code
                mView.selectedProf(title)
            } else if (currentSelectedType == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROVINCE) {
                currentSelectedProvince = title
                currentSelectedProvinceCode = code
                mView.selectedProvince(title)
            } else if (currentSelectedType == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY) {
                currentSelectedCity = title
                currentSelectedCityCode = code
                mView.selectedCity(title)
            } else if (currentSelectedType == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY) {
                currentSelectedCounty = title
                currentSelectedCountyCode = code
                mView.selectedCounty(title)
            }
            hideSelectDialog()

            // Runs after the store, so the next button reflects the new choice at once.
            checkConditions()
        }
    }


    /**
     * Scrolls root up so subView plus 74dp stays above the soft keyboard. With rootView height
     * 2000 and rect.bottom 1200, the hidden height is 800, which is over 200, so the keyboard
     * counts as open. With root height 1000, subView 500 and 74dp = 222px, the shift is 800 -
     * (1000 - 722) = 522, minus the nav bar height when the bar is visible. Each call adds another
     * layout listener, so call it once per root.
     */
    fun keepLoginBtnNotOver(root: View, subView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            //获取root在窗体的可视区域
            root.getWindowVisibleDisplayFrame(rect)
            //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
            var rootInvisibleHeight = root.rootView.height - rect.bottom

            //若不可视区域高度大于200，则键盘显示
            if (rootInvisibleHeight > 200) {
                if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                    rootInvisibleHeight -= root.height - (subView.height + DensityUtils.dp2px(74f))
                    rootInvisibleHeight -= DeviceUtils2.getNavBarHeight()
                } else {
                    rootInvisibleHeight -= root.height - (subView.height + DensityUtils.dp2px(74f))
                }
                //上移高度小于0时不移动
                if (rootInvisibleHeight > 0) {
                    root.scrollTo(0, rootInvisibleHeight)
                }
            } else {
                //键盘隐藏
                root.scrollTo(0, 0)
            }
        }
    }


    /**
     * The four request methods each subscribe the model's observable with a subscriber that
     * receives showDialog, this presenter and the context; what happens with the result is up to
     * that subscriber.
     */
    override fun requestCityCode(provinceCode: String, showDialog: Boolean) {
        val observable = (mModel as PersonInfoRealIncomeContract.Model).requestCityCode(provinceCode)
        observable.subscribe(CityCodeSubscriber(showDialog, this, mContext))
    }

    override fun requestCountyCode(cityCode: String, showDialog: Boolean) {
        val observable = (mModel as PersonInfoRealIncomeContract.Model).requestCountyCode(cityCode)
        observable.subscribe(CountyCodeSubscriber(showDialog, this, mContext))
    }

    override fun requestProfCode(showDialog: Boolean) {
        val observable = (mModel as PersonInfoRealIncomeContract.Model).requestProfCode()
        observable.subscribe(ProfCodeSubscriber(showDialog, this, mContext))
    }

    override fun requestProvinceCode(showDialog: Boolean) {
        val observable = (mModel as PersonInfoRealIncomeContract.Model).requestProvinceCode()
        observable.subscribe(ProvinceCodeSubscriber(showDialog, this, mContext))
    }

    fun showDateDialog() {
        if (pvTime?.isShowing() != true) {
            pvTime?.show()
        }
    }

    /**
     * Rebuilds listSelect for the given type and marks the row whose title equals the current
     * choice. If the cached source list is empty, it requests that list and returns without
     * showing the dialog. Cities are requested with currentSelectedProvinceCode and counties with
     * currentSelectedCityCode, so those codes must already be set.
     */
    fun showSelectDialog(type: String) {
        currentSelectedType = type
        // Clearing and notifying first keeps the adapter from showing rows of the previous type
        // while the list is rebuilt.
        listSelect.clear()
        adapterSelect.notifyDataSetChanged()
        if (type == INFO_SELECT_DIALOG_TYPE_PROF) {
            listSrcProf.forEach {
                val customPersonInfoSelectBean = CustomPersonInfoSelectBean()
                customPersonInfoSelectBean.title = it.title ?: ""
                customPersonInfoSelectBean.code = it.value ?: ""
                customPersonInfoSelectBean.isSelected = it.title == currentSelectedProf
                listSelect.add(customPersonInfoSelectBean)
            }
        } else if (type == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROVINCE) {
            listSrcProvince.forEach {
                val customPersonInfoSelectBean = CustomPersonInfoSelectBean()
                customPersonInfoSelectBean.title = it.title ?: ""
                customPersonInfoSelectBean.code = it.value ?: ""
                customPersonInfoSelectBean.isSelected = it.title == currentSelectedProvince
                listSelect.add(customPersonInfoSelectBean)
            }

        } else if (type == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY) {
            listSrcCity.forEach {
                val customPersonInfoSelectBean = CustomPersonInfoSelectBean()
                customPersonInfoSelectBean.title = it.title ?: ""
                customPersonInfoSelectBean.code = it.value ?: ""
                customPersonInfoSelectBean.isSelected = it.title == currentSelectedCity
                listSelect.add(customPersonInfoSelectBean)
            }
        } else if (type == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY) {
            listSrcCounty.forEach {
                val customPersonInfoSelectBean = CustomPersonInfoSelectBean()
                customPersonInfoSelectBean.title = it.title ?: ""
                customPersonInfoSelectBean.code = it.value ?: ""
                customPersonInfoSelectBean.isSelected = it.title == currentSelectedCounty
                listSelect.add(customPersonInfoSelectBean)
            }
        }
        if (listSelect.isEmpty()) {
            if (type == INFO_SELECT_DIALOG_TYPE_PROF) {
                requestProfCode(true)
            } else if (type == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROVINCE) {
                requestProvinceCode(true)
            } else if (type == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY) {
                requestCityCode(currentSelectedProvinceCode, true)
            } else if (type == PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY) {
                requestCountyCode(currentSelectedCityCode, true)
            }
            return
        } else {
            adapterSelect.notifyDataSetChanged()
        }

        // The dialog is shown only when listSelect has rows, and the check keeps it from being
        // shown twice.
        if (dialogSelect?.isShowing != true) {
            dialogSelect?.show()
        }
    }

    fun checkListSucc() {
    }
}
