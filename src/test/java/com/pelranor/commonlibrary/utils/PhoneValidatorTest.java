package com.pelranor.commonlibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneValidatorTest {

  @Test
  public void idCardNeedsValidBirthdayAndCheckCode() {
    assertTrue(PhoneValidator.isIdCard("11010519491231002X"));
    assertTrue(PhoneValidator.isIdCard("11010519491231002x"));
    assertTrue(PhoneValidator.isIdCard("110105491231002"));
    assertFalse(PhoneValidator.isIdCard("110105194912310021")); // wrong check code
    assertFalse(PhoneValidator.isIdCard("110105194902300026")); // 30 Feb
    assertFalse(PhoneValidator.isIdCard("11010519491231002"));
    assertFalse(PhoneValidator.isIdCard(null));
  }

  @Test
  public void mobileIsElevenDigitsFrom13To19() {
    assertTrue(PhoneValidator.isMobile("13800138000"));
    assertTrue(PhoneValidator.isMobile("19912345678"));
    assertFalse(PhoneValidator.isMobile("12800138000"));
    assertFalse(PhoneValidator.isMobile("1380013800"));
    assertFalse(PhoneValidator.isMobile("138001380001"));
    assertFalse(PhoneValidator.isMobile(null));
  }
}
