/*
 * Shows and edits the actual-controller info: whether the controller is the user themself or
 * someone else, and for someone else their name, ID card, ID expiry date, mobile and email. The
 * activity keeps no form state of its own. Each tap and keystroke writes into a presenter field
 * and calls checkConditions, and the presenter answers through the View callbacks canNext and
 * returnSelectedTime. The starting data comes in as a RealControllerParcelable under the "isSelf"
 * extra and is put back on screen in initViews. Confirming goes to checkConditionsWithTip, and
 * returnActivityResult sends the result back under "data" and closes the screen.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoRealControllerContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoRealControllerModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoMorePresenter
import com.pelranor.tianlang.mvvm.presenter.mine.info.PersonInfoRealControllerPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import java.text.SimpleDateFormat

/**
 * @Description: 实际控制人信息
 */
class PersonInfoRealControllerActivity : TLBaseActivity2<PersonInfoRealControllerPresenter, PersonInfoRealControllerModel>(), PersonInfoRealControllerContract.View {

    /**
     * Handles the two radio-style rows. Choosing one sets the selected state on its icon and
     * clears the other, so only one is ever selected. It also stores the matching self code in the
     * presenter and shows or hides the extra fields.
     */
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.llSelf -> {
                    findViewById<ImageView>(R.id.ivSelf).isSelected = true
                    findViewById<ImageView>(R.id.ivNotSelf).isSelected = false
                    mPresenter?.selfType = PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_SELF
                    findViewById<LinearLayout>(R.id.llNotSelfContent).visibility = View.GONE


                    // Rechecks the form after the type changes, because hiding the extra fields
                    // can change whether the form is complete.
                    mPresenter?.checkConditions()
                }

                R.id.llNotSelf -> {
                    findViewById<ImageView>(R.id.ivSelf).isSelected = false
                    findViewById<ImageView>(R.id.ivNotSelf).isSelected = true
                    // Switching back to not-self does not clear the fields; the presenter keeps
                    // whatever name, ID card and other values were typed earlier.
                    mPresenter?.selfType = PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_NOT_SELF

                    findViewById<LinearLayout>(R.id.llNotSelfContent).visibility = View.VISIBLE

                    mPresenter?.checkConditions()
                }
                else -> {}
            }
        }
    }


    /**
     * Handles the expiry-date row and the confirm button through OnDxClickListener rather than the
     * plain listener used for the two type rows.
     */
    private val onDxClickListener = object :OnDxClickListener{
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.rlExpireTime -> {
                    // Hides the soft keyboard first, so a field still being typed in does not stay
                    // open over the date dialog.
                    KeyboardUtils.hideSoftInput(this@PersonInfoRealControllerActivity)
                    mPresenter?.showDateDialog()
                }

                R.id.tvConfirm -> {
                    // Reached even when canNext has left the button unselected, because the
                    // selected state only changes its look. Telling the user what is missing is
                    // left to the presenter.
                    mPresenter?.checkConditionsWithTip()

                }
                else -> {}
            }
        }

    }

    override fun doHttp() {

    }

    override fun initDatas() {
        // The parcelable is read from the extra keyed "isSelf". If it is absent, initViews finds a
        // null selfCode and falls back to REAL_CONTROLLER_CODE_TYPE_UNKNOW.
        mPresenter?.realControllerParcelable=intent?.getParcelableExtra<PersonInfoMoreModel.RealControllerParcelable>("isSelf")

    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "实际控制人"

        // Relies on initDatas having already stored the parcelable. A missing parcelable or
        // selfCode gives REAL_CONTROLLER_CODE_TYPE_UNKNOW, which leaves both rows unselected.
        mPresenter?.selfType = mPresenter?.realControllerParcelable?.selfCode?:PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_UNKNOW

        //判断选中状态
        when(mPresenter?.selfType){
            PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_SELF -> {
                //自身
                findViewById<ImageView>(R.id.ivSelf).isSelected = true
                findViewById<ImageView>(R.id.ivNotSelf).isSelected = false

                findViewById<LinearLayout>(R.id.llNotSelfContent).visibility = View.GONE

                mPresenter?.checkConditions()

            }

            PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_NOT_SELF -> {
                //不是自己
                findViewById<ImageView>(R.id.ivSelf).isSelected = false
                findViewById<ImageView>(R.id.ivNotSelf).isSelected = true

                findViewById<LinearLayout>(R.id.llNotSelfContent).visibility = View.VISIBLE

                // Only the not-self branch copies the stored holding info. A null holding gives
                // empty strings in every field.
                val holding = mPresenter?.realControllerParcelable?.holdingInfo


                mPresenter?.name = holding?.name?:""
                findViewById<EditText>(R.id.etName).setText(holding?.name?:"")

                mPresenter?.idCard = holding?.idcard?:""
                findViewById<EditText>(R.id.etIdCard).setText(mPresenter?.idCard)

                // The raw enddate is stored first so returnSelectedTime can reformat it. For
                // example, "20301231" becomes "2030-12-31", and "99991231" becomes "长期".
                mPresenter?.idCardExpireTime = holding?.enddate?:""
                returnSelectedTime(mPresenter?.idCardExpireTime)

                mPresenter?.mobile = holding?.mobile?:""
                findViewById<EditText>(R.id.etMobil).setText(mPresenter?.mobile)

                mPresenter?.email = holding?.e_mail?:""
                findViewById<EditText>(R.id.etEmail).setText(holding?.e_mail?:"")

                //更新确定按钮状态
                mPresenter?.checkConditions()
            }

            // With an unknown type, neither row is selected and the extra fields stay hidden until
            // the user picks one.
            PersonInfoMorePresenter.REAL_CONTROLLER_CODE_TYPE_UNKNOW ->{
                findViewById<ImageView>(R.id.ivSelf).isSelected = false
                findViewById<ImageView>(R.id.ivNotSelf).isSelected = false

                findViewById<LinearLayout>(R.id.llNotSelfContent).visibility = View.GONE

                //更新确定按钮状态
                mPresenter?.checkConditions()

            }

            else ->{
                //兜底
                findViewById<ImageView>(R.id.ivSelf).isSelected = false
                findViewById<ImageView>(R.id.ivNotSelf).isSelected = false

                findViewById<LinearLayout>(R.id.llNotSelfContent).visibility = View.GONE

                //更新确定按钮状态
                mPresenter?.checkConditions()

            }
        }

        // Runs after the selection state is restored, whatever the type.
        mPresenter?.initDialogChooseDate()



    }




    override fun setListener() {
        findViewById<RelativeLayout>(R.id.llSelf).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.llNotSelf).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.rlExpireTime).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(onDxClickListener)


        // Each watcher copies the whole current text into the presenter on every change and
        // rechecks, so the presenter always holds the latest value.
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter?.name = s.toString()
                mPresenter?.checkConditions()

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The ID card field allows at most 18 characters of text input. Its accepted keys come
        // from PersonInfoRealControllerActivitySetListenerClosure2.
        findViewById<EditText>(R.id.etIdCard).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        findViewById<EditText>(R.id.etIdCard).inputType = InputType.TYPE_CLASS_TEXT
        findViewById<EditText>(R.id.etIdCard).keyListener = PersonInfoRealControllerActivitySetListenerClosure2()
        findViewById<EditText>(R.id.etIdCard).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter?.idCard = s.toString()
                mPresenter?.checkConditions()

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The mobile field allows at most 11 characters and opens the numeric keyboard.
        findViewById<EditText>(R.id.etMobil).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        findViewById<EditText>(R.id.etMobil).inputType=InputType.TYPE_CLASS_NUMBER
        findViewById<EditText>(R.id.etMobil).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter?.mobile = s.toString()
                mPresenter?.checkConditions()

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The email field has no length limit or input type set here.
        findViewById<EditText>(R.id.etEmail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter?.email = s.toString()
                mPresenter?.checkConditions()

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


    }

    /**
     * The chosen data goes back to the caller under "data" with the presenter's result code, and
     * the activity finishes at once.
     */
    override fun returnActivityResult(realControllerParcelable: PersonInfoMoreModel.RealControllerParcelable) {
        val intent = Intent()
        intent.putExtra("data", realControllerParcelable)
        setResult(PersonInfoRealControllerPresenter.ACTIVITY_FOR_RESULT_REAL_CONTROLLER_RESULT_CODE, intent)
        finish()
    }

    /**
     * Only toggles the selected state of tvConfirm to show whether the form can go on. It does not
     * disable the click.
     */
    override fun canNext(canNext: Boolean) {
        findViewById<TextView>(R.id.tvConfirm).isSelected = canNext
    }

    /**
     * Both "99991231" and "长期" are shown as "长期". Any other value is read as yyyyMMdd and
     * rewritten as yyyy-MM-dd. The presenter ends up holding the formatted string, not the raw
     * one.
     */
    override fun returnSelectedTime(time: String?) {
        if(time == "99991231" || time == "长期") {
            //长期
            mPresenter?.idCardExpireTime = "长期"
        } else {
            mPresenter?.idCardExpireTime = DateUtils2.date2String(DateUtils2.string2Date(time, "yyyyMMdd"), SimpleDateFormat("yyyy-MM-dd"))
        }

        // An empty expiry shows the placeholder "请选择有效期" in text_color_99. A filled expiry shows
        // the value in text_color_33.
        findViewById<TextView>(R.id.tvExpireTime).text = if (TextUtils.isEmpty(mPresenter?.idCardExpireTime)) {
            "请选择有效期"
        } else {
            mPresenter?.idCardExpireTime
        }
        if (TextUtils.isEmpty(mPresenter?.idCardExpireTime)) {
            findViewById<TextView>(R.id.tvExpireTime).setTextColor(resources.getColor(R.color.text_color_99))
        } else {
            findViewById<TextView>(R.id.tvExpireTime).setTextColor(resources.getColor(R.color.text_color_33))
        }

        // Rechecks the form, since setting the expiry date can be the last missing field.
        mPresenter?.checkConditions()


    }

    override fun getContentRes(): Int {
        return R.layout.activity_person_info_real_controller

    }

    /**
     * Server errors and messages are both wrapped in CommonModel.ErrorMsg and passed to the base
     * activity's handlers.
     */
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }


}
