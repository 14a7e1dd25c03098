/*
 * Handles the choices made in the photo-source dialog. Picking the gallery opens the picker with
 * the activity's shared result listener. Taking a photo sends the user to front or back ID-card
 * capture, chosen by the isShowFace value given at construction.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.views.pictureselector.OnSelectItemListenerForPs
import com.pelranor.tianlang.views.pictureselector.PictureSelectorManager

class RealNameVerifiedActivityShowAlertClosure(
    private val isShowFace: Boolean,
    private val activity: RealNameVerifiedActivity) : OnSelectItemListenerForPs {
    override fun onSelect(pictureSelectorManager: PictureSelectorManager) {
        pictureSelectorManager.apply {
            setSelectFlag(false)
            openGallery(activity, null, activity.onResultCallbackListener)
        }
    }

    override fun onTake(pictureSelectorManager: PictureSelectorManager) {
        if (isShowFace) {
            activity.toIdCardFront()
        } else {
            activity.toIdCardBack()
        }
    }

    /**
     * Cancel and look-up do nothing here.
     */
    override fun onCancel(pictureSelectorManager: PictureSelectorManager) {

    }

    override fun onLookUp(pictureSelectorManager: PictureSelectorManager) {

    }
}
