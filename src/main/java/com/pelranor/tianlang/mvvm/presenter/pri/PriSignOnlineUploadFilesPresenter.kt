/*
 * Presents a grid of upload tiles for signing, four per row, and sends tile taps back to the view.
 * initRv must run before updateList, because updateList uses the lateinit adapter. The adapter is
 * built around listData itself, so updateList refills that same list in place and then notifies
 * the adapter. Each tile is either a real file or the add tile (isImageAdd), and the click
 * handlers and the adapter treat the two kinds differently.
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
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadFilesContract
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadFilesModel
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.ToastHelper
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.io.File

class PriSignOnlineUploadFilesPresenter :
    PriSignOnlineUploadFilesContract.Presenter() {

    private var headView: View? = null
    private var emptyView: View? = null

    var fundCode: String = ""
    lateinit var rv: RecyclerView
    val maxSize = 10
    lateinit var adapter: AdapterPriSignOnlineUploadImage

    /**
     * Shared by reference with the adapter, so its contents are always what the grid shows.
     */
    val listData = ArrayList<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean>()
    fun initRv(rvList: RecyclerView) {
        this.rv = rvList
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = AdapterPriSignOnlineUploadImage(listData)
        rv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
        }

        // Clicks rejected by ClickUtils.isValidClick are dropped before the tile's position is
        // looked up.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.ivDelete -> {
                    val item =
                        listData[position]
                    // The add tile cannot be deleted, so only real files hand their position to
                    // the view.
                    if (!item.isImageAdd) {
                        mView.onDeleteFile(position)
                    }
                }
                R.id.ivBigImage -> {
                    val item =
                        listData[position]
                    // Tapping the add tile asks the view to add a file, while a real file only
                    // shows a toast with its position.
                    if (item.isImageAdd) {
                        mView?.onAddFile()
                    } else {
                        ToastHelper.showShortToast(mView as TLBaseActivity, "查看大图"+position)
                    }
                }
            }
        }
    }

    /**
     * Copies each incoming bean instead of keeping it, and turns null strings into empty ones so
     * the adapter's isNotEmpty checks are safe. A null list leaves the grid empty.
     */
    fun updateList(list: MutableList<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean>?) {
        listData.clear()
        // Clears the grid first, so a null list still refreshes the view.
        adapter.notifyDataSetChanged()
        list?.let {
            it.forEach {it1->
                var b= PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean()
                 run {
                     b.fileName=(it1.fileName?:"")
                     b.filePath=(it1.filePath?:"")
                     b.fileType=(it1.fileType?:"")
                     b.fileImageUrl=(it1.fileImageUrl?:"")
                     b.fileImagePath=(it1.fileImagePath?:"")
                     b.fileImageId=(it1.fileImageId)
                     b.isImageAdd=(it1.isImageAdd)
                     b.hasApproved=(it1.hasApproved)
                 }
                listData.add(b)
            }
        }
        if (listData?.isEmpty() == true) {
        } else {
        }
        adapter.notifyDataSetChanged()
    }

    class AdapterPriSignOnlineUploadImage(data: List<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean>) :
        BaseQuickAdapter<PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean, BaseViewHolder>(
            R.layout.item_pri_sign_online_upload_files,
            data
        ) {
        /**
         * Sizes each tile as a square: the screen width minus 96dp, divided by 4. For example, a
         * 1080px screen at density 3 gives (1080 - 240 - 48) / 4 = 198px per side. The image
         * source is then chosen by priority: resource id first, then local file path, then URL,
         * then the default drawable.
         */
        override fun convert(helper: BaseViewHolder, item: PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean) {
            val image = helper.getView<ImageView>(R.id.ivBigImage)
            val delete = helper.getView<ImageView>(R.id.ivDelete)
            // four square images per row
            val size=ScreenUtils.getScreenWidth()
            val w80 = DensityUtils.dp2px(80f);
                val w16 = DensityUtils.dp2px(16f);
            var imageSize = ((size - w80- w16) / 4.0)
            val layoutParams = image.layoutParams
            // The cast assumes the item layout places ivBigImage inside a RelativeLayout.
            var lp = (layoutParams as RelativeLayout.LayoutParams)
            lp?.width = imageSize.toInt();
            lp?.height = imageSize.toInt()
            image.layoutParams = lp

            // A non-zero resource id takes priority over any path or URL.
            if (item.fileImageId != 0) {
                GlideImageLoader.loadResourceNoMemoryCache(
                    mContext, image,
                    item.fileImageId
                )
            } else if (item.fileImagePath.isNotEmpty()) {
                GlideImageLoader.loadFileNoMemoryCache(mContext, image, File(item.fileImagePath),
                    R.drawable.ic_default_image, R.drawable.ic_default_image
                )
            } else if (item.fileImageUrl.isNotEmpty()) {
                GlideImageLoader.loadUrlWithPlaceholder(
                    mContext, image, item.fileImageUrl,
                    R.drawable.ic_default_image, R.drawable.ic_default_image
                )
            } else {
                GlideImageLoader.loadResourceNoMemoryCache(
                    mContext, image,
                    R.drawable.ic_default_image
                )
            }

            // The flag is true only for real files, so the delete icon's visibility depends on the
            // tile kind.
            helper.setGone(R.id.ivDelete, item.isImageAdd.not())
            // Registers both child views, so their taps reach the item child click listener set in
            // initRv.
            helper.addOnClickListener(R.id.ivDelete)

            helper.addOnClickListener(R.id.ivBigImage)
        }

    }
}
