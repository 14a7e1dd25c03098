/*
 * Shows the same picker layout as a self-contained flow. Taking or choosing a photo hides the
 * dialog. If camera and storage read permissions are granted, it then opens the camera or gallery
 * through the PictureSelectorManager singleton, and results go to the LocalMedia callback given at
 * construction. If permissions are missing, it calls requestCameraPermissionAndReadExternal with
 * tipContent instead. Construction resets the singleton, disables crop and compress, and enables
 * circle crop only when isHead is true. The check-head button stays hidden until
 * setShowCheckHead(true) and only forwards taps to the listener set by setOnClickListener.
 */
package com.pelranor.tianlang.views.pictureselector

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.dalvalio.ui.tlview.JDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PhotoPopupWindowsForPS(
    val tipContent: String,
    private val activity: Activity,
    private val isHead: Boolean,
    listener: OnResultCallbackListener<LocalMedia>?
) {
    /**
     * Attached to the activity's content view, as returned by findTLRootView.
     */
    private val dialog: JDialog = JDialog(findTLRootView(activity), R.layout.item_popupwindows_for_ps)
    private val view: View = dialog.dialogLayout
    private val btTakePhoto: Button
    private val btChoosePhoto: Button
    private val btCancle: Button
    private val btCheckHead: Button
    /**
     * Still false when init runs, so the check-head button always starts hidden.
     */
    private var isShowCheckHead: Boolean = false
    private var onClickListener: OnDxClickListener? = null

    private fun havePermission(): Boolean =
        hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)


    init {
        dialog.setClickHide(true)
        btTakePhoto = view.findViewById<View>(R.id.item_popupwindows_camera) as Button
        btChoosePhoto = view.findViewById<View>(R.id.item_popupwindows_Photo) as Button
        btCancle = view.findViewById<View>(R.id.item_popupwindows_cancel) as Button
        btCheckHead = view.findViewById<View>(R.id.check_head) as Button
        btCheckHead.visibility = if (isShowCheckHead) View.VISIBLE else View.GONE
        btCheckHead.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                // Reads the field at tap time, so setOnClickListener may be called after
                // construction. The dialog stays open after this tap.
                onClickListener?.onClick(v)
            }
        })
        PictureSelectorManager.getInstance().reset()
        PictureSelectorManager.getInstance().setCrop(false)
        PictureSelectorManager.getInstance().setCompress(false)
        // Circle crop is used for head images only, while crop and compress are always forced off.
        PictureSelectorManager.getInstance().setCircleCrop(isHead)
        btTakePhoto.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                // Errors from opening the camera or requesting permission are printed and
                // swallowed, after the dialog is already hidden.
                try {
                    dismiss()
                    if (havePermission()){
                        PictureSelectorManager.getInstance().openCamera(activity,null,listener)
                    } else {
                        requestCameraPermissionAndReadExternal(tipContent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        btChoosePhoto.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                try {
                    dismiss()
                    if (havePermission()){
                        PictureSelectorManager.getInstance().openGallery(activity,null,listener)
                    } else {
                        requestCameraPermissionAndReadExternal(tipContent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        btCancle.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                // Cancel only hides the dialog and gives no callback.
                dismiss()
            }
        })
    }

    fun dismiss() {
        if (dialog.isShowing()) {
            dialog.hide()
        }
    }

    fun setOnClickListener(onClickListener: OnDxClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setShowCheckHead(showCheckHead: Boolean) {
        this.isShowCheckHead = showCheckHead
        btCheckHead.visibility = if (isShowCheckHead) View.VISIBLE else View.GONE
    }

    fun show() {
        if (!dialog.isShowing()) {
            // If permissions are missing, the dialog is not shown at all and the user gets the
            // permission prompt instead.
            if (havePermission()){
                dialog.show()
            } else {
                requestCameraPermissionAndReadExternal(tipContent)
            }

        }

    }
}
