package com.pelranor.tianlang.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.activity.WebViewActivity

/**
 * Fragment 基类：onAttach 时记下所在的 activity，onCreateView 加载 setContent() 的布局，
 * 视图建好后依次 initDatas、initViews、doHttp、setListener
 */
abstract class BaseFragmentKt : Fragment() {

    var mActivity: TLBaseActivity? = null
    var mContext: Context? = null

    /**
     * setContent() 加载出的根布局
     */
    lateinit var rootView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as? TLBaseActivity
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(setContent(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDatas()
        initViews()
        doHttp()
        setListener()
    }

    /**
     * 布局id
     */
    abstract fun setContent(): Int

    /**
     * 对象初始化
     */
    abstract fun initDatas()

    /**
     * 初始化view或者设置view的基本属性
     */
    abstract fun initViews()

    abstract fun setListener()

    open fun doHttp() {}

    protected fun getJColor(resId: Int): Int {
        return ContextCompat.getColor(requireContext(), resId)
    }

    /**
     * 进入Webview
     * @param url 网页地址
     */
    fun toWebView(url: String) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url)
        }
        startActivity(intent)
    }
}
