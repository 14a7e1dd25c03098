/*
 * Shows a list of strings in a JDialog attached to the activity's root view and reports the tapped
 * row. The constructor builds the dialog, RecyclerView and adapter once; a row tap passes the
 * index and string to cb and then hides the dialog. show() opens the dialog only when CALL_PHONE
 * is already granted; otherwise it asks for permissions and returns without showing, so the caller
 * has to call show() again after the grant.
 */
package com.pelranor.tianlang.views.window

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.adapter.BaseAdapter
import com.pelranor.tianlang.adapter2.ViewHolder
import com.pelranor.tianlang.views.jrefresh.JRecyclerView
import com.pelranor.tianlang.views.jrefresh.OnItemClickListener
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog

class TLPopupFromBottomWindow {
    /** 上下文  */
    private val tlActivity: TLBaseActivity

    /** 回调  */
    private val cb: (Int, String) -> Unit

    /** 视图  */
    private val dialog: JDialog

    /** 字符串  */
    private val data: Array<String>

    /**
     * 构造方法
     *
     * @param tlActivity 所在的Activity
     * @param data 所有item
     * @param cb    回调
     */
    constructor(tlActivity: TLBaseActivity, data: Array<String>, cb: (Int, String) -> Unit) {
        this.tlActivity = tlActivity
        this.cb = cb
        this.data = data
        // The dialog and its layout are created once per instance, and every later show and
        // dismiss reuses this same dialog.
        dialog = JDialog(
            findTLRootView(tlActivity),
            R.layout.tl_popup_from_bottom_window_layout
        )
        val view = dialog.dialogLayout
        dialog.setClickHide(true)
        val recyclerView = view.findViewById<JRecyclerView>(R.id.tl_popup_window_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(tlActivity.applicationContext)
        // The adapter gets the strings in array order, so an adapter position is also a valid
        // index into data.
        val adapter = PopupItemAdapter(data.toList())
        recyclerView.adapter = adapter
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                parent: RecyclerView?,
                item: View?,
                position: Int
            ) {
                // When ClickUtils reports the tap as not valid, the tap is dropped and neither cb
                // nor dismiss runs.
                if (!ClickUtils.isValidClick()) return
                cb(position, data[position])
                // cb runs before the dialog is hidden, so the callback still sees the popup as
                // showing.
                dismiss()
            }
        })
    }

    fun dismiss() {
        // The isShowing check makes dismiss a no-op when the dialog is already hidden.
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    /***************************************权限管理部分  */
    private fun havePermission(): Boolean {
        // Only CALL_PHONE decides whether show() opens the dialog.
        return ContextCompat.checkSelfPermission(
            tlActivity,
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        // Results reach the activity's onRequestPermissionsResult with request code 10; nothing
        // here listens for them or shows the dialog afterwards.
        ActivityCompat.requestPermissions(
            tlActivity,
            arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            10
        )
    }

    /**
     * 展示视图
     *
     * @param view 父级view
     */
    fun show(view: View) {
        // 需要权限动态检测
        if (!dialog.isShowing) {
            if (havePermission()) {
                dialog.show()
            } else {
                requestPermission()
            }
        }
    }

    /**
     * Adapter
     */
    private class PopupItemAdapter(data: List<String>) : BaseAdapter<String>(
        R.layout.popup_window_from_bottom_item,
        data
    ) {
        override fun convert(
            holder: ViewHolder?,
            data: String?,
            position: Int
        ) {
            // The row's tvInv text is set to the item string; a null holder skips the row.
            holder?.getTextView(R.id.tvInv)?.text = data
        }
    }
}
