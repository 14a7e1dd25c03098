package com.trello.rxlifecycle2.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewDetachesOnSubscribeTest {

  @Test
  public void emitsOnDetachAndStopsListeningOnDispose() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    activity.setContentView(root);
    TextView view = new TextView(activity);
    root.addView(view);

    List<Object> events = new ArrayList<>();
    Disposable disposable = Observable.create(new ViewDetachesOnSubscribe(view)).subscribe(events::add);
    root.removeView(view);
    assertEquals(1, events.size());

    disposable.dispose();
    root.addView(view);
    root.removeView(view);
    assertEquals(1, events.size());
  }
}
