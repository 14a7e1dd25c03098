/*
 * Base activity that every screen can extend for lifecycle logging, window setup and small shared
 * helpers. Each lifecycle override calls super first, then logs through LogUtils with the runtime
 * subclass name from fetchSimpleName. onCreate makes the status bar translucent on every API
 * level. The remaining helpers delegate to utility classes for units, colors, thread dispatch and
 * empty-string checks. System bar coloring takes one path on API 19–20 and another on API 21 and
 * later.
 */
package com.pelranor.tianlang.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.ImageLoaderProvider
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2

open class JBaseActivity : AppCompatActivity() {

    private val tag = "JBaseActivity"

    private var mDelegate: AppCompatDelegate? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        LogUtils.d(tag, "className=" + fetchSimpleName() + ",method=onCreate")

        // Only API 19 and 20 get the translucent navigation flag here; the status flag on the
        // following line is added for every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }


    /**
     * @param dp 传入数值
     * @return 返回一个px
     */
    protected fun dpToPx(dp: Float): Int {
        // applyDimension multiplies dp by the screen density: at density 2.0, 8dp gives 16.0, and
        // at 1.5, 3dp gives 4.5, which toInt truncates to 4.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
        return px.toInt()
    }

    /**
     * 获取当前的colorInt
     */
    protected fun getJColor(resId: Int): Int {
        return ColorUtils2.getColorResource(applicationContext, resId)
    }

    protected fun getJColor(color: String): Int {
        return ColorUtils2.parseColor(color)
    }


    /**
     * @return 通用获取SimpleName 方法
     */
    fun fetchSimpleName(): String {
        // Uses the runtime class, so a subclass such as ScoreDetailActivity logs its own name
        // rather than JBaseActivity.
        return this.javaClass.simpleName
    }

    override fun onRestart() {

        super.onRestart()

        LogUtils.d(tag, "className=" + fetchSimpleName() + ",method=onRestart")
    }

    override fun onStart() {

        super.onStart()

        LogUtils.d(tag, "className=" + fetchSimpleName() + ",method=onStart")
    }

    override fun onStop() {

        super.onStop()

        LogUtils.d(tag, "className=" + fetchSimpleName() + ",method=onStop")
    }

    override fun onDestroy() {

        super.onDestroy()

        LogUtils.d(tag, "className=" + fetchSimpleName() + ",method=onDestroy")
    }

    /**
     * Kotlin lambda 表达式，() -> Unit 即代表这个表达式没有参数
     */
    fun onAsync(callback: (() -> Unit)) {
        // Wraps the lambda in a Runnable and hands it to the executor from ImageLoaderProvider;
        // that executor decides which thread runs it and when.
        val runnable = Runnable { callback() }
        ImageLoaderProvider.getImageLoader().execute(runnable)
    }

    fun onMain(callback: (() -> Unit)) {
        runOnUiThread {
            callback()
        }
    }

    fun onMain(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    /**
     * 通用沉浸式设置
     */
    private fun setOrChangeTranslucentColor(toolbar: View?, navigationBar: View?, color: Int) {
        // On API 19–20 the passed views are stretched under the translucent bars and painted,
        // while on API 21 and later the window's own bar colors are set and the views are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            var toolbarLayout: ViewGroup.LayoutParams? = null
            if (toolbar != null) {
                toolbarLayout = toolbar.layoutParams
            }
            val statusBarHeight = getStatusBarHeight(applicationContext)
            if (toolbarLayout != null) {
                // Height and top padding grow by the same status bar height, so the toolbar
                // reaches under the status bar while its content stays below it: a 56px toolbar
                // with a 24px bar becomes 80px.
                toolbarLayout.height += statusBarHeight
                if (toolbar != null) {
                    toolbar.layoutParams = toolbarLayout
                }
                //toolbar顶到状态栏
                if (toolbar != null) {
                    toolbar.setPadding(
                        toolbar.paddingLeft,
                        toolbar.paddingTop + statusBarHeight,
                        toolbar.paddingRight,
                        toolbar.paddingBottom
                    )
                }
                if (toolbar != null) {
                    toolbar.setBackgroundColor(color)
                }
            }
            var bottomLayout: ViewGroup.LayoutParams? = null
            if (navigationBar != null) {
                bottomLayout = navigationBar.layoutParams
            }//底部变色
            // The bottom view is stretched and painted only when DeviceUtils2 reports a navigation
            // bar; a null view skips this step.
            if (bottomLayout != null && DeviceUtils2.hasNavigationBar()) {
                bottomLayout.height = bottomLayout.height + getNavigationBarHeight(applicationContext)
                navigationBar?.layoutParams = bottomLayout
                navigationBar?.setBackgroundColor(color)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = color//底部
            window.statusBarColor = color//顶部
        }
    }


    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(context: Context): Int {
        return DeviceUtils2.getStatusBarHeight()
    }

    fun getNavigationBarHeight(context: Context): Int {
        return DeviceUtils2.getNavBarHeight()
    }

    fun setNavigationBarColor() {
        val bottomColor = getJColor(R.color.white)
        // Both views are null, so API 19–20 sees no change; on API 21 and later both system bars
        // take the white color resource.
        setOrChangeTranslucentColor(null, null, bottomColor)
    }

    fun isEmpty(text: String?): Boolean {
        return StringUtils2.isEmpty(text)
    }

    fun isNotEmpty(text: String?): Boolean {
        return StringUtils2.isNotEmpty(text)
    }

}
