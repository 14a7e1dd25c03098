/*
 * Caches home-screen funds in one SQLite "home" table, telling two kinds of row apart by a 0/1
 * flag that the queries filter on as dataType. Flag 0 rows form a flat, ordered list. Flag 1 rows
 * also carry a series number plus image and link URLs, and are read back as groups. The writers
 * build ContentValues from homeFundKeys, and parseData turns a cursor row back into HomeListData.
 * setDatabase must be called before any other method, because each one dereferences the stored
 * handle. The update methods replace all rows of one kind.
 */
package com.pelranor.tianlang.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.bean.HomeListData
import com.pelranor.tianlang.bean.PubGroupBean
import com.pelranor.tianlang.utils.AppConstants

object HomeFundDao {

  /**
   * Columns are addressed by position. Keys 0–8 are fund fields, and key 9 is the kind flag. Keys
   * 10–12 are written where getPubFunds reads "series", "img_url" and "link_url" by literal name,
   * so they must name those columns.
   */
  internal var homeFundKeys: Array<String> = AppConstants.HomeCache.FundInfoFields
  private var database: SQLiteDatabase? = null

  fun setDatabase(database: SQLiteDatabase): HomeFundDao {
    this.database = database
    return this
  }

  /**
   * Key order and constructor order differ: navdate (key 3) goes after shareType (key 4), and
   * minValue (key 8, read as an int) goes before showStr (key 6).
   */
  private fun parseData(cursor: Cursor): HomeListData {
    val fundName = cursor.getString(cursor.getColumnIndex(homeFundKeys[0]))
    val fundCode = cursor.getString(cursor.getColumnIndex(homeFundKeys[1]))
    val perNetValue = cursor.getString(cursor.getColumnIndex(homeFundKeys[2]))
    val navdate = cursor.getString(cursor.getColumnIndex(homeFundKeys[3]))
    val shareType = cursor.getString(cursor.getColumnIndex(homeFundKeys[4]))
    val tagText = cursor.getString(cursor.getColumnIndex(homeFundKeys[5]))
    val minValue = cursor.getInt(cursor.getColumnIndex(homeFundKeys[8]))
    val showStr = cursor.getString(cursor.getColumnIndex(homeFundKeys[6]))
    val rate = cursor.getString(cursor.getColumnIndex(homeFundKeys[7]))
    return HomeListData(
      fundName, fundCode, perNetValue, shareType,
      navdate, tagText, minValue, showStr, rate
    )
  }

  /**
   * Writes the same fields as addPubFund but with flag 0 and no series, image or link.
   */
  fun addOrderFund(data: HomeListData) {
    val values = ContentValues().apply {
      put(homeFundKeys[0], data.fundname)
      put(homeFundKeys[1], data.fundcode)
      put(homeFundKeys[2], data.pernetvalue)
      put(homeFundKeys[3], data.navdate)
      put(homeFundKeys[4], data.sharetype)
      put(homeFundKeys[5], data.tl_type_str)
      put(homeFundKeys[6], data.show_str)
      put(homeFundKeys[7], data.rate)
      put(homeFundKeys[8], data.minValue)
      put(homeFundKeys[9], 0)
    }
    database!!.insert("home", data.fundname, values)
  }

  fun addPubFund(data: HomeListData, series: Int, img_url: String, link_url: String) {
    val values = ContentValues().apply {
      put(homeFundKeys[0], data.fundname)
      put(homeFundKeys[1], data.fundcode)
      put(homeFundKeys[2], data.pernetvalue)
      put(homeFundKeys[3], data.navdate)
      put(homeFundKeys[4], data.sharetype)
      put(homeFundKeys[5], data.tl_type_str)
      put(homeFundKeys[6], data.show_str)
      put(homeFundKeys[7], data.rate)
      put(homeFundKeys[8], data.minValue)
      put(homeFundKeys[9], 1)
      put(homeFundKeys[10], series)
      put(homeFundKeys[11], img_url)
      put(homeFundKeys[12], link_url)
    }
    database!!.insert("home", data.fundname, values)
  }

  fun deleteOrderFunds() {
    database!!.execSQL("delete from home where dataType=0;")
  }

  fun deletePubFunds() {
    database!!.execSQL("delete from home where dataType=1;")
  }

  /**
   * Keeps only the first row for each fundcode. For example, rows with codes A, B, A return [A,
   * B]. Each new row is compared against every row already kept.
   */
  fun getOrderFunds(): ArrayList<HomeListData> {
    val datas = arrayListOf<HomeListData>()
    val cursor = database!!.rawQuery("select * from home where dataType=0;", null)
    while (cursor.moveToNext()) {
      val newData = parseData(cursor)
      var isExist = false
      datas.forEach { tmp ->
        if (newData.fundcode == tmp.fundcode) {
          isExist = true
        }
      }
      if (!isExist) {
        datas.add(newData)
      }
    }
    cursor.close()
    return datas
  }

  fun getPubFunds(): List<PubGroupBean> {
    val datas = arrayListOf<PubGroupBean>()
    val cursor = database?.rawQuery("select * from home where dataType=1;", null)
    // The start value of -1 makes the first row always open a new group.
    var series = -1
    // consecutive rows of the same series form one group
    while (cursor!!.moveToNext()) {
      val currentSeries = cursor.getInt(cursor.getColumnIndex("series"))
      val imgUrl = cursor.getString(cursor.getColumnIndex("img_url"))
      val linkUrl = cursor.getString(cursor.getColumnIndex("link_url"))
      val fund = parseData(cursor)
      // Only adjacent rows merge. Series 0, 0, 1, 0 gives three groups, and each group takes its
      // image and link from its first row.
      if (series < 0 || currentSeries != series) {
        series = currentSeries
        val group = arrayListOf<HomeListData>().apply {
          add(fund)
        }
        datas.add(PubGroupBean(imgUrl, linkUrl, true, group))
      } else {
        datas[datas.size - 1].funds.add(fund)
      }
    }
    cursor.close()
    return datas
  }

  /**
   * Old rows are deleted only when some exist. An empty list therefore leaves no flag 0 rows.
   */
  fun updateHomeOrderFunds(funds: MutableList<HomeListData>) {
    val oldOrderFunds = getOrderFunds()
    if (oldOrderFunds.size > 0) {
      deleteOrderFunds()
    }
    funds.forEach {
      addOrderFund(it)
    }
  }

  fun updateHomePubFunds(funds: MutableList<PubGroupBean>) {
    val oldPubFunds = getPubFunds()
    if (oldPubFunds.size > 0) {
      deletePubFunds()
    }
    // The series number is the group's position in the list, so groups reload in the same order. A
    // group with no funds writes no rows and is missing after a reload.
    var i = 0
    funds.forEach { group ->
      group.funds.forEach {
        addPubFund(it, i, group.img_url, group.link_url)
      }
      ++i
    }
  }
}
