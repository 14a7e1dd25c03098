package com.pelranor.tianlang.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelranor.tianlang.views.jrefresh.JRefreshLayout;
import com.pelranor.tianlang.views.jrefresh.Mode;
import com.pelranor.tianlang.views.jrefresh.OnJRefreshListener;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 下拉超过一半头部高度松手即刷新；列表为空时换成"暂无数据"，有数据时换回列表
 */
@RunWith(RobolectricTestRunner.class)
public class JRefreshLayoutTest {

    @Test
    public void pullToRefreshThenSwitchEmptyAndContent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JRefreshLayout layout = new JRefreshLayout(activity, null);
        RecyclerView list = new RecyclerView(activity);
        layout.addView(list);
        Method finishInflate = View.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(layout); // 如从布局文件加载：准备头部、尾部、暂无数据布局
        activity.setContentView(layout);
        layout.setRefreshMode(Mode.MODE_REFRESH, list);
        AtomicInteger refreshes = new AtomicInteger();
        layout.setOnRefreshListener(new OnJRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes.incrementAndGet();
            }

            @Override
            public void onLoad(boolean isNoMoreData) {
            }

            @Override
            public void onTimeOut(long time) {
            }
        });
        ShadowLooper.idleMainLooper();

        touch(layout, MotionEvent.ACTION_DOWN, 100);
        for (int y = 300; y <= 1100; y += 200) {
            touch(layout, MotionEvent.ACTION_MOVE, y);
        }
        touch(layout, MotionEvent.ACTION_UP, 1100);
        assertEquals(1, refreshes.get());

        layout.refreshComplete();
        layout.showEmpty();
        assertFalse(layout.isContentShown());
        assertEquals(-1, layout.indexOfChild(list));
        layout.showContent();
        assertTrue(layout.isContentShown());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(layout.indexOfChild(list) >= 0);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
