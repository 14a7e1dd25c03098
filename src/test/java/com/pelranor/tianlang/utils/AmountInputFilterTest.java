package com.pelranor.tianlang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountInputFilterTest {

    /** 在已有文字 current 的末尾输入 typed，返回 null 表示接受，"" 表示拒绝 */
    private static CharSequence type(InputFilter filter, String current, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(current), current.length(), current.length());
    }

    @Test
    public void amountKeepsTwoDecimalsAndNoLeadingZero() {
        AmountInputFilter filter = new AmountInputFilter();
        assertNull(type(filter, "12.3", "4"));
        assertEquals("", type(filter, "12.34", "5"));
        assertEquals("", type(filter, "0", "1"));
        assertEquals("", type(filter, "", "."));
        assertEquals("", type(filter, "1.2", "."));
    }

    @Test
    public void batchAmountLimitsIntegerDigits() {
        AmountInputFilter2 filter = new AmountInputFilter2();
        assertNull(type(filter, "12345678", "9"));
        assertEquals("", type(filter, "123456789", "0"));
    }

    @Test
    public void idCardAndPasswordFiltersDropOtherCharacters() {
        assertEquals("12X", type(new IdCardPhoneInputFilter(), "", "1-2x"));
        assertEquals("ab12", type(new PwdNumLetterInputFilter(), "", "a b!12"));
        assertNull(type(new PwdNumLetterInputFilter(), "", "Ab12"));
    }
}
