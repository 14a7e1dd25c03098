/*
 * Base for table access objects bound to one SQLiteDatabase. Subclasses must supply query and
 * insert, and may override update and the callback query, which do nothing here. executeTask runs
 * query inside activity.onAsync and passes the list to callback inside activity.onMain. The column
 * helpers let a subclass add a missing column to an existing table.
 */
package com.pelranor.tianlang.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.utils.LogUtils

abstract class BaseDao<T>(val sqLiteDatabase: SQLiteDatabase) {

    open fun update(datas: ArrayList<T>){

    }

    abstract fun query(): ArrayList<T>

    abstract fun insert(data: T): Boolean

    open fun query(activity: TLBaseActivity, callback:(result:ArrayList<T>)->Unit){

    }

    fun executeTask(activity: TLBaseActivity, callback:(result:ArrayList<T>)->Unit){
        activity.onAsync {
            val list=query()
            activity.onMain {
               callback(list)
            }
        }
    }

    /**
     * 判断某表下是否存在某列
     */
    fun isExistsColumn(tableName: String, columnName: String): Boolean {
        // 查询空结果集，只读取表头来判断列是否存在
        val sql = "SELECT * FROM $tableName LIMIT 0"
        // LIMIT 0 returns no rows but still carries the column names, so getColumnIndex is -1 only
        // when the column is absent.
        val cursor: Cursor? = sqLiteDatabase.rawQuery(sql, null)
        val result = null != cursor && cursor.getColumnIndex(columnName) != -1
        if (null != cursor && !cursor.isClosed) {
            cursor.close()
        }

        return result
    }

    /**
     * 判断某表中是否存在某列
     * 如果不存在进行创建
     *
     * @param tableName
     * @param columnName
     */
    @Synchronized
    open fun addColumnIfNotExists(tableName: String, columnName: String, type: String) {
        // @Synchronized locks this instance, so the check and the alter are not interleaved with
        // another call on the same dao.
        val isExists = isExistsColumn(tableName, columnName)
        // Logs whether this runs on the main thread by comparing the current thread with the main
        // looper's thread.
        LogUtils.d(tableName, "isExistsColumn=$isExists,isMainThread=${Thread.currentThread() == Looper.getMainLooper().thread}")
        if (!isExists) {
            // type is spliced in as given, so "text" yields "alter table t add c text".
            val sql = "alter table $tableName add $columnName $type"
            sqLiteDatabase.execSQL(sql)
        }
    }

    /**
     * 清除表
     */
    fun clearTable(tableName: String) {
        val sql = "delete from $tableName"
        sqLiteDatabase.execSQL(sql)
    }


}
