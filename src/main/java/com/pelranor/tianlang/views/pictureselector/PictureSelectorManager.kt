package com.pelranor.tianlang.views.pictureselector

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 相册选图、拍照(PictureSelector v3)。一次选图的选项在打开前设置，reset() 恢复默认。
 * 裁剪、压缩的选项只记录：v3 需另配 CropEngine/CompressEngine(uCrop、Luban)，本工程未引入。
 */
class PictureSelectorManager private constructor() {

    private var crop = false
    private var compress = false
    private var circleCrop = false
    private var multiSelect = false

    fun reset() {
        crop = false
        compress = false
        circleCrop = false
        multiSelect = false
    }

    fun setCrop(crop: Boolean) {
        this.crop = crop
    }

    fun setCompress(compress: Boolean) {
        this.compress = compress
    }

    fun setCircleCrop(circleCrop: Boolean) {
        this.circleCrop = circleCrop
    }

    /**
     * true 可多选(最多 [MAX_SELECT_NUM] 张)，false 单选并选中即返回
     */
    fun setSelectFlag(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    private fun gallery(activity: Activity) = PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine)
        .setSelectionMode(if (multiSelect) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
        .setMaxSelectNum(if (multiSelect) MAX_SELECT_NUM else 1)
        .isDirectReturnSingle(!multiSelect)

    fun openGallery(activity: Activity, selected: List<LocalMedia>?,
                    listener: OnResultCallbackListener<LocalMedia>?) {
        val model = gallery(activity)
        if (selected != null) {
            model.setSelectedData(selected)
        }
        model.forResult(listener)
    }

    /**
     * 选中的图片交给 activity 的 onActivityResult(requestCode)，由 PictureSelector.obtainSelectorList(data) 取得
     */
    fun openGallery(activity: Activity, requestCode: Int) {
        gallery(activity).forResult(requestCode)
    }

    fun openCamera(activity: Activity, selected: List<LocalMedia>?,
                   listener: OnResultCallbackListener<LocalMedia>?) {
        val model = PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
        if (selected != null) {
            model.setSelectedData(selected)
        }
        model.forResult(listener)
    }

    /**
     * 相册中缩略图、大图的加载
     */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    companion object {
        private const val MAX_SELECT_NUM = 9
        private val instance = PictureSelectorManager()

        @JvmStatic
        fun getInstance(): PictureSelectorManager = instance
    }
}
