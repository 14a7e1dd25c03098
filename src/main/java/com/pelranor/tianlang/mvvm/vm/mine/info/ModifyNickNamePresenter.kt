/*
 * Validates a new nickname and submits it through the model, reporting the outcome to the
 * delegate. An empty name is rejected locally. Otherwise onSave calls show, then builds the submit
 * request. The callback runs handle2 first and then passes the message to the delegate's onSave or
 * onInvalid. The request only starts when execute is called.
 */
package com.pelranor.tianlang.mvvm.vm.mine.info

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.model.mine.info.ModifyNickNameModel
import com.pelranor.tianlang.mvvm.view.mine.info.ModifyNickNameActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class ModifyNickNamePresenter(val delegate: Delegate) : BasePresenter<ModifyNickNameModel>() {

    /**
     * Read once when the presenter is constructed, so it keeps the stored nickname from that
     * moment.
     */
    val oldNickName = MainApplication.getInstance().userInfo.getString(UserInfo.Type.nickname)

    override fun fetchModel(): ModifyNickNameModel {
        return ModifyNickNameModel()
    }

    fun onSave(nickName: String) {
        // Only an empty string is rejected here; a name made only of whitespace still goes to the
        // model.
        if (nickName.isEmpty()) {
            delegate.onInvalid("昵称不能为空！")
            return
        }
        //修改昵称
        show(true, ModifyNickNameActivity::class.java)
        tlModel.submit(nickName) { isSuc, msg ->
            handle2(isSuc, ModifyNickNameActivity::class.java)
            if (isSuc) {
                delegate.onSave(msg)
            } else {
                delegate.onInvalid(msg)
            }

        }.execute()
    }

    interface Delegate {
        fun onSave(msg: String)
        fun onInvalid(msg: String)
    }
}
