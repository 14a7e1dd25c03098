/*
 * Runs a camera scanning screen: it shows a moving scan line over a preview SurfaceView, opens the
 * camera through CameraManager, and hands decoding to a CaptureActivityHandler. The camera opens
 * in onResume when a surface already exists, or otherwise in surfaceCreated once the holder
 * callback fires; onPause quits the handler and closes the driver. After the camera opens,
 * initCrop maps the on-screen crop view into camera-resolution coordinates as cropRect. A decoded
 * result goes through handleDecode, which beeps and opens WebViewActivity with the text as "url".
 * Camera failures and a refused permission are reported with dialogs that can finish the activity.
 */
package com.pelranor.tianlang.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.qrcode.camera.CameraManager
import com.pelranor.tianlang.qrcode.utils.BeepManager
import com.pelranor.tianlang.qrcode.utils.CaptureActivityHandler
import com.pelranor.tianlang.qrcode.utils.InactivityTimer
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.pictureselector.hasPermission
import com.google.zxing.Result
import java.io.IOException

class CaptureActivity : TLBaseActivity(), SurfaceHolder.Callback {

    /**
     * Replaced by a new instance on every onResume and null before the first one, so the !! uses
     * here assume onResume has run.
     */
    var cameraManager: CameraManager? = null
        private set

    /**
     * Built in initCamera2 once the driver is open, then quit and cleared in onPause; null
     * whenever the camera is not running.
     */
    private var handler: CaptureActivityHandler? = null
    private var inactivityTimer: InactivityTimer? = null
    private var beepManager: BeepManager? = null

    var cropRect: Rect? = null
        private set

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the holder callback.
     */
    private var isHasSurface: Boolean = false
    /**
     * Shared by the camera-error path and the permission result, so each creates it lazily and
     * reuses the same instance.
     */
    private var dialog: AlertDialog? = null

    override fun getContentRes(): Int {
        // 检查并申请权限
        if (!hasPermission(Manifest.permission.CAMERA)) {
            // The request is asynchronous and the layout is returned regardless; code 100 is the
            // one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.CAMERA), 100)
        }
        //保持常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return R.layout.activity_capture
    }

    override fun initViews() {
        setJTitle("扫一扫")
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)

        // Moves the scan line from the top of its parent down to 90% of the parent's height over
        // 4.5 s, then jumps back and repeats forever.
        val animatoin = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f)
        animatoin.duration = 4500
        animatoin.repeatCount = -1
        animatoin.repeatMode = Animation.RESTART
        val scanLine = findViewById<ImageView>(R.id.capture_scan_line)
        scanLine.startAnimation(animatoin)

    }

    override fun initDatas() {

    }

    override fun setListener() {

    }

    override fun onDestroy() {
        // inactivityTimer and beepManager are created only in initViews, and this method, onPause
        // and onResume dereference them with !!.
        inactivityTimer!!.shutdown()
        super.onDestroy()
    }

    override fun onPause() {
        handler?.quitSynchronously()
        // Cleared so that the next initCamera2 builds a fresh handler for the new CameraManager.
        handler = null
        inactivityTimer!!.onPause()
        beepManager!!.close()
        //关闭摄像头
        cameraManager!!.closeDriver()
        //如果SurfaceView已经渲染完毕，会回调surfaceCreated，在surfaceCreated中调用initCamera2()
        if (!isHasSurface) {
            val surfaceHolder = findViewById<SurfaceView>(R.id.capture_preview).holder
            surfaceHolder.removeCallback(this)
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                try {
                    // On grant, the error dialog is created if needed and hidden if showing, so no
                    // error left from an earlier failed open stays on screen.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (null == dialog){
                            dialog = createErrorDialog()
                        }
                        if (null != dialog){
                            if (dialog!!.isShowing)
                                dialog!!.dismiss()
                        }
                    } else {
                        // On refusal, a non-cancelable notice appears, and its confirm button
                        // finishes the activity.
                        DialogManager.instance.showCommon(this@CaptureActivity, "温馨提示", "无拍照权限，若想使用该功能请重新安装并授权"
                                , false, false
                                , object : CommonDialog.OnClickListener {
                            override fun onCancel() {

                            }

                            override fun onSure() {
                                finish()
                            }
                        }
                                , "确定")
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

        }
    }

    override fun onResume() {
        super.onResume()
        // A new manager each time, because onPause closed the previous driver.
        cameraManager = CameraManager(application)
        handler = null
        if (isHasSurface) {
            initCamera2(findViewById<SurfaceView>(R.id.capture_preview).holder)
        } else {
            val surfaceHolder = findViewById<SurfaceView>(R.id.capture_preview).holder
            surfaceHolder.addCallback(this)
        }
        inactivityTimer!!.onResume()
    }

    fun handleDecode(rawResult: Result, bundle: Bundle) {
        inactivityTimer!!.onActivity()
        beepManager!!.playBeepSoundAndVibrate()
        // cropRect is set only by initCrop, so this needs a successful initCamera2 first.
        bundle.putInt("width", cropRect!!.width())
        bundle.putInt("height", cropRect!!.height())
        bundle.putString("result", rawResult.text)

        LogUtils.log(TAG, "result:" + rawResult.text)

        val intent = Intent(applicationContext, WebViewActivity::class.java)
        // The decoded text is passed unchanged as the URL, and finish() removes the scanner from
        // the back stack.
        intent.putExtra("url",rawResult.text.toString())
        startActivity(intent)
        finish()
    }

    /**
     * 截取出目标区域
     */
    private fun initCrop() {
        // The resolution's y becomes the width and x the height, swapping axes relative to the
        // view. Example: resolution (1920, 1080), container 540x960, crop view 300x300 at window
        // (120, 260) with a 60 px status bar: y = 200, preX = 120*1080/540 = 240, preY =
        // 200*1920/960 = 400, size 600x600, giving Rect(240, 400, 840, 1000).
        val cameraWidth = cameraManager!!.getCameraResolution().y
        val cameraHeight = cameraManager!!.getCameraResolution().x
        val locations = IntArray(2)
        findViewById<RelativeLayout>(R.id.capture_crop_view).getLocationInWindow(locations)
        val x = locations[0]
        val y = locations[1] - statusBarHeight2

        val containerWidth = findViewById<RelativeLayout>(R.id.capture_crop_view).width
        val containerHeight = findViewById<RelativeLayout>(R.id.capture_crop_view).height

        val containerToCameraWidth = findViewById<RelativeLayout>(R.id.capture_container).width
        val containerToCameraHeight = findViewById<RelativeLayout>(R.id.capture_container).height

        // Multiplying before dividing keeps precision; the integer division then truncates.
        val preX = x * cameraWidth / containerToCameraWidth
        val preY = y * cameraHeight / containerToCameraHeight
        val preContainerWidth = containerWidth * cameraWidth / containerToCameraWidth
        val preContainerHeight = containerHeight * cameraHeight / containerToCameraHeight

        cropRect = Rect(preX, preY, preX + preContainerWidth, preY + preContainerHeight)
    }

    /**
     * 获取状态栏高度
     */
    private val statusBarHeight2: Int
        get() {
            // Falls back to 0 when DeviceUtils2 throws, so the crop is then left unshifted.
            try {
                com.pelranor.tianlang.utils.LogUtils.i("反射", "statusBarHeight2;" + DeviceUtils2.getStatusBarHeight())
                return DeviceUtils2.getStatusBarHeight()
            } catch (e1: Exception) {
                com.pelranor.tianlang.utils.LogUtils.i("反射", "statusBarHeight")
                e1.printStackTrace()
            }

            return 0
        }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Only the first surfaceCreated after the surface was lost opens the camera.
        if (!isHasSurface) {
            isHasSurface = true
            initCamera2(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        isHasSurface = false
    }

    /**
     * Null between onPause and the next successful camera open, so callers must handle null.
     */
    fun getHandler(): Handler? {
        return handler
    }


    private fun initCamera2(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        // A late surface callback can arrive after onResume already opened the camera; opening
        // twice is skipped.
        if (cameraManager!!.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?")
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            if (handler == null) {
                handler = CaptureActivityHandler(this, cameraManager!!, 768)
            }

            // Runs after openDriver because it reads the camera resolution.
            initCrop()
        } catch (e: IOException) {
            Log.w(TAG, e)
            // IO and runtime failures both end in the same error dialog rather than a crash.
            ensureDialog()
        } catch (e: RuntimeException) {
            Log.w(TAG, "Unexpected error initializing camera", e)
            ensureDialog()
        }

    }

    private fun ensureDialog() {
        // Lazily builds the dialog once and reuses it on later failures.
        if (dialog == null) {
            dialog = createErrorDialog()
        }
        dialog?.show()
    }

    private fun createErrorDialog(): AlertDialog? {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage("相机打开出错，请稍后重试")
        builder.setPositiveButton("确定") { dialogInterface, _ -> dialogInterface.dismiss() }
        // Dismissing with the button only closes the dialog, but canceling it with back or outside
        // touch finishes the activity.
        builder.setOnCancelListener { dialogInterface -> finish() }
        dialog = builder.create()
        return dialog
    }

    /**
     * 继续扫描
     */
    fun restartPreviewAfterDelay(delayMS: Long) {
        // A no-op while paused or before the camera opens, because the handler is null then.
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(R.id.restart_preview, delayMS)
        }
    }

    companion object {

        private val TAG = CaptureActivity::class.java.simpleName
    }
}
