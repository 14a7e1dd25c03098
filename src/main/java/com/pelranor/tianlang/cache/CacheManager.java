/*
 * Keeps one process-wide manager that opens and caches database handles for the cache file and
 * hands out cache entities bound to it. openCache resolves the file under the directory given by
 * PathUtils, reopens the handle when that location changes, and stores the path that openDatabase
 * then uses, so openCache must run before openDatabase. Handles are kept by name in a map until
 * closeAll or closeDatabase closes and removes them.
 */
package com.pelranor.tianlang.cache;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.data.cache.util.PathUtils;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 缓存管理,获取对应的Entity
 */
public class CacheManager {

    private static CacheManager instance;

    // 缓存数据库名
    private static final String DB_NAME = "cache.db";
    /**
     * Guards only the lazy creation in getInstance; other methods do not take it.
     */
    private static Lock lock = new ReentrantLock();

    // 缓存数据库路径
    private String                       dbPath;
    private ArrayMap<String,SQLiteDatabase> databases = new ArrayMap<>();  // 数据库Map集合
    private SQLiteDatabase               currentDb;

    private CacheManager() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops a second
     * instance when two threads both pass the outer check.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new CacheManager();
            }

            lock.unlock();
        }
        return instance;
    }

    /**
     * 关闭所有数据库
     */
    public void closeAll() {
        if (databases == null || databases.isEmpty()) {
            return;
        }

        for (SQLiteDatabase database : databases.values()) {
            database.close();
        }
        // Clearing after closing makes openDatabase open fresh handles instead of returning closed
        // ones.
        databases.clear();
    }

    /**
     * 关闭指定数据库
     *
     * @param dbName 数据库名称
     */
    public void closeDatabase(String dbName) {
        if (databases != null) {
            SQLiteDatabase database = databases.get(dbName);
            database.close();
            // Removing the entry makes the next openDatabase call for this name open a new handle.
            databases.remove(dbName);
        }
    }

    /**
     * 获取数据库
     *
     * @param dbName 数据库名称
     *
     * @return SQLiteDatabase Object
     */
    protected SQLiteDatabase openDatabase(String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            LogUtils.log("dbName is null!!!");
            return null;
        }

        try {
            // The name is only the map key; the file actually opened is always dbPath.
            currentDb = databases.get(dbName);
            if (currentDb == null) {
                currentDb = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                // 添加到集合
                databases.put(dbName, currentDb);
            }
            return currentDb;
        } catch (SQLiteCantOpenDatabaseException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 获取指定实例
     *
     * @param context     上下文对象
     * @param entityClass Class Object
     *
     * @return CacheEntity Object
     */
    public synchronized <T extends CacheEntity<M>, M> T openCache(Context context, Class<M> entityClass) {
        if (TextUtils.isEmpty(DB_NAME)) {
            LogUtils.log("dbName can not null!!!");
        }

        File file = new File(PathUtils.getDirPath(context));
        if (!file.exists()) {
            file.mkdirs();
        }

        String path = file.getAbsolutePath() + File.separator + DB_NAME;
        // If the directory changes, say from A to B, the handle on A is closed and its entry
        // dropped, so openDatabase reopens at B.
        if (dbPath != null && !dbPath.equals(path)) {
            if (currentDb != null && currentDb.isOpen()) {
                currentDb.close();
            }
            databases.remove(DB_NAME);
        }
        dbPath = path;
        // For a finishing Activity no handle is opened, but an entity is still returned.
        if (!(context instanceof Activity) || !((Activity)context).isFinishing()) {
            openDatabase(DB_NAME);
        }

        // Unchecked cast: the caller's T must be a type CacheEntityImpl can be assigned to.
        T cache  = (T) new CacheEntityImpl<M>();
        cache.init(entityClass, DB_NAME);

        return cache;
    }

}
