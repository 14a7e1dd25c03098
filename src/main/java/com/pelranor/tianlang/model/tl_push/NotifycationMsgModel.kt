package com.pelranor.tianlang.model.tl_push

import com.dalvalio.ui.tlview.JDialog
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.PushMessage
import com.pelranor.tianlang.manager.DialogManager

/**
 * 点击推送通知后的处理：收起该通知，弹框显示消息内容
 */
class NotifycationMsgModel {

    fun perform(activity: TLBaseActivity, msg: PushMessage): JDialog? {
        NotifycationManager.cancel(msg.msgId)
        return DialogManager.getInstance().showIosDialogSingle(activity, msg.title, msg.content, null)
    }

    companion object {
        const val tag = "NotifycationMsgModel"
    }
}
