package com.pelranor.commonlibrary.baserx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RxPlumbingTest {

  @Test
  public void managerReceivesOnlyItsTagUntilCleared() {
    List<String> received = new ArrayList<>();
    RxManager manager = new RxManager();
    manager.<String>on("qualified_update", received::add);

    RxBus2.getInstance().post("qualified_update", "a");
    RxBus2.getInstance().post("login_out", "b");
    shadowOf(Looper.getMainLooper()).idle();
    manager.clear();
    RxBus2.getInstance().post("qualified_update", "c");
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList("a"), received);
  }

  @Test
  public void serverErrorGoesThroughGlobalHandleThenOnError() {
    List<String> calls = new ArrayList<>();
    RxSubscriber<String> subscriber = new RxSubscriber<String>(RuntimeEnvironment.getApplication(), false) {
      @Override
      protected void globalHandle(ServerException ex) {
        calls.add("global " + ex.getErrorCode());
      }

      @Override
      protected void _onNext(String s) {
        calls.add("next " + s);
      }

      @Override
      protected void _onError(String message, String messageCode) {
        calls.add("error " + messageCode + " " + message);
      }
    };

    Observable.<String>error(new ServerException("110", "fai", "请登录", "")).subscribe(subscriber);
    Observable.<String>error(new IllegalStateException("boom")).subscribe(subscriber);

    assertEquals(Arrays.asList("global 110", "error 110 请登录", "error -1 请求失败，请稍后重试"), calls);
  }
}
