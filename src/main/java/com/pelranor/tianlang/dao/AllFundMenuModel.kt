/*
 * Keeps one flat list of FundMenu entries (name, value, extra) in an SQLite table that the
 * constructor creates if it is absent. update clears the table through delete and then inserts
 * each entry, so query returns only the most recently written list.
 */
package com.pelranor.tianlang.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.jdialog.FundMenu

class AllFundMenuModel(val database: SQLiteDatabase) {
    private val tableName = "all_fund_menu"
    /**
     * Column names in the order name, value, extra; query and update index this list by position,
     * so reordering it would swap fields.
     */
    private val keys = ArrayList<String>()

    init {
        keys.add("name")
        keys.add("value")
        keys.add("extra")
        val sb=	StringBuilder()
        sb.append("create table if not exists ")
                .append(tableName)
                .append(" (id integer primary key autoincrement,")
                .append("name text not null,")
                .append("value text not null, ")
                .append("extra text);");
        // Not null applies to name and value only, so extra may be stored and read back as null.
        database.execSQL(sb.toString())
    }

    /**
     * 删除所有
     */
    fun delete(){
        val sb=StringBuilder()
        sb.append("delete from ")
                .append(tableName)
                .append(";")
        database.execSQL(sb.toString())
    }

    /**
     * 查询所有
     */
    fun query():ArrayList<FundMenu>{
        val list=ArrayList<FundMenu>()

        val sb=StringBuilder()
        sb.append("select * from ")
                .append(tableName)
                .append(";")
        val cursor = database.rawQuery(sb.toString(), null)
        while (cursor.moveToNext()){
            val name = cursor.getString(cursor.getColumnIndex(keys[0]))
            val value = cursor.getString(cursor.getColumnIndex(keys[1]))
            val extra = cursor.getString(cursor.getColumnIndex(keys[2]))
            list.add(FundMenu(name,value,extra))
        }

        cursor.close()
        return list
    }

    /**
     * 替换数据，将旧数据删除后，插入数据
     */
    fun update(listData: ArrayList<FundMenu>){
        // The delete and the inserts are not wrapped in a transaction, and an empty list leaves
        // the table empty.
        this.delete()
        var rs=-1L
        listData.forEach { fundMenu ->
            val values=ContentValues()
            values.put(keys[0],fundMenu.name)
            values.put(keys[1],fundMenu.value)
            values.put(keys[2],fundMenu.extra)
            // insert returns the new row id, or -1 if the row fails, for example when name or
            // value is null and breaks not null; the result is only logged, so a failed entry is
            // dropped without notice.
            rs= database.insert(tableName, fundMenu.name, values)
            LogUtils.d(tableName,"insert rs = $rs")
        }
    }
}
