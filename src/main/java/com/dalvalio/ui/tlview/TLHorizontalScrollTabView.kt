/*
 * A horizontally scrolling tab bar. initView inflates one tab per title, and renderWithCustom gets
 * its tabs from a builder callback. Both cache the tabs in container in index order, store each
 * index in the view's tag, and lay the tabs out at a fixed width in an inner horizontal
 * LinearLayout. selectIndex restyles every cached tab, so each tab must contain tvTabViewTitle and
 * tabLine. The shared listener notifies onTlSwitchViewBarListener, restyles the tabs and scrolls
 * the chosen tab toward the screen centre.
 */
package com.dalvalio.ui.tlview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import com.dalvalio.ui.idcardcamera.utils.ScreenUtils
import com.dalvalio.ui.tlview.utils.fetchDeviceWidth
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * @des 滑动支持头部
 */
class TLHorizontalScrollTabView(context: Context,val attrs: AttributeSet) :
    HorizontalScrollView(context, attrs) {
    private val linearLayout = TLLinearLayout(context, attrs)
    /**
     * Tab views in index order; each position matches the view's tag and the titles entry.
     */
    private val container = arrayListOf<View>()   //缓存item
    /**
     * Width in pixels, recomputed on every render and used to centre the scroll.
     */
    private var itemWidth = DensityUtils.dp2px(80f)
    private var titles = arrayListOf<String>()
    private var selectIndex = 0
    /**
     * Width as passed in; 0 means the device width is split evenly between the tabs.
     */
    private var itemWidthDp = 0
    /**
     * Chosen once at construction, so a later night-mode change does not update it.
     */
    private val colorTextNormal = if (UIMainApplication.isNight()){
        getJColor(R.color.tl_color_gray4)
    }else {
        getJColor(R.color.tl_color_black2)
    }
    private val colorTextSelected = getJColor(R.color.tl_color_red)
    var onTlSwitchViewBarListener: OnTlSwitchViewBarListener? = null
    /**
     * Underline colour for unselected tabs; it only takes effect on the next restyle.
     */
    var colorLineNormal = getJColor(R.color.tl_color_clear)

    init {
        this.linearLayout.setOrientation(LinearLayout.HORIZONTAL)
        this.setOverScrollMode(View.OVER_SCROLL_NEVER)
        this.setVerticalScrollBarEnabled(false)
        this.setHorizontalScrollBarEnabled(false)
    }

    /**
     * Rebuilds everything, clearing the old tabs, titles and views first.
     */
    fun initView(titles: Array<String>, selectIndex: Int = 0, itemWidthDp: Int = 0, onTlSwitchViewBarListener: OnTlSwitchViewBarListener?, height:Float = 50f){
        container.clear()
        this.linearLayout.removeAllViews()
        this.removeAllViews()
        this.titles.clear()
        this.titles.addAll(titles)
        this.itemWidthDp = itemWidthDp
        this.onTlSwitchViewBarListener = onTlSwitchViewBarListener
        // With a 1080px device width and 4 titles, each tab is 270px wide; an empty titles array
        // divides by zero.
        itemWidth = if (itemWidthDp == 0){
            fetchDeviceWidth(this.context) / titles.size
        }else DensityUtils.dp2px(this.itemWidthDp.toFloat())
        val itemHeight = DensityUtils.dp2px(height.toFloat())
        for ((index, title) in titles.withIndex()){
            val tabView = LayoutInflater.from(this.context).inflate(R.layout.tl_tab_view_bar_layout, null)
            initView(tabView)
            tabView.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.text = title
            tabView.tag = index
            tabView.setOnClickListener {
                // Clicking the tab that is already selected does nothing.
                if (this.selectIndex == index){
                    return@setOnClickListener
                }
                listener.onClick(tabView)
            }
            container.add(tabView)
            linearLayout.addView(tabView, itemWidth, itemHeight)
        }
        // Runs before addView below, which throws if linearLayout still has a parent.
        this.linearLayout.detachParent()
        this.selectIndex = selectIndex
        this.selectIndex(selectIndex)

        this.addView(linearLayout)
    }

    /**
     * Selects a tab from code. An out-of-range index throws. The click listener ignores the
     * current index, so that case notifies directly with the tab view.
     */
    fun onSwitch(index: Int){
        val view = container[index]
        val name =  titles[index]
        if (this.selectIndex == index){
            onTlSwitchViewBarListener?.onSwitched(index,name,view)
        }
        listener.onClick(view)
    }

    /**
     * Clicks on these tabs go only to onTLCustomListener.click, so selection styling and scrolling
     * are up to that callback; titles is left unchanged.
     */
    fun renderWithCustom(
        count: Int,
        selectIndex: Int = 0,
        itemWidthDp: Int = 0,
        onTLCustomListener: OnTLCustomListener,
        onTlSwitchViewBarListener: OnTlSwitchViewBarListener?,
        height:Float = 50f
    ){
        container.clear()
        this.linearLayout.removeAllViews()
        this.removeAllViews()
        this.itemWidthDp = itemWidthDp
        this.onTlSwitchViewBarListener = onTlSwitchViewBarListener
        val itemHeight = DensityUtils.dp2px(height.toFloat())
        // A count of 0 with itemWidthDp 0 divides by zero.
        itemWidth = if (itemWidthDp == 0){
            fetchDeviceWidth(this.context) / count
        }else DensityUtils.dp2px(this.itemWidthDp.toFloat())
        for (index in 0 until count){
            val tabView = onTLCustomListener.build(index)
            container.add(tabView)
            tabView.tag = index
            tabView.setOnClickListener {
                onTLCustomListener.click(index, it, container)
            }
            linearLayout.addView(tabView, itemWidth, itemHeight)
        }
        this.linearLayout.detachParent()
        this.selectIndex = selectIndex
        this.selectIndex(selectIndex)
        this.addView(linearLayout)
    }

    /**
     * Gets the index from the view's tag and the title from tvTabViewTitle. Re-clicking the
     * selected tab returns before any restyling or scrolling.
     */
    val listener = OnClickListener { tabView ->
        val index = tabView.tag as Int
        val name = tabView.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.text
        if (this.selectIndex != index){
            onTlSwitchViewBarListener?.onSwitched(index,name.toString(),this)
        }else{
            return@OnClickListener
        }
        this.selectIndex(index)
        // For a tab at x=540 that is 270px wide on a 1080px screen: 540+135-540 = 135. Negative
        // results for the first tabs are clamped by HorizontalScrollView.scrollTo.
        val scrollToX = container[this.selectIndex].x + this.itemWidth / 2 - ScreenUtils.getScreenWidth(context) / 2
        if (scrollToX.toInt() != 0){
            this.scrollTo(scrollToX.toInt())
        }
    }

    private fun scrollTo(scrollToX: Int) {
        this.scrollTo(scrollToX,0)
    }


    /**
     * Resets every tab to the normal style, then highlights one. An out-of-range index leaves all
     * tabs normal.
     */
    fun selectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
        container.forEach {
            initView(it)
        }
        container.getOrNull(selectIndex)?.let {
            it.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.setTextColor(colorTextSelected)
            it.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.setTypeface(Typeface.DEFAULT_BOLD)
            it.findViewById<TLView>(R.id.tabLine)!!.setBackgroundColor(colorTextSelected)
        }
    }


    private fun initView(view: View){
        view.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.setTextColor(colorTextNormal)
        view.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.setTypeface(Typeface.DEFAULT)
        view.findViewById<TLView>(R.id.tabLine)!!.setBackgroundColor(colorLineNormal)
    }

    /**
     * Passes the live titles list, not a copy.
     */
    fun cloneData(cb:(ArrayList<String>,Int,Int)->Unit){
        cb.invoke(titles,selectIndex,itemWidthDp)
    }

    interface OnTlSwitchViewBarListener{
        fun onSwitched(index: Int, title: String, view: View)
    }
}
