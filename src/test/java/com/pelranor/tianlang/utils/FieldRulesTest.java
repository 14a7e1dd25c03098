package com.pelranor.tianlang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * 金额、收益率、手机号、搜索高亮字段的格式与校验规则
 */
public class FieldRulesTest {

    @Test
    public void moneyAndRateFormats() {
        assertEquals("1.01", NumberFormats.formatTwoDecimals("1.005"));
        assertEquals("5.10%", NumberFormats.formatPercent("5.1"));
        assertEquals("-0.35%", NumberFormats.formatPercent("-0.345"));
        assertEquals("--", NumberFormats.formatPercent("--"));
        assertTrue(NumberFormats.isPositive("0.01"));
        assertFalse(NumberFormats.isPositive("0"));
        assertFalse(NumberFormats.isPositive("--"));
    }

    @Test
    public void mobileAndNumericChecks() {
        assertTrue(RegexUtils.isMobile("13812345678"));
        assertFalse(RegexUtils.isMobile("12812345678"));
        assertFalse(RegexUtils.isMobile("1381234567"));
        assertEquals("138****5678", RegexUtils.formatMobile("13812345678"));
        assertTrue(RegexUtils.isNumeric("1607558400000"));
        assertFalse(RegexUtils.isNumeric(""));
        assertFalse(RegexUtils.isNumeric("16e5"));
        assertTrue(RegexUtils.isEmail("a.b@fund.example"));
        assertFalse(RegexUtils.isEmail("a.b@fund"));
    }

    @Test
    public void emptyChecksAndKeywordHighlight() {
        assertTrue(StringUtils2.isEmptyString("  "));
        assertFalse(StringUtils2.isEmpty(" "));
        assertFalse(StringUtils2.isKeyValid(" \t"));

        AtomicReference<String> html = new AtomicReference<>();
        StringUtils2.highlightKeyword("成长成长混合", "成长", "#B31E23", s -> { html.set(s); return null; });
        assertEquals("<font color='#B31E23'>成长</font>成长混合", html.get());
        StringUtils2.highlight("成长成长混合", "成长", "#B31E23", s -> { html.set(s); return null; });
        assertEquals("<font color='#B31E23'>成长</font><font color='#B31E23'>成长</font>混合", html.get());
    }
}
