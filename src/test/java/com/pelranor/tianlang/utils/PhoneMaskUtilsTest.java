package com.pelranor.tianlang.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhoneMaskUtilsTest {

    @Test
    public void masksMiddleDigits() {
        assertEquals("138****5678", PhoneMaskUtils.MaskHelper.maskMobile("13812345678"));
        assertEquals("110101********123X", PhoneMaskUtils.MaskHelper.maskIdCard("11010119900101123X"));
        assertEquals("123", PhoneMaskUtils.MaskHelper.maskPhone("123"));
    }

    @Test
    public void bankCardTailIsLastFourDigits() {
        assertEquals("4321", BankCardUtils.getTailNumber("6222 0200 1234 4321"));
        assertEquals("12", BankCardUtils.tailNumber("12"));
    }
}
