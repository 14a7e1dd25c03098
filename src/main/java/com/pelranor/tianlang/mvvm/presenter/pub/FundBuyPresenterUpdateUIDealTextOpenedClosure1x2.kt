/*
 * Colors a span of agreement text with the given color string and no underline. When canParamClick
 * is set, a click opens the given link in a web view of the presenter's context, which must be a
 * TLBaseActivity.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * des: ClickableSpan扩展类为了处理协议里的点击事件和页面跳转
 */
class FundBuyPresenterUpdateUIDealTextOpenedClosure1x2(private val canParamClick: Boolean, private val mPresenter: FundBuyPresenter, private val linkUrlParrams: String, private val colorParrams: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (canParamClick) {
            (mPresenter.mContext as TLBaseActivity).toWebView(linkUrlParrams)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // colorParrams must be a valid color.
        ds.color = Color.parseColor(colorParrams)
        ds.isUnderlineText = false
    }
}
