package com.pelranor.tianlang.mvvm.fragments.view.mine

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.fragments.BaseFragmentKt

/**
 * 会员课程详情 - 简介：课程简介页（网页）；没有简介时显示空视图
 */
class MemberCenterCourseIntroductionFragment : BaseFragmentKt() {

    companion object {
        fun newInstance(isEmpty: Boolean, introUrl: String): MemberCenterCourseIntroductionFragment {
            val fragment = MemberCenterCourseIntroductionFragment()
            fragment.isEmpty = isEmpty
            fragment.introUrl = introUrl
            return fragment
        }
    }

    private var isEmpty = true
    private var introUrl = ""

    override fun setContent(): Int = R.layout.fragment_member_center_course_introduction

    override fun initDatas() {}

    override fun initViews() {
        val webView = rootView.findViewById<WebView>(R.id.webView)
        val tvEmpty = rootView.findViewById<TextView>(R.id.tvEmpty)
        if (isEmpty) {
            webView.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        } else {
            tvEmpty.visibility = View.GONE
            webView.visibility = View.VISIBLE
            webView.webViewClient = WebViewClient()
            webView.loadUrl(introUrl)
        }
    }

    override fun setListener() {}
}
