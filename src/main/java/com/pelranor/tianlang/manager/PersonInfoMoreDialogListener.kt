/*
 * On confirm, opens the person info more screen with argument true; cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

class PersonInfoMoreDialogListener(private val activity: Activity) :
    CommonDialog.OnClickListener {

    /**
     * The activity must be a TLBaseActivity, or this cast throws when sure is tapped.
     */
    override fun onSure() {
        ActivityModel(activity as TLBaseActivity).toPersonInfoMoreActivity(true)
    }

    override fun onCancel() {

    }

}
