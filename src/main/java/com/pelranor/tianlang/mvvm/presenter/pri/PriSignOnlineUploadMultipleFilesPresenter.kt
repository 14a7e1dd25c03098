/*
 * Shows a four-column grid of upload file tiles, all backed by listData. initRv must run before
 * updateList, because updateList notifies the adapter that initRv creates. Tapping a tile asks the
 * view to add a file if the tile is the add entry, and shows a toast otherwise. Tapping its delete
 * icon asks the view to delete that position. updateList rebuilds listData, turning null string
 * fields into empty strings so the adapter's isNotEmpty checks get strings.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.ScreenUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadMultipleFilesContract
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadFilesModel
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.ToastHelper
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.io.File

// 图片添加的位置，不允许删除
class PriSignOnlineUploadMultipleFilesPresenter:PriSignOnlineUploadMultipleFilesContract.Presenter(){
    /**
     * Set only by initRv. Being lateinit, reading it before initRv throws.
     */
    lateinit var rv:RecyclerView
    var fundCode:String=""
    val maxSize:Int=10
    /**
     * The adapter is built on this same list, so clearing or adding here and then calling
     * notifyDataSetChanged is how the grid changes.
     */
    val listData= arrayListOf<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean>()
    lateinit var adapter:AdapterPriSignOnlineUploadMultipleFiles
    private var headView: View? = null
    private var emptyView: View? = null
    fun initRv(rvList:RecyclerView){
        rv=rvList
        // Lets an enclosing scroll container do the scrolling instead of this grid.
        rv.isNestedScrollingEnabled = false
        // Four columns, matching the division by 4.0 when each tile's size is computed in convert.
        rv.layoutManager=GridLayoutManager(mContext,4)
        adapter= AdapterPriSignOnlineUploadMultipleFiles(listData)
        rv.adapter=adapter

        adapter.setOnItemClickListener {
                adapter, view, position ->
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            when(view.id){
                R.id.stBackground -> {
                    // The position comes from the adapter built on listData, so it indexes the
                    // same list.
                    val bean=listData[position]
                    if(bean.isImageAdd){
                        mView?.onAddFile()
                    }else{
                        // Requires mView to be a TLBaseActivity, or the cast throws.
                        ToastHelper.showShortToast(mView as TLBaseActivity,"查看大图"+position)
                    }
                }
                R.id.ivDelete ->{
                    val bean=listData[position]
                    // The add entry cannot be deleted, and convert also hides its delete icon.
                    if(!bean.isImageAdd){
                        mView.onDeleteFile(position)
                    }
                }
            }
        }
    }
    //bean->自己变为自己构造的
    fun updateList(list:List<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean>?){
        listData.clear()
        adapter.notifyDataSetChanged()
        // A null list leaves the grid empty.
        if(list!=null){
            for(temp in list) {
                // Copies each entry into a new bean, so later changes to the caller's objects do
                // not reach the grid.
                var bean = PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean()
                if (temp.fileName == null) {
                    bean.fileName = ""
                } else {
                    bean.fileName = temp.fileName
                }
                if (temp.filePath == null) {
                    bean.filePath = ""
                } else {
                    bean.filePath = temp.filePath
                }
                if (temp.fileType == null) {
                    bean.fileType = ""
                } else {
                    bean.fileType = temp.fileType
                }
                if (temp.fileImageUrl == null) {
                    bean.fileImageUrl = ""
                } else {
                    bean.fileImageUrl = temp.fileImageUrl
                }
                if (temp.fileImagePath == null) {
                    bean.fileImagePath = ""
                } else {
                    bean.fileImagePath = temp.fileImagePath
                }
                // A nonzero fileImageId is taken by convert as a drawable resource and wins over
                // the path and URL.
                bean.fileImageId = temp.fileImageId
                bean.isImageAdd = temp.isImageAdd
                bean.hasApproved = temp.hasApproved
                listData.add(bean)
            }
        }
        if(listData.isEmpty()){
        }
        adapter.notifyDataSetChanged()
    }

    class AdapterPriSignOnlineUploadMultipleFiles(data:List<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean>) : BaseQuickAdapter<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean, BaseViewHolder>(R.layout.item_pri_sign_online_upload_files, data) {
        override fun convert(helper: BaseViewHolder, item:PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean){
            val stBackground=helper.getView<ImageView>(R.id.stBackground)
            val ivDelete=helper.getView<ImageView>(R.id.ivDelete)
            // Square tile size is the screen width minus 16dp and 80dp, split four ways. For
            // example, if the screen is 1080px and dp2px gives 48 and 240, then (1080 - 48 - 240)
            // / 4 = 198px.
            var w = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16f) - DensityUtils.dp2px(80f))/4.0
            val layoutParams = stBackground.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = w.toInt()
            layoutParams.width = layoutParams.height
            stBackground.layoutParams = layoutParams
            // Image source order: resource id, then local file path, then remote URL, then the
            // default image.
            if(item.fileImageId!=0){
                GlideImageLoader.loadResourceNoMemoryCache(mContext,stBackground,item.fileImageId)
            }else if(item.fileImagePath.isNotEmpty()){
                GlideImageLoader.loadFileNoMemoryCache(mContext,stBackground, File(item.fileImagePath),R.drawable.ic_default_image,R.drawable.ic_default_image)
            }else if(item.fileImageUrl.isNotEmpty()){
                GlideImageLoader.loadUrlWithPlaceholder(mContext,stBackground,item.fileImageUrl,R.drawable.ic_default_image,R.drawable.ic_default_image)
            }else{
                GlideImageLoader.loadResourceNoMemoryCache(mContext,stBackground,R.drawable.ic_default_image)
            }
            // The delete icon shows for real files and is gone on the add entry.
            helper.setGone(R.id.ivDelete,!item.isImageAdd)
            // Registering both child views is what routes their taps to the item child click
            // listener set in initRv.
            helper.addOnClickListener(R.id.ivDelete)
            helper.addOnClickListener(R.id.stBackground)
        }
    }

}
