package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.MainApplication

/**
 * 推送消息
 */
class PushMsgDao(private val database: SQLiteDatabase) {
    private val tableName = "push_msg"

    /**
     * 已收到消息的通知id
     */
    @Synchronized
    fun queryNotificationIds(): List<String> {
        val list = ArrayList<String>()
        val cursor = database.rawQuery("select msg_id from $tableName;", null)
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("msg_id")))
        }
        cursor.close()
        return list
    }

    @Synchronized
    fun clearAll() {
        database.execSQL("delete from $tableName;")
    }

    /**
     * 按消息id查找一条推送消息
     */
    @Synchronized
    fun findByMsgId(msgId: String): PushMessage? {
        val cursor = database.rawQuery("select msg_id, title, content from $tableName where msg_id=?;", arrayOf(msgId))
        val msg = if (cursor.moveToNext()) {
            PushMessage(cursor.getString(0), cursor.getString(1), cursor.getString(2))
        } else {
            null
        }
        cursor.close()
        return msg
    }

    /**
     * 未读的第五军消息数：晚于上次查看时间的 army 类消息
     */
    @Synchronized
    fun countArmyUnread(): Int = countSince("type='army'", UserInfo.Type.army_create_time)

    /**
     * 消息中心未读数：晚于上次查看时间的其它消息
     */
    @Synchronized
    fun countNewsCentreUnread(): Int = countSince("ifnull(type,'')<>'army'", UserInfo.Type.other_news_time)

    private fun countSince(where: String, seen: UserInfo.Type): Int {
        val time = MainApplication.getInstance().userInfo.getString(seen) ?: ""
        val cursor = database.rawQuery("select count(*) from $tableName where $where and ifnull(msg_time,'')>?;", arrayOf(time))
        val count = if (cursor.moveToNext()) cursor.getInt(0) else 0
        cursor.close()
        return count
    }
}
