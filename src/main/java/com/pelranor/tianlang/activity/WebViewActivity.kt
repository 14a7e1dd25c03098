/*
 * Hosts a WebView page whose address comes from the launching intent and connects it to native
 * features: page progress and title, share, photo and file upload, and back navigation. initDatas
 * reads and extends the URL, initViews styles the title bar, and loadWebView hands the view plus
 * an OnWebViewListener to WebViewModel. File choosing stores the page's pending callback in a
 * field, launches a gallery or camera chooser, and answers that callback in onActivityResult.
 * Sharing asks the page for share data through JavaScript, then configures and shows the
 * ShareManager dialog. Lifecycle methods pause, resume and destroy the WebView alongside the
 * activity.
 */
package com.pelranor.tianlang.activity

import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.FileUtils2
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.listener.OnJWebMoreListener
import com.pelranor.tianlang.manager.ShareManager
import com.pelranor.tianlang.model.OnWebViewListener
import com.pelranor.tianlang.model.WebViewModel
import com.pelranor.tianlang.mvvm.model.share.ShareDetailModel
import com.pelranor.tianlang.mvvm.utils.PhotoUtils
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.utils.ImmersiveUtils
import com.pelranor.tianlang.utils.JLog
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.utils.WindowHelper
import com.pelranor.tianlang.views.pictureselector.hasPermissionCameraAndReadExternal
import com.pelranor.tianlang.views.pictureselector.requestCameraPermissionAndReadExternal
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_web_view.*
import java.io.File
import org.apache.commons.text.StringEscapeUtils

class WebViewActivity : BasePushActivity() {

    /**
     * Single-URI upload callback; onActivityResult answers it only when mUploadCallbackAboveL is
     * null, then clears it.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Multi-URI upload callback from the page's file chooser; it must be answered once and then
     * set to null.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    private var isPermissionPending: Boolean = false
    /**
     * Output target for the camera, set before launching it, so a capture that returns no data can
     * still report the saved image.
     */
    private var imageUri: Uri? = null
    var isAllowDown = true
    /**
     * Current page address: set from the intent, kept up to date by onLoadUrlChanged and loaded
     * again by onLoadRequest.
     */
    private var url = ""
    private var type = ""
    /**
     * Request codes that route results in onActivityResult: 100 for the image chooser or camera,
     * 120 for video capture.
     */
    private val photoRequest = 100
    private val videoRequest = 120

    override fun getContentRes(): Int {
        return R.layout.activity_web_view
    }

    override fun initDatas() {
        super.initDatas()

        val intent = intent
        // A missing intent or missing "url" extra both leave url empty.
        url = if (intent != null) intent.getStringExtra("url") ?: "" else ""
        isAllowDown = intent.getBooleanExtra("isAllowDown", true)

        type = intent.getStringExtra("type") ?: ""

        if (type == "webview_permission"){
        }

        if(StringUtils2.isEmpty(url)){
            finish()
        }

        JLog.d(className, "url1="+url)

        // The logged url1 and url2 values show the address before and after
        // WebViewModel.addDefaultParams.
        url = WebViewModel.addDefaultParams(url)

        JLog.d(className, "url2="+url)
    }

    override fun initViews() {
        WindowHelper().init(this)

        // Start with an empty title; onProgressChanged and onTitleChanged fill it in once the page
        // reports one.
        title_2?.text = ""

        title_2?.setBackgroundColor(ColorUtils2.getColorResource(applicationContext, R.color.white))
        imgClose?.setImageDrawable(ViewUtils.tintDrawable(R.mipmap.close2x, Color.BLACK))

        loadWebView()
    }


    /**
     * 首先向h5请求调用微信分享
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun goShare() {
        val activity = this
        // The page function wxShareInfo answers asynchronously; WebView delivers its JSON-encoded
        // return value on the UI thread, where onShareInfoReceived builds the share dialog.
        webView!!.evaluateJavascript("javascript:A.callWeb.wxShareInfo()") {
            onShareInfoReceived(activity, it)
        }
    }

    /**
     * 初始化分享弹出框
     */
    private fun showShareDialog( useH5: Boolean) {
        // useH5 is forwarded to ShareManager.init; update() clears the cache, history and cookies,
        // then reloads the page, while share errors and cancels show a toast.
        ShareManager.getInstance().init(this, object : ShareManager.ShareActionCallback {
            override fun update() {
                clearWebViewCache()
                JLog.d(className, "reload url=$url")
                webView!!.reload()
            }

            override fun cancel() {
            }

            override fun shareToWeixin() {
            }

            override fun shareToWeixinCircle() {
            }


        }, object : ShareManager.ShareResultListener2 {
            override fun onResult(share_media: SHARE_MEDIA, isShowToast: Boolean) {
            }

            override fun onError(share_media: SHARE_MEDIA) {
                ToastHelper.showShortToast(this@WebViewActivity, "分享失败请稍后再试。")
            }

            override fun onCancel(share_media: SHARE_MEDIA) {
                ToastHelper.showShortToast(this@WebViewActivity, "您已取消分享。")
            }

            override fun onStart(share_media: SHARE_MEDIA) {
            }

        }, true, useH5)
    }

    /**
     * 接收到web传过来的参数
     */
    private fun onShareInfoReceived(activity: WebViewActivity, shareInfos: String?) {
        LogUtils.log("分享", shareInfos)
        var shareInfoJson=""
        try{
            // evaluateJavascript returns a string result as a quoted JSON literal, so the outer
            // quotes are cut off and unescapeJava undoes the backslash escapes, turning
            // "{\"title\":\"a\"}" into {"title":"a"}. With a null or too-short result the
            // exception is swallowed and shareInfoJson stays as initialised.
            val htmlStr = shareInfos!!.substring(1, shareInfos.length - 1)
            shareInfoJson=StringEscapeUtils.unescapeJava(htmlStr)
        }catch (e:Exception){

        }
        LogUtils.log("分享", shareInfoJson)
        // When the page returns false it has no share data, and the dialog opens without page
        // content.
        if(shareInfoJson == "false"){
            showShareDialog(false)
            LogUtils.log("分享", "返回false")
        } else {
            var shareInfoCustomBean:ShareDetailModel.ShareInfoFromH5CustomBean?=null
            try {
                shareInfoCustomBean= JsonUtils.fromJson(shareInfoJson, ShareDetailModel.ShareInfoFromH5CustomBean::class.java)
            } catch (e: Exception) {
            }

            // Invalid JSON leaves the bean null, which is handled the same way as false.
            if(null==shareInfoCustomBean){
                showShareDialog(false)
            }else{
                showShareDialog(true)
                var shareContent= ShareManager.ShareContent()
                shareContent.contentType = "网页url"
                // Missing fields from the page become empty strings, so ShareContent never holds
                // null link, title, desc or logo.
                shareContent.link = shareInfoCustomBean.link ?: ""
                shareContent.title = shareInfoCustomBean.title ?: ""
                shareContent.desc = shareInfoCustomBean.desc ?: ""
                shareContent.logo = shareInfoCustomBean.logo ?: ""
                ShareManager.getInstance().setShareContentType(shareContent)
            }
        }
        // Reached on every path, so the dialog opens whether or not page share data was found.
        ShareManager.getInstance().showShareDialog()
    }

    private fun callJs(json: String) {
        val realJson = json

        // json is placed inside a single-quoted JavaScript string, so it must not contain an
        // unescaped single quote.
        webView.loadUrl("javascript:appMessage('$realJson')")
    }

    private fun clearWebViewCache() {
        webView!!.clearCache(true)
        webView!!.clearHistory()
        clearCookies()
    }

    private fun clearCookies() {
        // Creating the CookieSyncManager instance first is required on older Android versions
        // before CookieManager can be used.
        val cookieSyncManager = CookieSyncManager.createInstance(applicationContext)

        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
    }

    private fun loadWebView() {
        val callback = object : OnWebViewListener {

            override fun onFileChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
                // Without camera and storage permission, a permission request is shown and the
                // page's callback is answered with null at once; WebView expects every file
                // chooser callback to be answered, otherwise later chooser requests from the page
                // get no response.
                if (!hasPermissionCameraAndReadExternal()) {
                    requestCameraPermissionAndReadExternal("便于您拍照或者选择手机本地图片，用于发送给客服或身份验证等场景，请您授权APP拍照及存储权限。")
                    mUploadCallbackAboveL = filePathCallback
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL!!.onReceiveValue(null)
                        mUploadCallbackAboveL = null
                    }
                } else {
                    mUploadCallbackAboveL = filePathCallback
                    showFileChooser()
                }
            }

            override fun onLoadRequest() {
                // WebViewModel triggers this when it needs the current url loaded again.
                webView.loadUrl(url)
            }

            override fun onLoadUrlChanged(targetUrl: String) {
                url = targetUrl
            }

            override fun onProgressChanged(progress: Int) {

                // Below 100 the bar is shown and follows progress; at 100 or more it is reset to 0
                // and hidden.
                if (progress < 100) {
                    if (progressBar!!.visibility == View.GONE) {
                        progressBar!!.visibility = View.VISIBLE
                    }

                    progressBar!!.progress = progress
                } else {
                    progressBar!!.progress = 0
                    progressBar!!.visibility = View.GONE

                    // At exactly 100 the page has finished loading, so its title is used if not
                    // empty.
                    if(100 == progress){
                        var title = webView.title
                        if(title!=null && title.length>0){
                            JLog.d(className, "onProgressChanged webview.title="+webView?.title)
                            setJTitle(webView.title?:"")
                        }
                    }
                }
            }

            override fun onTitleChanged(newTitle: String) {


                JLog.d(className, "onTitleChanged webview.title="+webView?.title)


                // Empty titles are ignored, so a blank title never overwrites one already shown.
                if (StringUtils2.isNotEmpty(newTitle)) setJTitle(newTitle)
            }
        }

        // The model attaches the listener to webView and starts the first load with the url built
        // in initDatas.
        val webViewModel = WebViewModel(this, webView, callback)

        webViewModel.load(url)
    }

    override fun setListener() {
        imgClose!!.setOnClickListener(clickListener)
        fetchTlBackImg()?.setOnClickListener(clickListener)
        imgMore!!.setOnClickListener(clickListener)
    }

    override fun doHttp() {

    }

    /**
     * The close icon goes through onBackPressed, while the title bar back image finishes the
     * activity directly.
     */
    private val clickListener = object : OnDxClickListener {
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.imgClose -> onBackPressed()
                R.id.imgMore -> {
                    try{
                        // Share failures are caught here so a tap on the more button cannot crash
                        // the activity.
                        goShare()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                R.id.tlBackImg -> finish()
            }
        }
    }

    /**
     * Callbacks for the share menu: a WeChat share only logs the page's share data, and update
     * clears the cache and reloads the same as showShareDialog.
     */
    private var shareListener: OnJWebMoreListener? = object : OnJWebMoreListener {

        override fun cancel() {

        }

        override fun shareToWeixinCircle() {

        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        override fun shareToWeixin() {
            webView!!.evaluateJavascript("javascript:A.callWeb.wxShareInfo()"){ v: String ->
                logShare(v)
            }
        }

        override fun update() {
            clearWebViewCache()
            JLog.d(className, "reload url=$url")
            webView!!.reload()
        }

        private fun logShare( v:String){
            LogUtils.log("分享",v)
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleMultiFileResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the image chooser request fills the multi-URI callback; any other code returns
        // without touching it.
        if (requestCode != photoRequest) {
            return
        }

        if (null == mUploadCallbackAboveL) {
            return
        }

        val results = ArrayList<Uri>()
        // A result other than OK leaves results empty, so the page gets an empty array and its
        // upload is cancelled.
        if (resultCode == RESULT_OK) {
            if (null == data) {
                // The camera, given EXTRA_OUTPUT, often returns no Intent, so the URI prepared
                // before launch is used as the result.
                results.add(imageUri ?: "".toUri())
            } else {
                val dataString: String? = data.dataString
                val clipData = data.clipData
                // A multi-select pick lists its URIs in clipData; a single pick supplies
                // dataString. Selecting 2 gallery images yields 2 URIs, plus dataString when it is
                // set.
                if (null != clipData) {
                    val c = clipData.itemCount
                    for (i in 0 until c) {
                        val r = clipData.getItemAt(i).uri
                        results.add(r)
                    }
                }
                if (null != dataString) {
                    results.add(dataString.toUri())
                }
                // If the returned Intent carries no URIs, fall back to the camera target, when one
                // exists.
                if (results.isEmpty()) {
                    imageUri?.let { results.add(it) }
                }
            }
        }
        // Clear the callback after answering so it is never answered twice.
        mUploadCallbackAboveL!!.onReceiveValue(results.toTypedArray())
        mUploadCallbackAboveL = null
    }

    private fun recordVideo() {
        // Asks for a video with quality 1 (high) and a 10-second limit; the result is handled
        // under videoRequest.
        val capture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        startActivityForResult(capture, videoRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the share SDK first so its own login or share results are
        // delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)


        // Results arrive only for a pending upload; with neither callback set there is nothing to
        // answer.
        if (requestCode == photoRequest) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return
            }

            // Only an OK result with data gives a URI; otherwise result is null.
            val result = data?.takeIf { resultCode == RESULT_OK }?.data


            if (null != mUploadCallbackAboveL) {
                handleMultiFileResult(requestCode, resultCode, data)
            } else if (null != mUploadMessage) {
                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            }

        } else if (requestCode == videoRequest) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return
            }

            val result = data?.takeIf { resultCode == RESULT_OK }?.data

            if (null != mUploadCallbackAboveL) {
                if (resultCode == RESULT_OK) {
                    // On OK the single URI is wrapped in an array; on cancel the page receives an
                    // empty array, or Uri.EMPTY for the single callback.
                    val results = arrayOf(result!!)
                    mUploadCallbackAboveL!!.onReceiveValue(results)

                } else {
                    mUploadCallbackAboveL!!.onReceiveValue(arrayOf())
                }
                mUploadCallbackAboveL = null
            } else if (null != mUploadMessage) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage!!.onReceiveValue(result)
                } else {
                    mUploadMessage!!.onReceiveValue(Uri.EMPTY)
                }
                mUploadMessage = null
            }
        }
    }

    private fun takePhoto() {
        // The photo file goes in the app data directory, named after the current thread CPU time
        // in milliseconds.
        val file = File(FileUtils2.getDataDir() + File.separator + SystemClock.currentThreadTimeMillis() + ".jpg")

        imageUri = file.toUri()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", file)
        }

        PhotoUtils.takePicture(this, imageUri, photoRequest)
    }

    private fun showFileChooser() {
        //相册
        val picIntent = Intent(Intent.ACTION_PICK, null)
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*")

        //拍照
        val takePhotoIntent = Intent(
                MediaStore.ACTION_IMAGE_CAPTURE)

        val dataDir = FileUtils2.getDataDir()

        // Photo target named after wall-clock milliseconds; imageUri keeps it so
        // handleMultiFileResult can fall back to it.
        val dataPath = "$dataDir${File.separator}${System.currentTimeMillis()}.jpg"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.pelranor.tianlang.fileProvider", File(dataPath))

            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        } else {
            imageUri = File(dataPath).toUri()
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }

        // Gallery pick is the main chooser intent, and the camera is offered as an extra entry;
        // both return under photoRequest.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INTENT, picIntent)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(takePhotoIntent))


        startActivityForResult(chooserIntent, photoRequest)
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers affects every WebView in the process, and onResume restarts them with
        // resumeTimers.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()

        webView.resumeTimers()

        webView.onResume()
    }

    override fun onRestart() {
        super.onRestart()

    }


    /**
     * Replaces the view's layout params with LinearLayout params of full width and the given
     * height, painted white.
     */
    private fun setNavigationBarHeight(v: View, height: Int) {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height)
        v.layoutParams = layoutParams
        v.setBackgroundColor(getJColor(R.color.white))


    }

    /** 根据导航栏高度设置底部占位View的高度 */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun operatorNavigationBar(view: View?) {
        if (null == view) {
            return
        }

        var navigationBarHeight = 0

        // The bottom spacer keeps height 0 in immersive mode or when the device has no navigation
        // bar.
        if (!ImmersiveUtils.isImmersive(this) && DeviceUtils2.hasNavigationBar()) {
            navigationBarHeight = getNavigationBarHeight(applicationContext)
        }

        setNavigationBarHeight(view, navigationBarHeight)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onStart() {
        super.onStart()
        // Recomputed on each start, since immersive state or the navigation bar may change while
        // the activity is in the background.
        operatorNavigationBar(navigationView)
    }

    override fun onTLKeyBack(keyCode: Int, event: KeyEvent?): Boolean {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With page history, the back key navigates back within the WebView and is consumed;
            // otherwise it goes to the base class handling.
            if (webView!!.canGoBack()) {
                if (webView!!.canGoBack()) {
                    webView.goBack()
                    return true
                } else {
                    callJs("{code:1}")
                    finish()
                }
            }
        }
        return super.onTLKeyBack(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hides the share dialog whenever the configuration changes, such as on rotation.
        ShareManager.getInstance().hideShareDialog()
    }

    override fun onDestroy() {
        // Lets ShareManager drop its hold on this activity before the WebView is destroyed.
        ShareManager.getInstance().release(this)

        webView.destroy()

        super.onDestroy()

        clearWebViewCache()

    }

}
