/*
 * Stores home-page private fund rows in the home_pivate SQLite table and reads them back as
 * PriChildBean objects. One shared key array names the columns, so addFund writes and cursorToBean
 * reads the same thirteen fields by position. Every read walks a cursor through cursorToBean,
 * which turns an unreadable row into null so the list queries can drop it. updateFunds replaces
 * the table's contents by clearing it and then calling addFund for each item.
 */
package com.pelranor.tianlang.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.bean.PriChildBean
import com.pelranor.tianlang.utils.AppConstants

class HomePrivateFundDao(private val database: SQLiteDatabase) {

    companion object {

        /**
         * Positions 0 to 12 map to the same fields in cursorToBean and addFund, so reordering this
         * array changes what every column holds.
         */
        private val keys = AppConstants.FundFieldNames.netValueFields
    }

    /**
     * 将游标当前行转换为基金对象，读取失败时返回 null
     */
    private fun cursorToBean(cursor: Cursor): PriChildBean? {
        try {
            val net_date = cursor.getString(cursor.getColumnIndex(keys[0]))  //净值日期
            val pemet_value = cursor.getDouble(cursor.getColumnIndex(keys[1]))  //精准净值
            val fund_name = cursor.getString(cursor.getColumnIndex(keys[2]))  //基金名称
            val fund_code = cursor.getString(cursor.getColumnIndex(keys[3]))  //基金代码
            val dis_open_date = cursor.getString(cursor.getColumnIndex(keys[4]))
            val can_purchase = cursor.getInt(cursor.getColumnIndex(keys[5]))  //是否可买
            val is_recommend = cursor.getInt(cursor.getColumnIndex(keys[6]))  //是否推荐
            val can_redeem = cursor.getInt(cursor.getColumnIndex(keys[7])) //是否可赎回
            val is_show = cursor.getInt(cursor.getColumnIndex(keys[8]))  //是否显示
            // Series is read as text and parsed, so a stored "3" becomes 3; a null or non-numeric
            // value throws here and the whole row becomes null.
            val series = cursor.getString(cursor.getColumnIndex(keys[9])).toInt() //产品序列
            val series_name = cursor.getString(cursor.getColumnIndex(keys[10])) //产品序列名称
            val purchase_amount = cursor.getLong(cursor.getColumnIndex(keys[11]))
            val riskLevel = cursor.getInt(cursor.getColumnIndex(keys[12]))
            return PriChildBean(fund_name
                    , fund_code
                    , series
                    , series_name
                    , net_date
                    , pemet_value
                    , purchase_amount
                    , riskLevel
                    , dis_open_date
                    , can_purchase
                    , is_recommend
                    , can_redeem
                    , is_show)
        } catch (e: Exception) {
            // Any read failure drops the row instead of propagating, so callers get fewer results
            // rather than an exception.
            return null
        }

    }

    fun addFund(itemBean: PriChildBean) {

        val values = ContentValues()
        values.put(keys[0], itemBean.net_date)
        values.put(keys[1], itemBean.pemet_value)
        values.put(keys[2], itemBean.fund_name)
        values.put(keys[3], itemBean.fund_code)
        values.put(keys[4], itemBean.dis_open_date)
        values.put(keys[5], itemBean.can_purchase)
        values.put(keys[6], itemBean.is_recommend)
        values.put(keys[7], itemBean.can_redeem)
        values.put(keys[8], itemBean.is_show)
        values.put(keys[9], itemBean.series)
        values.put(keys[10], itemBean.series_name)
        values.put(keys[11], itemBean.purchase_amount)
        values.put(keys[12], itemBean.risk_level)
        // The row id returned by insert is discarded.
        database.insert("home_pivate", itemBean.fund_code, values)

    }

    fun deleteFund(code: String) {
        val delete = "delete from home_pivate where fund_code=?"
        database.execSQL(delete, arrayOf(code))
    }

    fun deleteFunds(){
        database.execSQL("delete from home_pivate;")

    }


    fun funds(): List<PriChildBean>{
        val list = ArrayList<PriChildBean>()
        val select = "select * from home_pivate;"
        val cursor = database.rawQuery(select, null)
        // The list can hold fewer items than the table has rows, because rows cursorToBean cannot
        // read are left out.
        while (cursor.moveToNext()){
            val bean = cursorToBean(cursor)
            if (bean != null){
                list.add(bean)
            }
        }
        cursor.close()
        return list
    }

    fun getFund(code: String): PriChildBean? {
        val select = "select * from home_pivate where fund_code=?"
        val cursor = database.rawQuery(select, arrayOf(code))
        // Only the first row matching the code is used; null comes back when no row matches or
        // that row can't be read.
        if (cursor.moveToNext()) {
            val bean = cursorToBean(cursor)
            cursor.close()
            return bean
        }

        return null
    }

    /**
     * Only rows with is_recommend equal to 1 are returned; this code always returns a list, which
     * is empty when none match.
     */
    fun getRecommendFunds(): List<PriChildBean>?{
        val list = ArrayList<PriChildBean>()
        val select = "select * from home_pivate where is_recommend=1;"
        val cursor = database.rawQuery(select, null)
        while (cursor.moveToNext()){
            val bean = cursorToBean(cursor)
            if (bean != null){
                list.add(bean)
            }
        }
        cursor.close()

        return list
    }

    fun isCanPurchase(code: String): Boolean
    {
        val select = "select can_purchase from home_pivate where fund_code=?"
        val cursor = database.rawQuery(select, arrayOf(code))
        if (cursor.moveToNext())
        {
            val can_purchase = cursor.getString(cursor.getColumnIndex(keys[5]))
            // The value is compared as text, so only a stored 1 counts as purchasable; 0, null or
            // no row for the code all give false.
            return "1" == can_purchase
        }
        return false
    }

    fun updateFunds(funds: List<PriChildBean>) {
        // The table is cleared only when it already holds readable rows, so an empty input list
        // still empties a filled table and the loop then adds nothing.
        if (funds().size > 0) {
            deleteFunds()
        }
        for (item in funds) {
            addFund(item)
        }
    }
}
