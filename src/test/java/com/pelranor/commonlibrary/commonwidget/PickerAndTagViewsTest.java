package com.pelranor.commonlibrary.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout;
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter;
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout;
import com.pelranor.commonlibrary.commonwidget.pickerview.builder.OptionsPickerBuilder;
import com.pelranor.commonlibrary.commonwidget.pickerview.builder.TimePickerBuilder;
import com.pelranor.commonlibrary.commonwidget.pickerview.view.OptionsPickerView;
import com.pelranor.commonlibrary.commonwidget.pickerview.view.TimePickerView;
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerAndTagViewsTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final FrameLayout content = new FrameLayout(activity);

  {
    activity.setContentView(content);
  }

  @Test
  public void tagClickReportsItsPosition() {
    TagFlowLayout layout = new TagFlowLayout(activity);
    List<Integer> clicked = new ArrayList<>();
    layout.setAdapter(new TagAdapter<String>(Arrays.asList("1000", "5000")) {
      @Override
      public View getView(FlowLayout parent, int position, String s) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(s);
        return tv;
      }
    });
    layout.setOnTagClickListener((view, position, parent) -> clicked.add(position));

    layout.getChildAt(1).performClick();

    assertEquals(2, layout.getChildCount());
    assertEquals(Arrays.asList(1), clicked);
  }

  @Test
  public void linkedOptionsReturnTheSelectedPair() {
    int[] result = new int[3];
    OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> {
      result[0] = o1;
      result[1] = o2;
    }).setDecorView(content).build();
    picker.setPicker(Arrays.asList("每周", "每月"),
        Arrays.asList(Arrays.asList("周一", "周二"), Arrays.asList("1日", "2日", "3日")));

    picker.setSelectOptions(1, 2);
    picker.show();
    picker.returnData();

    assertTrue(picker.isShowing());
    assertEquals(1, result[0]);
    assertEquals(2, result[1]);
    picker.dismiss();
    assertFalse(picker.isShowing());
  }

  @Test
  public void movingMonthKeepsDayWithinTheMonth() throws Exception {
    Calendar jan31 = Calendar.getInstance();
    jan31.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-31"));
    String[] picked = new String[1];
    TimePickerView picker = new TimePickerBuilder(activity,
        (date, v) -> picked[0] = new SimpleDateFormat("yyyy-MM-dd").format(date))
        .setDate(jan31).setItemVisibleCount(3).setDecorView(content).build();
    picker.show();
    activity.getWindow().getDecorView().measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    activity.getWindow().getDecorView().layout(0, 0, 1080, 1920);

    List<WheelView> wheels = new ArrayList<>();
    collect(content, wheels);
    WheelView month = wheels.get(1);
    float step = month.getHeight() / 3f;
    drag(month, -step);
    picker.returnData();

    assertEquals("2024-02-29", picked[0]);
  }

  private static void collect(View v, List<WheelView> out) {
    if (v instanceof WheelView) {
      out.add((WheelView) v);
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }

  private static void drag(View v, float dy) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
  }
}
