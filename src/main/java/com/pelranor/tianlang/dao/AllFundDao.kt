/*
 * Caches the full fund list in the all_fund table and serves filtered reads from it. Every read
 * runs SQL through rawQuery and hands the cursor to sqlToList. sqlToList maps the columns named in
 * keys onto AllFundBean and drops rows whose fundcode already appeared. Writes go through addFund,
 * one row per fund, and updateFunds clears the table first only when the new list is non-empty.
 * Public members are @Synchronized on the instance, so sqlToList re-enters the same lock.
 */
package com.pelranor.tianlang.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.pelranor.tianlang.bean.AllFundBean
import com.pelranor.tianlang.utils.LogUtils

/**
 * 全部基金
 */
class AllFundDao(private val database: SQLiteDatabase) {
    /**
     * 公共
     */
    private val keys = arrayOf("fundname", "fundcode", "pernetvalue", "navdate",
            "canpurcharsetype", "tl_type", "status", "sharetype",
            "hf_incomeratio", "incomeratio", "dx_type_2", "extra", "tl_ta", "is_sel", "sel_rank",
            "secu_code")

    /**
     * Column order in keys is the contract: index n here and in addFund must name the same field,
     * and the extra column (keys[11]) maps to rate. The cursor is read to the end and closed here,
     * so callers must not read it afterwards.
     */
    @Synchronized
    private fun sqlToList(cursor: Cursor): ArrayList<AllFundBean> {
        val data = ArrayList<AllFundBean>()
        while (cursor.moveToNext()) {
            val fundBean = AllFundBean()

            fundBean.fundname = cursor.getString(cursor.getColumnIndex(keys[0]))
            fundBean.fundcode = cursor.getString(cursor.getColumnIndex(keys[1]))
            fundBean.pernetvalue = cursor.getString(cursor.getColumnIndex(keys[2]))
            fundBean.navdate = cursor.getString(cursor.getColumnIndex(keys[3]))
            fundBean.canpurcharsetype = cursor.getString(cursor.getColumnIndex(keys[4]))
            fundBean.tl_type = cursor.getString(cursor.getColumnIndex(keys[5]))
            fundBean.status = cursor.getString(cursor.getColumnIndex(keys[6]))
            fundBean.sharetype = cursor.getString(cursor.getColumnIndex(keys[7]))
            fundBean.hf_incomeratio = cursor.getString(cursor.getColumnIndex(keys[8]))
            fundBean.incomeratio = cursor.getString(cursor.getColumnIndex(keys[9]))
            fundBean.dx_type_2 = cursor.getString(cursor.getColumnIndex(keys[10]))
            fundBean.rate = cursor.getString(cursor.getColumnIndex(keys[11]))
            fundBean.tl_ta = cursor.getString(cursor.getColumnIndex(keys[12]))
            fundBean.is_sel = cursor.getString(cursor.getColumnIndex(keys[13]))
            fundBean.sel_rank = cursor.getString(cursor.getColumnIndex(keys[14]))
            fundBean.secu_code = cursor.getString(cursor.getColumnIndex(keys[15]))
            // Keeps only the first row for each fundcode by scanning the list built so far, so
            // cost grows with the square of the row count. Two rows with the same code yield one
            // bean, taken from whichever the query returned first.
            var isAdd = true
            for(tmp in data) {
                if (tmp.fundcode == fundBean.fundcode) {
                    isAdd = false
                    break
                }
            }
            if (isAdd) {
                data.add(fundBean)
            }
        }
        cursor.close()
        return data
    }

    @Synchronized
    fun addFund(data: AllFundBean) {
        val values = ContentValues()
        values.put(keys[0], data.fundname)
        values.put(keys[1], data.fundcode)
        values.put(keys[2], data.pernetvalue)
        values.put(keys[3], data.navdate)
        values.put(keys[4], data.canpurcharsetype)
        values.put(keys[5], data.tl_type)
        values.put(keys[6], data.status)
        values.put(keys[7], data.sharetype)
        values.put(keys[8], data.hf_incomeratio)
        values.put(keys[9], data.incomeratio)
        values.put(keys[10], data.dx_type_2)
        values.put(keys[11], data.rate)
        values.put(keys[12], data.tl_ta)
        values.put(keys[13], data.is_sel)
        values.put(keys[14], data.sel_rank)
        values.put(keys[15], data.secu_code)
        // Inserts one row per call without checking for an existing fundcode. Duplicates are
        // filtered only when read back through sqlToList.
        database.insert("all_fund", data.fundcode, values)
    }

    @Synchronized
    fun deleteFunds() {
        database.execSQL("delete from all_fund;")
    }

    /**
     * Builds a new AllFundMenuModel on each access, sharing this DAO's database.
     */
    val fundMenuModel: AllFundMenuModel
        get() = AllFundMenuModel(database)

    @Synchronized
    fun getFunds(sql: String) : ArrayList<AllFundBean> {
        // Runs the caller's SQL as given with no bind arguments, so any values must already be in
        // the string.
        LogUtils.d("allFund", "sql=$sql")
        val data = ArrayList<AllFundBean>()
        val cursor = database.rawQuery(sql, null)
        data.addAll(sqlToList(cursor))
        return data
    }

    @Synchronized
    fun getFunds(is_all: Boolean, type: String): ArrayList<AllFundBean> {
        var sql : String
        val data = ArrayList<AllFundBean>()
        // When is_all is false, only funds with canpurcharsetype shengou are kept. A non-empty
        // type adds a dx_type_2 filter bound through ?.
        if (is_all) {
            sql = if (!TextUtils.isEmpty(type)) {
                "select * from all_fund  where dx_type_2= ?;"
            } else  {
                "select * from all_fund;"
            }
        } else {
            sql = if (!TextUtils.isEmpty(type)) {
                "select * from all_fund  where dx_type_2= ? and canpurcharsetype='shengou';"
            } else {
                "select * from all_fund  where canpurcharsetype='shengou';"
            }
        }
        // The bind array must match the placeholder: one value when type is non-empty, and null
        // when the SQL has no ?.
        val args = if (!TextUtils.isEmpty(type)) arrayOf(type) else null
        val cursor = database.rawQuery(sql, args)
        data.addAll(sqlToList(cursor))
        return data
    }

    val funds: List<AllFundBean>
        @Synchronized get() {
            val data = ArrayList<AllFundBean>()
            val cursor = database.rawQuery("select * from all_fund;", null)
            data.addAll(sqlToList(cursor))
            return data
        }

    @Synchronized
    fun getFunds(is_all: Boolean, type: String, offset: Int): List<AllFundBean> {

        // Pages 50 rows at a time: offset 100 skips the first 100 matching rows and returns at
        // most the next 50. Deduplication runs after the limit, so a page can hold fewer than 50
        // beans.
        var sql = if (!is_all) {
            if (!TextUtils.isEmpty(type)) {
                "select * from all_fund  where dx_type_2= ? and canpurcharsetype='shengou' limit 50 offset $offset;"
            } else {
                "select * from all_fund  where canpurcharsetype='shengou' limit 50 offset $offset;"
            }
        } else {
            if (!TextUtils.isEmpty(type)) {
                "select * from all_fund  where dx_type_2= ? limit 50 offset $offset;"
            } else {
                "select * from all_fund limit 50 offset $offset;"
            }
        }

        LogUtils.d(javaClass.name, "sql=$sql")

        val data = ArrayList<AllFundBean>()
        val args = if (!TextUtils.isEmpty(type)) arrayOf(type) else null
        val cursor = database.rawQuery(sql, args)
        data.addAll(sqlToList(cursor))
        cursor.close()
        return data
    }

    val fundsAC: List<AllFundBean>
        @Synchronized get() {
            val data = ArrayList<AllFundBean>()
            // Only these two fund codes, sorted by code in ascending order.
            val cursor = database.rawQuery("select * from all_fund where fundcode='000362' or fundcode='000363' order by fundcode asc;", null)
            data.addAll(sqlToList(cursor))
            return data
        }

    @Synchronized
    fun queryBusinflag(code: String): String? {
        val cursor = database.rawQuery("select canpurcharsetype from all_fund where fundcode=?;", arrayOf(code))
        // Returns on the first row. With no matching fundcode the loop never runs and the result
        // is null.
        while (cursor.moveToNext()) {
            val value = cursor.getString(cursor.getColumnIndex(keys[4]))
            cursor.close()
            return value
        }
        cursor.close()
        return null
    }

    @Synchronized
    fun queryHf_incomeratio(code: String): String {
        val cursor = database.rawQuery("select hf_incomeratio from all_fund where fundcode=?;", arrayOf(code))
        val value: String
        // An unknown code gives an empty string rather than null.
        if (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex(keys[8]))
        } else {
            value = ""
        }
        cursor.close()
        return value
    }

    @Synchronized
    fun queryIncomeratio(code: String): String {
        val cursor = database.rawQuery("select incomeratio from all_fund where fundcode=?;", arrayOf(code))
        val value: String
        if (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex(keys[9]))
        } else {
            value = ""
        }
        cursor.close()
        return value
    }

    @Synchronized
    fun querySecuCode(fundCode: String): String? {
        // Uses the prefix search, so the result is the secu_code of the first fund whose code
        // starts with fundCode.
        val fundList = searchFunds(fundCode)
        if (fundList.isEmpty()) {
            return null
        }
        return fundList.first().secu_code
    }

    @Synchronized
    fun queryTlType(code: String): String? {
        val cursor = database.rawQuery("select tl_type from all_fund where fundcode = ?;", arrayOf(code))
        // Null when no fund has this code; a match returns the stored tl_type.
        var strs = ""
        if (cursor.moveToNext()) {
            strs = cursor.getString(cursor.getColumnIndex("tl_type"))
            cursor.close()
            return strs
        }
        cursor.close()
        return null
    }

    /**
     * 搜索基金
     */
    @Synchronized
    fun searchFunds(code: String): List<AllFundBean> {
        val data = ArrayList<AllFundBean>()
        // Prefix match: 0003 becomes 0003%, so any code starting with it is returned. A % or _ in
        // the input also acts as a wildcard.
        val cursor = database.rawQuery("select * from all_fund where fundcode like ?;", arrayOf("$code%"))
        data.addAll(sqlToList(cursor))
        return data
    }

    @Synchronized
    fun searchFunds2(searchText: String): List<AllFundBean> {
        val data = ArrayList<AllFundBean>()
        // Substring match on either code or name: searchText ab becomes %ab%.
        val code1 = "%$searchText%"
        val cursor = database.rawQuery("select * from all_fund where fundcode like ? or fundname like ?;", arrayOf(code1, code1))
        data.addAll(sqlToList(cursor))
        return data
    }

    @Synchronized
    fun updateFunds(funds: List<AllFundBean>) {
        // An empty list keeps the current rows instead of clearing them. The delete and the
        // inserts are not wrapped in a transaction here.
        if (funds.isNotEmpty()) {
            deleteFunds()
        }
        for (fund in funds) {
            addFund(fund)
        }
    }
}
