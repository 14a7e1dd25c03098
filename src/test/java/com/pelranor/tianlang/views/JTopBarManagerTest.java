package com.pelranor.tianlang.views;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.pelranor.tianlang.views.jtopbar.JTopBar;
import com.pelranor.tianlang.views.jtopbar.JTopBarManager;

import java.time.Duration;
import java.util.ArrayList;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * 顶部提示条一次只显示一个：新的先收起旧的，旧的收起后新的才显示；到时自动收起
 */
@RunWith(RobolectricTestRunner.class)
public class JTopBarManagerTest {

    private final List<String> events = new ArrayList<>();

    private JTopBarManager.VisibilityListener bar(String name) {
        return new JTopBarManager.VisibilityListener() {
            @Override
            public void onShow() {
                events.add(name + " show");
            }

            @Override
            public void onDismiss(int event) {
                events.add(name + " dismiss " + event);
            }
        };
    }

    @Test
    public void queuesBarsAndDismissesOnTimeout() throws Exception {
        // a manager of its own: the app's one may still hold a bar another test showed
        Constructor<JTopBarManager> constructor = JTopBarManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        JTopBarManager manager = constructor.newInstance();
        JTopBarManager.VisibilityListener first = bar("first");
        JTopBarManager.VisibilityListener second = bar("second");

        manager.show(JTopBar.Companion.getLENGTH_LONG(), first);
        manager.onShown(first);
        manager.show(JTopBar.Companion.getLENGTH_SHORT(), second);
        manager.onDismissed(first);
        manager.onShown(second);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(Arrays.asList("first show", "first dismiss 4", "second show", "second dismiss 2"), events);
    }
}
