/*
 * Wraps a list view in a frame that inflates one fixed layout holding the list, separate header
 * and footer containers and a warning text view. Every list call (divider, headers, footers,
 * adapter, item clicks) finds the list view by id on each call and forwards to it. Footer views
 * put inside the list are recorded so that clearFooter can remove them later. notifyUI shows the
 * warning text in place of the list whenever the adapter is empty.
 */
package com.dalvalio.ui.tlview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.dalvalio.ui.R

class TLListViewLayout(context: Context, attrs: AttributeSet) : TLFrameLayout(context, attrs) {
    /**
     * Inflated without a parent, so layout_ attributes on the inflated root are not applied; it is
     * attached in init.
     */
    private val rootLayout = LayoutInflater.from(context).inflate(R.layout.tl_listview_layout, null)
    /**
     * Only footers added inside the list are kept here, because ListView needs the same view
     * instance to remove a footer.
     */
    private val listViewFooter = ArrayList<View>()

    init {
        // This must come before fetchAttrs, since the divider callback finds the list view only
        // after rootLayout is a child.
        addView(rootLayout)
        // Apply a color given for the "divider" attribute to the list divider
        fetchAttrs(attrs, "divider") { _, attrType, res ->
            when (attrType) {
                "color" -> {
                    findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.divider = ColorDrawable(getJColor(res))
                }
            }
        }
    }

    fun setDivider(color: Int, dividerHeight: Int) {
        findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.divider = ColorDrawable(color)
        // The height is set after the drawable because setting a divider resets the height from
        // the drawable's intrinsic size.
        findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.dividerHeight = dividerHeight
    }

    fun addViewWithLayoutHeader(view: View) {
        findViewById<TLLinearLayout>(R.id.headerLayout)!!.addView(view)
    }

    fun addViewWithLayoutFooter(res: Int) {
        val view = LayoutInflater.from(context).inflate(res, null)
        findViewById<TLLinearLayout>(R.id.footerLayout)!!.addView(view)
    }

    /**
     * A list header shifts item positions, so click callbacks receive position 1 for the first
     * item when there is one header.
     */
    fun addHeaderViewWithListView(view: View) {
        findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.addHeaderView(view)
    }

    fun addViewWithListViewFooter(res: Int) {
        val view = LayoutInflater.from(context).inflate(res, null)
        listViewFooter.add(view)
        findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.addFooterView(view)
    }

    /**
     * Removes both kinds of footer, then empties the record so a second call leaves the list
     * untouched.
     */
    fun clearFooter() {
        findViewById<TLLinearLayout>(R.id.footerLayout)!!.removeAllViews()
        listViewFooter.forEach {
            findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.removeFooterView(it)
        }
        listViewFooter.clear()
    }

    var adapter: BaseAdapter? = null
        get() = field
        set(value) {
            field = value
            // The getter returns only the stored value, which stays null until an adapter is
            // assigned here.
            findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.adapter = value
        }


    fun setOnItemClickListener(cb: (AdapterView<*>?, View?, Int, Long) -> Unit) {
        findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.setOnItemClickListener { adapterView, view, i, l ->
            cb(adapterView, view, i, l)
        }
    }

    /**
     * With count 0 the list is set to GONE and tvWarn is shown; any other count reverses this.
     */
    fun notifyUI(adapter: BaseAdapter) {
        adapter.notifyDataSetChanged()
        if (adapter.count == 0) {
            findViewById<TLTextView>(R.id.tvWarn)!!.visibility = View.VISIBLE
            findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.visibility = View.GONE
        } else {
            findViewById<TLTextView>(R.id.tvWarn)!!.visibility = View.GONE
            findViewById<TLListView>(R.id.tlListViewLayoutListView)!!.visibility = View.VISIBLE
        }
    }

    /**
     * The first notifyUI runs while srcData is empty, the second after refilling, e.g. srcData of
     * 3 items and newData of 5 leaves srcData with those 5.
     */
    fun <E> notifyUIWithRefresh(srcData: ArrayList<E>, newData: ArrayList<E>, adapter: BaseAdapter) {
        srcData.clear()
        notifyUI(adapter)
        srcData.addAll(newData)
        notifyUI(adapter)
    }

}
