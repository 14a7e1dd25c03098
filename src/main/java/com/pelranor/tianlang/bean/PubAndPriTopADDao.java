/*
 * Maps PubAndPriTopAD objects to and from the PUB_AND_PRI_TOP_AD SQLite table for greenDAO.
 * createTable and dropTable manage the schema. bindValues writes the six fields into statement
 * parameters 1 to 6. readKey and the two readEntity methods read them back from cursor indexes
 * offset+0 to offset+5, and updateKeyAfterInsert copies the generated row id onto the entity.
 * Every method depends on the same fixed column order.
 */
package com.pelranor.tianlang.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key is a Long: a null id means the entity is not yet stored, and updateKeyAfterInsert fills
 * it with the generated row id.
 */
public class PubAndPriTopADDao extends AbstractDao<PubAndPriTopAD, Long> {

  public static final String TABLENAME = "PUB_AND_PRI_TOP_AD";

  public PubAndPriTopADDao(org.greenrobot.greendao.internal.DaoConfig config) {
    super(config);
  }
  
  public PubAndPriTopADDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The columns here, the parameters in bindValues, the cursor indexes in readEntity and the
    // Properties ordinals all describe the same fields in the same order. FUND_CODE has no UNIQUE
    // constraint here, so several rows may share a fund code.
    db.execSQL("CREATE TABLE " + constraint + "\"PUB_AND_PRI_TOP_AD\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"FUND_TYPE\" TEXT," + // 1: fundType
        "\"DESCRIPTION\" TEXT," + // 2: description
        "\"FUND_CODE\" TEXT," + // 3: fundCode
        "\"IMG_URL\" TEXT," + // 4: imgUrl
        "\"LINK\" TEXT);"); // 5: link
  }

  /** Drops the underlying database table. */
  public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUB_AND_PRI_TOP_AD\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, PubAndPriTopAD entity) {
    // Clearing first matters because null fields below are skipped; without it a reused statement
    // would keep the previous entity's value in that slot.
    stmt.clearBindings();
 
    // An unbound id is stored as NULL, so the AUTOINCREMENT key picks the next row id.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    // Each nullable String is bound only when present; a null is stored as NULL and read back as
    // null.
    String fundType = entity.getFundType();
    if (fundType != null) {
      stmt.bindString(2, fundType);
    }
 
    String description = entity.getDescription();
    if (description != null) {
      stmt.bindString(3, description);
    }
 
    String fundCode = entity.getFundCode();
    if (fundCode != null) {
      stmt.bindString(4, fundCode);
    }
 
    String imgUrl = entity.getImgUrl();
    if (imgUrl != null) {
      stmt.bindString(5, imgUrl);
    }
 
    String link = entity.getLink();
    if (link != null) {
      stmt.bindString(6, link);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, PubAndPriTopAD entity) {
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String fundType = entity.getFundType();
    if (fundType != null) {
      stmt.bindString(2, fundType);
    }
 
    String description = entity.getDescription();
    if (description != null) {
      stmt.bindString(3, description);
    }
 
    String fundCode = entity.getFundCode();
    if (fundCode != null) {
      stmt.bindString(4, fundCode);
    }
 
    String imgUrl = entity.getImgUrl();
    if (imgUrl != null) {
      stmt.bindString(5, imgUrl);
    }
 
    String link = entity.getLink();
    if (link != null) {
      stmt.bindString(6, link);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads only the key column at the row's starting offset; NULL becomes null, not 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public PubAndPriTopAD readEntity(Cursor cursor, int offset) {
    // With offset 0, fundType comes from index 1 and link from index 5; the argument order must
    // match the entity's six-argument constructor.
    PubAndPriTopAD entity = new PubAndPriTopAD( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fundType
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fundCode
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // link
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, PubAndPriTopAD entity, int offset) {
    // Refills an existing entity in place with the same index mapping, overwriting every field.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setFundType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setFundCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
  }
   
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(PubAndPriTopAD entity, long rowId) {
    // Stores the row id assigned by SQLite on the entity and returns it as the key.
    entity.setId(rowId);
    return rowId;
  }
  
  /** @inheritdoc */
  @Override
  public Long getKey(PubAndPriTopAD entity) {
    // Returns null for a null entity instead of throwing.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(PubAndPriTopAD entity) {
    // This calls getId on the entity directly, so the entity must not be null here; a null id
    // means the entity is unsaved.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
  /** Properties of entity PubAndPriTopAD. */
  public static class Properties {
    /**
     * Each Property ordinal matches a column position, and the last argument is the column name
     * used in generated query SQL.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property FundType = new Property(1, String.class, "fundType", false, "FUND_TYPE");
    public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    public final static Property FundCode = new Property(3, String.class, "fundCode", false, "FUND_CODE");
    public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
    public final static Property Link = new Property(5, String.class, "link", false, "LINK");
  }

}
