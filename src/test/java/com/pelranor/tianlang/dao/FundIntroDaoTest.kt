package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.model.Fund
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FundIntroDaoTest {
    private fun fund(code: String) = Fund().apply {
        fund_code = code
        description = "intro $code"
        img_url = "$code.png"
        link = "link/$code"
    }

    /** Replacing the public-fund intros leaves the private ones alone. */
    @Test
    fun replaceIntroOnlyTouchesItsFundType() {
        val dao = FundIntroDao(SQLiteDatabase.create(null))
        dao.replaceIntroGm(arrayListOf(fund("000362"), fund("000363")))
        dao.replaceIntroSm(arrayListOf(fund("S1")))
        dao.replaceIntroGm(arrayListOf(fund("000001")))

        assertEquals(listOf("000001"), dao.queryGm().map { it.fund_code })
        assertEquals("link/000001", dao.queryGm().first().link)
        assertEquals(listOf("S1"), dao.querySm().map { it.fund_code })
    }
}
