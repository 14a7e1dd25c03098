/*
 * Owns the app's local SQLite cache database and hands out data-access objects over it. The single
 * instance opens the writable database in its constructor, which makes SQLiteOpenHelper run
 * onCreate for a new file or onUpgrade when the stored version is below the one MainApplication
 * reports, before any DAO is built. onCreate writes the current schema in one go, while onUpgrade
 * picks, from the stored version, a run of small steps that bring older tables toward that layout.
 * Getters either return DAOs built once in the constructor or wrap the shared database in a new
 * DAO on each call.
 */
package com.pelranor.tianlang.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.dao.AdDao;
import com.pelranor.tianlang.dao.AllFundDao;
import com.pelranor.tianlang.dao.FundIntroDao;
import com.pelranor.tianlang.dao.FundRankDao;
import com.pelranor.tianlang.dao.HomeFundDao;
import com.pelranor.tianlang.dao.HomePivateDao;
import com.pelranor.tianlang.dao.NoticeDao;
import com.pelranor.tianlang.dao.PubInnerCodeDao;
import com.pelranor.tianlang.dao.PushMsgDao;
import com.pelranor.tianlang.dao.RecentScanDao;
import com.pelranor.tianlang.dao.SoftIndicatorDao;
import com.pelranor.tianlang.dao.TaskDao;

public class CacheHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "cache.db";
    private static CacheHelper instance;

    /**
     * The first call builds the helper with the version from MainApplication; later calls return
     * that instance, so their context is not used.
     */
    public static CacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                instance = new CacheHelper(context, DB_NAME, null, MainApplication.getInstance().getDbVersion());
            }
        }
        return instance;
    }

    /**
     * The one writable database, opened on first use by getDatabase and shared by every DAO this
     * class creates.
     */
    private SQLiteDatabase database;
    /**
     * These three DAOs are created once in the constructor and the same objects are returned by
     * their getters; most other getters build a fresh DAO per call.
     */
    private PushMsgDao homePublicDao;
    private RecentScanDao homeRecentScanDao;
    private FundRankDao pushMsgDao;

    /**
     * Adds the four text columns that onCreate already puts in all_fund, bringing an older table
     * to the same layout; SQLite rejects adding a column that already exists, so this must not run
     * on a table that has them.
     */
    private void addAllFundColumns(SQLiteDatabase db){
        addColumn(db, "all_fund", "tl_ta", "text");
        addColumn(db, "all_fund", "is_sel", "text");
        addColumn(db, "all_fund", "sel_rank", "text");
        addColumn(db, "all_fund", "secu_code", "text");
    }

    /**
     * Checks for fund_rank_table first and adds optional only when it exists, so a database
     * without that table passes this step instead of failing.
     */
    private void addFundRankColumn(SQLiteDatabase db) {
        boolean existed = tableExists(db, "fund_rank_table");
        if (existed) {
            addColumn(db, "fund_rank_table", "optional", "text");
        }
    }

    /**
     * Creates the home tables only where missing; home_pivate is built without series_name,
     * purchase_amount and risk_level, which migrateHomePivate adds afterwards, so the two must run
     * in that order.
     */
    private void createHomeTables(SQLiteDatabase db) {
        String sql = "create table if not exists home_pivate (" +
                "id integer primary key autoincrement," +
                "fund_code text not null," +
                "fund_name text not null," +
                "net_date text," +
                "pemet_value text," +
                "series text," +
                "dis_open_date text," +
                "can_purchase text," +
                "is_recommend text," +
                "can_redeem text," +
                "is_show text);";
        db.execSQL(sql);
        sql = "create table if not exists home_soft_pay (" +
                "id integer primary key autoincrement," +
                "type text not null," +
                "name text not null," +
                "total text," +
                "days text," +
                "describe text," +
                "src_price text," +
                "is_new text," +
                "url text);";
        db.execSQL(sql);
        sql = "create table if not exists home_soft_indicator (" +
                "id integer primary key autoincrement," +
                "name text not null," +
                "yl3k" + " text," +
                "tianji text," +
                "zhizun text);";

        db.execSQL(sql);
        sql = "create table if not exists home_recent_scan (" +
                "id integer primary key autoincrement," +
                "fundCode text not null," +
                "fundName text not null," +
                "status text," +
                "businflag text," +
                "lastTime text," +
                "rate text," +
                "rateDate text," +
                "floating text," +
                "sharetype text," +
                "fundType text);";

        db.execSQL(sql);
    }

    /**
     * Private so that getInstance is the only way to build the helper.
     */
    private CacheHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Opening here runs onCreate or onUpgrade first, so the DAOs below receive a database
        // already brought to the current version.
        getDatabase();
        homePublicDao = new PushMsgDao(database);
        homeRecentScanDao = new RecentScanDao(database);
        pushMsgDao = new FundRankDao(database);
    }

    /**
     * Adds dx_type_2 and extra to all_fund; fails if either column is already present.
     */
    private void addAllFundExtraColumns(SQLiteDatabase db) {
        db.execSQL("alter table all_fund add dx_type_2 text");
        db.execSQL("alter table all_fund add extra text");
    }

    /**
     * Adds user_id to a push_msg table that was created without it.
     */
    private void addPushMsgUserId(SQLiteDatabase db) {
        db.execSQL("alter table push_msg add user_id text");
    }

    /**
     * Creates user_history if missing, then adds three columns to home_mine; the ALTERs need
     * home_mine to exist and to lack those columns.
     */
    private void createUserTablesAndMineColumns(SQLiteDatabase db) {
        db.execSQL("create table if not exists user_history (" +
                "id integer primary key autoincrement," +
                "mobile text," +
                "pwd text);");
        db.execSQL("ALTER TABLE " + "home_mine" + " ADD f_tl_type text");
        db.execSQL("ALTER TABLE " + "home_mine" + " ADD t_acco text");
        db.execSQL("ALTER TABLE " + "home_mine" + " ADD bank_name text");
    }

    /**
     * Brings home_pivate to the onCreate layout by adding three columns, then rebuilds home from
     * scratch, so rows cached in home are lost by the drop.
     */
    private void migrateHomePivate(SQLiteDatabase db) {
        db.execSQL("alter table home_pivate" + " add " + "series_name" + " text");
        db.execSQL("alter table home_pivate" + " add " + "purchase_amount" + " text");
        db.execSQL("alter table home_pivate" + " add " + "risk_level" + " text");

        // Dropping before the create makes home match the onCreate definition even if an older one
        // had other columns; the if-not-exists then always creates it.
        db.execSQL("DROP TABLE if EXISTS home;");
        String home= "CREATE TABLE if not exists home (id integer PRIMARY KEY AUTOINCREMENT,fundname text NOT NULL,fundcode text NOT NULL,pernetvalue text,navdate text,sharetype text,tl_type_str text,show_str text,rate text,minValue int,dataType int,series int,img_url text,link_url text);";
        db.execSQL(home);
    }

    /**
     * Creates fund_intro, notice and pub_fund_innercode when missing, so calling it on a database
     * that has them changes nothing.
     */
    private void createInfoTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists fund_intro(" +
                "id integer primary key autoincrement, " +
                "description"+" text, "+
                "img_url"+" text, "+
                "link"+" text ,"+
                "fund_code"+" text ,"+
                "fund_type"+" text ,"+
                "create_time"+" DATETIME,"+
                "operator_time"+" DATETIME)");
        db.execSQL("create table if not exists notice(" +
                "id integer primary key autoincrement ,"+
                "type"+" text not null ," +
                "title"+" text not null , "+
                "link"+" text ,"+
                "date"+" text , "+
                "more_link"+" text,"+
                "create_time"+" datetime ,"+
                "operator_time"+" datetime)");
        db.execSQL("create table if not exists pub_fund_innercode(" +
                "id integer primary key autoincrement , "+
                "fundCode"+" text not null, "+
                "innerCode"+" text not null, "+
                "create_time"+" datetime,"+
                "operator_time"+" datetime)");
    }

    /**
     * Creates push_msg when missing; msg_id is unique, so inserting a second row with the same
     * msg_id fails the constraint.
     */
    private void createPushMsgTable(SQLiteDatabase db) {
         db.execSQL("create table if not exists push_msg(" +
                "id integer primary key autoincrement ," +
                "title" + " text not null ," +
                "content" + " text not null , " +
                "msg_id" + " text not null unique ," +
                "msg_time" + " text , " +
                "action" + " text," +
                "type" + " text ," +
                "all_data" + " text," +
                "extra" + " text," +
                "user_id" + " text)");
    }

    /**
     * Opens the writable database on first call and keeps it; later calls return the cached
     * object.
     */
    private SQLiteDatabase getDatabase() {
        if (database == null) {
            synchronized (CacheHelper.class) {
                database = getWritableDatabase();
            }
        }
        return database;
    }

    /**
     * Creates all_fund_menu when missing; repeat calls leave it untouched.
     */
    private void createAllFundMenuTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists all_fund_menu (" +
                "id integer primary key autoincrement," +
                "name text not null," +
                "value text not null, " +
                "extra text);");
    }

    /**
     * 首页宫格列表
     */
    public void createHomeGridTable(SQLiteDatabase sqLiteDatabase){
        // HomeGrid rows need type, title, icon and an integer version; within this class the table
        // is created in the upgrade step for old version 8.
        String sql = "create table if not exists HomeGrid (" +
                "id integer primary key autoincrement ," +
                "type" + " text not null , " +
                "title" + " text not null ," +
                "icon" + " text not null ," +
                "url" + " text ," +
                "version" + " integer not null, " +
                "extra" + " text ," +
                "insert_time" + " text)";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Builds and runs an ALTER TABLE ADD statement, for example (all_fund, tl_ta, text) gives
     * alter table all_fund add tl_ta text; SQLite throws when the table is missing or the column
     * already exists.
     */
    public void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
            String sql = "alter table " + tableName + " add "
                    + columnName + " " + columnType;
            db.execSQL(sql);
    }

    /**
     * Passes the enum constant's name as the ad type string, for example AdType.homeAd becomes
     * homeAd.
     */
    public AdDao getAdDao(AdType adType) {
        SQLiteDatabase db = getDatabase();
        return new AdDao(db, adType.toString());
    }

    public AllFundDao getUserHistoryDao() {
        return new AllFundDao(getDatabase());
    }

    public FundIntroDao getNoticeDao() {
        return new FundIntroDao(getDatabase());
    }

    public FundRankDao getPushMsgDao() {
        return pushMsgDao;
    }

    /**
     * Gives the shared HomeFundDao instance this database and returns what setDatabase returns,
     * rather than making a new DAO.
     */
    public HomeFundDao getHomeDao() {
        SQLiteDatabase db = getDatabase();
        return HomeFundDao.INSTANCE.setDatabase(db);
    }
    public HomePivateDao getHomePivateDao() {
        return new HomePivateDao(getDatabase());
    }

    public PubInnerCodeDao getFundIntroDao() {
        return new PubInnerCodeDao(getDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once for a brand-new database file, so plain create table without if-not-exists is
        // used; all_fund, home_pivate and push_msg here already carry the columns that upgrade
        // steps add to older copies.
        LogUtils.d(getClass().getName(), "SQLite===>onCreate");
        String adSql = "create table ad (" +
                "id integer primary key autoincrement," +
                "image_url text not null," +
                "web_url text not null," +
                "title text ," +
                "type" + " text not null);";

        db.execSQL(adSql);
        String taskSql = "create table task (" +
                "id integer primary key autoincrement," +
                "url text not null," +
                "type text not null," +
                "path text not null," +
                "status text not null," +
                "describe text);";

        db.execSQL(taskSql);

        // Same column set as the home table migrateHomePivate recreates.
        String home = "CREATE TABLE home (id integer PRIMARY KEY AUTOINCREMENT," + "fundname" + " text NOT NULL," + "fundcode" + " text NOT NULL," + "pernetvalue" + " text," + "navdate" + " text," + "sharetype" + " text," + "tl_type_str" + " text," + "show_str" + " text," + "rate" + " text,"
                + "minValue" + " int," + "dataType" + " int," + "series" + " int," + "img_url" + " text," + "link_url" + " text);";
        db.execSQL(home);

        String homePublicSql = "create table home_public (" +
                "id integer primary key autoincrement," +
                "fundname" + " text not null," +
                "fundcode" + " text not null," +
                "pernetvalue" + " text," +
                "navdate" + " text ," +
                "risklevelStr" + " text ," +
                "tl_type" + " text, " +
                "tl_type_str" + " text," +
                "show_str" + " text," +
                "rate" + " text," +
                "sharetype" + " text," +
                "canpurcharsetype" + " text," +
                "status" + " text " + ");";

        db.execSQL(homePublicSql);
        String allFund = "create table all_fund (" +
                "id integer primary key autoincrement," +
                "fundname" + " text not null," +
                "fundcode" + " text not null," +
                "pernetvalue" + " text," +
                "navdate" + " text ," +
                "canpurcharsetype" + " text," +
                "tl_type" + " text," +
                "status" + " text," +
                "sharetype" + " text," +
                "incomeratio" + " text," +
                "hf_incomeratio" + " text, " +
                "dx_type_2" + " text, " +
                "extra" + " text, " +
                "tl_ta" + " text, " +
                "is_sel" + " text, " +
                "sel_rank" + " text, " +
                "secu_code" + " text" +
                ");";

        db.execSQL(allFund);
        String userHistory = "create table user_history (" +
                "id integer primary key autoincrement," +
                "mobile text," +
                "pwd text);";
        db.execSQL(userHistory);

        String homePivate = "CREATE TABLE home_pivate (id integer PRIMARY KEY AUTOINCREMENT," + "fund_code" + " text NOT NULL,"
                + "fund_name" + " text NOT NULL," + "net_date" + " text,"
                + "pemet_value" + " text," + "series" + " text,"
                + "dis_open_date" + " text," + "can_purchase" + " text,"
                + "is_recommend" + " text," + "can_redeem" + " text,"
                + "is_show" + " text," + "series_name" + " text," + "purchase_amount" + " text," + "risk_level" + " text);";

        db.execSQL(homePivate);
        String softPay = "create table home_soft_pay (" +
                "id integer primary key autoincrement," +
                "type" + " text not null," +
                "name" + " text not null," +
                "total" + " text," +
                "days" + " text," +
                "describe" + " text," +
                "src_price" + " text," +
                "is_new" + " text," +
                "url" + " text);";

        db.execSQL(softPay);

        String softIndicator = "create table home_soft_indicator (" +
                "id integer primary key autoincrement," +
                "name" + " text not null," +
                "yl3k" + " text," +
                "tianji" + " text," +
                "zhizun" + " text);";
        db.execSQL(softIndicator);

        String recentScan = "create table home_recent_scan (" +
                "id integer primary key autoincrement," +
                "fundCode" + " text not null," +
                "fundName" + " text not null," +
                "status" + " text," +
                "businflag" + " text," +
                "lastTime" + " text," +
                "rate" + " text," +
                "rateDate" + " text," +
                "floating" + " text," +
                "sharetype" + " text," +
                "fundType" + " text);";

        db.execSQL(recentScan);
        // These helpers use if-not-exists, which lets onUpgrade call the same definitions.
        createInfoTables(db);
        createPushMsgTable(db);
        createAllFundMenuTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case lists all its steps and ends in break, with no fall-through except 3 into 4;
        // for example a database at version 12 runs addAllFundColumns, then addFundRankColumn.
        // newVersion is only logged.
        LogUtils.d(getClass().getName(), "SQLite===>onUpgrade,oldVersion=" + oldVersion
                + ",newVersion=" + newVersion);

        switch(oldVersion) {
            case 1:
                LogUtils.d(getClass().getName(), "will add columns");
                // Case 1 differs from case 2 only in first adding hf_incomeratio and incomeratio
                // to all_fund.
                String sql = "ALTER TABLE all_fund ADD "
                        + "hf_incomeratio" + " text";
                db.execSQL(sql);
                sql = "ALTER TABLE all_fund ADD "
                        + "incomeratio" + " text";
                db.execSQL(sql);
                // home_pivate is dropped and rebuilt by createHomeTables, then migrateHomePivate
                // adds its three extra columns, so its cached rows are discarded.
                db.execSQL("drop table home_pivate");
                createHomeTables(db);
                createUserTablesAndMineColumns(db);
                migrateHomePivate(db);
                createInfoTables(db);
                createPushMsgTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 2:
                db.execSQL("drop table home_pivate");
                createHomeTables(db);
                createUserTablesAndMineColumns(db);
                migrateHomePivate(db);
                createInfoTables(db);
                createPushMsgTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 3:
            // Versions 3 and 4 share the same steps: case 3 falls through into case 4.
            case 4:
                createUserTablesAndMineColumns(db);
                migrateHomePivate(db);
                createInfoTables(db);
                createPushMsgTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 5:
                migrateHomePivate(db);
                createInfoTables(db);
                createPushMsgTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 6:
                createInfoTables(db);
                createPushMsgTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 7:
                createInfoTables(db);
                createPushMsgTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 8:
                // Case 8 is the one path in this method that creates HomeGrid.
                createHomeGridTable(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 9:
                // Case 9 adds user_id to push_msg, a column createPushMsgTable already includes in
                // tables it creates.
                addPushMsgUserId(db);
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 10:
                addAllFundExtraColumns(db);
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 11:
                createAllFundMenuTable(db);
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 12:
                addAllFundColumns(db);
                addFundRankColumn(db);
                break;
            case 13:
                addFundRankColumn(db);
                break;
            // Any oldVersion without a case runs no step.
            default:
                break;
        }
    }

    /** 用户数据的缓存：退出登录时清除 */
    public CacheHelper getCache() {
        return this;
    }

    /** 清除随用户保存的数据（推送消息带 user_id） */
    public void clear() {
        // Deletes every row of push_msg but keeps the table and all other tables.
        getDatabase().execSQL("delete from push_msg;");
    }

    public NoticeDao getHomeSoftPayDao() {
        // Each call wraps the shared database in a new DAO object.
        return new NoticeDao(getDatabase());
    }

    public PushMsgDao getHomePublicDao() {
        return homePublicDao;
    }

    public RecentScanDao getHomeRecentScanDao() {
        return homeRecentScanDao;
    }

    public TaskDao getTaskDao() {
        return new TaskDao(getDatabase());
    }

    public SoftIndicatorDao getSoftIndicatorDao() {
        // Goes through SoftIndicatorDao.getInstance with the shared database instead of
        // constructing a DAO here.
        return SoftIndicatorDao.getInstance(getDatabase());
    }

    /**
     * Ad categories; getAdDao passes a constant's name to AdDao as its type string.
     */
    public enum AdType {
        homeBannerAd, homeAd, publicAd, privateAd, addOrderAd, buyFundAd
    }

    /**
     * Counts sqlite_master rows of type table with the given name and returns true only for a
     * positive count. A null database or empty name gives false without a query, and so does any
     * query error, which is logged.
     */
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type = 'table' " +
                    "and name = ?";
            // Bound as a parameter after trimming, so a name with stray spaces such as ' notice '
            // still matches notice.
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // count(*) always yields one row; moveToNext just positions on it.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            LogUtils.log("cachedb", e.getMessage());
        } finally{
            // Closes the cursor on both the success and error paths.
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }


}
