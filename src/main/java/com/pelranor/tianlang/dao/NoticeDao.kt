/*
 * Keeps home-page notices in the notice table: query reads every row into HomeNoticeBean objects
 * and update replaces the table's contents. The callback form of query passes its arguments to
 * executeTask from BaseDao.
 */
package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.bean.HomeNoticeBean

class NoticeDao(db: SQLiteDatabase) : BaseDao<HomeNoticeBean>(db) {
    val tableName = "notice"

    override fun query(): ArrayList<HomeNoticeBean> {
        val list = ArrayList<HomeNoticeBean>()
        val select = "select * from $tableName"
        val cursor = sqLiteDatabase.rawQuery(select, null)
        // Each row is mapped column by column, reading type, title, link, date and more_link as
        // text.
        while (cursor != null && cursor.moveToNext()) {
            val type = cursor.getString(cursor.getColumnIndex("type"))
            val title = cursor.getString(cursor.getColumnIndex("title"))
            val link = cursor.getString(cursor.getColumnIndex("link"))
            val date = cursor.getString(cursor.getColumnIndex("date"))
            val more_link = cursor.getString(cursor.getColumnIndex("more_link"))
            list.add(HomeNoticeBean(type, title, link, date, more_link))
        }
        cursor?.close()
        return list
    }

    /**
     * 执行查询任务，结果通过回调返回
     *
     * @param callback 数据返回接口
     */
    override fun query(activity: TLBaseActivity, callback: (ArrayList<HomeNoticeBean>) -> Unit) {
        executeTask(activity, callback)
    }

    @Synchronized
    override fun update(datas: ArrayList<HomeNoticeBean>) {
        // Emptying first means the table afterwards holds only the given notices; null entries are
        // skipped, and @Synchronized stops two updates on the same instance from interleaving.
        clearTable(tableName)
        for (bean in datas) {
            if (bean == null) continue
            insert(bean)

        }
    }

    @Synchronized
    override fun insert(noticeBean: HomeNoticeBean): Boolean {
        val insertSql = "insert into $tableName (type , title , link , date, more_link) values " +
                "(?,?,?,?,?)"
        // Values are bound as arguments, and true is returned whenever execSQL does not throw.
        sqLiteDatabase.execSQL(insertSql, arrayOf(noticeBean.type, noticeBean.title, noticeBean.link, noticeBean.date, noticeBean.more_link))
        return true
    }

}
