/*
 * Updates the user's reserved information, but asks for the trading password first. onSave records
 * the new value in newReserved and rejects an empty one. It then finds the running
 * ModifyReservedActivity and shows a password dialog on it. When the user confirms, onSure submits
 * newReserved together with the entered password through tlModel. The callback runs handle2 before
 * passing the message to the delegate's onSave or onInvalid.
 */
package com.pelranor.tianlang.mvvm.vm.mine.info

import android.text.InputType
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.mine.info.ModifyReservedModel
import com.pelranor.tianlang.mvvm.view.mine.info.ModifyReservedActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class ModifyReservedPresenter(delegate: Delegate) :BasePresenter<ModifyReservedModel>() {
    val delegate = delegate

    var oldReserved:String = ""
    var newReserved:String = ""
    private val onClickListener = object : InputDialog.OnClickListener {
        override fun onCancel() {
        }

        override fun onSure(content: String) {
            show(true, ModifyReservedActivity::class.java)
            tlModel.submit(newReserved,content) { isSuc, msg ->
                handle2(isSuc, ModifyReservedActivity::class.java)
                if (isSuc) {
                    delegate.onSave(msg)
                } else {
                    delegate.onInvalid(msg)
                }
            }.execute()
        }
    }


    fun onSave(newReserved: String) {
        // Assigned before validation because onSure reads this field later instead of receiving
        // the value.
        this.newReserved = newReserved
        if (newReserved.isEmpty()) {
            delegate.onInvalid("预留信息不能为空！")
            return
        }

        //输入交易密码
        val activity =
            ActivityFinder.find(ModifyReservedActivity::class.java) ?: return
        // Reached only when a ModifyReservedActivity was found; otherwise onSave returns without
        // any delegate call.
        val dialog =
            DialogManager.getInstance().showDialog(
                activity,
                "安全验证",
                "请输入交易密码",
                true,
                true,
                onClickListener
            ).apply {
                // The input is masked so the password isn't shown as it is typed.
                input.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        dialog.input.requestFocus()
    }

    override fun fetchModel(): ModifyReservedModel {
        return ModifyReservedModel()
    }

    interface Delegate {
        fun onSave(msg: String)
        fun onInvalid(msg: String)
    }
}
