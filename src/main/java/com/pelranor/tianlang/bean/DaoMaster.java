/*
 * Sets up the greenDAO database for three tables at schema version 3. The constructor registers
 * the three DAO classes so their configs land in daoConfigMap, and newSession hands that map to a
 * new DaoSession. createAllTables and dropAllTables call each DAO's static table method.
 * OpenHelper creates all tables on first open, and DevOpenHelper handles any upgrade by dropping
 * and recreating every table. newDevSession opens a writable database through DevOpenHelper and
 * returns a session in Session identity scope.
 */
package com.pelranor.tianlang.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * This value is passed to both AbstractDaoMaster and the open helpers. Raising it makes the
     * helper call onUpgrade on an existing database, which under DevOpenHelper drops all tables
     * along with their rows.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     *  创建所有跟新到最新版本的表
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // A new table needs a line here, one in dropAllTables and a registerDaoClass call in the
        // constructor. Otherwise it will be left out of creation, upgrade or sessions.
        PrivateSearchRecordDaoBeanDao.createTable(db, ifNotExists);
        PubAndPriTopADDao.createTable(db, ifNotExists);
        SPointBeanV2JavaDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        PrivateSearchRecordDaoBeanDao.dropTable(db, ifExists);
        PubAndPriTopADDao.dropTable(db, ifExists);
        SPointBeanV2JavaDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so any schema version increase on an existing database file wipes
        // its stored rows.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
         return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase and then defers to the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads by class. If a DAO is not
        // registered here, its lookup in DaoSession gets null and the clone there fails.
        registerDaoClass(PrivateSearchRecordDaoBeanDao.class);
        registerDaoClass(PubAndPriTopADDao.class);
        registerDaoClass(SPointBeanV2JavaDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means entities loaded through this session are cached by key within that
        // session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * 创建DaoSession
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new database file, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除所有表后重建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop still succeeds for a table the old schema never
            // created; onCreate then rebuilds all three tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
