/*
 * Stores fund introductions in one table tagged by fund_type, either gm or sm, so each group is
 * read and replaced independently. Each replaceIntro method deletes the rows that carry its own
 * tag and then writes each non-null Fund with that tag. queryGm and querySm rebuild Fund objects
 * from the code, description, image url and link. The public methods synchronize on this instance,
 * so a replace and a query on the same dao do not interleave. This class does not write or read
 * create_time and operator_time.
 */
package com.pelranor.tianlang.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.model.Fund

class FundIntroDao(val sqLiteDatabase: SQLiteDatabase) {
    val tableName = "fund_intro"
    private val gm = "gm"
    private val sm = "sm"
    init {
        val sql = ("create table if not exists "
                + tableName
                + "(id integer primary key autoincrement, description text, img_url text, link text ,fund_code text ,fund_type text ,create_time DATETIME,operator_time DATETIME)")
        sqLiteDatabase.execSQL(sql)
    }

    /**
     * 查询所有公募基金
     */
    @Synchronized
    fun queryGm():ArrayList<Fund>{
        return query(gm)
    }

    /**
     * 查询所有私募基金
     */
    @Synchronized
    fun querySm():ArrayList<Fund>{
        return query(sm)
    }


    /**
     * 替换产品介绍数据
     */
    @Synchronized
    fun replaceIntroGm(funds:ArrayList<Fund>){
        delete(gm)
        funds.forEach {
            // Null entries in the list are skipped.
            it?.let {
                replaceIntro(it, gm)
            }
        }
    }

     /**
      * 替换产品介绍数据
      */
    @Synchronized
    fun replaceIntroSm(funds:ArrayList<Fund>){
        delete(sm)
        funds.forEach {
            it?.let {
                replaceIntro(it, sm)
            }
        }
    }


    @Synchronized
    private fun replaceIntro(fund: Fund, fundType: String) {
        // Only id is unique and no id is supplied, so replace into acts as a plain insert; the
        // preceding delete is what keeps a tag's rows from piling up.
        val sql = ("replace into "
                + tableName
                + " (description,img_url,link,fund_code,fund_type) values (?,?,?,?,?)")
        if (sqLiteDatabase != null) {
            // The string templates turn a null field into the text "null" instead of SQL NULL, so
            // query later reads back "null" for that field.
            sqLiteDatabase.execSQL(sql, arrayOf<Any>(
                    "${fund.description}",
                    "${fund.img_url}",
                    "${fund.link}",
                    "${fund.fund_code}",
                    fundType))
        }
    }

    @Synchronized
    fun delete(fundType: String) {
        val sql = ("delete from "
                + tableName
                + " where fund_type = ?")

        // The tag is a bound parameter; deleting gm rows leaves sm rows untouched, and the reverse
        // holds too.
        sqLiteDatabase.execSQL(sql, arrayOf<Any>(fundType))

    }


    @Synchronized
    private fun query(fundType: String):ArrayList<Fund> {
        val list=ArrayList<Fund>()
        val sql = ("select * from "
                + tableName
                + " where fund_type = ?")
        var cursor: Cursor? = null
        if (sqLiteDatabase != null) {
            cursor = sqLiteDatabase.rawQuery(sql, arrayOf(fundType))
        }

        // A null cursor simply yields an empty list.
        while (cursor!=null && cursor.moveToNext()) {
            val description = cursor.getString(cursor
                    .getColumnIndex("description"))
            val img_url = cursor.getString(cursor
                    .getColumnIndex("img_url"))
            val link = cursor.getString(cursor
                    .getColumnIndex("link"))
            val fund_code = cursor.getString(cursor
                    .getColumnIndex("fund_code"))
            val fund=Fund()
            fund.fund_code=fund_code
            fund.description=description
            fund.img_url=img_url
            fund.link=link
            list.add(fund)
        }
        cursor?.close()
        return list
    }

}
