package com.pelranor.tianlang.dao

/**
 * 推送消息（push_msg表的一行）
 */
class PushMessage(val msgId: String, val title: String, val content: String)
