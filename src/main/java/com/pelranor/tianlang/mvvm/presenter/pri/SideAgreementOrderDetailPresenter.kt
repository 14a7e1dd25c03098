/*
 * Shows the attachment files of a side-agreement order in a RecyclerView and opens a tapped file's
 * link in an external viewer. initRV must run first, because it assigns rv and adapter, which
 * updateFileList and the click handler use. requestSideAgreementTtdFileList records the order id
 * and subscribes a closure, built with this presenter and the context, to the model's observable.
 * updateFileList rebuilds listData, the list handed to the adapter, and the click handler reads
 * the tapped item from that same list. When a link has expired, a dialog offers to request the
 * list again for the last recorded order id.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.contract.pri.SideAgreementOrderDetailContract
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderDetailModel
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderRecordModel

class SideAgreementOrderDetailPresenter : SideAgreementOrderDetailContract.Presenter() {
    companion object {
        val SIDE_AGREEMENT_ORDER_DETAIL_UI_TYPE_UNKNOWN = "0"//未知
        val SIDE_AGREEMENT_ORDER_DETAIL_UI_TYPE_ONLINE = "1"//线上签
        val SIDE_AGREEMENT_ORDER_DETAIL_UI_TYPE_OFFLINE = "2"//线下
        val SIDE_AGREEMENT_ORDER_DETAIL_UI_TYPE_CLOSED = "3"//关闭
    }

    lateinit var rv: RecyclerView
    var sideAgreementOrderRecordCustomBean = SideAgreementOrderRecordModel.SideAgreementOrderRecordCustomBean()
    var agreeType = ""
    var jobStatus = ""
    /**
     * Starts at the unknown code "0"; the UI type codes are strings, not numbers.
     */
    var uiType = SIDE_AGREEMENT_ORDER_DETAIL_UI_TYPE_UNKNOWN
    lateinit var adapter: AdapterSideAgreementTtdFile
    val listData = arrayListOf<SideAgreementOrderDetailModel.SideAgreementTtdFileCustomBean>()
    private var emptyView: View? = null
    /**
     * Is empty until requestSideAgreementTtdFileList has run once; the refresh dialog requests the
     * list again with this id.
     */
    private var fileListOrderId = ""

    /**
     * 初始化附件列表
     */
    fun initRV(rvSignOnLine: RecyclerView){
        rv = rvSignOnLine
        rv.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(MainApplication.instance)
        rv.layoutManager = manager
        adapter = AdapterSideAgreementTtdFile(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_sm_online_sign_file_list, null)
        adapter.emptyView = emptyView
        // Lets the empty view show even when header or footer views are present.
        adapter.setHeaderFooterEmpty(true, true)

        rv.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val item = listData.getOrNull(position)
            // An item with no expiry is treated as never expiring.
            val expireDataTime = item?.expireDataTime ?: Long.MAX_VALUE
            val linkUrl = item?.fileLinkUrl ?: ""
            if (!TextUtils.isEmpty(linkUrl)) {
                // Compared with currentTimeMillis, so the expiry is read as epoch milliseconds; an
                // expiry 1000 ms before now shows the dialog instead.
                if(System.currentTimeMillis() <expireDataTime) {
                    val uri = Uri.parse(linkUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    mContext.startActivity(intent)
                }else{
                    // Requires mContext to be a TLBaseActivity; the cast fails for any other
                    // context.
                    DialogManager.instance.showConfirmDialog(mContext as TLBaseActivity,"温馨提示","文件链接失效，请刷新重试",true,false,object : CommonDialog.OnClickListener{
                        override fun onSure() {
                           requestSideAgreementTtdFileList(fileListOrderId,true)
                        }

                        override fun onCancel() {
                        }

                    },"刷新","取消")
                }
            }
        }
    }

    /**
     * 刷新文件列表
     */
    override fun requestSideAgreementTtdFileList(ttdOrderId: String,showDialog:Boolean) {
        // Is stored before the request, so a later refresh from the dialog targets this order.
        fileListOrderId = ttdOrderId
        val observable = (mModel as SideAgreementOrderDetailContract.Model).requestSideAgreementTtdFileList(ttdOrderId)
        observable.subscribe(SideAgreementOrderDetailPresenterRequestSideAgreementTtdFileListClosure(showDialog,this,ttdOrderId,mContext))
    }

    fun updateFileList(listSrc: List<SideAgreementOrderDetailModel.SideAgreementTtdFileBean>?) {
        // Clearing and notifying first means a null or empty listSrc leaves the empty view
        // showing.
        listData.clear()
        adapter.notifyDataSetChanged()
        if (!listSrc.isNullOrEmpty()) {
            for (item in listSrc) {
                val itemCustomBean = SideAgreementOrderDetailModel.SideAgreementTtdFileCustomBean()
                itemCustomBean.fileName = item.fileName ?: ""
                itemCustomBean.fileLinkUrl = item.url ?: ""
                // A null or unparsable expiry such as "abc" becomes Long.MAX_VALUE, so that link
                // never expires.
                itemCustomBean.expireDataTime = item.expireDataTime?.toLongOrNull() ?: Long.MAX_VALUE
                listData.add(itemCustomBean)
            }
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Binds only the file name of each item; link and expiry are used by the click handler.
     */
    class AdapterSideAgreementTtdFile(data: MutableList<SideAgreementOrderDetailModel.SideAgreementTtdFileCustomBean>)
        : BaseQuickAdapter<SideAgreementOrderDetailModel.SideAgreementTtdFileCustomBean, BaseViewHolder>(R.layout.item_side_agreement_ttd_file,data){
        override fun convert(helper: BaseViewHolder, item: SideAgreementOrderDetailModel.SideAgreementTtdFileCustomBean) {
            helper.setText(R.id.tvFileName,item.fileName)
        }
    }
}
