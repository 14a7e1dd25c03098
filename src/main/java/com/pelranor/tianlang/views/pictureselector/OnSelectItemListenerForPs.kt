package com.pelranor.tianlang.views.pictureselector

/**
 * 选图弹框的四个按钮：相册、拍照、取消、查看
 */
interface OnSelectItemListenerForPs {
    fun onSelect(pictureSelectorManager: PictureSelectorManager)
    fun onTake(pictureSelectorManager: PictureSelectorManager)
    fun onCancel(pictureSelectorManager: PictureSelectorManager)
    fun onLookUp(pictureSelectorManager: PictureSelectorManager)
}
