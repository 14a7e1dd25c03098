/*
 * Maps PrivateSearchRecordDaoBean objects to and from the PRIVATE_SEARCH_RECORD_DAO_BEAN SQLite
 * table for greenDAO. createTable and dropTable manage the schema. bindValues writes an entity's
 * fields into 1-based statement parameters. readKey and the two readEntity methods read them back
 * from a cursor at offset plus the column position, and updateKeyAfterInsert puts the generated
 * row id back on the entity. The column order in createTable, the parameter numbers, the cursor
 * indexes and the Properties ordinals must all stay in step, because each method uses fixed
 * positions.
 */
package com.pelranor.tianlang.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long, so a null id marks an entity that has not been inserted yet; hasKey
 * decides by exactly that test.
 */
public class PrivateSearchRecordDaoBeanDao extends AbstractDao<PrivateSearchRecordDaoBean, Long> {

  /**
   * This must equal the quoted table name written into createTable and dropTable, since those
   * statements spell the name out instead of using this constant.
   */
  public static final String TABLENAME = "PRIVATE_SEARCH_RECORD_DAO_BEAN";

  public PrivateSearchRecordDaoBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
    super(config);
  }
  
  /**
   * The session variant passes the DaoSession to the greenDAO base class; the single-argument form
   * passes none.
   */
  public PrivateSearchRecordDaoBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
    // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
    // against an existing schema does nothing instead of raising an SQLite error.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Columns 0 to 13 here match parameters 1 to 14 in bindValues and cursor indexes offset+0 to
    // offset+13 in readEntity. SHOW and OPTIONAL store booleans as INTEGER 0 or 1. FUND_CODE is
    // UNIQUE, so inserting a second row with the same non-null fund code fails, while several rows
    // with a NULL code do not clash.
    db.execSQL("CREATE TABLE " + constraint + "\"PRIVATE_SEARCH_RECORD_DAO_BEAN\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"SHOW\" INTEGER NOT NULL ," + // 1: show
        "\"OPTIONAL\" INTEGER NOT NULL ," + // 2: optional
        "\"UPDATE_TIME_STAMP\" INTEGER NOT NULL ," + // 3: updateTimeStamp
        "\"KEY_WORD\" TEXT," + // 4: keyWord
        "\"SHOW_MSG\" TEXT," + // 5: showMsg
        "\"FM\" TEXT," + // 6: fm
        "\"FUND_CODE\" TEXT UNIQUE ," + // 7: fundCode
        "\"FUND_NAME\" TEXT," + // 8: fundName
        "\"POLICY_NAME\" TEXT," + // 9: policyName
        "\"PEMET_VALUE\" TEXT," + // 10: pemetValue
        "\"NV_DATE\" TEXT," + // 11: nvDate
        "\"RATE\" TEXT," + // 12: rate
        "\"RATE_DESC\" TEXT);"); // 13: rateDesc
  }

  /** Drops the underlying database table. */
  public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
    // When ifExists is false, dropping a table that does not exist raises an SQLite error.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIVATE_SEARCH_RECORD_DAO_BEAN\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, PrivateSearchRecordDaoBean entity) {
    // The statement is reused between entities, and null fields below are skipped rather than
    // bound. Without clearing, a null field would keep the previous entity's value instead of
    // becoming NULL.
    stmt.clearBindings();
 
    // A null id stays unbound and is stored as NULL, which lets the AUTOINCREMENT key assign a new
    // row id; a set id writes that exact row id.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Booleans go into parameters 2 and 3 as 1 or 0, matching the INTEGER NOT NULL columns;
    // readEntity reads any non-zero value back as true.
    stmt.bindLong(2, entity.getShow() ? 1L: 0L);
    stmt.bindLong(3, entity.getOptional() ? 1L: 0L);
    // The primitive timestamp is bound every time, so this NOT NULL column never receives NULL.
    stmt.bindLong(4, entity.getUpdateTimeStamp());
 
    // Parameters 5 to 14 follow the same pattern: a null String is left unbound, is stored as NULL
    // and is read back as null.
    String keyWord = entity.getKeyWord();
    if (keyWord != null) {
      stmt.bindString(5, keyWord);
    }
 
    String showMsg = entity.getShowMsg();
    if (showMsg != null) {
      stmt.bindString(6, showMsg);
    }
 
    String fm = entity.getFm();
    if (fm != null) {
      stmt.bindString(7, fm);
    }
 
    String fundCode = entity.getFundCode();
    if (fundCode != null) {
      stmt.bindString(8, fundCode);
    }
 
    String fundName = entity.getFundName();
    if (fundName != null) {
      stmt.bindString(9, fundName);
    }
 
    String policyName = entity.getPolicyName();
    if (policyName != null) {
      stmt.bindString(10, policyName);
    }
 
    String pemetValue = entity.getPemetValue();
    if (pemetValue != null) {
      stmt.bindString(11, pemetValue);
    }
 
    String nvDate = entity.getNvDate();
    if (nvDate != null) {
      stmt.bindString(12, nvDate);
    }
 
    String rate = entity.getRate();
    if (rate != null) {
      stmt.bindString(13, rate);
    }
 
    String rateDesc = entity.getRateDesc();
    if (rateDesc != null) {
      stmt.bindString(14, rateDesc);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, PrivateSearchRecordDaoBean entity) {
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getShow() ? 1L: 0L);
    stmt.bindLong(3, entity.getOptional() ? 1L: 0L);
    stmt.bindLong(4, entity.getUpdateTimeStamp());
 
    String keyWord = entity.getKeyWord();
    if (keyWord != null) {
      stmt.bindString(5, keyWord);
    }
 
    String showMsg = entity.getShowMsg();
    if (showMsg != null) {
      stmt.bindString(6, showMsg);
    }
 
    String fm = entity.getFm();
    if (fm != null) {
      stmt.bindString(7, fm);
    }
 
    String fundCode = entity.getFundCode();
    if (fundCode != null) {
      stmt.bindString(8, fundCode);
    }
 
    String fundName = entity.getFundName();
    if (fundName != null) {
      stmt.bindString(9, fundName);
    }
 
    String policyName = entity.getPolicyName();
    if (policyName != null) {
      stmt.bindString(10, policyName);
    }
 
    String pemetValue = entity.getPemetValue();
    if (pemetValue != null) {
      stmt.bindString(11, pemetValue);
    }
 
    String nvDate = entity.getNvDate();
    if (nvDate != null) {
      stmt.bindString(12, nvDate);
    }
 
    String rate = entity.getRate();
    if (rate != null) {
      stmt.bindString(13, rate);
    }
 
    String rateDesc = entity.getRateDesc();
    if (rateDesc != null) {
      stmt.bindString(14, rateDesc);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Offset is where this entity's columns start in the cursor row; with offset 0 the key is
    // column 0, and a NULL there gives null rather than 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public PrivateSearchRecordDaoBean readEntity(Cursor cursor, int offset) {
    // The cursor index is offset plus the column's position in createTable: with offset 0,
    // fundCode comes from index 7 and rateDesc from index 13. Only the id and the String columns
    // are null-checked; show, optional and updateTimeStamp are NOT NULL columns read directly as
    // primitives.
    PrivateSearchRecordDaoBean entity = new PrivateSearchRecordDaoBean( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getShort(offset + 1) != 0, // show
        cursor.getShort(offset + 2) != 0, // optional
        cursor.getLong(offset + 3), // updateTimeStamp
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // keyWord
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // showMsg
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fm
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fundCode
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fundName
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // policyName
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pemetValue
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nvDate
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rate
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // rateDesc
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, PrivateSearchRecordDaoBean entity, int offset) {
    // Fills an existing entity instead of creating one, using the same index mapping as the
    // constructor-based readEntity; every field is overwritten, with null where the column is
    // NULL.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setShow(cursor.getShort(offset + 1) != 0);
    entity.setOptional(cursor.getShort(offset + 2) != 0);
    entity.setUpdateTimeStamp(cursor.getLong(offset + 3));
    entity.setKeyWord(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setShowMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setFm(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setFundCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setFundName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setPolicyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setPemetValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setNvDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setRate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setRateDesc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
  }
   
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(PrivateSearchRecordDaoBean entity, long rowId) {
    // After an insert, the row id generated by the database becomes the entity's id, so later
    // hasKey calls return true and updates target that row.
    entity.setId(rowId);
    return rowId;
  }
  
  /** @inheritdoc */
  @Override
  public Long getKey(PrivateSearchRecordDaoBean entity) {
    // A null entity gives a null key rather than an exception.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(PrivateSearchRecordDaoBean entity) {
    // Only the id decides: an entity whose id is null counts as not yet stored.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true declares that entities have setters, so the three-argument readEntity may
    // refill an existing object.
    return true;
  }
  
  /** Properties of entity PrivateSearchRecordDaoBean. */
  public static class Properties {
    /**
     * Only Id carries the primary-key flag, and it maps to the _id column rather than ID.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Show = new Property(1, boolean.class, "show", false, "SHOW");
    public final static Property Optional = new Property(2, boolean.class, "optional", false, "OPTIONAL");
    public final static Property UpdateTimeStamp = new Property(3, long.class, "updateTimeStamp", false, "UPDATE_TIME_STAMP");
    public final static Property KeyWord = new Property(4, String.class, "keyWord", false, "KEY_WORD");
    public final static Property ShowMsg = new Property(5, String.class, "showMsg", false, "SHOW_MSG");
    public final static Property Fm = new Property(6, String.class, "fm", false, "FM");
    public final static Property FundCode = new Property(7, String.class, "fundCode", false, "FUND_CODE");
    public final static Property FundName = new Property(8, String.class, "fundName", false, "FUND_NAME");
    public final static Property PolicyName = new Property(9, String.class, "policyName", false, "POLICY_NAME");
    public final static Property PemetValue = new Property(10, String.class, "pemetValue", false, "PEMET_VALUE");
    public final static Property NvDate = new Property(11, String.class, "nvDate", false, "NV_DATE");
    public final static Property Rate = new Property(12, String.class, "rate", false, "RATE");
    public final static Property RateDesc = new Property(13, String.class, "rateDesc", false, "RATE_DESC");
  }

}
