/*
 * Shows the result of a successful binding, using the "type" and "describe" intent extras.
 * initDatas stores these extras, and initViews then shows the description with an icon chosen by
 * type. Finish opens the personal information screen through ActivityModel.
 */
package com.pelranor.tianlang.activity.user_info

import android.os.Build
import android.view.View

import androidx.annotation.RequiresApi

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import kotlinx.android.synthetic.main.activity_change_suc.*

class ChangeSucActivity : TLBaseActivity(){
    // Only the exact value "email" selects the email icon; any other value, including the empty
    // default, shows the phone icon.
    var type = ""
    var describe = ""
    override fun getContentRes(): Int {
        return com.pelranor.tianlang.R.layout.activity_change_suc
    }

    override fun initDatas() {
        // Missing extras become empty strings rather than null.
        type = intent?.getStringExtra("type")?:""
        describe = intent?.getStringExtra("describe")?:""
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun initViews() {
        setJTitle("绑定成功")
        tvDescribe.text = describe
        // The icon is placed below the text; the three zeros leave the start, top and end
        // positions without a drawable.
        tvDescribe.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,if (type == "email") R.mipmap.email2x else R.mipmap.iphone)
    }

    override fun setListener() {
        tvFinish.setOnClickListener(onClickListener)
    }

    val onClickListener: OnDxClickListener = object : OnDxClickListener{
        override fun onDxClick(view: View) {
            when(view.id){
                R.id.tvFinish->{
                    ActivityModel(this@ChangeSucActivity).toPersonInformationActivity()
                }
            }
        }
    }
}
