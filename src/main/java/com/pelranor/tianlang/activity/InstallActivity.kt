package com.pelranor.tianlang.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.utils.ApkUtils
import kotlinx.android.synthetic.main.activity_install.*

/**
 * 安装下载好的新版本：没有“安装未知应用”权限时先去系统设置授权，再交给系统安装器。
 * 强制更新时留在本页，可再次点击安装。
 */
class InstallActivity : TLBaseActivity() {

    private val requestCodeUnknownSources = 1001

    private var path = ""
    private var isForceUpdate = false

    override fun getContentRes(): Int = R.layout.activity_install

    override fun initDatas() {
        path = intent.getStringExtra("path") ?: ""
        isForceUpdate = intent.getBooleanExtra("is_force_update", false)
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_install))
        tvInstall.visibility = if (isForceUpdate) View.VISIBLE else View.GONE
        checkAndInstall()
    }

    override fun setListener() {
        tvInstall.setOnClickListener { checkAndInstall() }
    }

    private fun checkAndInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
            startActivityForResult(intent, requestCodeUnknownSources)
            return
        }
        install()
    }

    private fun install() {
        ApkUtils.installApkAuto(path, this)
        if (!isForceUpdate) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != requestCodeUnknownSources) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls()) {
            install()
        } else if (!isForceUpdate) {
            finish()
        }
    }

    override fun onBackPressed() {
        if (!isForceUpdate) {
            super.onBackPressed()
        }
    }
}
