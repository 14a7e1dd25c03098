package com.dalvalio.ui.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseDataTypeTest {

    @Test
    fun numberRulesDriveSignPercentAndTenThousandFormatting() {
        assertTrue("-12.5".isNumber())
        assertFalse("-.5".isNumber())
        assertTrue("-3.2%".isNegativePercent())
        assertEquals("+1.50", "1.50".formatToPositive())
        assertEquals("-1.50", "-1.50".formatToPositive())
        assertEquals("12%", "12".toPercent())
        assertEquals("无", "0".toUnitThousand())
        assertEquals("5", "50000".toUnitThousand())
        assertEquals("5", "50000.00".toUnitThousand())
    }
}
