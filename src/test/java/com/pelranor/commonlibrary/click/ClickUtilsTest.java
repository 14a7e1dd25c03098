package com.pelranor.commonlibrary.click;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

  @Test
  public void repeatedClickWithinHalfASecondIsIgnored() throws Exception {
    java.lang.reflect.Field clicked = ClickUtils.class.getDeclaredField("clicked"); // an earlier test's click, on its own clock
    clicked.setAccessible(true);
    clicked.setBoolean(null, false);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    assertTrue(ClickUtils.isValidClick());
    ShadowSystemClock.advanceBy(Duration.ofMillis(300));
    assertFalse(ClickUtils.isValidClick());
    ShadowSystemClock.advanceBy(Duration.ofMillis(300));
    assertTrue(ClickUtils.isValidClick());
  }
}
