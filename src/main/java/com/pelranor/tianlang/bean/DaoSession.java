/*
 * Builds one DAO per table for a single session, using the configs DaoMaster registered. Each
 * config gets its own identity scope of the requested type, and each DAO is then created and
 * registered under its entity class. clear empties all three identity scopes.
 */
package com.pelranor.tianlang.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession  {

    /**
     * daoConfigMap 需要从新clone
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config copy, so initIdentityScope does not affect
        // other sessions sharing daoConfigMap. The three classes looked up here must match the
        // three DaoMaster registers.
        privateSearchRecordDaoBeanDaoConfig = daoConfigMap.get(PrivateSearchRecordDaoBeanDao.class).clone();
        //若为Session则将Session传进去
        privateSearchRecordDaoBeanDaoConfig.initIdentityScope(type);
        pubAndPriTopADDaoConfig = daoConfigMap.get(PubAndPriTopADDao.class).clone();
        pubAndPriTopADDaoConfig.initIdentityScope(type);
        sPointBeanV2JavaDaoConfig = daoConfigMap.get(SPointBeanV2JavaDao.class).clone();
        sPointBeanV2JavaDaoConfig.initIdentityScope(type);

        privateSearchRecordDaoBeanDao = new PrivateSearchRecordDaoBeanDao(privateSearchRecordDaoBeanDaoConfig, this);
        pubAndPriTopADDao = new PubAndPriTopADDao(pubAndPriTopADDaoConfig, this);
        sPointBeanV2JavaDao = new SPointBeanV2JavaDao(sPointBeanV2JavaDaoConfig, this);

        // Registering by entity class lets the inherited session methods find the right DAO when
        // given an entity object.
        registerDao(PrivateSearchRecordDaoBean.class, privateSearchRecordDaoBeanDao);
        registerDao(PubAndPriTopAD.class, pubAndPriTopADDao);
        registerDao(SPointBeanV2Java.class, sPointBeanV2JavaDao);
    }


    /**
     * 清除各DaoConfig的缓存
     */
    public void clear() {
        // Only the cached entities are dropped; rows in the database stay as they are.
        privateSearchRecordDaoBeanDaoConfig.clearIdentityScope();
        pubAndPriTopADDaoConfig.clearIdentityScope();
        sPointBeanV2JavaDaoConfig.clearIdentityScope() ;
    }

    public PrivateSearchRecordDaoBeanDao getPrivateSearchRecordDaoBeanDao() {
        return privateSearchRecordDaoBeanDao;
    }

    public PubAndPriTopADDao getPubAndPriTopADDao() {
        return pubAndPriTopADDao;
    }

    public SPointBeanV2JavaDao getSPointBeanV2JavaDao() {
        return sPointBeanV2JavaDao;
    }

    /**
     * These fields are declared after the constructor, but because they are final the constructor
     * must assign each one exactly once.
     */
    private final DaoConfig privateSearchRecordDaoBeanDaoConfig;
    private final DaoConfig pubAndPriTopADDaoConfig;
    private final DaoConfig sPointBeanV2JavaDaoConfig;
    // 每个表对应的数据操作类
    private final PrivateSearchRecordDaoBeanDao privateSearchRecordDaoBeanDao;
    private final PubAndPriTopADDao pubAndPriTopADDao;
    private final SPointBeanV2JavaDao sPointBeanV2JavaDao;

}
