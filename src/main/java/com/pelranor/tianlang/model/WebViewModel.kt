/*
 * Configures a WebView for a host activity and connects it both ways. Page events such as title,
 * progress, file chooser, fullscreen video, link clicks and downloads go to the OnWebViewListener
 * or are handled here. JSON messages the page sends through the JavaScript bridge are dispatched
 * by an integer code to native screens, dialogs, stored user data and risk checks. All setup runs
 * in the constructor, so load can be called as soon as the object exists. Replies to the page go
 * back through callJs, which runs a script function in the same WebView.
 */
package com.pelranor.tianlang.model

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.commonwidget.LoadingDialog2
import com.pelranor.tianlang.utils.LogUtils as LogHelper
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.manager.RiskInfoManager
import com.pelranor.tianlang.manager.ValvoZaWebManager
import com.pelranor.tianlang.model.pri.PrivateDetailBean
import com.pelranor.tianlang.model.pri.PrivateDetailModel
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel
import com.pelranor.tianlang.mvvm.view.mine.info.RealNameVerifiedActivity
import com.pelranor.tianlang.mvvm.view.pub.InvestmentManagerActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.utils.AppUtils
import com.pelranor.tianlang.utils.AppUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.RegexUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.dalvalio.ui.extension.findTLRootView
import io.reactivex.disposables.Disposable

/**
 * Every handler reaches back to the activity passed in to start screens, show dialogs, set results
 * or finish it.
 */
class WebViewModel(
        val activity: TLBaseActivity,
        val webView: WebView,
        val listener: OnWebViewListener) {
    /**
     * Chrome client created once in initWebView; it also holds the fullscreen video state, so the
     * one instance keeps show and hide paired.
     */
    private var defaultWebViewClient: DefaultWebChromeClient? = null
    private var webViewClient: DefaultWebViewClient? = null
    /**
     * Subscription of the latest private-fund visibility request; requestPrivateFundIsShow
     * disposes it before starting another, so only the newest answer opens a screen or dialog.
     */
    var disposablePrivateFundIsShow: Disposable? = null
    /**
     * Runs all WebView setup before any caller can reach load.
     */
    init {
        initWebView()
    }
    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.useWideViewPort = true//设置此属性，可任意比例缩放
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        // 设置可以支持缩放
        webSettings.setSupportZoom(true)
        // 设置出现缩放工具
        webSettings.builtInZoomControls = true
        webSettings.defaultTextEncodingName = "utf-8"
        // This assignment is replaced a few lines below, and LOAD_DEFAULT is the cache mode that
        // stays in effect.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setDisplayZoomControls(false)
        webSettings.setTextZoom(100)
        webSettings.domStorageEnabled = true //开启DOM storge 缓存
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        val dir = activity.cacheDir.absolutePath
        webSettings.setPluginState(WebSettings.PluginState.ON)
        // mixedContentMode exists only from API 21, hence the guard; compatibility mode lets an
        // https page load some http content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.javaScriptEnabled = true
        // Exposes the bridge to page scripts under the name dxhj, for example
        // dxhj.showMessage(json); only methods marked @JavascriptInterface are reachable.
        webView.addJavascriptInterface(JavaScript(), "dxhj")
        webView.setBackgroundResource(R.color.tranlsparent)
        if (null == webViewClient) {
            webViewClient = DefaultWebViewClient()
        }
        webView.webViewClient = webViewClient!!
        if (null == defaultWebViewClient) {
            defaultWebViewClient = DefaultWebChromeClient()
        }
        webView.webChromeClient = defaultWebViewClient!!
        setWebViewListener()
    }
    /**
     * Loads the URL exactly as given; addDefaultParams is not applied on this path.
     */
    fun load(url: String) {
        webView.loadUrl(url)
    }
    private fun setWebViewListener() {
        // The WebView never fetches downloads itself; the URL is handed to the system as
        // ACTION_VIEW. Inside a WebViewActivity this needs its isAllowDown flag, which message
        // code 50 sets when it opens one; any other activity always passes the URL on.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (activity is WebViewActivity) {
                if (activity.isAllowDown) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    activity.startActivity(intent)
                } else {
                    AlertModel().showTopAlert("对不起，暂不支持该操作")
                }
            } else {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(intent)
            }
        }
    }
    /**
     * Reports title and progress to the listener, passes file chooser requests on, and runs
     * fullscreen video by moving the page's video view into a black overlay on the root layout.
     * customView, fullscreenContainer and customViewCallback are set together on show and cleared
     * together on hide.
     */
    inner class DefaultWebChromeClient : WebChromeClient() {
        /**
         * Fills the parent in both directions; used for the video view inside the holder and for
         * the holder inside the root.
         */
        protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        private var customView: View? = null
        private var fullscreenContainer: FrameLayout? = null
        private var customViewCallback: CustomViewCallback? = null
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            listener.onTitleChanged(title)
        }
        /**
         * Returning true tells WebView the request is handled, so the listener owns
         * filePathCallback and must complete it, passing null on cancel.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            listener.onFileChooser(filePathCallback)
            return true
        }
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            return super.onJsAlert(view, url, message, result)
        }
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            listener.onProgressChanged(newProgress)
        }
        /**
         * Both arguments are needed later, so a call missing either one is ignored.
         */
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            if (view == null || callback == null) {
                return
            }
            showCustomView(view, callback)
        }
        override fun onHideCustomView() {
            hideCustomView()
        }
        // 全屏显示网页视频：挂到根布局上并切换为横屏
        private fun showCustomView(view: View, callback: CustomViewCallback) {

            // Only one fullscreen view at a time: a second request is refused at once by reporting
            // it hidden.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }
            // The root found from the WebView must be a FrameLayout; the cast throws otherwise.
            val rootView = webView.findTLRootView() as FrameLayout
            fullscreenContainer = FullscreenHolder(activity)
            fullscreenContainer?.addView(view, COVER_SCREEN_PARAMS)
            rootView.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
            customView = view
            setStatusBarVisibility(false)
            customViewCallback = callback
            // Landscape is forced for playback; hideCustomView restores portrait, not whatever
            // orientation was set before.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        private fun hideCustomView() {
            // Nothing is showing, so there is no container to remove and no callback to notify.
            if (customView == null) {
                return
            }
            val rootView = webView.findTLRootView() as FrameLayout
            setStatusBarVisibility(true)
            rootView.removeView(fullscreenContainer)
            fullscreenContainer = null
            customView = null
            // The page is told the fullscreen view is gone only after the container has been
            // detached from the root.
            customViewCallback?.onCustomViewHidden()
            webView.visibility = View.VISIBLE
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    /**
     * Decides per URL scheme whether a navigation stays in the WebView: returning true stops the
     * WebView load, and the super call lets it go ahead.
     */
    inner class DefaultWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            LogUtils.d(DefaultWebViewClient::class!!.java.name, "shouldOverrideUrlLoading,url=" + url!!)
            // mailto, geo and tel links go to the system viewer, and the WebView does not load
            // them.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // Starting an activity for a scheme no installed app handles throws, and the catch
                // turns that into an install prompt instead of a crash.
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    LogHelper.log("支付宝","跳转")
                } catch (e: Exception) {
                    LogHelper.log("支付宝","catch")

                    DialogManager.getInstance().showDialogCommon(activity,
                        "温馨提示",
                        "未检测到支付宝客户端，请安装后重试。",
                        true,
                        false,
                        object : OnDialogCommonCallback() {},
                        "立即安装",
                        "取消")
                }

            } else {
                // Only http and https reach the WebView, after the listener is told of the new
                // URL; any other scheme is dropped by returning true, so a link with a custom
                // scheme does nothing.
                if (url.startsWith("http:") || url
                        .startsWith("https:")) {
                    listener.onLoadUrlChanged(url)
                    LogHelper.log("shouldOverrideUrlLoading,urlWithParams=" + url)
                } else {
                    return true
                }
                // The base implementation returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url)
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        /**
         * Only logs the error; nothing is shown to the user from here.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            LogUtils.d(DefaultWebViewClient::class!!.java.name, error.toString())

        }
    }

    /**
     * Black overlay holding the fullscreen video; consuming every touch keeps taps from reaching
     * the page or the views beneath.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent?): Boolean {
            return true
        }

    }

    /**
     * Methods called by page scripts through the dxhj name. These calls arrive on a WebView
     * background thread, not the UI thread, which is why receiveJs posts its work with
     * runOnUiThread.
     */
    inner class JavaScript {
        @JavascriptInterface
        fun close() {
            LogUtils.d(JavaScript::class!!.java.name, "js===close")
        }

        @JavascriptInterface
        fun navigationHandler() {
            LogUtils.d(JavaScript::class!!.java.name, "js===navigationHandler")
        }

        /**
         * Entry point for every page message; any exception thrown while trimming or parsing, such
         * as for an empty string, is caught and logged with the raw message.
         */
        @JavascriptInterface
        fun showMessage(msg: String) {
            try {
                receiveJs(msg)
            } catch (e: Exception) {
                LogUtils.e(activity.localClassName, "js回调json格式解析出错，msg=$msg")
            }
        }
    }
    /**
     * Removes one wrapping character from each end when the JSON is not already bare, reads text
     * and code, then acts on the code on the UI thread. Example: a message arriving wrapped in
     * quotes as "{...}" loses the leading and trailing quote. Only one character per side is
     * removed, and an empty message throws in substring, which showMessage catches.
     */
    private fun receiveJs(msg: String) {
        var msg = msg
        LogUtils.d(WebViewModel::class!!.java.name, "msg=$msg")
        if (msg.indexOf("{") != 0) {
            msg = msg.substring(1)
        }
        if (msg.lastIndexOf("}") != msg.length - 1) {
            msg = msg.substring(0, msg.length - 1)
        }
        // text is only used by the dialog codes 21 to 24; the other codes read their own fields
        // from msg.
        val text = JsonManager.getInstance().optString2(msg, "text")
        val code = JsonManager.getInstance().optInt2(msg, "code")
        // A code not listed below has no effect.
        activity.runOnUiThread {
            when (code) {
                11 -> {
                    //风险测评
                    RiskInfoManager.getRiskResult(activity, false) {}
                }
                12 -> {
                    //公募基金风测成功
                    pubTestSuc(msg)
                }
                13 -> {
                    RiskInfoManager.getRiskResult(activity, false) {}
                }
                18 -> {
                    //开通基金账户-风险等级数据传递
                    openFundSuc(msg)
                }
                // Shows the message with a cross-risk check on confirm, and also requests the risk
                // result right away without waiting for the dialog.
                21 -> {
                    //重新风险测评

                    showDialog(text!!)  { RiskInfoManager.getPriAcrossRisk(activity, false) {} }
                    RiskInfoManager.getRiskResult(activity, false) {}
                }
                22 -> {
                    //token失效
                    handleTokenInvalid(text!!)
                }
                // Here the risk result is requested only after the user confirms the dialog, and
                // with true instead of false.
                23 -> {
                    showDialog(text!!)  {
                        RiskInfoManager.getRiskResult(activity,
                                true) {}
                    }
                }
                24 -> {
                    showDialog(text!!)  {}
                }
                30 -> {
                    //买入
                    val fundcode = JsonManager.getInstance().optString2(msg, "fundcode")
                    buyFund(fundcode)
                }
                31 -> {
                    //预约
                    val fundcode2 = JsonManager.getInstance().optString2(msg, "fundcode")
                    orderFund(fundcode2)
                }
                40 -> {
                    //预约私募基金
                    val fundcode3 = JsonManager.getInstance().optString2(msg, "fundcode")
                    orderFundPri(fundcode3)
                }
                // Returns result code 1000 to the starting activity before closing; code 100 below
                // closes without setting a result.
                19 -> {
                    activity.run {
                        setResult(1000)
                        finish()
                    }
                }
                100 -> {
                    activity.finish()
                }
                // Opens a nested web screen; both flags are true only when their field is exactly
                // the string 1, and isAllowDown there gates downloads in setWebViewListener.
                50 -> {
                    val url = JsonManager.getInstance().optString2(msg, "url")
                    val intent = Intent(activity.applicationContext, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    val isAllowDown = JsonManager.getInstance().optString2(msg, "isAllowDown") == "1"
                    val needSecure = JsonManager.getInstance().optString2(msg, "needSecure")
                    intent.putExtra("xjz", needSecure == "1")
                    intent.putExtra("isAllowDown", isAllowDown)
                    activity.toActivity(intent)
                }
                51 -> {
                    // Saves create_time only when isValid finds it newer, for example stored 100
                    // and new 150 is saved, new 90 is not.
                    val xjzTimeOld = MainApplication.getInstance().xjzMaxTime
                    val xjzTimeNew = JsonManager.getInstance().optString2(msg, "create_time")
                    if (isValid(xjzTimeOld, xjzTimeNew)) {
                        MainApplication.getInstance().saveXjzMaxTime(xjzTimeNew)
                    }
                }
                52 -> {
                    val webTitle = JsonManager.getInstance().optString2(msg, "title")

                    listener.onTitleChanged(webTitle)

                }
                // Unlike load, a URL for the external browser goes through addDefaultParams first,
                // so matching portal hosts get the token and device fields.
                53 -> {
                    var urlToOpen = JsonManager.getInstance().optString2(msg, "url")
                    urlToOpen = addDefaultParams(urlToOpen)
                    AppUtils2.openBrowser(activity.applicationContext, urlToOpen)
                }
                54 -> {
                    val fivearmy1 = MainApplication.getInstance().fetchFifthArmy()
                    val fivearmy2 = JsonManager.getInstance().optString2(msg, "create_time")

                    if (isValid(fivearmy1, fivearmy2)) {
                        MainApplication.getInstance().saveFifthArmy(fivearmy2)
                    }
                }
                // Replies to the page through callJs with a fixed text.
                55 -> {
                    callJs("Android JS互调协议")
                }
                56 -> {
                    // Sets needToRefreshHttp on the activity before opening real-name
                    // verification.
                    activity.needToRefreshHttp=true
                    activity.toActivity(RealNameVerifiedActivity::class!!.java)
                }
                57 -> {
                    //公募基金详情页
                    val model = ActivityModel(activity)
                    val fundcode = JsonManager.getInstance().optString2(msg, "fundcode")
                    model.toPublicDetail(fundcode)
                }
                // The private fund detail opens only after the server allows it; see
                // requestPrivateFundIsShow.
                58 -> {
                    //私募基金详情页
                    val fundName = JsonManager.getInstance().optString2(msg, "fundName")
                    val fundCode = JsonManager.getInstance().optString2(msg, "fundCode")
                    requestPrivateFundIsShow(fundName, fundCode)
                }
                59 -> {
                    //公募基金-投资大师
                    val intent = Intent(activity.applicationContext, InvestmentManagerActivity::class!!.java)
                    intent.putExtra("code", "")
                    activity.toActivity(intent)
                }
                60 -> {
                    //声音文件
                    val audioUrl = JsonManager.getInstance().optString2(msg, "url")
                    val model = ActivityModel(activity)
                    model.toAudioPlayActivity(audioUrl)
                }
                61 -> {
                    //公募基金-批量买卖业务办理指引
                    val batchBuyInfoId = JsonManager.getInstance().optString2(msg,
                        "id")
                    val model = ActivityModel(activity)
                    model.toPublicBatchBuyBusinessTipActivity(batchBuyInfoId)
                }
                62 -> {
                    RiskInfoManager.getRiskResult(activity,
                            false) {}
                }
            }
        }
    }
    /**
     * msg is not read; a successful test only requests the risk result again.
     */
    private fun pubTestSuc(msg: String?) {
        RiskInfoManager.getRiskResult(activity, false) {}
    }
    /**
     * 开通基金账户-风险等级数据传递
     */
    private fun openFundSuc(msg: String?) {
        // Stores ID card, name and risk level from the page and marks the fund account open, then
        // returns result 1001 and finishes. finish only schedules closing, so the lines after it
        // still run, setting hasAuth and posting the update events.
        val idc = JsonManager.getInstance().optString2(msg, "idc")
        val name = JsonManager.getInstance().optString2(msg, "name")
        val sign = JsonManager.getInstance().optString2(msg, "sign")
        val level = JsonManager.getInstance().optString2(msg, "level")
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.card, idc)
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.name, name)
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.riskabilitystr, level)
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.open_fund, "1")
        RxBus2.getInstance().post("public_open_fund_update", "")
        activity.setResult(1001)
        activity.finish()
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuth, "1")
        RxBus2.getInstance().post("update_real_name_status", "")
        RxBus2.getInstance().post("public_open_fund_update", "")
    }

    /**
     * 旧时间为空，或新旧时间均为数字且新时间更晚时返回true
     */
    private fun isValid(xjzTimeOld: String, xjzTimeNew: String): Boolean {
        // Worked cases: old empty gives true whatever new is; old 100 and new 200 gives true; old
        // 200 and new 200 gives false; a non-numeric old or new gives false. Long.valueOf is
        // reached only after both strings pass the numeric check.
        return StringUtils2.isEmpty(xjzTimeOld) || RegexUtils.isNumeric(
                xjzTimeOld) && RegexUtils.isNumeric(xjzTimeNew) && java.lang.Long.valueOf(
            xjzTimeNew) > java.lang.Long.valueOf(xjzTimeOld)
    }

    /**
     * 处理token无效
     */
    private fun handleTokenInvalid(text: String) {
        try {
            // Acts only while logged in and clears that flag first, so a second token-invalid
            // message shows no second dialog.
            if (null != activity && MainApplication.getInstance().isLogined) {
                MainApplication.getInstance().isLogined = false
                MainApplication.getInstance().savePwd("")
                ValvoZaWebManager.getInstance().userLoginOut(activity.applicationContext)
                // The [1100] marker is removed from the text shown to the user.
                val text_ = text.replace("[1100]", "")
                DialogManager.getInstance().showDialogCommon(activity,
                    "温馨提示",
                    text_,
                    true,
                    false,
                    object : OnDialogCommonCallback() {},
                    "退出",
                    "重新登录")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Single-button dialog titled 温馨提醒; onSure runs only when OK is tapped.
     */
    private fun showDialog(text: String, onSure: () -> Unit) {
        DialogManager.getInstance(false).showIosDialogSingle(activity,
            "温馨提醒",
            text,
            object : OnDialogSingleCallback() {
                override fun onClickOK() {
                    onSure.invoke()
                }
            })
    }
    /**
     * Same as the method above, but with a title chosen by the caller.
     */
    private fun showDialog(title: String, text: String, onSure: () -> Unit) {
        DialogManager.getInstance(false).showIosDialogSingle(activity,
                title,
                text,
                object : OnDialogSingleCallback() {
                    override fun onClickOK() {
                        onSure.invoke()
                    }
                })
    }
    /**
     * Asks the server whether this fund's detail may be shown: if so it opens the detail,
     * otherwise it shows the server's message in an authentication reminder dialog.
     */
    fun requestPrivateFundIsShow(fundName: String, fundCode: String) {
        // Any open loading dialog is closed and a previous request disposed first, so only this
        // request's answer acts.
        LoadingDialog2.cancelDialogForLoading()
        if (disposablePrivateFundIsShow != null) {
            disposablePrivateFundIsShow!!.dispose()
        }
        ApiClient.getService(5).getPrivateFundIsShow(fundCode).map { it }.compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<AppRelatedModel.PrivateFundIsShowReturn>(activity, true) {
                override fun _onSubscribe(disposable: Disposable?) {
                    disposablePrivateFundIsShow = disposable
                }

                override fun _onNext(t: AppRelatedModel.PrivateFundIsShowReturn) {
                    // Missing data counts as not shown, and a missing message is shown as --.
                    val show = t.data?.show ?: false
                    val showMsg = t.data?.show_msg ?: "--"
                    if (show) {
                        val model = ActivityModel(activity)
                        model.toPrivateDetail(fundName, fundCode)
                    } else {
                        DialogManager.getInstance().showDialogCommon(activity,
                                "认证提醒",
                                showMsg,
                                true,
                                false,
                                object : OnDialogCommonCallback() {},
                                "立即认证",
                                "稍后再说")
                    }
                }

                // Errors and completion get no handling of their own here.
                override fun _onError(msg: String, code: String) {

                }


                override fun _onCompleted() {

                }
            })
    }
    /**
     * 购买基金
     */
    private fun buyFund(fundcode: String) {
        // Buying needs an open fund account; without one the open-account prompt is shown instead.
        if (!MainApplication.getInstance().isOpenFund()) {
            DialogManager.getInstance().showOpenFund(activity)
        } else {
            val model = ActivityModel(activity)
            model.toBuyFund(fundcode)
        }
    }
    /**
     * 预约公募基金
     */
    private fun orderFund(fundcode: String) {
        // Public fund reservations follow the same open-account gate as buyFund.
        if (!MainApplication.getInstance().isOpenFund()) {
            DialogManager.getInstance().showOpenFund(activity)
        } else {
            val model = ActivityModel(activity)
            model.toOrder(fundcode, "")
        }
    }
    /**
     * 预约私募基金
     */
    private fun orderFundPri(fundcode: String) {
        // Loads the private fund's info first. With data, the loading dialog shows success and the
        // reservation opens with the name and code the server returned, not the page's fundcode.
        // On null the dialog closes and codeAndMsg is shown.
        activity.loadingDialog.show()
        val model = PrivateDetailModel()
        model.requestInfos(fundcode) { data: PrivateDetailBean?, codeAndMsg: String ->
            if (null != data) {
                activity.loadingDialog.loadingSucc()
                val model = ActivityModel(activity)
                model.toOrderPri(data.fund_name, data.fund_code)
            } else {
                activity.loadingDialog.dismiss()
                DialogManager.getInstance().showDialogCommon(activity,
                    "温馨提示",
                    codeAndMsg,
                    false,
                    false,
                    object : OnDialogCommonCallback() {},
                    "确定")
            }
        }
    }
    /**
     * Runs appMessage(json) in the page through a javascript: URL, for example appMessage('abc').
     * The argument sits between single quotes without escaping, so json must not contain a single
     * quote or a line break.
     */
    private fun callJs(json: String) {
        val sb = StringBuilder()
        sb.append("javascript:")
        sb.append("appMessage")
        sb.append("('").append(json).append("')")
        webView.loadUrl(sb.toString())
    }
    /**
     * 设置状态栏可见
     */
    private fun setStatusBarVisibility(visible: Boolean) {
        // With FLAG_FULLSCREEN as the mask, setFlags sets the flag to hide the status bar and
        // clears it to show it; no other window flags change.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity.window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    companion object {
        /**
         * 为请求的url追加参数
         *
         * @param urlStr 原始url
         */
        fun addDefaultParams(urlStr: String): String {
            // Only URLs whose host is one of the two portal domains or a subdomain of them are
            // changed; any other URL is returned as given. The host is lowercased first, and a URL
            // without a host matches nothing.
            var urlStr = urlStr
            val host = (Uri.parse(urlStr).host ?: "").lowercase()
            if (host == "alpha-portal.example" || host.endsWith(".alpha-portal.example")
                    || host == "beta-portal.example" || host.endsWith(".beta-portal.example")) {
                // Each parameter is added only when its name is not already a substring anywhere
                // in the URL, so a path containing model also skips the model parameter.
                if (!urlStr.contains("tok=")) {
                    val tok = MainApplication.getInstance().loadTok()
                    // tok picks the separator: ? for a URL with neither ? nor #, & otherwise.
                    // Every later parameter is joined with &. Example: a bare portal URL becomes
                    // url?tok=T&_UUID=U&__cm_from=app_az&app_version=V&system_version=S&model=M.
                    if (!urlStr.contains("?") && !urlStr.contains("#")) {
                        urlStr = "$urlStr?tok=$tok"
                    } else {
                        urlStr = urlStr + "&tok=" + tok

                    }
                }
                if (!urlStr.contains("_UUID")) {
                    val uuid = MainApplication.getInstance().deviceToken
                    urlStr = append(urlStr, "_UUID", uuid)
                }
                if (!urlStr.contains("__cm_from")) {
                    val cmFrom = "app_az"
                    urlStr = append(urlStr, "__cm_from", cmFrom)
                }
                if (!urlStr.contains("app_version")) {
                    val versioncode = AppUtils.getVersionCode(MainApplication.getInstance())
                    urlStr = append(urlStr, "app_version", versioncode.toString())
                }
                if (!urlStr.contains("system_version")) {
                    val sysVersion = Build.VERSION.RELEASE
                    urlStr = append(urlStr, "system_version", sysVersion)
                }
                if (!urlStr.contains("model")) {
                    val phoneModel = Build.MODEL
                    urlStr = append(urlStr, "model", phoneModel)
                }
            }
            return urlStr
        }
        /**
         * Joins with & and applies no URL encoding to the key or the value.
         */
        private fun append(url: String, key: String, value: String): String {
            return "$url&$key=$value"
        }
    }
}
