/*
 * Shows the user's region (province, city, county) and a free-text detail address, lets them edit
 * both, and submits the result. doHttp loads the stored address into the four fields, and render
 * copies them into the views. Picking a region through PickerAddressViewModel replaces the three
 * region fields and clears detail. The text watcher enables submit only after the typed detail
 * changes, and the submit click checks every part again before sending.
 */
package com.pelranor.tianlang.activity.user_info

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.custom_view.PickerAddressViewModel
import com.pelranor.tianlang.model.mine.InfoModel
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.LoginTextView
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.dalvalio.ui.tlview.TLTextView

class OftenStayAddressActivity : TLBaseActivity() {

    var province = ""
    var city = ""
    var county = ""

    var pickerAddressViewModel: PickerAddressViewModel? = null

    /**
     * Detail address from the last load or region pick; typed text is compared against it, so
     * submit stays disabled until the user actually edits the address.
     */
    var detail = ""

    override fun getContentRes(): Int {
        return R.layout.activity_often_stay_address
    }

    override fun initDatas() {
        val tvSubmit = findViewById<LoginTextView>(R.id.tvSubmit)
        // A new region pick clears detail, so render also empties the input and the user must type
        // a detail for the new region.
        pickerAddressViewModel = PickerAddressViewModel(this, tvSubmit) { mProvince, mCity, mCounty ->
            province = mProvince
            city = mCity
            county = mCounty
            detail = ""
            render()
        }
    }

    override fun initViews() {
        setJTitle("联系地址")
        val tvSubmit = findViewById<LoginTextView>(R.id.tvSubmit)
        // Submit starts disabled; only onTextChanged turns it back on.
        switchLoginTextView(tvSubmit, false)
    }

    fun render() {
        val tvAddress = findViewById<TLTextView>(R.id.tvAddress)
        // The parts are joined with no separator, so province A, city B and county C display as
        // ABC after the label.
        tvAddress.text = "所在地区    $province$city$county"
        val input = findViewById<EditText>(R.id.input)
        // setText fires the TextWatcher, so the submit state is recalculated: right after a load
        // the input equals detail and submit stays disabled.
        input.setText(detail)
    }

    override fun doHttp() {
        InfoModel().fetchAddress { mProvince, mCity, mCounty, mDetail ->
            province = mProvince
            city = mCity
            county = mCounty
            detail = mDetail
            render()
        }
    }

    override fun setListener() {
        val input = findViewById<EditText>(R.id.input)
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val detailAddress = input.text.toString()
                // For example, if detail loaded as X and the input is still X, this is false;
                // typing XY makes it true.
                val bol1 = StringUtils2.isNotEmpty(detailAddress) && detailAddress != detail
                // The region counts only when all three parts are set.
                val bol2 = StringUtils2.isNotEmpty(province) && StringUtils2.isNotEmpty(city) && StringUtils2.isNotEmpty(county)
                switchLoginTextView(findViewById(R.id.tvSubmit), bol1 && bol2)
            }
        })

        findViewById<TLTextView>(R.id.tvAddress).setOnClickListener {
            pickerAddressViewModel?.showPickerView()
        }

        findViewById<LoginTextView>(R.id.tvSubmit).setOnClickListener {
            ViewUtils.hideSoftKeyboard(this@OftenStayAddressActivity, it)
            // The checks stop at the first empty part and show that part's message.
            if (StringUtils2.isEmpty(province)) {
                JTopBarUtils.showLong(it, "省份不能为空")
                return@setOnClickListener
            }
            if (StringUtils2.isEmpty(city)) {
                JTopBarUtils.showLong(it, "市不能为空")
                return@setOnClickListener
            }
            if (StringUtils2.isEmpty(county)) {
                JTopBarUtils.showLong(it, "城区、县不能为空")
                return@setOnClickListener
            }
            val detailAddress = input.text.toString()
            if (StringUtils2.isEmpty(detailAddress)) {
                JTopBarUtils.showLong(it, "地址详情不能为空")
                return@setOnClickListener
            }
            // On success, a single-button dialog shows the value passed to the callback, and
            // confirming it closes the screen.
            InfoModel().submitAddress(this, province, city, county, detailAddress) {
                val dialog = DialogManager.getInstance(false)
                dialog.showIosDialogSingle(this, "提交成功", it) {
                    onBackPressed()
                }
            }
        }
    }


}
