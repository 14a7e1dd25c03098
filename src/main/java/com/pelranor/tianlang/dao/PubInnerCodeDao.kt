/*
 * Maps public fund codes to inner codes in the pub_fund_innercode table. update clears the table
 * and inserts each pair, query lists all pairs, and matchInnerCode looks up one inner code by fund
 * code.
 */
package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.model.pub.PubFundInnerCode

class PubInnerCodeDao(db: SQLiteDatabase) : BaseDao<PubFundInnerCode>(db) {

    val tableName = "pub_fund_innercode"

    /**
     * 列出列表
     */
    override fun query(): ArrayList<PubFundInnerCode> {
        val list = ArrayList<PubFundInnerCode>()
        val select = "select * from $tableName"
        val cursor = sqLiteDatabase.rawQuery(select, null)
        while (cursor.moveToNext()) {
            val fundCode = cursor.getString(cursor.getColumnIndex("fundCode"))
            val innerCode = cursor.getString(cursor.getColumnIndex("innerCode"))
            list.add(PubFundInnerCode(fundCode, innerCode))
        }
        cursor.close()
        return list
    }

    override fun update(datas: ArrayList<PubFundInnerCode>) {
        // Clearing first makes update a full replacement; null entries in the list are skipped.
        clearTable(tableName)
        for (fundInnerCode in datas) {
            if (fundInnerCode == null) continue
            insert(fundInnerCode)
        }
    }

    override fun insert(t: PubFundInnerCode): Boolean {
        val insertSql = "insert into $tableName (fundCode , innerCode) values " +
                "(?,?)"
        // True is returned whenever execSQL does not throw.
        sqLiteDatabase.execSQL(insertSql, arrayOf(t.fundCode, t.innerCode))
        return true
    }

    /**
     * 根据fundcode匹配innercode
     */
    fun matchInnerCode(fundCode: String): String? {
        val select = "select innerCode from $tableName where fundCode = ?"
        val cursor = sqLiteDatabase.rawQuery(select, arrayOf(fundCode))
        // use closes the cursor even on the early return; only the first matching row is read, and
        // null is returned when the fund code has no row.
        cursor.use {
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("innerCode"))
            }
        }
        return null
    }


}
