package com.pelranor.commonlibrary.utils;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

  @Test
  public void colorAppliesToTheLastAppendedPartOnly() {
    TextView tv = new TextView(RuntimeEnvironment.getApplication());
    SpanUtils.with(tv).append("共计: ").append("3").setForegroundColor(0xFFB31E23).append("支基金产品").create();

    Spanned text = (Spanned) tv.getText();
    assertEquals("共计: 3支基金产品", text.toString());
    ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
    assertEquals(1, spans.length);
    assertEquals(4, text.getSpanStart(spans[0]));
    assertEquals(5, text.getSpanEnd(spans[0]));
  }
}
