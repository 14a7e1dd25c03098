/*
 * Shows a list of PopupBean titles under an anchor view by adding a full-size vertical
 * LinearLayout to the nearest content FrameLayout. initView must run first: it finds the parent,
 * refills the list, and builds the overlay as a clear spacer reaching the anchor's bottom, then
 * the list, then a filler covering the rest. show() adds that overlay and dismiss() removes it and
 * notifies the listener. Taps on the spacer or filler dismiss, and a row tap reports the index,
 * dismisses, and moves the selected flag to rows with the tapped title.
 */
package com.pelranor.tianlang.views.window

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.BaseAdapter
import com.pelranor.tianlang.adapter2.ViewHolder
import com.pelranor.tianlang.recycler.DividerItemDecoration
import com.pelranor.tianlang.recycler.JLinearLayoutManager
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.views.jrefresh.OnItemClickListener

/**
 * 以覆盖层的方式显示在锚点下方的弹出列表
 */
class TLPopupWindow {
    /**
     * Parent found by findSuitableParent in initView; while it is null, show, dismiss and
     * isShowing leave the view tree alone.
     */
    private var mRootView: ViewGroup? = null
    private var popupRootView: LinearLayout? = null
    /**
     * One list is created here and handed to the adapter in init; initView refills it in place
     * instead of replacing it.
     */
    private val data: ArrayList<PopupBean> = ArrayList()
    private val mBackgroundColor: Int = getColor(R.color.translucent)
    /**
     * These two fields hold color resource ids, not colors; convert resolves them through getColor
     * on each bind.
     */
    private val selectTitleColor = R.color.tl_color_red
    private val normalTitleColor = R.color.black_thin
    private val adapter: BaseAdapter<PopupBean>
    private var listener: OnTLWindowSelectDelegate? = null

    /**
     * Resolves through the application instance, so it needs no anchor or activity context.
     */
    private fun getColor(resId: Int): Int {
        return ColorUtils2.getColorResource(MainApplication.getInstance(), resId)
    }

    init {
        adapter = object : BaseAdapter<PopupBean>(
            R.layout.popup_window_item,
            data
        ) {
            override fun convert(
                holder: ViewHolder?,
                item: PopupBean?,
                position: Int
            ) {
                // A selected row gets the red title color and a visible check icon; a null item
                // counts as unselected.
                val tvTitle = holder?.getTextView(R.id.tvInv)
                tvTitle?.text = item?.title
                tvTitle?.setTextColor(
                    getColor(
                        if (item?.isSelected == true) selectTitleColor else normalTitleColor
                    )
                )
                val img = holder?.getView(R.id.imgCheck) as ImageView?
                img?.visibility = if (item?.isSelected == true) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 构造popupRootView
     *
     * @return [LinearLayout]
     */
    private fun getPopupRootView(context: Context): LinearLayout {
        // Every call makes a new LinearLayout and stores it in popupRootView, the view that show,
        // dismiss and isShowing act on.
        popupRootView = LinearLayout(context)
        popupRootView!!.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        return popupRootView!!
    }

    private fun onBackgroundClick(view: View) {
        dismiss()
    }

    private fun onFooterClick(view: View) {
        dismiss()
    }

    fun dismiss() {
        // Both references must be set before the overlay can be removed from its parent.
        if (popupRootView != null && mRootView != null) {
            this.mRootView!!.removeView(popupRootView)
        }
        // The listener is notified on every dismiss call, even when no view was removed.
        if (listener != null) listener!!.onWindowDismiss()
    }

    fun fetchRootView(): View? {
        return popupRootView
    }

    /**
     *  初始化窗口视图
     *
     * @param anchor 定位锚点
     * @param data  数据集合
     * @param listener 选择回调
     */
    fun initView(anchor: View, data: ArrayList<PopupBean>, listener: OnTLWindowSelectDelegate? = null) {
        //1. 找到可以放置的ViewGroup
        this.mRootView = findSuitableParent(anchor)

        //2. 为成员变量赋值
        this.data.clear()
        // Only references are copied, so the bean objects in this list are the caller's own, and
        // the selection changes made below are seen by the adapter.
        this.data.addAll(data)
        this.listener = listener
        val context: Context = anchor.context
        //3. 获取popup的根View，并赋值给成员变量
        val popupRootView = getPopupRootView(context)
        popupRootView.orientation = LinearLayout.VERTICAL
        popupRootView.id = R.id.tl_popup_window
        val location = IntArray(2)
        //4. 创建空白占位View，该View的高度和位置需要根据anchor的位置和大小确定
        anchor.getLocationInWindow(location)
        // Window y of the anchor plus its height is its bottom edge; an anchor at y=200 with
        // height 48 gives a 248 px spacer, which lines up when the parent starts at the window
        // top.
        val topView = location[1] + anchor.height
        val placeholderView = View(context)
        placeholderView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            topView
        )
        popupRootView.addView(placeholderView)
        placeholderView.setOnClickListener {
            onBackgroundClick(it)
        }
        //5. 创建RecyclerView
        val recyclerView = RecyclerView(context)
        recyclerView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            -51
        )
        // Children are added in the order spacer, list, filler, which is the top-to-bottom order
        // of the vertical layout.
        popupRootView.addView(recyclerView)
        //6. 初始化RecyclerView相关属性
        recyclerView.adapter = adapter
        recyclerView.layoutManager = JLinearLayoutManager(context)
        val decorationItem = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        decorationItem.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(decorationItem)
        // The list and the filler share the translucent background color.
        recyclerView.setBackgroundColor(mBackgroundColor)
        //7. RecyclerView的ItemClick事件
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                parent: RecyclerView?,
                item: View?,
                position: Int
            ) {
                if (!ClickUtils.isValidClick()) return
                // This uses the listener passed to initView, and onWindowSelected fires before
                // dismiss triggers onWindowDismiss.
                if (listener != null) listener.onWindowSelected(position)
                dismiss()
                // data here is the initView argument; with titles [A, B, A], tapping index 2 marks
                // both A rows selected and B unselected.
                val title = data[position].title
                for (mPopupBean in data) {
                    mPopupBean.isSelected = mPopupBean.title == title
                }
            }
        })
        //8. 再连接一个空白View，距离透明一些，占满剩余的部分
        val whiteView = View(context)
        val lp =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
            )
        // Height 0 with weight 1 makes the filler take all the height left under the list.
        lp.weight = 1f
        whiteView.layoutParams = lp
        popupRootView.addView(whiteView)
        whiteView.setBackgroundColor(mBackgroundColor)
        whiteView.setOnClickListener { view ->
            onFooterClick(
                view
            )
        }
    }

    fun isShowing(): Boolean {
        // True only when popupRootView is a child at index 1 or later; an index of 0 or -1 (not
        // attached) gives false.
        return if (mRootView == null || popupRootView == null) {
            false
        } else mRootView!!.indexOfChild(popupRootView) > 0
    }

    // 添加进去
    fun show() {
        if (popupRootView == null || mRootView == null) return
        // addView appends the overlay as the last child, so it draws above the earlier content;
        // ViewGroup throws IllegalStateException for a child that already has a parent, so show
        // must not run twice without a dismiss.
        mRootView!!.addView(popupRootView)
    }
}
