/*
 * Stores mobile and password pairs in the user_history table through one shared instance.
 * getInstance rebinds that instance to whatever database it is given, so the last caller's
 * database is the one all later calls use. saveUser and updateMobile both look rows up with
 * queryByMobile before they write.
 */
package com.pelranor.tianlang.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelranor.tianlang.utils.RegexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftIndicatorDao {
    private String tableName = "user_history";
    private SQLiteDatabase database;

    public static final SoftIndicatorDao getInstance(SQLiteDatabase database) {
        instance = Holder.instance;
        Holder.instance.database = database;
        return Holder.instance;
    }

    /**
     * The nested holder creates the single instance when its class is first initialized, which the
     * JVM does once.
     */
    public static final class Holder {
        private static final SoftIndicatorDao instance = new SoftIndicatorDao();

    }
    private static SoftIndicatorDao instance;
    private SoftIndicatorDao() {

    }

    public int deleteByMobile(String mobile) {
        // Returns 0 without touching the table when the text fails RegexUtils.isMobile; otherwise
        // it returns the count of rows whose mobile is exactly equal.
        if (!RegexUtils.isMobile(mobile)) {
            return 0;
        }
        return database.delete(tableName, "mobile=?", new String[]{mobile});
    }

    public void saveUser(String mobile, String pwd) {
        ContentValues values = new ContentValues();
        values.put("mobile", mobile);
        values.put("pwd", pwd);
        List<Map<String, String>> isHas = queryByMobile(mobile);
        // Inserts when no row matches; otherwise it overwrites pwd on rows whose mobile equals the
        // argument exactly.
        if (isHas.size() == 0) {
            database.insert(tableName, mobile, values);
        } else {
            database.update(tableName, values, "mobile=?", new String[]{mobile});
        }
    }

    public List<Map<String, String>> queryByMobile(String mobile) {
        List<Map<String, String>> list = new ArrayList<>();
        // The LIKE pattern wraps mobile in % on both sides, so it matches substrings; for example,
        // 138 finds a stored 13800001111.
        Cursor cursor = database.rawQuery("select * from " + tableName + " where mobile like ?;", new String[]{"%" + mobile + "%"});
        while (cursor.moveToNext()) {
            String s_mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            Map<String, String> map = new HashMap<>();
            map.put("mobile", s_mobile);
            map.put("pwd", pwd);
            list.add(map);
        }
        cursor.close();
        return list;
    }

    public void updateMobile(String mobile) {
        ContentValues values = new ContentValues();
        values.put("mobile", mobile);
        if (queryByMobile(mobile).size() > 0) {
            database.update(tableName, values, "mobile=?", new String[]{mobile});
        }

    }
}
