/*
 * Shows three text tabs (left, centre, right), highlights one of them and tracks it in mode.
 * initView sets the texts and click handlers, then selects the default tab without notifying the
 * listener. A later tap on a different tab restyles all tabs and reports the new Mode to
 * OnModeChangedListener. Tab views are found through a per-instance id cache.
 */
package com.pelranor.tianlang.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.utils.ViewUtils
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.getJColor

/**
 * Both arguments are forced with !!, so the view must be built with a non-null context and
 * attribute set.
 */
class TLTabView (context: Context?, attrs: AttributeSet?): JFramLayout(context!!, attrs!!){
    /**
     * The layout is attached to this at construction, so the tab ids can be found before initView
     * runs.
     */
    private val tlTabView: View = LayoutInflater.from(context).inflate(R.layout.tl_tab_view_3, this, true)
    /**
     * Starts as left until initView or a tap sets it; only setSelectedMode changes it.
     */
    var mode = Mode.left
    private var listener: OnModeChangedListener? = null
    /**
     * Shared by the three tabs and dispatched by view id; tapping the tab that is already selected
     * does nothing, so the listener hears only real changes.
     */
    private val onClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when(v.id){
                R.id.tvLeft -> if(mode != Mode.left){
                    setSelectedMode(Mode.left)
                    // Runs after the restyle, so mode already holds the new value when the
                    // listener is called.
                    listener?.onChanged(Mode.left)
                }
                R.id.tvCentre -> if(mode != Mode.centre){
                    setSelectedMode(Mode.centre)
                    listener?.onChanged(Mode.centre)
                }
                R.id.tvRight -> if(mode != Mode.right){
                    setSelectedMode(Mode.right)
                    listener?.onChanged(Mode.right)
                }
            }
        }
    }

    /**
     * 重置tab的背景和文字色
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun resetTabStyles(){
        (getCachedView(R.id.tvLeft) as AutofitTextView?)?.background = ViewUtils.createDrawable(com.pelranor.tianlang.R.drawable.fund_record_left_red, getJColor(
                R.color.bg_color_f5))
        (getCachedView(R.id.tvCentre) as AutofitTextView?)?.background = ViewUtils.createDrawable(com.pelranor.tianlang.R.drawable.fund_record_center, getJColor(
                R.color.bg_color_f5))
        (getCachedView(R.id.tvRight) as AutofitTextView?)?.background = ViewUtils.createDrawable(com.pelranor.tianlang.R.drawable.fund_record_right_red, getJColor(
                R.color.bg_color_f5))
        (getCachedView(R.id.tvLeft) as AutofitTextView?)?.setTextColor(getJColor(R.color.tl_color_red))
        (getCachedView(R.id.tvCentre) as AutofitTextView?)?.setTextColor(getJColor(R.color.tl_color_red))
        (getCachedView(R.id.tvRight) as AutofitTextView?)?.setTextColor(getJColor(R.color.tl_color_red))
    }

    /**
     * 高亮某个tab
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun highlightTab(view: TLTextView){
        view.background = ViewUtils.createDrawable(
                R.drawable.fund_record_left_red, getJColor(R.color.tl_color_red))
        view.setTextColor(getJColor(R.color.white))
    }

    /**
     * 设置被选中的Tab
     */
    private fun setSelectedMode(selectedMode: Mode){
        // Every tab goes back to the unselected look first, so the old highlight is cleared before
        // the new one is drawn.
        resetTabStyles()
        mode = selectedMode
        when(selectedMode){
            Mode.left -> highlightTab(getCachedView(R.id.tvLeft) as AutofitTextView)
            Mode.centre -> highlightTab(getCachedView(R.id.tvCentre) as AutofitTextView)
            Mode.right -> highlightTab(getCachedView(R.id.tvRight) as AutofitTextView)
        }
    }

    /**
     * 设置三个tab的文字、点击监听和默认选中项
     */
    fun initView(left: String, centre: String, right: String, defaultMode:Mode, listener: OnModeChangedListener?){
        // Stored before the default selection, but setSelectedMode never calls it, so the initial
        // mode is not reported.
        this.listener = listener
        (getCachedView(R.id.tvLeft) as AutofitTextView).text = left
        (getCachedView(R.id.tvLeft) as AutofitTextView).setOnClickListener(onClickListener)
        (getCachedView(R.id.tvCentre) as AutofitTextView).text = centre
        (getCachedView(R.id.tvCentre) as AutofitTextView).setOnClickListener(onClickListener)
        (getCachedView(R.id.tvRight) as AutofitTextView).text = right
        (getCachedView(R.id.tvRight) as AutofitTextView).setOnClickListener(onClickListener)

        setSelectedMode(defaultMode)
    }

    private val viewCache = LinkedHashMap<Int, View>()

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * 按id查找View并缓存
     */
    override fun getCachedView(id: Int): View? {
        // Caches non-null lookups only; a missing id is searched again each time, and clearCache
        // forces fresh lookups if the tab views are replaced.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}
