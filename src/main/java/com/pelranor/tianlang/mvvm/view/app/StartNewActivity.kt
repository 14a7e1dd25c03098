package com.pelranor.tianlang.mvvm.view.app

import android.content.Context
import android.content.Intent
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.activity.WellcomeActivity

/**
 * The launcher: the first run opens the guide (WellcomeActivity), later runs open Home.
 */
class StartNewActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_start_new

    override fun initDatas() {}

    override fun initViews() {
        val prefs = getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val firstRun = prefs.getBoolean("first_run", true)
        if (firstRun) {
            prefs.edit().putBoolean("first_run", false).apply()
        }
        startActivity(Intent(this, if (firstRun) WellcomeActivity::class.java else HomeActivity::class.java))
        finish()
    }

    override fun setListener() {}
}
