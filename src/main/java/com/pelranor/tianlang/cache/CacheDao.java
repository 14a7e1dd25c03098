/*
 * Declares a generic data-access contract for entities of type T: row-level insert, delete, update
 * and several query forms, plus table management and execution of caller-supplied statements.
 */
package com.pelranor.tianlang.cache;

import java.util.List;

/**
 * Dao
 */
public interface CacheDao<T> {

    Long   insert(T    entity);
    int    delete(T    entity);
    int    update(T    oldEntity,       T      newEntity);
    List<T> query(String whereClause,   Class<T> clazz,      String[] whereArgs);
    List<T> queryAll(T    entity);
    List<T> queryByWhere(String selection, Class<T> clz);
    List<T> queryPage(T               entity, String order, Integer index, Integer size);

    /**
     * These take a table name instead of an entity, so they act on a whole table regardless of T.
     */
    void    clearTable ( String tableName);
    void    dropTable  ( String tableName);
    void    createTable( String tableName);
    void    execSql    ( String sql,      String[] bindArgs);
    void    execDdl    ( String sql);
    void    execUpdate ( String sql,      String[] bindArgs);

}
