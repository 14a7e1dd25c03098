/*
 * Shows a JDialog with take-photo, choose-photo, look-up and cancel buttons. Each tap is routed to
 * an OnSelectItemListenerForPs, which receives the shared PictureSelectorManager singleton.
 * Constructing the popup resets that singleton and turns off crop, compress and circle crop, so
 * any settings made before construction are lost. Taking or choosing a photo first hides the
 * dialog. It then calls the listener, or asks for camera and storage read permissions through
 * requestCameraPermissionAndReadExternal if either is missing. The dialog appears only through
 * show, which also requires both permissions.
 */
package com.pelranor.tianlang.views.pictureselector

import android.Manifest
import android.view.View
import android.widget.Button
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog

class ICardPopupWindowsForPs(
    private val tipContent: String?,
    private val activity: TLBaseActivity,
    val listener: OnSelectItemListenerForPs?
) {
    /**
     * Built on the view that findTLRootView gives for the activity. It is declared above init, so
     * the layout exists when init looks up the buttons.
     */
    private val dialog: JDialog = JDialog(activity.findTLRootView(), R.layout.item_popupwindows_for_ps)
    private val btTakePhoto: Button
    private val btChoosePhoto: Button
    private val btCancle: Button
    private val btCheckHead: Button

    /**
     * Checks against AppManager's current activity, not the activity passed in. Returns false when
     * either permission is missing.
     */
    private fun havePermission(): Boolean =
        hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

    init {
        val vLayout = dialog.dialogLayout
        dialog.setClickHide(true)
        btTakePhoto = vLayout.findViewById(R.id.item_popupwindows_camera) as Button
        btChoosePhoto = vLayout.findViewById(R.id.item_popupwindows_Photo) as Button
        btCancle = vLayout.findViewById(R.id.item_popupwindows_cancel) as Button
        btCheckHead = vLayout.findViewById(R.id.check_head) as Button
        btCheckHead.text = "查看"
        btCheckHead.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                dismiss()
                listener?.onLookUp(PictureSelectorManager.getInstance())
                dismiss()
            }
        })
        // This changes the process-wide singleton, so whichever popup was constructed last decides
        // the crop and compress settings.
        PictureSelectorManager.getInstance().reset()
        PictureSelectorManager.getInstance().setCrop(false)
        PictureSelectorManager.getInstance().setCompress(false)
        PictureSelectorManager.getInstance().setCircleCrop(false)
        btTakePhoto.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                // Exceptions from the listener or the permission request are printed and
                // swallowed, so a failed tap still leaves the dialog hidden.
                try {
                    dismiss()
                    if (havePermission()) {
                        listener?.onTake(PictureSelectorManager.getInstance())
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
                    if (havePermission()) {
                        listener?.onSelect(PictureSelectorManager.getInstance())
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
                // Unlike the photo buttons, this notifies the listener before the dialog is
                // hidden.
                listener?.onCancel(PictureSelectorManager.getInstance())
                dismiss()
            }
        })
    }

    fun dismiss() {
        if (dialog.isShowing()) {
            dialog.hide()
        }
    }

    fun show(needLookUp: Boolean) {
        // Visibility is set on every call, so one popup can be shown with or without the look-up
        // button.
        btCheckHead.visibility = if (needLookUp) View.VISIBLE else View.GONE
        if (!dialog.isShowing()) {
            if (havePermission()) {
                dialog.show()
            } else {
                requestCameraPermissionAndReadExternal(tipContent)
            }
        }
    }
}
