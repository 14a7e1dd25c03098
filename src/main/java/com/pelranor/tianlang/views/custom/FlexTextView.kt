/*
 * Wraps an inflated layout with a content text view and a toggle text view. Callers must call
 * init, which fills both views from isHide; each toggle click notifies the listener, flips isHide
 * and re-runs init with the same text.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.pelranor.tianlang.R
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.expand
import com.dalvalio.ui.tlview.fetchAttrs
import com.dalvalio.ui.tlview.getJColor

class FlexTextView(context: Context, attrs: AttributeSet) : TLLinearLayout(context,attrs){
    interface OnListener{
        fun onOpen()
        fun onClose()
    }
    private var listener : OnListener? = null
    private val tlRootView = LayoutInflater.from(context).inflate(R.layout.flex_layout,this)
    init{
        orientation = VERTICAL
        // Only a content_color attribute of color type is applied, tinting the content text.
        fetchAttrs(attrs, "content_color"){attrName,attrType,resId->
            when(attrType){
                "color"->{
                    tlRootView.findViewById<TLTextView>(R.id.tvContent).setTextColor(getJColor(resId))
                }
            }
        }
    }
    /**
     * Starts true, so the first init call labels the toggle with openText.
     */
    var isHide = true
    fun init(text: String, showLines: Int, listener: OnListener? = null) {
        this.listener = listener
        tlRootView.findViewById<TLTextView>(R.id.tvContent).expand(showLines, text, !isHide)
        tlRootView.findViewById<TLTextView>(R.id.tvContent).text = text
        tlRootView.findViewById<TLTextView>(R.id.tvAll).text = if (isHide) openText else closeText
        tlRootView.findViewById<TLTextView>(R.id.tvAll).setTextColor(getJColor(R.color.tl_color_blue))
        tlRootView.findViewById<TLTextView>(R.id.tvAll).setOnClickListener {
            if (isHide){
                // Callbacks fire before the flip, so onOpen marks the change from hidden to shown.
                this.listener?.onOpen()
            }else{
                this.listener?.onClose()
            }
            isHide = !isHide
            init(text, showLines, this.listener)
        }
    }
    /**
     * Declared after the init block but read only by init(), which runs after construction, so
     * both labels are set by then.
     */
    private val openText = "展开全部"
    private val closeText = "收起"
}
