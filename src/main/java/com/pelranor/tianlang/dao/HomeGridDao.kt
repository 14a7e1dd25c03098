/*
 * Stores home grid entries in the HomeGrid table. Constructing the DAO creates that table and adds
 * a msg column. update clears the table, remembers a new version and inserts every entry with it,
 * so all rows share one version. queryVersion reads that version back. query rebuilds HomeGridBean
 * objects from the rows, and the callback overload passes the work to the base class's
 * executeTask.
 */
package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.mvvm.model.home.HomeGridBean
import com.pelranor.tianlang.utils.LogUtils

class HomeGridDao(db: SQLiteDatabase): BaseDao<HomeGridBean>(db) {
    private val tableName = "HomeGrid"
    /**
     * Held only in memory and set by update. An insert made before any update writes 0.
     */
    private var version = 0
    override fun query(): ArrayList<HomeGridBean> {
        val data = arrayListOf<HomeGridBean>()
        val sql = "select * from $tableName"
        val cursor = sqLiteDatabase.rawQuery(sql, null)
        for (n in cursor.columnNames) {
            LogUtils.d(tableName, "name=$n")
        }
        while (cursor != null && cursor.moveToNext()){
            val type = cursor.getInt(cursor.getColumnIndex("type"))
            val title: String = cursor.getString(cursor.getColumnIndex("title"))
            val icon: String = cursor.getString(cursor.getColumnIndex("icon"))
            val url: String = cursor.getString(cursor.getColumnIndex("url"))
            val msg: String = cursor.getString(cursor.getColumnIndex("msg"))
            // The stored version and extra columns are not read back, and the fifth constructor
            // argument is fixed at 0.
            data.add(HomeGridBean(type, title, icon, url, 0, msg))
        }
        cursor.close()
        LogUtils.d(tableName, "data=$data")
        return data
    }

    override fun query(activity: TLBaseActivity, callback: (ArrayList<HomeGridBean>) -> Unit) {
        executeTask(activity, callback)
    }

    override fun insert(data: HomeGridBean): Boolean {
        // Values are bound through placeholders, so quotes in a title or message cannot break the
        // statement. Every value is passed as a string, and extra is always written as an empty
        // string.
        val sql = "insert into $tableName (type , title , icon , url, version , extra, msg) values (?,?,?,?,?,?,?)"
        sqLiteDatabase.execSQL(
            sql,
            arrayOf<Any>(
                data.type.toString(), data.title.toString(), data.icon.toString(), data.url.toString(),
                version.toString(), "", data.msg.toString()
            )
        )
        return true
    }

    /**
     * Reads only the first row. That is enough because update writes the same version to every
     * row, and an empty table returns 0.
     */
    fun queryVersion(): Int {
        val sql = "select version from $tableName"
        val cursor = sqLiteDatabase.rawQuery(sql, null)
        cursor.use {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("version"))
            }
        }
        return 0
    }

    fun update(datas: ArrayList<HomeGridBean>, newVersion: Int) {
        LogUtils.d(tableName, "update datas=$datas")
        clearTable(tableName)
        // Must be set before the inserts below, because each insert reads this field.
        this.version = newVersion
        datas.forEach {
            insert(it)
        }
    }

    /**
     * Runs after tableName is initialized, since it is declared below it. The table is created
     * before the msg column is checked.
     */
    init {
        LogUtils.d("HomeGrid", "new object")
        CacheHelper.getInstance(MainApplication.instance).createHomeGridTable(db)
        addColumnIfNotExists(tableName, "msg", "text")
    }
}
