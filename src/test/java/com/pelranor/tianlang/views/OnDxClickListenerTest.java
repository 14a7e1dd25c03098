package com.pelranor.tianlang.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelranor.tianlang.listener.OnDxClickListener;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 防重复点击：500ms 内的第二次点击不响应
 */
@RunWith(RobolectricTestRunner.class)
public class OnDxClickListenerTest {

    @Test
    public void secondQuickClickIsIgnored() {
        AtomicInteger clicks = new AtomicInteger();
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener((OnDxClickListener) v -> clicks.incrementAndGet());

        button.performClick();
        button.performClick();

        assertEquals(1, clicks.get());
    }
}
