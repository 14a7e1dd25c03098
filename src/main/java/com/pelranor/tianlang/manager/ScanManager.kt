package com.pelranor.tianlang.manager

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.bean.PrivateSearchRecordDaoBean
import com.pelranor.tianlang.bean.PrivateSearchRecordDaoBeanDao
import com.pelranor.tianlang.utils.TimeUtils

/**
 * 私募搜索的浏览记录（本地数据库）：同一基金只留最新一条，按浏览时间倒序，最多 [MAX_RECORDS] 条
 */
class ScanManager private constructor() {

    private fun dao(): PrivateSearchRecordDaoBeanDao = MainApplication.getInstance().daoSession.privateSearchRecordDaoBeanDao

    fun queryRecords(callback: (List<PrivateSearchRecordDaoBean>?) -> Unit) {
        callback(
            dao().queryBuilder()
                .orderDesc(PrivateSearchRecordDaoBeanDao.Properties.UpdateTimeStamp)
                .limit(MAX_RECORDS)
                .list()
        )
    }

    fun saveRecord(record: PrivateSearchRecordDaoBean) {
        dao().queryBuilder()
            .where(PrivateSearchRecordDaoBeanDao.Properties.FundCode.eq(record.fundCode))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        record.updateTimeStamp = TimeUtils.getCurrentTimeMillis()
        dao().insert(record)
    }

    fun clearRecords(callback: () -> Unit) {
        dao().deleteAll()
        callback()
    }

    companion object {
        private const val MAX_RECORDS = 10
        private val instance = ScanManager()

        @JvmStatic
        fun getInstance(): ScanManager = instance
    }
}
