/*
 * Base class for fragments. A subclass supplies a layout id and a set of init hooks. The layout is
 * inflated in onCreateView, after the status bar is set to light mode. Once the activity is
 * created, the hooks run in a fixed order, after the shared back button, back text and loading
 * dialog are set up. Helpers use the context stored in onAttach to convert sizes, read colors,
 * open WebViewActivity, update refresh layouts after list loads, and handle the result of
 * permission request 10. The host activity must be a TLBaseActivity, because getMActivity casts to
 * it.
 */
package com.pelranor.tianlang.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.adapter.BaseRecyclerAdapter
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.dialog.LoadingDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.utils.AppUtils2
import com.pelranor.tianlang.utils.ColorUtils2
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.AutofitTextView
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.dalvalio.ui.tlview.TLTextView
import com.realistj.allmodulebaselibrary.utils.StatusBarUtils

abstract class BaseFragment2 : Fragment() {

    /**
     * Holds the view returned from onCreateView. It is replaced on every view creation.
     */
    var tlRootView: View? = null
    var tlInflater: LayoutInflater? = null
    /**
     * Set in onAttach. dp2px, getJColor and toWebView read it.
     */
    var mContext: Context? = null
    /**
     * Created in initLocalViews only when a host activity exists. If it is null, onDestroyView
     * skips the dismiss.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // tlInflater is first assigned in onCreateView, which runs after onAttach. On the first
        // attach this inflate is skipped and tlRootView becomes null.
        tlRootView = tlInflater?.inflate(setContent(), null)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //黑色字体
        StatusBarUtils.setLightMode(getMActivity(), true)

        tlInflater = inflater
        // The layout is inflated with no parent, so the container is not used to resolve the
        // root's layout params.
        tlRootView = inflater.inflate(setContent(), null)
        return tlRootView
    }

    /**
     * The order matters. initLocalViews needs the view that onCreateView returned. Subclass data
     * is set up before its views, and listeners are attached last, after doHttp starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLocalViews()
        initDatas()
        initViews()
        doHttp()
        setListener()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d(this.javaClass.name, "onDestroyView")

        loadingDialog?.let {
            it.dismiss()
        }

        // Runs after the loading dialog is dismissed. The !! throws if the fragment no longer has
        // an activity.
        DialogManager.getInstance().destroy(activity!!)
    }

    override fun onPause() {
        super.onPause()
    }


    /*
    * 设置默认值
    * */
    private fun initLocalViews() {
        initImgBack(view?.findViewById<ImageView>(R.id.imgBack1))
        initTvBack(view?.findViewById<TLTextView>(R.id.tvBack1))
        val mActivity = getMActivity() ?: return
        loadingDialog = LoadingDialog(mActivity)
    }

    /*
   * 初始化返回按钮
   * */
    private fun initImgBack(imgBack: ImageView?) {
        imgBack?.let {
            // The tinted drawable is built inside onAsync and applied inside onMain. getMActivity
            // is queried again, so nothing is set if the activity is gone by then.
            getMActivity()?.onAsync {
                val drawable = ViewUtils.getTintedDrawable(R.mipmap.left, Color.parseColor("#ffffffff"))
                getMActivity()?.onMain {
                    imgBack?.apply {
                        setImageDrawable(drawable)
                        setOnClickListener { activity?.onBackPressed() }
                    }
                }

            }

        }
    }

    /*
    * 文字返回按钮
    * */
    private fun initTvBack(tvBack: TextView?) {
        if (tvBack != null) {
            tvBack.setOnClickListener { activity?.onBackPressed() }
            tvBack.setTextColor(Color.WHITE)
        }
    }

    /*
    * 调用者只需要传id就可以
    * */
    abstract fun setContent(): Int

    /*
    * 对象初始化
    * */
    abstract fun initDatas()

    /*
    * 初始化view或者设置view的基本属性
    * */
    abstract fun initViews()

    open fun doHttp() {}

    abstract fun setListener()

    protected fun dp2px(dpValue: Int): Int {
        return DensityUtils.dp2px(mContext, dpValue)
    }


    val className: String
        get() = this::class.java.simpleName

    protected fun getJColor(resId: Int): Int {
        return ColorUtils2.getColorResource(mContext, resId)
    }

    /**
     * Returns null when detached. It throws ClassCastException if the host is not a
     * TLBaseActivity.
     */
    fun getMActivity() = if (activity == null) null else activity as TLBaseActivity


    protected fun toActivity(intent: Intent) {
        startActivity(intent)
    }

    fun toWebView(url: String) {
        toWebView(url, "", "")
    }

    /**
     * 进入Webview
     * @param url 网页地址
     */
    protected fun toWebView(url: String, title: String) {
        toWebView(url, title, "")
    }

    /**
     * 进入Webview
     * @param url 网页地址
     * @param type 页面类型
     */
    protected fun toWebView(url: String, title: String, type: String) {
        // Empty arguments add no extra. For example, toWebView(url) sends only "url", and an empty
        // url sends no extras at all.
        val intent = Intent(mContext, WebViewActivity::class.java)
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url)
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title)
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type)
        }
        toActivity(intent)
    }

    /**
     * For recycler lists, an empty list shows the empty state and leaves load-more unchanged. For
     * example, 5 items with load-more off turn it on, while 0 items call showEmpty.
     */
    protected fun notifyUi(refreshLayout: JRefreshLayout, listData: List<*>, adapter: BaseRecyclerAdapter<*>) {
        refreshLayout.stopRefresh()
        adapter.notifyDataSetChanged()
        if (listData.size == 0) {
            refreshLayout.showEmpty()
        } else if (!refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.enableLoadMore()
        }
    }

    /**
     * The BaseAdapter variant never calls showEmpty. An empty list only stops the refresh and
     * notifies the adapter.
     */
    protected fun notifyUi(refreshLayout: JRefreshLayout, listData: List<*>, adapter: BaseAdapter) {
        refreshLayout.stopRefresh()
        adapter.notifyDataSetChanged()
        if (listData.size != 0 && !refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.enableLoadMore()
        }
    }

    /**
     * Looks up tvTitle1 as an AutofitTextView. It is null before the view exists or when the
     * layout has no such id.
     */
    val tvTitle: TLTextView?
        get() = view?.findViewById<AutofitTextView>(R.id.tvTitle1)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 10 is handled. Other codes fall through without calling super.
        if (requestCode == 10) {
            val granted: MutableList<Int> = ArrayList()
            for (d in grantResults) {
                val flag = d == PackageManager.PERMISSION_GRANTED
                if (flag) granted.add(d)
            }
            // An empty grantResults counts as denied, so all-granted needs at least one result.
            if (grantResults.isNotEmpty() && granted.size == grantResults.size) {
                //权限已授予
            } else { //权限被拒绝
                // Indices beyond grantResults count as denied. If every denied permission still
                // allows a rationale, nothing happens. For example, with two denied permissions,
                // one returning false gives the settings dialog.
                if (permissions.indices.filter { grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED }
                        .all { ActivityCompat.shouldShowRequestPermissionRationale(getMActivity()!!, permissions[it]) }
                ) {
                } else { //不再提示授权时 引导去设置
                    DialogManager.getInstance().showDialog(getMActivity(), "温馨提示", "您已经禁止了再次提示授权，请去设置中心授权", true, false, object : CommonDialog.OnClickListener {
                        override fun onSure() {
                            // Confirming sends the user to the app settings screen through
                            // AppUtils2.
                            AppUtils2.toAppSettings()
                        }

                        override fun onCancel() {}
                    }, "确认", "取消")
                }
            }
        }
    }
}
