/*
 * Shows a web page in a WebView inside a fragment, with a share button and a customer-service
 * button. initViews builds the presenter's product URL with default parameters and calls
 * initWebView, which hands the view to a WebViewModel. That model's listener drives a progress bar
 * and writes each newly loaded URL back into the presenter. Sharing asks the page's script for
 * share data, sets up ShareManager and opens its dialog. onUrlReload clears cache and cookies and
 * puts a fresh WebView at the front of the container; the back key walks WebView history before
 * handing off to HomeActivity.
 */
package com.pelranor.tianlang.mvvm.fragments.view.soft

import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.CheckServiceConfigManager
import com.pelranor.tianlang.manager.ShareManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.model.OnWebViewListener
import com.pelranor.tianlang.model.WebViewModel
import com.pelranor.tianlang.mvvm.fragments.contract.soft.SoftFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.soft.SoftFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.soft.SoftFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.share.ShareDetailModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import com.pelranor.tianlang.utils.ImmersiveUtils
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.views.numberprogressbar.NumberProgressBar
import com.dalvalio.ui.tlview.JDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import org.apache.commons.text.StringEscapeUtils

class SoftFragment : TLBaseFragment2<SoftFragmentPresenter, SoftFragmentModel>(), SoftFragmentContract.View {

    /**
     * The current WebView; onUrlReload replaces it with a new instance, so code reading this field
     * sees the latest one.
     */
    private var mWebview: WebView? = null
    /**
     * Holds the most recent customer-service dialog so the back-key listener in
     * showCleverCallDialog can hide it.
     */
    private var dialog: JDialog? = null

    override fun doHttp() {}
    override fun initDatas() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        // The URL must be built before initWebView loads it; mPresenter!! throws if no presenter
        // has been set.
        mPresenter?.productUrlWithCommonParams = WebViewModel.addDefaultParams(mPresenter!!.productUrl)
        mWebview = getView()?.findViewById<WebView>(R.id.webView)
        initWebView()
    }

    /**
     * Clears the WebView cache, including disk files (true), and its back history, then removes
     * all cookies.
     */
    private fun clearCache() {
        mWebview?.clearCache(true)
        mWebview?.clearHistory()
        clearWebViewCache()
    }

    @RequiresApi(19)
    private fun goShare() {
        val webView = view?.findViewById<WebView>(R.id.webView);
        // The callback runs asynchronously with the script's result encoded as JSON, so a returned
        // string arrives wrapped in quotes with escape sequences.
        webView!!.evaluateJavascript("javascript:A.callWeb.wxShareInfo()") { value ->
            run {
                LogUtils.log("分享", value)
                var data = ""
                // A result shorter than two characters makes substring throw, leaving data empty;
                // that then fails the JSON parse and sharing is set up with false.
                try {
                    // strip the surrounding quotes of the JS result before unescaping it
                    val v = value.substring(1, value.length - 1)
                    data = StringEscapeUtils.unescapeJava(v)
                } catch (e: Exception) {

                }
                LogUtils.log("分享", data)
                // Reached when the script returns the string "false" (its quotes removed above);
                // sharing is set up without page-provided content.
                if (data == "false") {
                    initShare(false)
                    LogUtils.log("分享", "返回false")
                } else {
                    var model: ShareDetailModel.ShareInfoFromH5CustomBean?
                    try {
                        model = JsonUtils.fromJson(data, ShareDetailModel.ShareInfoFromH5CustomBean::class.java)
                    } catch (e: Exception) {
                        model = null
                    }
                    if (model == null) {
                        initShare(false)
                    } else {
                        // ShareManager is initialised first, then given the page's link, title,
                        // description and logo, with each missing field replaced by an empty
                        // string.
                        initShare(true)
                        val shareContent = ShareManager.ShareContent()
                        shareContent.contentType = "网页url"
                        shareContent.link = model.link ?: ""
                        shareContent.title = model.title ?: ""
                        shareContent.desc = model.desc ?: ""
                        shareContent.logo = model.logo ?: ""
                        ShareManager.getInstance().setShareContentType(shareContent)
                    }
                }
                // Runs on every branch, including failed parses, so tapping share always opens the
                // dialog.
                ShareManager.getInstance().showShareDialog()
            }
        }
    }

    private fun initShare(canShare: Boolean) {
        ShareManager.getInstance().init(mActivity!!, object : ShareManager.ShareActionCallback {
            override fun update() {
                // The page is found by its layout id rather than through mWebview.
                val webView = view?.findViewById<WebView>(R.id.webView);
                webView!!.reload()
            }

            override fun shareToWeixin() {

            }

            override fun shareToWeixinCircle() {

            }

            override fun cancel() {

            }
        }, object : ShareManager.ShareResultListener2 {
            override fun onStart(platform: SHARE_MEDIA) {

            }

            override fun onCancel(platform: SHARE_MEDIA) {
                // Only cancel and error produce user feedback; the other callbacks are left empty.
                ToastHelper.showShortToast(mActivity!!, "您已取消分享。")
            }

            override fun onResult(platform: SHARE_MEDIA, isSuccess: Boolean) {

            }

            override fun onError(platform: SHARE_MEDIA) {
                ToastHelper.showShortToast(mActivity!!, "分享失败请稍后再试。")
            }
        }, true, canShare)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * Back first steps through WebView history and returns. Only when no history remains is
     * HomeActivity told, and the cast throws if the host is another activity. Other keys are
     * ignored.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebview != null && mWebview?.canGoBack()!!) { // 表示按返回键 时的操作
                mWebview?.goBack() // 后退
                return
            }
            (mActivity as HomeActivity).onSoftFragmentBack()
        }
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * doHttp is empty here, so only the service-config request does any work.
     */
    fun onRefreshHttp() {
        doHttp()
        CheckServiceConfigManager.instance.requestServiceConfig()
    }

    override fun onResume() {
        // A null presenter also counts as first; the flag is cleared on the first resume.
        if (mPresenter?.isFirst ?: true) {
            mPresenter?.isFirst = false
        }
        super.onResume()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onStart() {
        super.onStart()
    }

    fun onUrlReload() {
        clearCache()
        mPresenter?.productUrlWithCommonParams = WebViewModel.addDefaultParams(mPresenter!!.productUrl)
        // Assumes the WebView is child 0 of llWebview; the new one is inserted at the same index
        // with match-parent size, so the layout order stays the same.
        view?.findViewById<LinearLayout>(R.id.llWebview)!!.removeViewAt(0)
        mWebview = WebView(mActivity!!)
        val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        view?.findViewById<LinearLayout>(R.id.llWebview)!!.addView(mWebview, 0, linearLayoutParams)
        initWebView()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun operatorNavigationBar(view: View?) {
        if (null == view)
            return
        val isImmersive = ImmersiveUtils.isImmersive(mActivity!!)
        // Immersive mode gives 0. Otherwise the navigation bar height is used when a bar exists.
        // Example: not immersive, bar 126 px, so the spacer is 126 px.
        val height = if (isImmersive) 0 else (if (DeviceUtils2.hasNavigationBar()) DeviceUtils2.getNavBarHeight() else 0)
        setNavigationBarHeight(view, height)
    }

    override fun setListener() {
        view?.findViewById<ImageView>(R.id.ivService)!!.setOnClickListener(onDxClickListener)
        view?.findViewById<ImageView>(R.id.imgMore)!!.setOnClickListener(onDxClickListener)
    }

    /**
     * A property initialiser, so it exists before setListener runs; a click on the share button
     * that throws is caught here and only logged.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.imgMore -> {
                    try {
                        goShare()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.ivService -> {
                    showCleverCallDialog()
                }
                else->{}
            }

        }
    }

    private fun clearWebViewCache() {
        // The sync manager instance is created before CookieManager is used, as older platform
        // versions require.
        CookieSyncManager.createInstance(mActivity?.applicationContext)
        CookieManager.getInstance().removeAllCookie()
    }

    private fun initWebView() {
        if (mWebview == null) {
            return
        }
        val listener: OnWebViewListener = object : OnWebViewListener {
            override fun onLoadRequest() {
                // Loads whatever URL the presenter holds now. After onLoadUrlChanged this is the
                // last navigated URL, not the original one.
                mWebview!!.loadUrl(mPresenter?.productUrlWithCommonParams ?: "")
            }

            override fun onProgressChanged(progress: Int) {
                // Example: 40 shows the bar at 40; 100 resets it to 0 and hides it, ready for the
                // next load.
                if (progress < 100) {
                    if (view?.findViewById<NumberProgressBar>(R.id.progressBar)?.visibility == View.GONE) {
                        view?.findViewById<NumberProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                    }
                    view?.findViewById<NumberProgressBar>(R.id.progressBar)?.setProgress(progress)
                } else {
                    view?.findViewById<NumberProgressBar>(R.id.progressBar)?.setProgress(0)
                    view?.findViewById<NumberProgressBar>(R.id.progressBar)?.visibility = View.GONE
                }
            }

            override fun onFileChooser(uploadMsg: ValueCallback<Array<Uri>>?) {

            }

            override fun onTitleChanged(newTitle: String) {

            }

            override fun onLoadUrlChanged(url: String) {
                // Keeps the presenter's URL in step with navigation; onUrlReload overwrites it
                // again with the base URL plus defaults.
                mPresenter?.productUrlWithCommonParams = url
            }
        }
        val webViewModel = WebViewModel(mActivity!!, mWebview!!, listener)
        // Falls back to an empty URL if the presenter is absent.
        webViewModel.load(mPresenter?.productUrlWithCommonParams ?: "")
    }

    private fun setNavigationBarHeight(bar: View, height: Int) {
        // Full width with the given height and a white background; a height of 0 collapses the
        // spacer.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        bar.layoutParams = layoutParams
        bar.setBackgroundColor(getJColor(R.color.white))
    }

    override fun setContent(): Int = R.layout.soft_fragment_layout

    /**
     * 显示拨打客服电话对话框
     */
    private fun showCleverCallDialog() {
        dialog = AlertModel().showCleverCallDialog(mActivity!!)
        // The fragment root takes focus so its key listener receives back presses while the dialog
        // is up.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed only while the dialog is showing, and hide keeps the dialog
                    // object; otherwise the event passes on.
                    if (dialog != null && dialog?.isShowing!!) {
                        dialog?.hide()
                        true
                    } else false
                } else false
            }
        }

    }
}
