/*
 * Shows a list of RateDetailBean rows in a JDialog over the activity's root view, and each row
 * fills two text columns from the bean's dataArr. The init block sets up the recycler and adapter
 * once. After that, callers use show, destroy and notifyData. show and destroy act only when they
 * would change whether the dialog is visible.
 */
package com.pelranor.tianlang.dialog

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.adapter.BaseAdapter
import com.pelranor.tianlang.bean.RateDetailBean
import com.pelranor.tianlang.adapter2.ViewHolder
import com.pelranor.tianlang.recycler.JLinearLayoutManager
import com.pelranor.tianlang.views.jrefresh.JRecyclerView
import com.dalvalio.ui.tlview.JDialog

class RateDetailDialog(val activity: TLBaseActivity, val listData: ArrayList<RateDetailBean>) {

    /**
     * Throws at construction if the activity's tlRootView is null, because of the !! operator.
     */
    val dialog: JDialog = JDialog(activity.tlRootView!!, R.layout.rate_detail_dialog)

    var adapter: BaseAdapter<RateDetailBean>? = null

    init {
        val dialogLayout = dialog.dialogLayout

        val recyclerView = dialogLayout.findViewById<JRecyclerView>(
                R.id.rate_detail_recycler)
        recyclerView.layoutManager = JLinearLayoutManager(activity.applicationContext)

        adapter = object : BaseAdapter<RateDetailBean>(R.layout.rate_detail_item_layout, listData) {
            override fun convert(holder: ViewHolder?, bean: RateDetailBean?, position: Int) {
                val dataArr = bean?.dataArr
                // Reads only indexes 1 and 2 of dataArr, so it throws if dataArr is null or has
                // fewer than three entries.
                holder?.getTextView(R.id.rate_col1)?.text = dataArr!![1]
                holder?.getTextView(R.id.rate_col2)?.text = dataArr!![2]
            }
        }
        recyclerView.adapter = adapter

        // SelectDialog passes false here instead.
        dialog.setClickHide(true)
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * This only hides the dialog; the adapter and list stay in place, so show can display it
     * again.
     */
    fun destroy() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    /**
     * Call this after the row data changes so the recycler redraws its items.
     */
    fun notifyData() {
        adapter?.notifyDataSetChanged()
    }
}
