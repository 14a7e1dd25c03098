/*
 * An Android screen for adding a new delivery address or editing an existing one, chosen by
 * whether an address id arrived in the launching intent. receiveDatas copies intent extras into
 * private string fields, and initViews copies those fields into the widgets, so widgets show
 * received values only when initViews runs after receiveDatas. Text watchers and the region picker
 * callback keep name, phone and region in the fields as the user edits. Pressing save validates
 * through checkData and posts either the save or the edit form; a success response opens a dialog
 * that sets a result code and leaves. Picking a contact goes through onActivityResult and, when
 * needed, the READ_CONTACTS permission flow before getContacts fills the name and phone inputs.
 */
package com.pelranor.tianlang.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.model.custom_view.PickerAddressViewModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_new_address.*
import org.codeandmagic.promise.Callback
import java.util.HashMap

/**
 *    @Desc app添加收货地址界面
 */
class NewAddressActivity : TLBaseActivity(){

    /**
     * Set from the "isSelect" extra; when true the default switch is forced on and locked, and the
     * dialog returns result code 102 instead of 101.
     */
    private var isSelect = false
    var pickerAddressViewModel: PickerAddressViewModel? = null

    /**
     * Hides the soft keyboard before dispatching, so the picker or dialog that follows is not
     * covered by it.
     */
    private val onDxClickListener: OnDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            ViewUtils.hideSoftKeyboard(applicationContext, v)
            when (v.id) {
                R.id.tvContact -> {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(intent, PICK_CONTACT);
                }

                R.id.tvAddress->{
                    showPickerView()
                }

                R.id.tvSafe->{
                    // id stays empty unless receiveDatas read an "id" extra, which it skips when
                    // isNewBuild is true, so an empty id means a new address.
                    if(TextUtils.isEmpty(id)) {//保存收货地址
                        requestToSaveAddress()
                    }else{//编辑收货地址
                        requestToEditAddress()
                    }
                }

            }
        }
    }
    /**
     * Keeps the contact-pick result across the permission request, because
     * onRequestPermissionsResult has no access to that intent.
     */
    var mData: Intent? = null
    private var province :String =""
    private var city :String =""
    private var county :String =""
    private var detail :String = ""
    private var id :String =""
    /**
     * Only the value "1" turns the default switch on in initViews; any other value, including
     * empty, leaves it off.
     */
    private var isDefault : String =""
    private var name: String = ""
    private var phone:String =""


    /**
     * Request code matched in onActivityResult to recognise the contact picker's result.
     */
    private val PICK_CONTACT = 1
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 2
   /**
    * Starts true, but receiveDatas replaces it with the extra, which defaults to false, so an
    * intent without "isNewBuild" is treated as an edit and its extras are read.
    */
   private var isNewBuild = true



    override fun getContentRes(): Int {
        return R.layout.activity_new_address
    }

    override fun initViews() {
        setJTitle("编辑收货地址")
        // The label is updated only when at least one region part is non-empty, so a new address
        // keeps the layout's initial text.
        if(!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)|| !TextUtils.isEmpty(county)) {
            tvAddress.text = "所在地区    " + province + city + county
        }
        input.setText(detail)
        switchPwd.isChecked = !TextUtils.isEmpty(isDefault)&&isDefault=="1"
        if(!TextUtils.isEmpty(name)) {
            inputName.setText(name)
        }
        if(!TextUtils.isEmpty(phone)) {
            inputPhone.setText(phone)
        }
        // Runs after the isDefault check, so a selection-mode launch overrides a stored
        // non-default value.
        if(isSelect){
            switchPwd.isChecked = true
            switchPwd.setClickable(false)
        }
    }

    override fun initDatas() {
        // The picker reports the chosen province, city and county; they are stored for validation
        // and the request, and the label is rebuilt from them.
        pickerAddressViewModel = PickerAddressViewModel(this, input) { province, city, county ->
            this.province = province
            this.city = city
            this.county = county
            tvAddress.text = "所在地区    " + this.province + this.city + this.county
        }
        receiveDatas()
    }

    /**
     *    @Desc 接收数据
     *
     */
    private fun receiveDatas() {
        isSelect = intent?.getBooleanExtra("isSelect",false)?:false
        isNewBuild = intent?.getBooleanExtra("isNewBuild",false)?:false
        // New addresses skip the remaining extras, leaving every field empty.
        if(isNewBuild) return
        id = intent?.getStringExtra("id")?:""
        province = intent?.getStringExtra("province")?:""
        city= intent?.getStringExtra("city")?:""
        county= intent?.getStringExtra("county")?:""
        detail= intent?.getStringExtra("detail")?:""
        isDefault= intent?.getStringExtra("is_default")?:""
        name=  intent?.getStringExtra("s_name")?:""
        phone= intent?.getStringExtra("s_phone")?:""
    }

    /**
     *    @Desc 检查数据
     *
     *    @return true 表示数据不完整
     */
    private fun checkData(): Boolean {
        // Returns true to mean the data is incomplete, and stops at the first missing item:
        // region, then detail, then name or phone, showing one message each.
        if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city)|| TextUtils.isEmpty(county)){
            JTopBarUtils.showShort(input, "所在地区不能为空")
            return true
        }
        // detail is read from the input here, so the request methods, which call this first,
        // always send the current text.
        detail = input.text.toString()
        if(TextUtils.isEmpty(detail)){
            JTopBarUtils.showShort(input, "详细地址不能为空")
            return true
        }
        // name and phone are not read from the widgets here; they hold whatever the text watchers
        // last stored.
        if(TextUtils.isEmpty(phone) ||TextUtils.isEmpty(name)){
            JTopBarUtils.showShort(input, "收件人和联系方式不能为空")
            return true
        }
        return false
    }

    /**
     *    @Desc 保存收货地址请求方法
     *
     */
    private fun requestToSaveAddress() {
        if(checkData()) return
        loadingDialog.show()
        val params: MutableMap<String, String> = HashMap()
        params["province"] = province
        params["city"] = city
        params["county"] = county
        params["detail"] = detail
        params["s_name"] = name
        params["s_phone"] = phone
        // The flag comes from the switch's current state, not from the isDefault value received at
        // launch.
        params["is_default"] = if(switchPwd.isChecked) "1" else "0"
        // The user's token from the application's stored user info goes with every save and edit
        // request.
        params["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        HttpManager.getInstance(this).postForm(
            ApiUrls.SAVE_ADDRESS, params
        ).onSuccess(requestSuc).onFailure(requestFail)
    }

    /**
     *    @Desc 编辑收货地址请求方法
     *
     */
    private fun requestToEditAddress() {
        if(checkData()) return
        loadingDialog.show()
        val params: MutableMap<String, String> = HashMap()
        params["province"] = province
        params["city"] = city
        params["county"] = county
        params["detail"] = detail
        params["s_name"] = name
        params["s_phone"] = phone
        params["is_default"] = if(switchPwd.isChecked) "1" else "0"
        params["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        // Differs from the save request only by this id and the endpoint, telling the server which
        // address to update.
        params["id"] = id
        HttpManager.getInstance(this).postForm(
            ApiUrls.EDIT_ADDRESS, params
        ).onSuccess(requestSuc).onFailure(requestFail)
    }

    /**
     *    @Desc  显示pickerview
     *
     */
    private fun showPickerView() {
        pickerAddressViewModel?.showPickerView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_CONTACT) {
            // Saved before the permission check so the same result can be read again once
            // permission is granted.
            mData = data
            // Below API 23 permissions are granted at install time, so the contact is read at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                    PERMISSIONS_REQUEST_READ_CONTACTS
                );
            } else {
                // setText fires the text watchers, which also copy the picked name and phone into
                // the fields used by checkData.
                getContacts(data) {name,phone->
                    inputName.setText(name)
                    inputPhone.setText(phone)
                }
            }
        } else {
            // Results for any other request code go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // An empty grantResults array counts as a denial and shows the refusal alert.
            if (grantResults.isNotEmpty() && grantResults.get(0)==PackageManager.PERMISSION_GRANTED) {
                getContacts(mData) {name,phone->
                    inputName.setText(name)
                    inputPhone.setText(phone)
                }
            } else {
                AlertModel().showTopAlert("你拒绝了此应用对读取联系人权限的申请")
            }
        }
    }

    private fun getContacts(intent: Intent?, cb: (name: String, phone: String) -> Unit) {
        LogUtils.d(className,"data="+intent)
        // Returns without calling the callback when there is no result intent or URI, so the
        // inputs keep their current text.
        if( intent==null) return
        if(intent.data == null) return
        var name = ""
        var contactNumber = ""
        val contactData = intent.data
        if(contactData == null) {
            return
        }
        LogUtils.d(className,"contactUri="+contactData)
        // A null projection asks for every column of the picked contact row.
        val cursor = contentResolver.query(contactData, null,null,null,null)
        if(cursor == null) {
            return
        }
        // When the cursor has no row, the callback is never called and nothing changes.
        val rs = cursor!!.moveToFirst()
        LogUtils.d(className,"rs="+rs)
        if (rs) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            val hasNumber = cursor!!.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            val id = cursor!!.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            // HAS_PHONE_NUMBER is "1" when the contact has at least one number; otherwise
            // contactNumber stays empty.
            if (hasNumber.equals("1", ignoreCase = true)) {
                // Looks up that contact's numbers in the phone data table by matching CONTACT_ID
                // to the contact's _ID.
                val numberCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = "+id, null, null)
                if(numberCursor == null) {
                    return
                }
                // Each row overwrites contactNumber, so the last number is kept: a contact with
                // numbers A then B yields B.
                while (numberCursor!!.moveToNext()) {
                    contactNumber = numberCursor!!.getString(numberCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                }
                numberCursor!!.close()
            }
            cursor.close()
            // The callback can receive an empty phone string, which then clears the phone input.
            cb(name,contactNumber)
        }
    }

    /**
     *    @Desc 设置监听
     *
     */
    override fun setListener() {
        tvContact.setOnClickListener(onDxClickListener)
        tvAddress.setOnClickListener(onDxClickListener)
        tvSafe.setOnClickListener(onDxClickListener)


        // Every change, whether typed or set by initViews or the contact picker, stores the full
        // current text in name.
        inputName.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                name = s.toString()
            }
        } )

        inputPhone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Same mechanism for phone: it always mirrors the phone input's latest text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                phone = s.toString()
            }

        } )
    }

    /**
     * Marks loading as succeeded, takes the message from the response JSON via JsonManager and
     * shows it in the confirmation dialog.
     */
    private val requestSuc = Callback<String> { t ->
        loadingDialog.loadingSucc()
        LogUtils.d(className, "request suc=$t")
        val msg = JsonManager.getInstance().getMsg(t)
        submitSuc(msg)
    }


    /**
     * Only marks loading as failed and logs the error; the form stays open and its data is kept
     * for a retry.
     */
    private val requestFail = Callback<Throwable> { t ->
        loadingDialog.loadingFail()
        t?.let { LogUtils.d(className, "request fail=" + it.message) }
    }

    fun submitSuc(msg: String){
        DialogManager.getInstance().showDialogCommon(this,
            "温馨提示",
           msg, false, false, object : CommonDialog.OnClickListener {
                override fun onSure() {
                    // 102 tells the caller the address was created or edited in selection mode,
                    // 101 otherwise; the screen then closes through onBackPressed.
                    setResult(if(isSelect) 102 else 101)
                    onBackPressed()
                }

                override fun onCancel() {
                }
            }, "确定"
        )
    }
}
