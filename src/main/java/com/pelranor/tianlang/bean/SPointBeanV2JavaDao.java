/*
 * Maps SPointBeanV2Java to the SQLite table SPOINT_BEAN_V2_JAVA for greenDAO. It creates and drops
 * the table, reads cursor columns into entities and binds entity fields into insert or update
 * statements. Every path uses the same eleven-column order: cursor offsets 0 to 10, Properties
 * ordinals 0 to 10 and statement parameters 1 to 11. The data and standPoint columns hold JSON
 * text produced and parsed by the entity's nested converters. After an insert, the generated row
 * id is written back into the entity's id.
 */
package com.pelranor.tianlang.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SPOINT_BEAN_V2_JAVA".
 */
public class SPointBeanV2JavaDao extends AbstractDao<SPointBeanV2Java, Long> {

    public static final String TABLENAME = "SPOINT_BEAN_V2_JAVA";
    /**
     * One converter per DAO instance, shared by all reads and binds; the list converter keeps its
     * Gson between calls.
     */
    private final SPointBeanV2Java.SPointDstBeanJavaListConverter dataConverter = new SPointBeanV2Java.SPointDstBeanJavaListConverter();
    private final SPointBeanV2Java.SPointDstBeanJavaConverter standPointConverter = new SPointBeanV2Java.SPointDstBeanJavaConverter();

    public SPointBeanV2JavaDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the session to the greenDAO base class alongside the config.
     */
    public SPointBeanV2JavaDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must stay aligned with Properties, both readEntity methods and both
        // bindValues methods. KEY is UNIQUE, so inserting a second row with the same non-null key
        // violates the constraint, while SQLite allows several NULL keys.
        db.execSQL("CREATE TABLE " + constraint + "\"SPOINT_BEAN_V2_JAVA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT UNIQUE ," + // 1: key
                "\"TIME_STAMP\" INTEGER," + // 2: timeStamp
                "\"TAG\" TEXT," + // 3: tag
                "\"VERSION\" TEXT," + // 4: version
                "\"DATA\" TEXT," + // 5: data
                "\"STAND_POINT\" TEXT," + // 6: standPoint
                "\"MAX_NR\" REAL," + // 7: maxNR
                "\"MIN_NR\" REAL," + // 8: minNR
                "\"MAXTRT\" REAL," + // 9: maxtrt
                "\"MINTRT\" REAL);"); // 10: mintrt
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPOINT_BEAN_V2_JAVA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SPointBeanV2Java entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SPointBeanV2Java entity) {
        // An entity counts as keyed only once id is non-null, for example after an insert has
        // filled it.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 relative to the caller's offset is the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public void readEntity(Cursor cursor, SPointBeanV2Java entity, int offset) {
        // Every column is checked with isNull first, so SQL NULL becomes Java null rather than
        // whatever getLong, getString or getDouble returns for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The JSON text is parsed by the list converter; malformed JSON makes Gson throw, which
        // aborts this read.
        entity.setData(cursor.isNull(offset + 5) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setStandPoint(cursor.isNull(offset + 6) ? null : standPointConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setMaxNR(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setMinNR(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setMaxtrt(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setMintrt(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    public SPointBeanV2Java readEntity(Cursor cursor, int offset) {
        // Same column-to-field mapping as the filling overload above, but passed through the
        // eleven-argument constructor in the same order.
        SPointBeanV2Java entity = new SPointBeanV2Java(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeStamp
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
                cursor.isNull(offset + 5) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // data
                cursor.isNull(offset + 6) ? null : standPointConverter.convertToEntityProperty(cursor.getString(offset + 6)), // standPoint
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // maxNR
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // minNR
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // maxtrt
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // mintrt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SPointBeanV2Java entity) {
        // Clears earlier bindings, because null fields below are skipped and would otherwise keep
        // the previous entity's values; unbound parameters are NULL.
        stmt.clearBindings();

        // When id is null, parameter 1 stays NULL and SQLite assigns the next row id for the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Parameter indices are 1-based, one more than the column ordinal, so key at ordinal 1
        // binds to 2.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }

        List<SPointBeanV2Java.SPointDstBeanJava> data = entity.getData();
        if (data != null) {
            // The list is stored as its JSON string; an empty list binds "[]", which is distinct
            // from NULL.
            stmt.bindString(6, dataConverter.convertToDatabaseValue(data));
        }

        SPointBeanV2Java.SPointDstBeanJava standPoint = entity.getStandPoint();
        if (standPoint != null) {
            // The single stand point is stored as one JSON object string.
            stmt.bindString(7, standPointConverter.convertToDatabaseValue(standPoint));
        }

        Double maxNR = entity.getMaxNR();
        if (maxNR != null) {
            // maxNR at ordinal 7 binds to parameter 8; the remaining Double bounds follow at 9, 10
            // and 11.
            stmt.bindDouble(8, maxNR);
        }

        Double minNR = entity.getMinNR();
        if (minNR != null) {
            stmt.bindDouble(9, minNR);
        }

        Double maxtrt = entity.getMaxtrt();
        if (maxtrt != null) {
            stmt.bindDouble(10, maxtrt);
        }

        Double mintrt = entity.getMintrt();
        if (mintrt != null) {
            stmt.bindDouble(11, mintrt);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SPointBeanV2Java entity) {
        // Same bindings as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement wrapper; any column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }

        List<SPointBeanV2Java.SPointDstBeanJava> data = entity.getData();
        if (data != null) {
            stmt.bindString(6, dataConverter.convertToDatabaseValue(data));
        }

        SPointBeanV2Java.SPointDstBeanJava standPoint = entity.getStandPoint();
        if (standPoint != null) {
            stmt.bindString(7, standPointConverter.convertToDatabaseValue(standPoint));
        }

        Double maxNR = entity.getMaxNR();
        if (maxNR != null) {
            stmt.bindDouble(8, maxNR);
        }

        Double minNR = entity.getMinNR();
        if (minNR != null) {
            stmt.bindDouble(9, minNR);
        }

        Double maxtrt = entity.getMaxtrt();
        if (maxtrt != null) {
            stmt.bindDouble(10, maxtrt);
        }

        Double mintrt = entity.getMintrt();
        if (mintrt != null) {
            stmt.bindDouble(11, mintrt);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SPointBeanV2Java entity, long rowId) {
        // The row id returned by the insert is copied into the entity; for an INTEGER PRIMARY KEY
        // column it equals the _id value.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates on entities of this type.
        return true;
    }

    /**
     * Properties of entity SPointBeanV2Java.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal must match the column offsets used above.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property TimeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        /**
         * Typed String because the column holds JSON text, so query conditions on Data or
         * StandPoint compare against that text.
         */
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        public final static Property StandPoint = new Property(6, String.class, "standPoint", false, "STAND_POINT");
        public final static Property MaxNR = new Property(7, Double.class, "maxNR", false, "MAX_NR");
        public final static Property MinNR = new Property(8, Double.class, "minNR", false, "MIN_NR");
        public final static Property Maxtrt = new Property(9, Double.class, "maxtrt", false, "MAXTRT");
        public final static Property Mintrt = new Property(10, Double.class, "mintrt", false, "MINTRT");
    }

}
