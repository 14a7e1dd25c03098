/*
 * Keeps two cached lists in the SQLite database: string maps of indicator data in
 * home_soft_indicator and HomeSoftAdBean rows in home_soft_pay. Callers pass an open
 * SQLiteDatabase to the constructor, and every method runs on it directly. The replace methods are
 * the write path: each empties its table if it has rows, then inserts every item in turn. The get
 * methods read every row back into fresh objects.
 */
package com.pelranor.tianlang.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelranor.tianlang.bean.HomeSoftAdBean;
import com.pelranor.tianlang.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePivateDao {
    private SQLiteDatabase database;
    private static final String indicatorTable = "home_soft_indicator";
    private static final String payTable="home_soft_pay";
    /**
     * Only the first four names are read or written, so this array must have at least four
     * entries; each name serves both as a column name and as a map key.
     */
    private static final String [] indicatorColumns = AppConstants.FundFieldNames.nameSourceA;
    /**
     * Order matters here: insertPay and getPays address columns by index, so index 1 is total and
     * index 5 is is_new, the two values parsed as integers on read.
     */
    private static final String[] payColumns={"name","total","days","describe","src_price","is_new","type","url"};

    public HomePivateDao(SQLiteDatabase database) {
        this.database = database;
    }

    private void clearIndicators() {
        database.execSQL("delete from "+indicatorTable);
    }

    private void clearPay() {
        database.execSQL("delete from "+payTable);
    }

    /**
     * A missing key puts null into that column, and keys beyond the four known names are ignored.
     */
    public void insertIndicator(Map<String, String> map) {
        ContentValues values = new ContentValues();
        values.put(indicatorColumns[0], map.get(indicatorColumns[0]));
        values.put(indicatorColumns[1], map.get(indicatorColumns[1]));
        values.put(indicatorColumns[2], map.get(indicatorColumns[2]));
        values.put(indicatorColumns[3], map.get(indicatorColumns[3]));
        database.insert(indicatorTable, map.get(indicatorColumns[0]), values);
    }

    public void insertPay(HomeSoftAdBean homePayAd) {
        ContentValues values = new ContentValues();
        values.put(payColumns[0], homePayAd.getName());
        values.put(payColumns[1], homePayAd.getTotal());
        values.put(payColumns[2], homePayAd.getDays());
        values.put(payColumns[3], homePayAd.getDescribe());
        values.put(payColumns[4], homePayAd.getSrc_price());
        values.put(payColumns[5], homePayAd.getIs_new());
        values.put(payColumns[6], homePayAd.getType());
        values.put(payColumns[7], homePayAd.getUrl());
        database.insert(payTable, homePayAd.getName(), values);
    }

    /**
     * Each row becomes a new map keyed by the same four names that insertIndicator reads, so a map
     * written and then read back has the same keys.
     */
    public List<Map<String, String>> getIndicators() {
        List<Map<String, String>> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from " + indicatorTable, null);
        while (cursor.moveToNext()) {
            Map<String, String> map=new HashMap<>();
            map.put(indicatorColumns[0],cursor.getString(cursor.getColumnIndex(indicatorColumns[0])));
            map.put(indicatorColumns[1],cursor.getString(cursor.getColumnIndex(indicatorColumns[1])));
            map.put(indicatorColumns[2],cursor.getString(cursor.getColumnIndex(indicatorColumns[2])));
            map.put(indicatorColumns[3],cursor.getString(cursor.getColumnIndex(indicatorColumns[3])));
            list.add(map);
        }
        cursor.close();
        return list;
    }

    public List<HomeSoftAdBean> getPays() {
        Cursor cursor = database.rawQuery("select * from "+payTable, null);
        List<HomeSoftAdBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            HomeSoftAdBean bean=new HomeSoftAdBean();
            bean.setName(cursor.getString(cursor.getColumnIndex(payColumns[0])));
            // total and is_new are read as text and parsed, so a null or non-numeric stored value
            // makes Integer.parseInt throw NumberFormatException and ends the whole read.
            bean.setTotal(Integer.parseInt(cursor.getString(cursor.getColumnIndex(payColumns[1]))));
            bean.setDays(cursor.getString(cursor.getColumnIndex(payColumns[2])));
            bean.setDescribe(cursor.getString(cursor.getColumnIndex(payColumns[3])));
            bean.setSrc_price(cursor.getString(cursor.getColumnIndex(payColumns[4])));
            bean.setIs_new(Integer.parseInt(cursor.getString(cursor.getColumnIndex(payColumns[5]))));
            bean.setType(cursor.getString(cursor.getColumnIndex(payColumns[6])));
            bean.setUrl(cursor.getString(cursor.getColumnIndex(payColumns[7])));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public void replaceIndicators(List<Map<String, String>> list) {
        // The size check reads every row only to test for emptiness. With an empty list the table
        // still ends up empty, because the old rows are deleted and nothing is inserted.
        if (getIndicators().size() > 0) {
            clearIndicators();
        }
        for (Map<String, String> map : list) {
            insertIndicator(map);
        }
    }

    public void replacePay(List<HomeSoftAdBean> list) {
        // Follows the same pattern as replaceIndicators; for example, three stored rows and a
        // two-item list leave exactly those two rows.
        if (getPays().size() > 0) {
            clearPay();
        }
        for (HomeSoftAdBean homePayAd : list) {
            insertPay(homePayAd);
        }
    }
}
