package com.pelranor.tianlang.dao

import com.pelranor.tianlang.bean.DaoMaster
import com.pelranor.tianlang.bean.DaoSession
import com.pelranor.tianlang.bean.PubAndPriTopAD
import com.pelranor.tianlang.bean.PubAndPriTopADDao
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.bean.SPointBeanV2JavaDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoSessionTest {
    private lateinit var daoSession: DaoSession

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        daoSession = DaoMaster(DaoMaster.DevOpenHelper(context, "tianlang.db").writableDb).newSession()
    }

    /** PubAndPriTopAdManager: save the ads, find one by fund type and code, count, clear. */
    @Test
    fun topAdRoundTrip() {
        val dao = daoSession.pubAndPriTopADDao
        dao.insertOrReplace(PubAndPriTopAD(null, "GM", "pub", "000362", "gm.png", "gm-link"))
        dao.insertOrReplace(PubAndPriTopAD(null, "SM", "pri", "000362", "sm.png", "sm-link"))

        val found = dao.queryBuilder().where(
            PubAndPriTopADDao.Properties.FundType.eq("SM"),
            PubAndPriTopADDao.Properties.FundCode.eq("000362")
        ).list()
        assertEquals(1, found.size)
        assertEquals("sm.png", found.first().imgUrl)
        assertEquals(2L, dao.queryBuilder().count())

        found.first().link = "new-link"
        dao.update(found.first())
        daoSession.clear()
        assertEquals("new-link", dao.load(found.first().id).link)

        dao.deleteAll()
        assertEquals(0L, dao.queryBuilder().count())
    }

    /** SPointModelV2 caches one chart per key: its points go through the JSON converters, a new save replaces the old. */
    @Test
    fun scatterCacheKeepsOneRowPerKey() {
        val dao = daoSession.sPointBeanV2JavaDao
        val old = SPointBeanV2Java.SPointDstBeanJava(1.0, 2.0, false, "000362")
        dao.insertOrReplace(SPointBeanV2Java(null, "000362_v1", 1L, "t", "v1", arrayListOf(old), old, 1.0, 0.0, 2.0, 0.0))
        val point = SPointBeanV2Java.SPointDstBeanJava(0.5, -1.5, true, "000363")
        dao.insertOrReplace(SPointBeanV2Java(null, "000362_v1", 2L, "t", "v2", arrayListOf(point, old), point, 1.0, 0.5, 2.0, -1.5))
        daoSession.clear()

        val cached = dao.queryBuilder().where(SPointBeanV2JavaDao.Properties.Key.eq("000362_v1")).unique()
        assertEquals(1L, dao.count())
        assertEquals("v2", cached.version)
        assertEquals(listOf(0.5, 1.0), cached.data.map { it.NR })
        assertEquals(-1.5, cached.standPoint.trt, 0.0)
        assertEquals("000363", cached.standPoint.SecurityCode)
        assertNull(dao.queryBuilder().where(SPointBeanV2JavaDao.Properties.Key.eq("000363_v1")).unique())
    }
}
