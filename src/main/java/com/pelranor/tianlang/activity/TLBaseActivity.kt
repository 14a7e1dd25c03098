/*
 * Base activity that sets up the window, wires the lifecycle and offers shared helpers to its
 * subclasses. onCreate sets display, orientation, status bar, cutout and secure flags before
 * super.onCreate. It then inflates getContentRes(), registers with EventBus and AppManager, and
 * calls initDatas, initViews, doHttp and setListener in that order; onDestroy undoes the
 * registrations. The back key goes through onTLKeyBack, which lets a visible dialog consume it,
 * and onBackPressed finishes the activity once the fragment back stack is empty. The loading
 * dialog, remind layout and function registry are built on first use and cached in fields for the
 * activity's life.
 */
package com.pelranor.tianlang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.BaseRecyclerAdapter
import com.pelranor.tianlang.dialog.LoadingDialog
import com.pelranor.tianlang.frame.eventbus.EventBus
import com.pelranor.tianlang.frame.fragment.FunctionRegistry
import com.pelranor.tianlang.fragments.BaseFragment
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.FragmentNavigator
import com.pelranor.tianlang.mvvm.utils.HwNotchUtils
import com.pelranor.tianlang.mvvm.utils.RomUtils
import com.pelranor.tianlang.mvvm.utils.XiaomiNotchUtils
import com.pelranor.tianlang.mvvm.view.app.StartNewActivity
import com.pelranor.tianlang.recycler.DividerItemDecoration
import com.pelranor.tianlang.recycler.JLinearLayoutManager
import com.pelranor.tianlang.utils.HtmlUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.AutofitTextView
import com.pelranor.tianlang.views.LoginTextView
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.Mode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.dalvalio.ui.extension.findDialogView
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.MyCallBack
import com.dalvalio.ui.tlview.TLImageView
import com.dalvalio.ui.tlview.TLRemindLayout
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.TintBar
import com.realistj.allmodulebaselibrary.utils.DisplayUtils

abstract class TLBaseActivity : JBaseAopActivity() {
    /**
     * Read from the "xjz" intent extra in onCreate, defaulting to false; when true the window gets
     * FLAG_SECURE before the content is set.
     */
    var isXJZ = false
    /**
     * Created by whichever of bindFunctions or setFunctions runs first, then shared, so functions
     * registered on the activity are the ones fragments bound through bindFunctions see.
     */
    private var functions: FunctionRegistry? = null
    /**
     * One-shot flag: the next onRestart runs doHttp once and clears it.
     */
    var needToRefreshHttp = false
    private var tlRemindLayout: TLRemindLayout? = null
    /**
     * The setter stores into the field but the getter never reads it, so every read does a fresh
     * lookup of the decor's content view.
     */
    var tlRootView: View? = null
        get() = window.decorView.findViewById(android.R.id.content)
    private var dialog: LoadingDialog? = null
    /**
     * Filled in onCreate; isIllegalSdk compares it with legalSdk (LOLLIPOP, API 21), so on API 19
     * the check is true and on API 21 it is false.
     */
    internal var sdk_int = 0
    internal var legalSdk = Build.VERSION_CODES.LOLLIPOP
    var jDialog: JDialog? = null
    /**
     * Both this getter and the next one look up tvTitle on every read and yield null when the
     * layout has no such view.
     */
    var fetchTlTitle: TLTextView? = null
        get() = tlRootView?.findViewById(R.id.tvTitle)
    var title: TLTextView? = null
        get() = findViewById<AutofitTextView>(R.id.tvTitle)

    /**
     * 创建时的初始化操作
     */
    abstract fun initViews()

    /**
     * 设置监听事件
     */
    abstract fun setListener()

    /**
     * 获取Layout的资源ID
     */
    abstract fun getContentRes(): Int

    /**
     * 初始化Http请求
     */
    open fun doHttp() {}

    /**
     * 初始化数据
     */
    abstract fun initDatas()
    /**
     * Hook that runs right after setContentView, before EventBus registration and initDatas; it
     * does nothing by default.
     */
    open fun checkPrivate() {}

    /**
     * Builds one TLRemindLayout on first call and returns that same instance on every later call.
     */
    fun fetchTLRemindLayout(): TLRemindLayout {
        if (tlRemindLayout == null) {
            tlRemindLayout = TLRemindLayout(this)
        }
        return tlRemindLayout!!
    }

    open fun setDefaultDisplay() {
        DisplayUtils.setDefaultDisplay(this, true)
    }

    protected val className: String
        protected get() = javaClass.simpleName

    fun fetchTlBackImg(): TLImageView? {
        return findViewById<TLImageView>(R.id.tlBackImg)
    }

    /**
     * The fragment with this tag must already be in the fragment manager and be a BaseFragment,
     * otherwise the cast throws.
     */
    fun bindFunctions(fragmentTag: String) {
        if (functions == null) {
            functions = FunctionRegistry()
        }
        val fragment: Fragment? = FragmentNavigator.getInstance(supportFragmentManager).fragmentManager.findFragmentByTag(fragmentTag)
        (fragment as BaseFragment).setFunctions(functions)
    }

    /**
     * Adds the function to the shared registry, creating it if needed, so calling this before or
     * after bindFunctions reaches the same registry.
     */
    fun setFunctions(function: FunctionRegistry.FunctionNoParamNoResult) {
        if (this.functions == null) {
            this.functions = FunctionRegistry()
        }
        functions?.registerNoParamNoResult(function)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags and orientation are applied before super.onCreate and setContentView so
        // they are in place when the content is laid out.
        setDefaultDisplay()
        sdk_int = Build.VERSION.SDK_INT
        val sdk = sdk_int
        // Only when fetchSimpleName() returns WebViewActivity does the window get this extra flag.
        if (fetchSimpleName() == "WebViewActivity") window.setFlags(0x1000000, 0x1000000)
        setOrientation()
        // Dark status-bar icons are requested only on API 23 and above, and only outside night
        // mode.
        if (sdk >= Build.VERSION_CODES.M && !MainApplication.getInstance().isNight) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        handleLiuHai()
        isXJZ = intent.getBooleanExtra("xjz", false)
        //防截屏
        if (isXJZ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(getContentRes())
        checkPrivate()

        //注册EventBus.
        com.pelranor.tianlang.frame.eventbus.EventBus.getInstance().register(this)
        // Drops the window background; each layout must paint its own.
        window.setBackgroundDrawable(null)
        // Runs after the content is set; on an unsupported SDK this may end the process before any
        // init hooks run.
        handleSdkInt()
        // Registration here is matched by finishActivity in onBackPressed and onDestroy.
        AppManager.instance.addActivity(this)
        //初始化
        initDatas()
        setNavigationBarColor()
        // Back buttons are wired before initViews, so a subclass can replace those listeners in
        // initViews.
        initLocalViews()
        initViews()

        // request http
        doHttp()
        setListener()
        MainApplication.getInstance().extRequestMsg(false)
        TintBar.makeStatusBarTransparent(this)
    }

    /**
     * On API 28 and above the platform short-edges cutout mode is used. Below that, vendor helpers
     * run only for Huawei or Xiaomi devices that report a notch; other devices are left unchanged.
     */
    private fun handleLiuHai() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        } else if (RomUtils.isHuawei() && HwNotchUtils.hasNotch(this)) { // 华为刘海屏全屏显示FLAG
            HwNotchUtils.setFullScreenWindowLayoutInDisplayCutout(window)
        } else if (RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(this)) { // 小米刘海屏全屏显示FLAG
            XiaomiNotchUtils.setFullScreenWindowLayoutInDisplayCutout(window)
        }
    }

    /*
* sdk小于5.0
* */
    protected val isIllegalSdk: Boolean
        protected get() = sdk_int < legalSdk

    private fun handleSdkInt() {
        // Classes are matched by simple name, so any activity named StartNewActivity skips the
        // check. The others, below API 21, show a toast, close the app and exit; if exit throws,
        // onBackPressed runs instead.
        if (className != StartNewActivity::class.java.simpleName) {
            if (isIllegalSdk) {
                ToastHelper.showShortToast(applicationContext, "非常抱歉，由于您的系统版本低于5.0，建议您升级后使用本APP")
                MainApplication.getInstance().closeApp()
                try {
                    System.exit(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onBackPressed()
                }
            }
        }
    }

    /**
     * tvBack gets white text; tvBack and tlBackImg both call onBackPressed, and views missing from
     * the layout are skipped.
     */
    private fun initLocalViews() {
        val tvBack: TextView? = findViewById<TLTextView>(R.id.tvBack)
        if (tvBack != null) {
            tvBack.setTextColor(Color.WHITE)
        }
        //初始化Back按钮
        val backView: TextView? = findViewById<TLTextView>(R.id.tvBack)
        if (backView != null) {
            backView.setOnClickListener(View.OnClickListener { onBackPressed() })
        }
        val backImg: ImageView? = fetchTlBackImg()
        if (backImg != null) {
            backImg.setOnClickListener(View.OnClickListener { onBackPressed() })
        }
    }

    val jTvBack: TextView?
        get() = findViewById<TLTextView>(R.id.tvBack)

    fun setJTitle(title: String) {
        val view: TextView? = findViewById<AutofitTextView>(R.id.tvTitle)
        // No-op when the layout has no tvTitle.
        view?.text = title
    }

    fun setJTitle(fundName: String?, fundCode: String?) {
        // Builds "name(code)"; a null part prints as "null", so ("A", null) shows "A(null)".
        setJTitle("$fundName($fundCode)")
    }

    /**
     * 设置屏幕的方向
     */
    open fun setOrientation() {
        // Default is portrait; subclasses override this, and it is called in onCreate before
        // super.onCreate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /*
*
* 处理refresh
* */
    protected fun notifyUi(refreshLayout: JRefreshLayout, listData: List<*>, adapter: BaseRecyclerAdapter<*>?) {
        // The refresh indicator is completed even when the adapter is null. An empty list shows
        // the empty view; otherwise the content is shown only if it is hidden.
        refreshLayout.refreshComplete()
        adapter?.notifyDataSetChanged()
        if (listData.size == 0) {
            refreshLayout.showEmpty()
        } else if (!refreshLayout.isContentShown()) {
            refreshLayout.showContent()
        }
    }

    /*
* 处理refresh
* */
    protected fun notifyUi(refreshLayout: JRefreshLayout, listData: List<*>, adapter: SimpleAdapter?) {
        // Same as the recycler overload, except the adapter is notified before refreshComplete.
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
        refreshLayout.refreshComplete()
        if (listData.size == 0) {
            refreshLayout.showEmpty()
        } else if (!refreshLayout.isContentShown()) {
            refreshLayout.showContent()
        }
    }

    /*
* 处理refresh
* */
    protected fun notifyUi(refreshLayout: JRefreshLayout, listData: List<*>, adapter: BaseAdapter?) {
        // A null adapter returns before anything else, so the refresh layout keeps its current
        // state, unlike the other two overloads.
        if (adapter == null) return
        adapter.notifyDataSetChanged()
        refreshLayout.refreshComplete()
        if (listData.size == 0) {
            refreshLayout.showEmpty()
        } else if (!refreshLayout.isContentShown()) {
            refreshLayout.showContent()
        }
    }

    /**
     * 返回键
     */
    override fun onBackPressed() {
        try {
            // With no fragment back-stack entries the activity leaves AppManager and finishes;
            // otherwise super pops the top fragment. Exceptions are logged and swallowed, so the
            // press then has no effect.
            if (FragmentNavigator.getInstance(supportFragmentManager).fragmentManager.backStackEntryCount == 0) {
                AppManager.instance.finishActivity(this)
                finish()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(className, e.message)
        }
    }

    override fun onDestroy() {
        LogUtils.d(javaClass.name, "onDestroy")
        // The cleanup sits in try so a failure there still lets EventBus unregister and
        // super.onDestroy run.
        try {
            AppManager.instance.finishActivity(this)
            if (dialog != null) {
                dialog!!.destroy()
            }
            DialogManager.getInstance().destroy(this)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(javaClass.name, e.message)
        }
        com.pelranor.tianlang.frame.eventbus.EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the same extRequestMsg(false) call made in onCreate each time the activity comes
        // back from stopped.
        MainApplication.getInstance().extRequestMsg(false)
        if (needToRefreshHttp) {
            doHttp()
            needToRefreshHttp = false
        }
        tlRootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard for whatever view has focus and pauses this activity's dialogs in
        // DialogManager.
        ViewUtils.hideSoftKeyboard(applicationContext, currentFocus)
        DialogManager.getInstance().pause(this)
    }

    fun toWebView(url: String) {
        // An empty url is ignored; otherwise the empty type means no "type" extra is added.
        if (!TextUtils.isEmpty(url)) toWebView(url, "")
    }

    protected fun toWebView(url: String, type: String) {
        val intent = Intent(applicationContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        // The "type" extra is set only when type is non-empty.
        if (!StringUtils2.isEmptyString(type)) {
            intent.putExtra("type", type)
        }
        toActivity(intent)
    }

    protected fun toWebViewForResult(url: String, type: Int) {
        // The Int is used as the request code, with an empty title.
        toWebViewForResult(url, "", type)
    }

    protected fun toWebViewForResult(url: String, type: String, requestCode: Int?) {
        val intent = Intent(applicationContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        // In this variant the string goes into the "title" extra, not "type".
        if (!StringUtils2.isEmptyString(type)) {
            intent.putExtra("title", type)
        }
        toActivityForResult(intent, requestCode)
    }

    fun toActivity(intent: Intent) {
        this.startActivity(intent)
    }

    fun toActivity(clazz: Class<*>) {
        toActivity(Intent(applicationContext, clazz))
    }

    fun toActivityForResult(intent: Intent, requestCode: Int?) {
        // A null request code falls back to a plain startActivity, so no result comes back.
        if (requestCode != null) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    fun getLoadingDialog(): LoadingDialog {
        // Creates the dialog on first use and caches it; onDestroy destroys this same instance.
        val dialog = this.dialog ?: LoadingDialog(this)
        this.dialog = dialog
        return dialog
    }

    /** Kotlin 调用方以属性形式取加载框（Java 与 BacklogActivity 调用 getLoadingDialog()） */
    val loadingDialog: LoadingDialog
        /**
         * The JVM getter is renamed so it does not clash with the getLoadingDialog() method.
         */
        @JvmName("loadingDialogProperty") get() = getLoadingDialog()

    internal fun getSdk_int(sdkInt: Int): String {
        // Maps an API level to a version label; any level not listed, whether below Honeycomb or
        // above KitKat Watch, gives "5.0". For example 19 gives "4.4" and 8 gives "5.0".
        return when (sdkInt) {
            Build.VERSION_CODES.HONEYCOMB -> "3.0"
            Build.VERSION_CODES.HONEYCOMB_MR1 -> "3.1"
            Build.VERSION_CODES.HONEYCOMB_MR2 -> "3.2"
            Build.VERSION_CODES.ICE_CREAM_SANDWICH -> "4.0"
            Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 -> "4.0.3"
            Build.VERSION_CODES.JELLY_BEAN -> "4.1"
            Build.VERSION_CODES.JELLY_BEAN_MR1 -> "4.2"
            Build.VERSION_CODES.JELLY_BEAN_MR2 -> "4.3"
            Build.VERSION_CODES.KITKAT -> "4.4"
            Build.VERSION_CODES.KITKAT_WATCH -> "4.4.W"
            else -> "5.0"
        }
    }

    fun hideJDialog() {
        // Hides the dialog view that findDialogView finds under the TL root, if there is one.
        findTLRootView(this).findDialogView { it?.hide() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only back-key ACTION_DOWN events go to onTLKeyBack; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                return onTLKeyBack(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun onTLKeyBack(keyCode: Int, event: KeyEvent?): Boolean {
        // A showing jDialog always consumes the back press, but it hides only when isClickHide is
        // set.
        if (jDialog != null && jDialog!!.isShowing) {
            if (jDialog!!.isClickHide) {
                jDialog?.hide()
            }
            return true
        } else {
            // The flag is set inside the callback, so the result below counts only if
            // findDialogView ran the callback before returning.
            var hasInterajdcept = false
            val view = findTLRootView(this)
            view.findDialogView {
                if (it != null) {
                    hasInterajdcept = true
                }
            }
            // Any dialog view under the root consumes the press without being hidden; otherwise
            // default key handling runs.
            return if (hasInterajdcept) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * Sets the adapter, a divider and a linear layout manager, then the refresh mode. Each call
     * adds another decoration, so repeated calls on one RecyclerView stack dividers.
     */
    fun initDefaultJRefreshLayout(refreshLayout: JRefreshLayout, recyclerView: RecyclerView,
                                  mode: Mode, adapter: BaseRecyclerAdapter<*>) {
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(applicationContext, 1))
        recyclerView.setLayoutManager(JLinearLayoutManager(applicationContext))
        refreshLayout.setRefreshMode(mode, recyclerView)
    }

    fun initRecyclerView(recyclerView: RecyclerView, adapter: BaseRecyclerAdapter<*>) {
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(applicationContext, 1))
        recyclerView.setLayoutManager(JLinearLayoutManager(applicationContext))
    }

    /**
     * Appends the permission only if it is not yet granted.
     */
    private fun addApplyPermission(list: ArrayList<String>, permission: String) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10 is handled. If any result is not granted, or there are none, it
        // checks the denied permissions: when all of them still allow a rationale it returns
        // quietly; otherwise it shows a dialog pointing to settings. For example, two permissions
        // where one is denied with rationale false show the dialog.
        if (requestCode == 10) {
            val listRet = ArrayList<Int>()
            for (ret in grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED) listRet.add(ret)
            }
            if (grantResults.size <= 0
                    || listRet.size != grantResults.size) { //回调中拒绝了权限
                // shouldShowRequestPermissionRationale在第一次打开弹出框不会回调，得有一次拒绝才有效
                if (permissions.indices.filter { grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED }
                        .all { ActivityCompat.shouldShowRequestPermissionRationale(this@TLBaseActivity, permissions[it]) }) {
                    return
                }
                DialogManager.getInstance().showDialog(this@TLBaseActivity, "温馨提示", "您已经禁止了再次提示授权，请去设置中心授权",
                        true, false, object : MyCallBack {}, "确认", "取消")
            }
        }
    }

    fun setText(textView: TextView, title: String, value: String, valueColor: String) {
        // Title stays plain and value takes valueColor; both are put in as they are, so any markup
        // in them is parsed too. For example ("Rate: ", "5%", "#FF0000") shows a red 5%.
        val html = "$title<font color='$valueColor'>$value"
        textView.text = HtmlUtils.getInstance().fromHtml(html)
    }

    fun switchLoginTextView(button: LoginTextView, flag: Boolean) {
        var colorId = 0
        // Enabled uses tl_color_blue, disabled uses gray_text_heavy.
        if (flag) {
            colorId = R.color.tl_color_blue
        } else {
            colorId = R.color.gray_text_heavy
        }
        button.setEnable(flag, getJColor(colorId))
    }

    fun switchTLTextView(button: TLTextView, flag: Boolean) {
        var colorId = 0
        // Enabled uses tlActionBarTitleColor, disabled uses black_thin.
        if (flag) {
            colorId = R.color.tlActionBarTitleColor
        } else {
            colorId = R.color.black_thin
        }
        val color = getJColor(colorId)
        button.setEnable(flag, color)
    }

    fun remind(e: Throwable?) {
        // A null throwable, or one with an empty message, shows nothing.
        if (!StringUtils2.isEmpty(e?.message)) {
            DialogManager.getInstance().showDialog(this, "温馨提示", e?.message
                    ?: "", false, false, object : MyCallBack {}, "确定")
        }
    }

    fun remindWithTop(e: Throwable?) {
        if (!StringUtils2.isEmpty(e?.message)) {
            // Shows the message in a top bar tied to the title view, which is null when the layout
            // lacks tvTitle.
            JTopBarUtils.showLong(title, e?.message)
        }
    }

    fun render(imgView: ImageView, color: Int, drawableId: Int): ImageView {
        // Tints the drawable with the color from getJColor and returns the same view so calls can
        // be chained.
        imgView.setImageDrawable(ViewUtils.tintDrawable(drawableId, getJColor(color)))
        return imgView
    }
}
