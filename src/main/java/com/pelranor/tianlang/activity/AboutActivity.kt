/*
 * Shows the app's about screen with its name and version, and sends taps on six entries to web
 * pages, the welcome screen, a comment fragment or an update check. The base class is expected to
 * call getContentRes, initViews and setListener. setListener wires every entry to one shared
 * listener, and a when on the view id picks the action. The update check shows the loading dialog
 * and runs a version request. A non-null result goes to the update manager; a null result marks
 * the dialog as failed.
 */
package com.pelranor.tianlang.activity

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.fragments.CommentFragment
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.FragmentNavigator
import com.pelranor.tianlang.manager.UpdateApkManager
import com.pelranor.tianlang.mvvm.model.home.AppVersion
import com.pelranor.tianlang.mvvm.model.home.HomeModel
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.AppUtils
import com.dalvalio.ui.tlview.TLTextView

/**
 * <p>
 * Description：app信息关于；
 */
class AboutActivity : TLBaseActivity() {
    public override fun getContentRes(): Int {
        return R.layout.activity_about
    }

    override fun initDatas() {}

    /**
     * init views
     */
    override fun initViews() {
        val appName = resources.getString(R.string.app_name)
        val version = "V" + AppUtils.getVersionName(applicationContext)
        val tvVersion = findViewById<TLTextView>(R.id.tvVersion)
        // The name and the "V"-prefixed version are joined by a space; for example, name "App" and
        // version name 1.2.0 give "App V1.2.0".
        tvVersion.text = "$appName $version"
    }

    override fun setListener() {
        findViewById<View>(R.id.tvPoint).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvWelcome).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvService).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvPrivate).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvIntroduce).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvCheck).setOnClickListener(clickListener)
    }

    /**
     * One listener serves all six entries; a click from any other id falls to the empty else
     * branch and does nothing.
     */
    private val clickListener: OnDxClickListener = object : OnDxClickListener {
        public override fun onDxClick(v: View) {
            when (v.id) {
                //服务协议
                R.id.tvService -> {
                    // Each web entry opens WebViewActivity with a "title" extra and a "url" extra;
                    // the three web entries differ only in these two values.
                    val intent = Intent(applicationContext, WebViewActivity::class.java)
                    intent.putExtra("title", "服务协议")
                    intent.putExtra("url", "https://me.fundapp.example/res/protocol/service.html")
                    startActivity(intent)
                }

                // 隐私政策
                R.id.tvPrivate -> {
                    val privateIntent = Intent(applicationContext, WebViewActivity::class.java)
                    privateIntent.putExtra("title", "隐私政策")
                    privateIntent.putExtra("url", "https://m.fundapp.example/help/tt/priavte.html")
                    startActivity(privateIntent)
                }

                // 功能介绍
                R.id.tvIntroduce -> {
                    val funcIntent = Intent(applicationContext, WebViewActivity::class.java)
                    funcIntent.putExtra("url", AppConstants.UrlConstants.funcIndexUrl)
                    funcIntent.putExtra("title", "功能介绍")
                    startActivity(funcIntent)
                }

                // 欢迎页
                R.id.tvWelcome -> {
                    val welcomIntent = Intent(applicationContext, WellcomeActivity::class.java)
                    startActivity(welcomIntent)
                }

                // The fragment is added to the container view under the tag "comment", through the
                // navigator obtained for this activity's support fragment manager.
                R.id.tvPoint ->// 评论
                    FragmentNavigator.getInstance(supportFragmentManager)
                        .addFragmentWithTag(com.dalvalio.ui.R.id.container, CommentFragment(), "comment")

                R.id.tvCheck -> {// 检查更新
                    // The dialog is shown before the request so that the callback can later switch
                    // it to success or failure.
                    loadingDialog.show()
                    // The callback gets null when no version info is returned; execute() starts
                    // the request only after the callback is attached.
                    HomeModel().requestCheckAppVersion { appVersion: AppVersion? ->
                        if (appVersion != null) {
                            loadingDialog.loadingSucc()
                            // Only the success path reaches the update manager, which receives the
                            // returned version with both flags set to false.
                            UpdateApkManager.getInstance(this@AboutActivity)
                                .updateApk(appVersion, false, false)
                        } else {
                            loadingDialog.loadingFail()
                        }
                    }.execute()
                }

                else -> {}
            }
        }
    }
}
