/*
 * Stores banner ads in the ad table. Each AdDao is bound to one adType, so every delete, insert
 * and query touches only rows whose type column equals it. Writers replace rather than merge:
 * update and updateAll first delete all rows of this type and then insert the new ones. query maps
 * what remains back to Banners. Public members are @Synchronized on the instance, so the private
 * helpers run under that same lock.
 */
package com.pelranor.tianlang.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.bean.Banners
import com.pelranor.tianlang.utils.LogUtils

/**
 * 广告显示条
 */
class AdDao(val database: SQLiteDatabase, val adType: String) : BaseDao<Banners>(database) {
    private val image_url = "image_url"    //图片url
    private val web_url = "web_url"        //网页url
    private val title = "title"            //标题

    private val type = "type"              //分类

    private val id = "id"                  //id

    /**
     * Table name. The column names above are shared by the insert and query paths, so renaming one
     * must change both.
     */
    private val name = "ad"                // 表名

    @Synchronized
    private fun deleteAllType() {
        database.delete(name, "$type=?", arrayOf(adType))
    }

    @Synchronized
    private fun insert(image_url: String, web_url: String, title: String) {
        val values = ContentValues()
        values.put(this.image_url, image_url)
        values.put(this.web_url, web_url)
        values.put(this.title, title)
        values.put(type, adType)
        database.insert(name, image_url, values)
    }

    @Synchronized
    private fun insertAll(datas: List<Banners>) {
        LogUtils.d(javaClass.simpleName, "$adType.insert.size=${datas.size}")
        // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the batch.
        database.beginTransaction()
        try {
            datas.indices.forEach {
                insert(datas[it])
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Always returns true, because the result of database.insert is not checked.
     */
    override fun insert(data: Banners): Boolean {
        val image_url = data.imageURL
        val web_url = data.webURL
        val title = data.title
        insert(image_url, web_url, title)
        return true
    }

    @Synchronized
    fun update(image_url: String, web_url: String, title: String) {
        deleteAllType()
        insert(image_url, web_url, title)
    }

    @Synchronized
    fun updateAll(datas: List<Banners>) {
        // The delete runs before insertAll's transaction and outside it, so an empty list leaves
        // this type with no rows.
        deleteAllType()
        insertAll(datas)
    }

    @Synchronized
    override fun query(): ArrayList<Banners> {
        val cursor = database.rawQuery("select * from $name where $type =?;", arrayOf(adType))
        val list = ArrayList<Banners>()
        while (cursor.moveToNext()) {
            val ad = Banners()
            ad.imageURL = cursor.getString(cursor.getColumnIndex(image_url))
            ad.webURL = cursor.getString(cursor.getColumnIndex(web_url))
            ad.title = cursor.getString(cursor.getColumnIndex(title))
            ad.id = cursor.getString(cursor.getColumnIndex(id))
            list.add(ad)
        }
        cursor.close()
        LogUtils.d(javaClass.simpleName, "$adType.size=${list.size}")
        return list
    }

    override fun query(
        activity: TLBaseActivity,
        callback: (ArrayList<Banners>) -> Unit
    ) {
        executeTask(activity, callback)
    }
}
